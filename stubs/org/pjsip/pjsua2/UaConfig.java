package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): user-agent settings of the endpoint.
 */
public class UaConfig {

    private String userAgent;
    private final StringVector stunServer = new StringVector();

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Package-private here; pjsua2's getter is public.
     */
    String getUserAgent() {
        return userAgent;
    }

    public StringVector getStunServer() {
        return stunServer;
    }
}
