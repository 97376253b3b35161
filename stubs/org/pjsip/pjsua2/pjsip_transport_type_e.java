package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): transport types, with pjsip's values.
 */
public final class pjsip_transport_type_e {
    public final static int PJSIP_TRANSPORT_UDP = 1;
}
