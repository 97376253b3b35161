/*
 * Drives the lower call-screen controls from a few fields. mCallType and isIncomingCallAccepted
 * choose between the ringing joysticks and the in-call buttons, and areCallButtonsActive enables
 * those buttons. isSpeakerActive, isMuted and isPaused hold the toggle states. The public setters
 * may run before or after the view exists: they update the fields and touch views only when
 * mBinding is set. onViewCreated then reapplies the call type and button activation. The controls
 * never act on the call themselves; each posts an EventBusCallActions with an action name and a
 * flag.
 */
package net.alsanex.netsipp.ui.fragments.call;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.databinding.FragmentCallBottomBinding;
import net.alsanex.netsipp.models.Call;
import net.alsanex.netsipp.models.eventBus.EventBusCallActions;

import org.greenrobot.eventbus.EventBus;

/**
 * Lower half of the call screen: the joysticks that answer or decline an incoming call, the
 * hang-up button, and the in-call buttons (audio source, mute, hold, transfer, key pad). Every
 * control posts an EventBusCallActions that CallActivity carries out.
 */
public class FragmentCallBottom extends Fragment {

    /**
     * How far (percent) a joystick has to be pushed to take its action.
     */
    private static final int JOYSTICK_ACTION_STRENGTH = 80;

    private FragmentCallBottomBinding mBinding;
    private Context mContext;

    private String mAccountProvider;
    /**
     * Defaults to outgoing, so the in-call buttons show until setCallType says the call is
     * incoming.
     */
    private String mCallType = Call.CALL_TYPE_OUTGOING;
    /**
     * Once set, by the accept joystick or by setActiveCall, updateCallTypeViews stops showing the
     * joysticks.
     */
    private boolean isIncomingCallAccepted;
    private boolean isSpeakerActive;
    private boolean isMuted;
    private boolean isPaused;
    private boolean areCallButtonsActive;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentCallBottomBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBinding.jvIncomingCallAccept.setOnMoveListener((angle, strength) -> {
            // The joystick reports strength over and over while it is pushed, and the flag lets
            // accept post only once. For example, readings of 70, 85 and 95 post a single accept
            // at 85.
            if (strength >= JOYSTICK_ACTION_STRENGTH && !isIncomingCallAccepted) {
                setIncomingCallAccepted(true);
                postCallAction("acceptIncomingCall", false);
            }
        });
        mBinding.jvIncomingCallDecline.setOnMoveListener((angle, strength) -> {
            // Posts a decline on every reading of 80 or more, because no flag limits it.
            if (strength >= JOYSTICK_ACTION_STRENGTH) {
                postCallAction("declineIncomingCall", false);
            }
        });
        mBinding.ivCallBottomOutgoingCallDecline.setOnClickListener(v -> postCallAction("hangupCall", false));

        // Sends the wanted state, the opposite of the current one; isSpeakerActive changes only
        // through setAudioSourceActive or setAudioSourcePassive.
        mBinding.ivCallBottomCallAudioSource.setOnClickListener(v -> postCallAction("audioSource", !isSpeakerActive));
        mBinding.ivCallBottomCallMicrophone.setOnClickListener(v -> {
            // The flag flips here first and the new value is posted, so active true means muted.
            isMuted = !isMuted;
            setButtonState(mBinding.ivCallBottomCallMicrophone, isMuted);
            postCallAction("muteActivateCall", isMuted);
        });
        mBinding.ivCallBottomCallPause.setOnClickListener(v -> {
            // Same pattern as mute: active true asks for the call to be held.
            isPaused = !isPaused;
            setButtonState(mBinding.ivCallBottomCallPause, isPaused);
            postCallAction("activateCall", isPaused);
        });
        mBinding.ivCallBottomCallTransfer.setOnClickListener(v -> postCallAction("transfer", false));
        mBinding.ivCallBottomCallDial.setOnClickListener(v -> setDialPadVisible(true));
        mBinding.ivCallBottomDialPadClose.setOnClickListener(v -> setDialPadVisible(false));

        // keys and tones are parallel arrays: entry i of one pairs with entry i of the other, so
        // both must change together.
        TextView[] keys = {mBinding.viewCallBottomDialPad.tvNum0, mBinding.viewCallBottomDialPad.tvNum1,
                mBinding.viewCallBottomDialPad.tvNum2, mBinding.viewCallBottomDialPad.tvNum3,
                mBinding.viewCallBottomDialPad.tvNum4, mBinding.viewCallBottomDialPad.tvNum5,
                mBinding.viewCallBottomDialPad.tvNum6, mBinding.viewCallBottomDialPad.tvNum7,
                mBinding.viewCallBottomDialPad.tvNum8, mBinding.viewCallBottomDialPad.tvNum9,
                mBinding.viewCallBottomDialPad.tvNumStar, mBinding.viewCallBottomDialPad.tvNumHash};
        String[] tones = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "#"};
        for (int i = 0; i < keys.length; i++) {
            // A per-iteration local, so each listener captures its own digit.
            String tone = tones[i];
            keys[i].setOnClickListener(v -> {
                // Each press shows the digit in the field and posts it as a DTMF action.
                mBinding.tvCallBottomDialPadField.append(tone);
                EventBus.getDefault().post(new EventBusCallActions("dualToneMultiFrequency", tone, false));
            });
        }

        // Runs after the listeners are set and applies state that setters may have stored before
        // the view existed.
        setDialPadVisible(false);
        activateButtons(areCallButtonsActive);
        updateCallTypeViews();
    }

    @Override
    public void onDestroyView() {
        mBinding = null;
        super.onDestroyView();
    }

    private void postCallAction(String action, boolean active) {
        EventBus.getDefault().post(new EventBusCallActions(action, "", active));
    }

    public void setAccount(String accountProvider) {
        mAccountProvider = accountProvider;
    }

    public void setCallType(String callType) {
        mCallType = callType;
        updateCallTypeViews();
    }

    public void setIncomingCallAccepted(boolean isAccepted) {
        isIncomingCallAccepted = isAccepted;
        updateCallTypeViews();
    }

    /**
     * An incoming call was answered: the joysticks give way to the in-call controls.
     */
    public void setActiveCall() {
        // Marking the call accepted makes updateCallTypeViews swap the joysticks for the in-call
        // buttons.
        setIncomingCallAccepted(true);
    }

    /**
     * The call is confirmed, so its buttons work; with two calls, hold is left to switching calls.
     */
    public void activateCallButtons(boolean hasTwoCall) {
        // The flag is set before the binding check, so a view created later still starts with its
        // buttons enabled.
        areCallButtonsActive = true;
        if (mBinding == null) return;
        activateButtons(true);
        // hasTwoCall true disables only the hold button; a later call with false enables it again.
        mBinding.ivCallBottomCallPause.setEnabled(!hasTwoCall);
    }

    public void setAudioSourcePassive(@DrawableRes int drawable, String sourceName) {
        // Any source other than the speaker, shown with the caller's icon and label and a grey
        // background.
        isSpeakerActive = false;
        if (mBinding == null) return;
        mBinding.ivCallBottomCallAudioSource.setImageResource(drawable);
        mBinding.tvCallBottomCallAudioSource.setText(sourceName);
        setButtonState(mBinding.ivCallBottomCallAudioSource, false);
    }

    public void setAudioSourceActive() {
        isSpeakerActive = true;
        if (mBinding == null) return;
        mBinding.ivCallBottomCallAudioSource.setImageResource(R.drawable.ic_volume_up_black_24dp);
        mBinding.tvCallBottomCallAudioSource.setText(R.string.call_action_speaker);
        setButtonState(mBinding.ivCallBottomCallAudioSource, true);
    }

    /**
     * The first call is held and a second one is being chosen: the hold button shows it held,
     * and the next transfer press transfers.
     */
    public void setTransferCalls() {
        // setCallPause sets isPaused even when there is no view yet.
        setCallPause();
        if (mBinding == null) return;
        setButtonState(mBinding.ivCallBottomCallTransfer, true);
    }

    public void setDirectCall() {
        if (mBinding == null) return;
        setButtonState(mBinding.ivCallBottomCallTransfer, false);
    }

    public void setCallPause() {
        isPaused = true;
        if (mBinding != null) setButtonState(mBinding.ivCallBottomCallPause, true);
    }

    public void setCallPlay() {
        isPaused = false;
        if (mBinding != null) setButtonState(mBinding.ivCallBottomCallPause, false);
    }

    public void vibrateDevice() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Vibrates for 300 ms.
            vibrator.vibrate(300);
        }
    }

    private void updateCallTypeViews() {
        if (mBinding == null) return;
        // Ringing means an incoming call not yet accepted; an outgoing call and an accepted
        // incoming call both show the in-call buttons.
        boolean ringing = Call.CALL_TYPE_INCOMING.equals(mCallType) && !isIncomingCallAccepted;
        int incomingVisibility = ringing ? View.VISIBLE : View.GONE;
        int callVisibility = ringing ? View.GONE : View.VISIBLE;
        mBinding.jvIncomingCallAccept.setVisibility(incomingVisibility);
        mBinding.jvIncomingCallDecline.setVisibility(incomingVisibility);
        mBinding.rippleIncomingCallAccept.setVisibility(incomingVisibility);
        mBinding.rippleIncomingCallDecline.setVisibility(incomingVisibility);
        // The ripples animate only while the call is ringing and are stopped otherwise.
        if (ringing) {
            mBinding.rippleIncomingCallAccept.startRippleAnimation();
            mBinding.rippleIncomingCallDecline.startRippleAnimation();
        } else {
            mBinding.rippleIncomingCallAccept.stopRippleAnimation();
            mBinding.rippleIncomingCallDecline.stopRippleAnimation();
        }
        // The hang-up button and the five in-call buttons with their labels share one visibility.
        View[] callViews = {mBinding.ivCallBottomOutgoingCallDecline, mBinding.ivCallBottomCallAudioSource,
                mBinding.tvCallBottomCallAudioSource, mBinding.ivCallBottomCallMicrophone, mBinding.tvCallBottomCallMicrophone,
                mBinding.ivCallBottomCallPause, mBinding.tvCallBottomCallPause, mBinding.ivCallBottomCallTransfer,
                mBinding.tvCallBottomCallTransfer, mBinding.ivCallBottomCallDial, mBinding.tvCallBottomCallDial};
        for (View callView : callViews) {
            callView.setVisibility(callVisibility);
        }
    }

    /**
     * Needs mBinding, so callers check it or run only while the view exists. Disabled buttons are
     * dimmed to 40% opacity; audio source and hang-up are outside this set and stay enabled.
     */
    private void activateButtons(boolean active) {
        ImageView[] buttons = {mBinding.ivCallBottomCallMicrophone, mBinding.ivCallBottomCallPause,
                mBinding.ivCallBottomCallTransfer, mBinding.ivCallBottomCallDial};
        for (ImageView button : buttons) {
            button.setEnabled(active);
            button.setAlpha(active ? 1f : 0.4f);
        }
    }

    private void setDialPadVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mBinding.viewCallBottomDialPad.getRoot().setVisibility(visibility);
        mBinding.tvCallBottomDialPadField.setVisibility(visibility);
        mBinding.ivCallBottomDialPadClose.setVisibility(visibility);
    }

    private void setButtonState(ImageView button, boolean on) {
        // A green background marks a toggle as on and a grey one as off.
        button.setBackgroundColor(ContextCompat.getColor(mContext, on ? R.color.colorGreen700 : R.color.colorGreySettings));
    }
}
