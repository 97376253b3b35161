package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): the side of a call.
 */
public final class pjsip_role_e {
    public final static int PJSIP_ROLE_UAC = 0;
    public final static int PJSIP_ROLE_UAS = 1;
}
