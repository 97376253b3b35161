package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): an account's registration settings (times in seconds).
 */
public class AccountRegConfig {

    private String registrarUri;
    /**
     * All times start at zero in this stub, while pjsua2 starts from pjsua's defaults (300 seconds
     * for the timeout and the retry interval).
     */
    private long timeoutSec;
    private long retryIntervalSec;
    private long firstRetryIntervalSec;
    private long randomRetryIntervalSec;
    private long delayBeforeRefreshSec;

    public void setRegistrarUri(String registrarUri) {
        this.registrarUri = registrarUri;
    }

    String getRegistrarUri() {
        return registrarUri;
    }

    public void setTimeoutSec(long timeoutSec) {
        this.timeoutSec = timeoutSec;
    }

    long getTimeoutSec() {
        return timeoutSec;
    }

    public void setRetryIntervalSec(long retryIntervalSec) {
        this.retryIntervalSec = retryIntervalSec;
    }

    long getRetryIntervalSec() {
        return retryIntervalSec;
    }

    public void setFirstRetryIntervalSec(long firstRetryIntervalSec) {
        this.firstRetryIntervalSec = firstRetryIntervalSec;
    }

    long getFirstRetryIntervalSec() {
        return firstRetryIntervalSec;
    }

    public void setRandomRetryIntervalSec(long randomRetryIntervalSec) {
        this.randomRetryIntervalSec = randomRetryIntervalSec;
    }

    long getRandomRetryIntervalSec() {
        return randomRetryIntervalSec;
    }

    public void setDelayBeforeRefreshSec(long delayBeforeRefreshSec) {
        this.delayBeforeRefreshSec = delayBeforeRefreshSec;
    }

    long getDelayBeforeRefreshSec() {
        return delayBeforeRefreshSec;
    }
}
