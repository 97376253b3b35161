/*
 * Receives pjsua2 log entries and writes each one to Logcat under SIPLOGGER. A message containing
 * a Remote-Party-ID header has the caller's name and number extracted and posted as a sticky
 * EventBus event. Messages about SIP UDP or RTP and RTCP sockets are also sent to the remote log.
 */
package net.alsanex.netsipp.sip;

import android.util.Log;

import net.alsanex.netsipp.models.eventBus.EventBusRemoteName;
import net.alsanex.netsipp.utils.RemoteLogUtil;

import org.greenrobot.eventbus.EventBus;
import org.pjsip.pjsua2.LogEntry;
import org.pjsip.pjsua2.LogWriter;

public class SipLog extends LogWriter {
    @Override
    public void write(LogEntry entry) {

        String msg = entry.getMsg();
        if (msg.contains("Remote-Party-ID")) {
            String remotePartyId = parseRemotePartyId(msg);
            if (remotePartyId != null) {
                // Posted sticky so that a subscriber registering later still receives the most
                // recent remote name.
                EventBus.getDefault().postSticky(new EventBusRemoteName(remotePartyId));
            }
        }

        Log.e("SIPLOGGER", msg);

        if (msg.contains("SIP UDP socket") || msg.contains("SIP UDP transport")
                || msg.contains("RTP socket") || msg.contains("RTCP socket")) {
            RemoteLogUtil.getInstance().postLog("FOR PORT INFO : " + msg);
        }
    }

    /**
     * Traces the first Remote-Party-ID line of the message; for example, the line Remote-Party-ID:
     * "Front Desk" <sip:1001@host> yields "Front Desk:@:1001". Returns null as soon as any
     * expected marker is missing.
     */
    private String parseRemotePartyId(String log) {
        int remotePartyIndex = log.indexOf("Remote-Party-ID");
        String firstCutResponse = log.substring(remotePartyIndex);
        int lineEnd = firstCutResponse.indexOf("\n");
        // No newline after the header (-1), or a newline right at its start, gives null.
        if (lineEnd < 1) {
            return null;
        }
        // Also drops the character just before the newline.
        String secondCutResponse = firstCutResponse.substring(0, lineEnd - 1);
        int remoteNameStart = secondCutResponse.indexOf(": \"");
        if (remoteNameStart < 0) {
            return null;
        }
        int remoteNameIndex = remoteNameStart + 3;
        String thirdCutResponse = secondCutResponse.substring(remoteNameIndex);
        int remoteNumberStart = thirdCutResponse.indexOf("<sip:");
        if (remoteNumberStart < 0) {
            return null;
        }
        int remoteNumberIndex = remoteNumberStart + 5;
        String fourthCutResponse = thirdCutResponse.substring(remoteNumberIndex);
        int remoteNumberEnd = fourthCutResponse.indexOf("@");
        if (remoteNumberEnd < 0) {
            return null;
        }
        String remoteNumber = fourthCutResponse.substring(0, remoteNumberEnd);
        // The name ends at the first quote after the opening one, so a name cannot contain quotes.
        int remoteNameEnd = thirdCutResponse.indexOf("\"");
        if (remoteNameEnd < 0) {
            return null;
        }
        String remoteName = thirdCutResponse.substring(0, remoteNameEnd);

        //get remote number and remote name from thirdCutResponse
        return remoteName + ":@:" + remoteNumber;
    }
}
