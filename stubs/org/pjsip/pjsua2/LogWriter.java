package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): receives the endpoint's log.
 */
public class LogWriter {

    public void write(LogEntry entry) {
    }
}
