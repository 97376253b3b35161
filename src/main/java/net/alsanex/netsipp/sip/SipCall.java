/*
 * Wraps one pjsua2 call owned by a SipAccount. onCallState turns invite state changes into
 * broadcasts and stops the ringtone and any local ringback. On disconnect it also removes the call
 * from SipAccount.activeCalls and, after the last call, releases audio and stops the SIP service.
 * onCallMediaState connects active audio to the sound device, keeping the current mute level
 * through localMute, which toggleMute also sets. The remaining methods are commands (answer, busy,
 * hang up, mute, hold, transfer, codec query) that report failures only by printing them.
 */
package net.alsanex.netsipp.sip;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;

import net.alsanex.netsipp.models.eventBus.EventBusActiveCodec;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.AudioManagerUtil;
import net.alsanex.netsipp.utils.CallUtil;
import net.alsanex.netsipp.utils.IncomingCallUtil;
import net.alsanex.netsipp.utils.NetsippApplication;
import net.alsanex.netsipp.utils.NotificationUtil;

import org.greenrobot.eventbus.EventBus;
import org.pjsip.pjsua2.AudDevManager;
import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallMediaInfo;
import org.pjsip.pjsua2.CallMediaInfoVector;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.Media;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.OnCreateMediaTransportParam;
import org.pjsip.pjsua2.StreamInfo;
import org.pjsip.pjsua2.pjmedia_type;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_role_e;
import org.pjsip.pjsua2.pjsip_status_code;
import org.pjsip.pjsua2.pjsua_call_flag;
import org.pjsip.pjsua2.pjsua_call_media_status;

public class SipCall extends Call {
    /**
     * Gain factors for adjustRxLevel, where 1 means unchanged: 0 silences the stream and 1.5, the
     * level the call's audio starts with, raises it by half.
     */
    private static final int MICROPHONE_VOLUME_MUTED = 0;
    private static final float MICROPHONE_VOLUME_UN_MUTED = 1.5f;

    /**
     * Owning account, through which the call reaches the SipService for system services,
     * broadcasts and the audio device manager, and removes itself from activeCalls.
     */
    private final SipAccount account;

    /**
     * Local ringback for the caller side; it is non-null only while a tone is playing, and
     * checkAndStopLocalRingBackTone releases and clears it.
     */
    private ToneGenerator toneGenerator;

    /**
     * Last state applied by toggleHold and toggleMute; a toggle that asks for the current state
     * returns without doing anything.
     */
    private boolean localHold = false;
    private boolean localMute = false;

    /**
     * For outgoing calls; the call id is assigned later by makeCall.
     */
    SipCall(final SipAccount account) {
        super(account);
        this.account = account;
    }

    /**
     * Wraps a call that pjsua already created, such as an incoming call, under its existing id.
     */
    SipCall(final SipAccount account, int callId) {
        super(account, callId);
        this.account = account;
    }

    @Override
    public void onCallState(OnCallStateParam prm) {
        // All steps share one try, so if getInfo or any step throws, the rest of that state's
        // handling is skipped.
        try {
            AudioManager audioManager = (AudioManager) account.getService().getSystemService(Context.AUDIO_SERVICE);
            CallInfo callInfo = this.getInfo();
            int callId = callInfo.getId();
            switch (callInfo.getState()) {
                case pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED:
                    // A 486 Busy Here last status is reported separately, for example when
                    // sendBusyHereToIncomingCall turned the call away; every other end is reported
                    // as disconnected.
                    if (callInfo.getLastStatusCode() == pjsip_status_code.PJSIP_SC_BUSY_HERE) {
                        sendCallStateToBroadcastReceiver(callId, net.alsanex.netsipp.models.Call.CALL_STATUS_BUSY_HERE);
                    } else {
                        sendCallStateToBroadcastReceiver(callId, net.alsanex.netsipp.models.Call.CALL_STATUS_DISCONNECTED);
                    }
                    account.getService().stopRingtone();
                    checkAndStopLocalRingBackTone();
                    // Removal comes before the size check below, so that check counts only the
                    // other calls: one call ending takes the size from 1 to 0 and stops the
                    // service.
                    account.removeCall(callId);

                    // GELEN CAGRI BILDIRIMI -->
                    IncomingCallUtil incomingCallUtil = new IncomingCallUtil();
                    incomingCallUtil.cancelNotification(account.getService(), NotificationUtil.NOTIFICATION_NEW_CALL);
                    // When the flag is false, the ended call is logged as missed through
                    // saveCallLog; no call role or direction is checked here.
                    if (!NetsippApplication.isIncomingCallOpenWithCallActivity) {       // Gelen arama CallActivity ile acilmamis ise
                        saveCallLog(account.getService());
                    }
                    if (SipAccount.activeCalls.size() < 1) {
                        NetsippApplication.hasActiveCall = false;
                        AudioManagerUtil.getInstance().releaseAudioManager(account.getService());
                        SipServiceCommand.stop(account.getService());
                    }
                    break;
                // The call was answered, so both the incoming ringtone and the caller-side
                // ringback stop.
                case pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED:
                    sendCallStateToBroadcastReceiver(callId, net.alsanex.netsipp.models.Call.CALL_STATUS_CONFIRMED);
                    account.getService().stopRingtone();
                    checkAndStopLocalRingBackTone();
                    break;
                case pjsip_inv_state.PJSIP_INV_STATE_EARLY:
                    boolean isAudioFocusGranted;
                    int code = callInfo.getLastStatusCode();
                    // Only the caller side (UAC) receiving 180 Ringing plays a local ringback, and
                    // only if audio focus on STREAM_SYSTEM is granted; otherwise nothing plays.
                    if (code == pjsip_status_code.PJSIP_SC_RINGING && callInfo.getRole() == pjsip_role_e.PJSIP_ROLE_UAC) {
                        isAudioFocusGranted = AudioManagerUtil.getInstance().requestAudioFocus(AudioManager.STREAM_SYSTEM, account.getService());
                        if (isAudioFocusGranted) {
                            if (audioManager != null) {
                                audioManager.setMode(AudioManager.MODE_RINGTONE);
                            }
                            // Releases any earlier generator so that a repeated 180 does not leave
                            // a second ToneGenerator running.
                            checkAndStopLocalRingBackTone();
                            // The ringback plays at the highest ToneGenerator volume.
                            toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME);
                            toneGenerator.startTone(ToneGenerator.TONE_SUP_RINGTONE);
                        }
                    } else if (code == pjsip_status_code.PJSIP_SC_PROGRESS) {
                        checkAndStopLocalRingBackTone();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws if getInfo fails; the caller's catch swallows it. No entry is saved when the number
     * parsed from the remote URI is null or empty.
     */
    private void saveCallLog(Context context) throws Exception {
        CallInfo callInfo = getInfo();
        CallerInfo callerInfo = new CallerInfo(callInfo);  // We extracted what we needed from the CallInfo object here to build a clean CallerInfo object
        String displayName = callerInfo.getDisplayName();
        String remoteUri = callerInfo.getRemoteUri();
        String outgoingCallerNumber = ApplicationUtil.getInstance().parseOutgoingPhoneNumber(remoteUri);
        if (outgoingCallerNumber != null && !outgoingCallerNumber.equals("")) {
            CallUtil.getInstance().saveMissedCallToDatabaseAndShowMissedCallNotification(context, ApplicationUtil.getInstance().createPerson(account.getService(), outgoingCallerNumber, displayName), account.getAccount().getAccountIdUri());
        }
    }

    /**
     * If getInfo fails, no media is connected for this event.
     */
    @Override
    public void onCallMediaState(OnCallMediaStateParam prm) {
        CallInfo callInfo;
        try {
            callInfo = this.getInfo();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Iterate all of the media to find the audio media
        for (int i = 0; i < callInfo.getMedia().size(); i++) {
            Media media = getMedia(i);
            CallMediaInfo mediaInfo = callInfo.getMedia().get(i);
            // Remote hold counts as active, so audio stays connected while the other side holds
            // the call.
            boolean isActive = mediaInfo.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE ||
                    mediaInfo.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD;
            // find the audio active media
            if (media != null && mediaInfo.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO && isActive) {
                // connect audio to sound device
                AudioMedia audioMedia = AudioMedia.typecastFromMedia(media);
                account.getService().stopRingtone();
                if (audioMedia != null) {
                    try {
                        AudDevManager audDevManager = account.getService().getAudDevManager();
                        try {
                            // 1.5 raises the receive and transmit levels by half; a muted call
                            // keeps its muted level. A failure here still lets the bridge be
                            // connected below.
                            audioMedia.adjustRxLevel(localMute ? MICROPHONE_VOLUME_MUTED : MICROPHONE_VOLUME_UN_MUTED);
                            audioMedia.adjustTxLevel(1.5f);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Connects both directions through the conference bridge: the call's audio
                        // goes to the playback device, and the capture device feeds the call.
                        audioMedia.startTransmit(audDevManager.getPlaybackDevMedia());
                        audDevManager.getCaptureDevMedia().startTransmit(audioMedia);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Only delegates to pjsua2's default transport handling.
     */
    @Override
    public void onCreateMediaTransport(OnCreateMediaTransportParam prm) {
        super.onCreateMediaTransport(prm);
    }

    /**
     * Get the currently active codec to display in the UI
     */
    void getActiveCodec() {
        String codecName = "";
        try {
            StreamInfo streamInfo = this.getStreamInfo(0);
            codecName = streamInfo.getCodecName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new EventBusActiveCodec(codecName));
    }

    /**
     * Answer the current active incoming call.
     */
    void acceptIncomingCall() {
        CallOpParam param = new CallOpParam();
        param.setStatusCode(pjsip_status_code.PJSIP_SC_OK);
        try {
            answer(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers with 486 Busy Here, which the DISCONNECTED branch of onCallState checks to report a
     * busy state.
     */
    void sendBusyHereToIncomingCall() {
        CallOpParam param = new CallOpParam();
        param.setStatusCode(pjsip_status_code.PJSIP_SC_BUSY_HERE);
        try {
            this.answer(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Function to stop the call regardless of it's state.
     */
    void hangUp() {
        CallOpParam param = new CallOpParam();
        param.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
        try {
            hangup(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the level of every audio media of the call. localMute is set only when an audio
     * media is found, so if none exists the state stays unchanged and a later call will try again.
     */
    void toggleMute(boolean isEnabledLocalMute) {
        if (localMute == isEnabledLocalMute) {
            return;
        }
        try {
            CallInfo callInfo = this.getInfo();
            CallMediaInfoVector mediaInfoVector = callInfo.getMedia();
            long mediaSize = mediaInfoVector.size();
            for (int i = 0; i < mediaSize; i++) {
                CallMediaInfo mediaInfo = mediaInfoVector.get(i);
                if (mediaInfo.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO) {
                    Media media = getMedia(i);
                    AudioMedia audioMedia = AudioMedia.typecastFromMedia(media);
                    if (audioMedia != null) {
                        if (isEnabledLocalMute) {
                            audioMedia.adjustRxLevel(MICROPHONE_VOLUME_MUTED);
                            localMute = true;
                        } else {
                            audioMedia.adjustRxLevel(MICROPHONE_VOLUME_UN_MUTED);
                            localMute = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attended transfer: asks the remote party to replace this call with the given call's dialog.
     * Unlike the other commands, exceptions reach the caller.
     */
    void transferTo(Call call) throws Exception {
        CallOpParam xferParam = new CallOpParam(true);
        xferReplaces(call, xferParam);
    }

    /**
     * Blind transfer: destNumber is passed unchanged as the transfer target, and exceptions reach
     * the caller.
     */
    void transferToBlind(String destNumber) throws Exception {
        CallOpParam xferParam = new CallOpParam(true);
        xfer(destNumber, xferParam);
    }

    /**
     * Hold uses setHold; unhold sends a re-INVITE with the PJSUA_CALL_UNHOLD flag. localHold
     * changes only if that request does not throw.
     */
    void toggleHold(boolean isEnabledLocalHold) {
        if (localHold == isEnabledLocalHold) {
            return;
        }
        final CallOpParam holdParam = new CallOpParam(true);
        try {
            if (isEnabledLocalHold) {
                this.setHold(holdParam);
                localHold = true;
            } else {
                holdParam.getOpt().setFlag(pjsua_call_flag.PJSUA_CALL_UNHOLD);
                this.reinvite(holdParam);
                localHold = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receivers pick this up by action string and read the callId and callState extras.
     */
    private void sendCallStateToBroadcastReceiver(int callId, String callState) {
        // Construct an intent and broadcast this message
        Intent intent = new Intent();
        // Filter it
        intent.setAction("net.alsanex.netgsmsoftphone.callState");
        intent.putExtra("callId", callId);
        intent.putExtra("callState", callState);
        account.getService().sendBroadcast(intent);
    }

    /**
     * Safe to call repeatedly; it does nothing when no tone is playing.
     */
    private void checkAndStopLocalRingBackTone() {
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
