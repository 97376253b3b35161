package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): a new incoming call.
 */
public class OnIncomingCallParam {

    private final int callId;

    /**
     * pjsua2's constructor is public and takes no arguments.
     */
    OnIncomingCallParam(int callId) {
        this.callId = callId;
    }

    public int getCallId() {
        return callId;
    }
}
