package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): a call. The SIP
 * work is done by its CallSession; the state and media callbacks fire from what really arrives.
 */
public class Call {

    private final Account account;
    private CallSession session;

    public Call(Account account) {
        this.account = account;
    }

    /**
     * Takes over the call with this id, such as the one an incoming INVITE started.
     */
    public Call(Account account, int callId) {
        this.account = account;
        Endpoint endpoint = account.endpoint();
        synchronized (endpoint.lock) {
            session = endpoint.calls.get(callId);
            if (session != null) {
                session.owner = this;
            }
        }
    }

    public int getId() {
        return session == null ? -1 : session.id;
    }

    public CallInfo getInfo() throws Exception {
        return session().info();
    }

    /**
     * prm is not read in this stub; pjsua2 applies its call setting, such as the audio count, to
     * the new call.
     */
    public void makeCall(String destUri, CallOpParam prm) throws Exception {
        Endpoint endpoint = account.endpoint();
        synchronized (endpoint.lock) {
            session = new CallSession(endpoint, account, endpoint.newCallId());
            session.owner = this;
            session.makeCall(destUri);
        }
    }

    public void answer(CallOpParam prm) throws Exception {
        synchronized (lock()) {
            session().answer(prm.getStatusCode());
        }
    }

    public void hangup(CallOpParam prm) throws Exception {
        synchronized (lock()) {
            session().hangup(prm.getStatusCode());
        }
    }

    public void setHold(CallOpParam prm) throws Exception {
        synchronized (lock()) {
            session().reinvite(true);
        }
    }

    public void reinvite(CallOpParam prm) throws Exception {
        synchronized (lock()) {
            boolean unhold = (prm.getOpt().getFlag() & pjsua_call_flag.PJSUA_CALL_UNHOLD) != 0;
            session().reinvite(!unhold && session().isLocalHold());
        }
    }

    public void xfer(String destUri, CallOpParam prm) throws Exception {
        synchronized (lock()) {
            session().refer(destUri);
        }
    }

    public void xferReplaces(Call destCall, CallOpParam prm) throws Exception {
        synchronized (lock()) {
            session().refer(destCall.session().replacesUri());
        }
    }

    public void dialDtmf(String digits) throws Exception {
        synchronized (lock()) {
            // In this stub each digit goes out as a SIP INFO; pjsua2's dialDtmf sends digits as
            // RTP telephone events (RFC 2833).
            for (char digit : digits.toCharArray()) {
                session().sendInDialog("INFO", "application", "dtmf-relay", "Signal=" + digit + "\r\nDuration=160\r\n");
            }
        }
    }

    public void sendRequest(CallSendRequestParam prm) throws Exception {
        synchronized (lock()) {
            session().sendInDialog(prm.getMethod(), null, null, null);
        }
    }

    public Media getMedia(long medIdx) {
        return session == null || medIdx != 0 ? null : session.audioMedia();
    }

    public StreamInfo getStreamInfo(long medIdx) throws Exception {
        String codec = session().codecName();
        if (medIdx != 0 || codec == null) {
            throw new Exception("No active media stream");
        }
        return new StreamInfo(codec);
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallMediaState(OnCallMediaStateParam prm) {
    }

    public void onCreateMediaTransport(OnCreateMediaTransportParam prm) {
    }

    private Object lock() {
        return account.endpoint().lock;
    }

    private CallSession session() throws Exception {
        if (session == null) {
            throw new Exception("Invalid call");
        }
        return session;
    }
}
