package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.ServerTransaction;
import javax.sip.address.Address;
import javax.sip.header.CSeqHeader;
import javax.sip.header.CallIdHeader;
import javax.sip.header.FromHeader;
import javax.sip.header.ToHeader;
import javax.sip.message.Request;
import javax.sip.message.Response;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): the SIP side of
 * one call over JAIN-SIP: the INVITE session (offer and answer of the codecs in SDP, provisional
 * and final responses, ACK, CANCEL, BYE), hold by re-INVITE, transfer by REFER, and in-dialog
 * requests. Each state change is reported to the owning Call.
 */
class CallSession {

    private static final int DISCONNECTED = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;

    final Endpoint endpoint;
    final Account account;
    final int id;
    Call owner;
    Dialog dialog;

    private int role;
    private int state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    private int lastStatusCode;
    private String remoteInfo;
    private Request invite;
    private ServerTransaction inviteServerTransaction;
    private ClientTransaction inviteClientTransaction;
    private String localTag;
    private List<String> remoteCodecs = new ArrayList<>();
    private String codecName;
    private int mediaStatus = pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
    private boolean localHold;
    private boolean remoteHold;
    private boolean authorized;
    private int sdpVersion;
    private final AudioMedia audioMedia = new AudioMedia();

    CallSession(Endpoint endpoint, Account account, int id) {
        this.endpoint = endpoint;
        this.account = account;
        this.id = id;
        endpoint.calls.put(id, this);
    }

    CallInfo info() {
        CallMediaInfoVector media = new CallMediaInfoVector();
        media.add(new CallMediaInfo(pjmedia_type.PJMEDIA_TYPE_AUDIO, mediaStatus));
        return new CallInfo(id, state, role, lastStatusCode, remoteInfo, media);
    }

    boolean isLocalHold() {
        return localHold;
    }

    String codecName() {
        return codecName;
    }

    Media audioMedia() {
        return mediaStatus == pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE ? null : audioMedia;
    }

    // ---- placing a call ----

    void makeCall(String destUri) throws Exception {
        role = pjsip_role_e.PJSIP_ROLE_UAC;
        Address to = endpoint.addressFactory.createAddress(destUri);
        remoteInfo = to.toString();
        CallIdHeader callId = endpoint.provider.getNewCallId();
        invite = endpoint.newRequest(Request.INVITE, destUri, account.address(), to, callId, 1);
        invite.addHeader(endpoint.contact(account.user()));
        endpoint.setBody(invite, sdp(endpoint.offeredCodecs(), "sendrecv"));
        sendInvite(invite);
        setState(pjsip_inv_state.PJSIP_INV_STATE_CALLING, 0);
    }

    private void sendInvite(Request request) throws Exception {
        inviteClientTransaction = endpoint.send(request, this::onInviteResponse);
        dialog = inviteClientTransaction.getDialog();
    }

    private void onInviteResponse(Response response) {
        int code = response.getStatusCode();
        try {
            if (code < 200) {
                if (code > 100 && state != DISCONNECTED) {
                    setState(pjsip_inv_state.PJSIP_INV_STATE_EARLY, code);
                }
            } else if (code < 300) {
                ack(response);
                if (state == DISCONNECTED) {
                    return;
                }
                remoteCodecs = codecsOf(response.getRawContent());
                codecName = remoteCodecs.isEmpty() ? null : remoteCodecs.get(0).split("/")[0];
                setState(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING, code);
                setState(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, code);
                setMedia(pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE);
            } else if ((code == Response.UNAUTHORIZED || code == Response.PROXY_AUTHENTICATION_REQUIRED) && !authorized) {
                authorized = true;
                Request retry = endpoint.authorize(invite, response, account.credentials());
                if (retry == null) {
                    disconnect(code);
                } else {
                    invite = retry;
                    sendInvite(retry);
                }
            } else {
                disconnect(code);
            }
        } catch (Exception e) {
            endpoint.log("INVITE response failed: " + e);
        }
    }

    private void ack(Response response) throws Exception {
        long cseq = ((CSeqHeader) response.getHeader(CSeqHeader.NAME)).getSeqNumber();
        Request ack = dialog.createAck(cseq);
        endpoint.logAck(ack);
        dialog.sendAck(ack);
    }

    void resendAck(Response response) {
        try {
            ack(response);
        } catch (Exception e) {
            endpoint.log("ACK failed: " + e);
        }
    }

    // ---- receiving a call ----

    void onInvite(ServerTransaction transaction, Request request) throws Exception {
        role = pjsip_role_e.PJSIP_ROLE_UAS;
        invite = request;
        inviteServerTransaction = transaction;
        dialog = transaction.getDialog();
        localTag = Long.toHexString(Double.doubleToLongBits(Math.random()));
        remoteInfo = ((FromHeader) request.getHeader(FromHeader.NAME)).getAddress().toString();
        remoteCodecs = codecsOf(request.getRawContent());
        setState(pjsip_inv_state.PJSIP_INV_STATE_INCOMING, 0);
    }

    void answer(int code) throws Exception {
        if (role != pjsip_role_e.PJSIP_ROLE_UAS || inviteServerTransaction == null || state >= pjsip_inv_state.PJSIP_INV_STATE_CONNECTING) {
            throw new Exception("Call cannot be answered in this state");
        }
        Response response = endpoint.messageFactory.createResponse(code, invite);
        ((ToHeader) response.getHeader(ToHeader.NAME)).setTag(localTag);
        if (code >= 200 && code < 300) {
            List<String> answer = new ArrayList<>();
            for (String codec : remoteCodecs) {
                if (endpoint.offeredCodecs().contains(codec)) {
                    answer.add(codec);
                }
            }
            if (answer.isEmpty()) {
                code = Response.NOT_ACCEPTABLE_HERE;
                response = endpoint.messageFactory.createResponse(code, invite);
                ((ToHeader) response.getHeader(ToHeader.NAME)).setTag(localTag);
            } else {
                codecName = answer.get(0).split("/")[0];
                response.addHeader(endpoint.contact(account.user()));
                endpoint.setBody(response, sdp(answer.subList(0, 1), "sendrecv"));
            }
        }
        endpoint.respond(inviteServerTransaction, response);
        if (code < 200) {
            setState(pjsip_inv_state.PJSIP_INV_STATE_EARLY, code);
        } else if (code < 300) {
            setState(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING, code);
        } else {
            disconnect(code);
        }
    }

    void onAck() {
        if (state == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING) {
            setState(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, lastStatusCode);
            setMedia(pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE);
        }
    }

    boolean isCancelledBy(Request cancel) {
        return role == pjsip_role_e.PJSIP_ROLE_UAS && state < pjsip_inv_state.PJSIP_INV_STATE_CONNECTING && invite != null
                && ((CallIdHeader) invite.getHeader(CallIdHeader.NAME)).getCallId()
                .equals(((CallIdHeader) cancel.getHeader(CallIdHeader.NAME)).getCallId());
    }

    void onCancel() throws Exception {
        Response response = endpoint.messageFactory.createResponse(Response.REQUEST_TERMINATED, invite);
        ((ToHeader) response.getHeader(ToHeader.NAME)).setTag(localTag);
        endpoint.respond(inviteServerTransaction, response);
        disconnect(Response.REQUEST_TERMINATED);
    }

    // ---- during the call ----

    void onBye() {
        disconnect(Response.OK);
    }

    void onReinvite(ServerTransaction transaction, Request request) throws Exception {
        String offer = request.getRawContent() == null ? "" : new String(request.getRawContent(), "UTF-8");
        remoteHold = offer.contains("a=sendonly") || offer.contains("a=inactive");
        Response response = endpoint.messageFactory.createResponse(Response.OK, request);
        response.addHeader(endpoint.contact(account.user()));
        List<String> codecs = new ArrayList<>();
        codecs.add(codecKey());
        endpoint.setBody(response, sdp(codecs, remoteHold ? "recvonly" : direction()));
        endpoint.respond(transaction, response);
        setMedia(currentMediaStatus());
    }

    /**
     * A re-INVITE that puts the call on hold (sendonly) or takes it off (sendrecv).
     */
    void reinvite(boolean hold) throws Exception {
        requireConfirmed();
        Request request = dialog.createRequest(Request.INVITE);
        request.addHeader(endpoint.contact(account.user()));
        List<String> codecs = new ArrayList<>();
        codecs.add(codecKey());
        endpoint.setBody(request, sdp(codecs, hold ? "sendonly" : "sendrecv"));
        endpoint.sendInDialog(dialog, request, response -> {
            int code = response.getStatusCode();
            if (code >= 200 && code < 300) {
                try {
                    ack(response);
                } catch (Exception e) {
                    endpoint.log("ACK failed: " + e);
                }
                localHold = hold;
                setMedia(currentMediaStatus());
            }
        });
    }

    void refer(String referTo) throws Exception {
        requireConfirmed();
        Request request = dialog.createRequest(Request.REFER);
        request.addHeader(endpoint.headerFactory.createReferToHeader(endpoint.addressFactory.createAddress(referTo)));
        // REFER responses are ignored in this stub; pjsua2 reports transfer progress to the call
        // through onCallTransferStatus.
        endpoint.sendInDialog(dialog, request, response -> {
        });
    }

    /**
     * The target of an attended transfer: the remote party of this call, with a Replaces for its
     * dialog.
     */
    String replacesUri() throws Exception {
        requireConfirmed();
        String target = dialog.getRemoteTarget().getURI().toString();
        String replaces = dialog.getCallId().getCallId() + ";to-tag=" + dialog.getRemoteTag() + ";from-tag=" + dialog.getLocalTag();
        return "<" + target + "?Replaces=" + java.net.URLEncoder.encode(replaces, "UTF-8") + ">";
    }

    void sendInDialog(String method, String type, String subType, String body) throws Exception {
        requireConfirmed();
        Request request = dialog.createRequest(method);
        if (body != null) {
            request.setContent(body, endpoint.headerFactory.createContentTypeHeader(type, subType));
        }
        // Responses are ignored in this stub; pjsua2 passes the progress of such a request to
        // onCallTsxState.
        endpoint.sendInDialog(dialog, request, response -> {
        });
    }

    void hangup(int code) throws Exception {
        if (state == DISCONNECTED || state == pjsip_inv_state.PJSIP_INV_STATE_NULL) {
            return;
        }
        if (state >= pjsip_inv_state.PJSIP_INV_STATE_CONNECTING) {
            Request bye = dialog.createRequest(Request.BYE);
            endpoint.sendInDialog(dialog, bye, response -> {
                if (response.getStatusCode() >= 200) {
                    disconnect(response.getStatusCode());
                }
            });
        } else if (role == pjsip_role_e.PJSIP_ROLE_UAS) {
            answer(code == 0 ? Response.DECLINE : code);
        } else {
            // the 487 that answers the CANCEL ends the call
            Request cancel = inviteClientTransaction.createCancel();
            endpoint.send(cancel, response -> {
                if (response.getStatusCode() >= 300) {
                    disconnect(Response.REQUEST_TERMINATED);
                }
            });
        }
    }

    /**
     * Ends the call at once, telling the far end (library shut-down).
     */
    void terminate() {
        try {
            hangup(Response.DECLINE);
        } catch (Exception e) {
            endpoint.log("Hang-up failed: " + e);
        }
        disconnect(lastStatusCode);
    }

    // ---- helpers ----

    private void disconnect(int code) {
        if (state == DISCONNECTED) {
            return;
        }
        endpoint.calls.remove(id);
        mediaStatus = pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
        setState(DISCONNECTED, code);
    }

    private void setState(int newState, int code) {
        state = newState;
        if (code != 0) {
            lastStatusCode = code;
        }
        if (owner != null) {
            owner.onCallState(new OnCallStateParam());
        }
    }

    private void setMedia(int status) {
        mediaStatus = status;
        if (owner != null) {
            owner.onCallMediaState(new OnCallMediaStateParam());
        }
    }

    private int currentMediaStatus() {
        if (localHold) {
            return pjsua_call_media_status.PJSUA_CALL_MEDIA_LOCAL_HOLD;
        }
        return remoteHold ? pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD : pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE;
    }

    private String direction() {
        return localHold ? "sendonly" : "sendrecv";
    }

    private String codecKey() {
        for (String codec : Endpoint.CODEC_PAYLOADS.keySet()) {
            if (codec.split("/")[0].equals(codecName)) {
                return codec;
            }
        }
        return "PCMU/8000/1";
    }

    private void requireConfirmed() throws Exception {
        if (state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            throw new Exception("Call is not confirmed");
        }
    }

    /**
     * An SDP body listing the codecs, in order, with the given direction.
     */
    private String sdp(List<String> codecs, String direction) {
        StringBuilder payloads = new StringBuilder();
        StringBuilder rtpmaps = new StringBuilder();
        for (String codec : codecs) {
            int payload = Endpoint.CODEC_PAYLOADS.get(codec);
            String[] parts = codec.split("/");
            payloads.append(' ').append(payload);
            rtpmaps.append("a=rtpmap:").append(payload).append(' ').append(parts[0]).append('/').append(parts[1]).append("\r\n");
        }
        int port = 4000 + 2 * id;
        return "v=0\r\n"
                + "o=- " + (3000 + id) + " " + (sdpVersion++) + " IN IP4 " + Endpoint.LOCAL_HOST + "\r\n"
                + "s=pjmedia\r\n"
                + "c=IN IP4 " + Endpoint.LOCAL_HOST + "\r\n"
                + "t=0 0\r\n"
                + "m=audio " + port + " RTP/AVP" + payloads + "\r\n"
                + rtpmaps
                + "a=" + direction + "\r\n";
    }

    /**
     * The codecs an SDP body lists, in its order, as pjsua2 codec ids.
     */
    static List<String> codecsOf(byte[] body) throws Exception {
        List<String> codecs = new ArrayList<>();
        if (body == null) {
            return codecs;
        }
        String sdp = new String(body, "UTF-8");
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=audio")) {
                String[] fields = line.trim().split(" ");
                for (int i = 3; i < fields.length; i++) {
                    // This stub matches codecs by payload number alone and ignores a=rtpmap lines,
                    // while pjmedia identifies dynamic payload types by their rtpmap name.
                    int payload = Integer.parseInt(fields[i]);
                    for (Map.Entry<String, Integer> entry : Endpoint.CODEC_PAYLOADS.entrySet()) {
                        if (entry.getValue() == payload) {
                            codecs.add(entry.getKey());
                        }
                    }
                }
            }
        }
        return codecs;
    }
}
