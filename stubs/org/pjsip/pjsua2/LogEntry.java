package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): one log line: the SIP messages sent and received, and transport events.
 */
public class LogEntry {

    private final String msg;

    /**
     * pjsua2's constructor is public and takes no arguments.
     */
    LogEntry(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
