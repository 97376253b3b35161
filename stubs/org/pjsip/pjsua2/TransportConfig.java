package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): a transport's settings (port 0 picks a free one).
 */
public class TransportConfig {

    private long port;

    public void setPort(long port) {
        this.port = port;
    }

    /**
     * Package-private here; pjsua2's getter is public.
     */
    long getPort() {
        return port;
    }
}
