package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): a transport's new state.
 */
public class OnTransportStateParam {

    private final int state;

    /**
     * pjsua2's constructor is public and takes no arguments.
     */
    OnTransportStateParam(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
