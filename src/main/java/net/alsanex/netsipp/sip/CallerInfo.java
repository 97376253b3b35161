package net.alsanex.netsipp.sip;

import org.pjsip.pjsua2.CallInfo;

/**
 * The remote party of a call, read from its name-addr ("Name" &lt;sip:number@host&gt;): the
 * display name, or the number when there is none, and the SIP URI.
 */
public class CallerInfo {

    private final String displayName;
    private final String remoteUri;

    public CallerInfo(CallInfo callInfo) {
        // A null remote URI leaves both the name and the URI empty.
        String remote = callInfo.getRemoteUri() == null ? "" : callInfo.getRemoteUri().trim();
        int open = remote.indexOf('<');
        int close = remote.lastIndexOf('>');
        // "\"Desk\" <sip:100@host>" gives "sip:100@host". Without angle brackets, the whole
        // trimmed string is taken as the URI.
        remoteUri = open >= 0 && close > open ? remote.substring(open + 1, close) : remote;
        // open > 0 rather than >= 0, because a string that starts with '<' has no name part.
        String name = open > 0 ? remote.substring(0, open).trim().replace("\"", "") : "";
        if (name.isEmpty()) {
            // With no display name, the user part is shown instead: "sip:100@host" gives "100".
            // Without an '@', the whole user part is kept.
            String user = remoteUri.startsWith("sip:") ? remoteUri.substring(4) : remoteUri;
            name = user.contains("@") ? user.substring(0, user.indexOf('@')) : user;
        }
        displayName = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getRemoteUri() {
        return remoteUri;
    }
}
