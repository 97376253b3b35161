package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): what an IP change does to an account; kept as told.
 */
public class AccountIpChangeConfig {

    private boolean shutdownTp;
    private boolean hangupCalls;
    private long reinviteFlags;

    public void setShutdownTp(boolean shutdownTp) {
        this.shutdownTp = shutdownTp;
    }

    boolean getShutdownTp() {
        return shutdownTp;
    }

    public void setHangupCalls(boolean hangupCalls) {
        this.hangupCalls = hangupCalls;
    }

    boolean getHangupCalls() {
        return hangupCalls;
    }

    public void setReinviteFlags(long reinviteFlags) {
        this.reinviteFlags = reinviteFlags;
    }

    long getReinviteFlags() {
        return reinviteFlags;
    }
}
