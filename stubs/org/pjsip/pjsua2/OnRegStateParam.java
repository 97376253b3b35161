package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): the result of a registration.
 */
public class OnRegStateParam {

    private final int code;

    /**
     * pjsua2's constructor is public and takes no arguments.
     */
    OnRegStateParam(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
