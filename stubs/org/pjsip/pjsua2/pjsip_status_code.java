package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): SIP status codes used by the app, with pjsip's values.
 */
public final class pjsip_status_code {
    public final static int PJSIP_SC_RINGING = 180;
    public final static int PJSIP_SC_PROGRESS = 183;
    public final static int PJSIP_SC_OK = 200;
    public final static int PJSIP_SC_ACCEPTED = 202;
    public final static int PJSIP_SC_REQUEST_TERMINATED = 487;
    public final static int PJSIP_SC_BUSY_HERE = 486;
    public final static int PJSIP_SC_DECLINE = 603;
}
