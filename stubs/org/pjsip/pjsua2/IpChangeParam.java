package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): how an IP change is handled.
 */
public class IpChangeParam {

    private boolean restartListener;

    public void setRestartListener(boolean restartListener) {
        this.restartListener = restartListener;
    }

    /**
     * Package-private here; pjsua2's getter is public.
     */
    boolean getRestartListener() {
        return restartListener;
    }
}
