package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): a snapshot of a call: id, state, role, last status code, the remote party (name-addr form) and media.
 */
public class CallInfo {

    private final int id;
    private final int state;
    private final int role;
    private final int lastStatusCode;
    private final String remoteUri;
    private final CallMediaInfoVector media;

    CallInfo(int id, int state, int role, int lastStatusCode, String remoteUri, CallMediaInfoVector media) {
        this.id = id;
        this.state = state;
        this.role = role;
        this.lastStatusCode = lastStatusCode;
        this.remoteUri = remoteUri;
        this.media = media;
    }

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public int getRole() {
        return role;
    }

    public int getLastStatusCode() {
        return lastStatusCode;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public CallMediaInfoVector getMedia() {
        return media;
    }
}
