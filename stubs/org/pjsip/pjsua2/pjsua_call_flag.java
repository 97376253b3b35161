package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): call operation flags, with pjsua's values.
 */
public final class pjsua_call_flag {
    public final static int PJSUA_CALL_UNHOLD = 1;
    public final static int PJSUA_CALL_INCLUDE_DISABLED_MEDIA = 4;
}
