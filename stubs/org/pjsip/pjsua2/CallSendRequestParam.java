package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): an in-dialog request to send.
 */
public class CallSendRequestParam {

    private String method;

    public void setMethod(String method) {
        this.method = method;
    }

    String getMethod() {
        return method;
    }
}
