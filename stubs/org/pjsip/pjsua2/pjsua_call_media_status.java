package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): media states of a call, with pjsua's values.
 */
public final class pjsua_call_media_status {
    public final static int PJSUA_CALL_MEDIA_NONE = 0;
    public final static int PJSUA_CALL_MEDIA_ACTIVE = 1;
    public final static int PJSUA_CALL_MEDIA_LOCAL_HOLD = 2;
    public final static int PJSUA_CALL_MEDIA_REMOTE_HOLD = 3;
}
