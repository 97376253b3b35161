package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): where the endpoint's log goes.
 */
public class LogConfig {

    private LogWriter writer;
    private long level;

    public void setWriter(LogWriter writer) {
        this.writer = writer;
    }

    /**
     * These getters are package-private here; pjsua2's are public.
     */
    LogWriter getWriter() {
        return writer;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    long getLevel() {
        return level;
    }
}
