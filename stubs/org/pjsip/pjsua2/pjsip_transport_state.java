package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): transport states, with pjsip's values.
 */
public final class pjsip_transport_state {
    public final static int PJSIP_TP_STATE_CONNECTED = 0;
    public final static int PJSIP_TP_STATE_DISCONNECTED = 1;
}
