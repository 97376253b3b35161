package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): the endpoint's settings.
 */
public class EpConfig {

    /**
     * pjsua2 also has setUaConfig and setLogConfig; this stub has neither.
     */
    private final UaConfig uaConfig = new UaConfig();
    private final LogConfig logConfig = new LogConfig();

    public UaConfig getUaConfig() {
        return uaConfig;
    }

    public LogConfig getLogConfig() {
        return logConfig;
    }
}
