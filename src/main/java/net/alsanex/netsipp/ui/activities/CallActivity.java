/*
 * Runs the screen for an active SIP call and can hold up to two calls at once. onCreate wakes and
 * unlocks the screen, records the ringer mode, picks the audio route, reads the first call from
 * the intent and builds the top and bottom fragments. From then on, two inputs drive the screen:
 * SIP call-state broadcasts (confirmed, disconnected, busy) and EventBus events (button actions, a
 * second outgoing call, remote name, codec, phone state). Both work on the shared slots
 * mCallFirst, mCallSecond and mCallActive, the waiting flags and callCount. When a call ends,
 * closeCall writes a call log, and once callCount falls below 1 the audio is released and the
 * screen finishes. Registrations come in pairs: onCreate with onDestroy, onStart with onStop, and
 * onResume with onPause.
 */
package net.alsanex.netsipp.ui.activities;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.databinding.ActivityCallBinding;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.AudioSource;
import net.alsanex.netsipp.models.Call;
import net.alsanex.netsipp.models.CallLog;
import net.alsanex.netsipp.models.eventBus.EventBusActiveCodec;
import net.alsanex.netsipp.models.eventBus.EventBusCallActions;
import net.alsanex.netsipp.models.eventBus.EventBusCallOutgoing;
import net.alsanex.netsipp.models.eventBus.EventBusCallTransferCancel;
import net.alsanex.netsipp.models.eventBus.EventBusHangUpCall;
import net.alsanex.netsipp.models.eventBus.EventBusRemoteName;
import net.alsanex.netsipp.models.eventBus.EventBusSipException;
import net.alsanex.netsipp.models.eventBus.EventBusTelephoneCallState;
import net.alsanex.netsipp.sip.BroadcastReceiverSip;
import net.alsanex.netsipp.sip.SipKeepAliveUtil;
import net.alsanex.netsipp.sip.SipServiceCommand;
import net.alsanex.netsipp.ui.fragments.call.DialogFragmentAddSecondCall;
import net.alsanex.netsipp.ui.fragments.call.FragmentBottomSheetAudioSource;
import net.alsanex.netsipp.ui.fragments.call.FragmentCallBottom;
import net.alsanex.netsipp.ui.fragments.call.FragmentCallTopDouble;
import net.alsanex.netsipp.ui.fragments.call.FragmentCallTopSingle;
import net.alsanex.netsipp.utils.AccountUtil;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.AudioManagerUtil;
import net.alsanex.netsipp.utils.BluetoothUtil;
import net.alsanex.netsipp.utils.ImageViewUtil;
import net.alsanex.netsipp.utils.NetsippApplication;
import net.alsanex.netsipp.utils.NotificationUtil;
import net.alsanex.netsipp.utils.ReceiverTelephoneCall;
import net.alsanex.netsipp.utils.RemoteLogUtil;
import net.alsanex.netsipp.utils.ServiceOngoingCall;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;
import net.alsanex.netsipp.utils.ToneGeneratorUtil;
import net.alsanex.netsipp.utils.UtilNotificationBar;
import net.alsanex.netsipp.utils.VibrationUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also listens to the proximity sensor: while the sensor reads near, a screen-off wake lock is
 * held.
 */
public class CallActivity extends AppCompatActivity implements SensorEventListener {

    /**
     * Set by checkLockScreen. It is true when the keyguard restricts input, or when the device is
     * not locked but the screen is not interactive. It is public and static, so other classes can
     * read it.
     */
    public static boolean isLockScreenVisible = true;
    /**
     * The call that mute, hold, DTMF, accept, decline and hang-up act on. Because it is static,
     * the value outlives a single instance of this screen.
     */
    private static Call mCallActive;
    /**
     * Captured once when the screen is constructed. Every call log written by this instance,
     * including one for a second call, uses this same timestamp.
     */
    private final Date mCallDate = Calendar.getInstance().getTime();
    private List<AudioSource> mAudioSourceList;
    private ReceiverTelephoneCall mReceiverTelephoneCall;
    private FragmentCallTopSingle mFragmentCallTopSingle;
    private FragmentCallTopDouble mFragmentCallTopDouble;
    private FragmentCallBottom mFragmentCallBottom;
    private FragmentBottomSheetAudioSource mFragmentBottomSheetAudioSource;
    private Account mAccount;
    private Call mCallFirst, mCallSecond;
    private Timer timerForFirstCall, timerForSecondCall;
    private String remoteName, remoteNumber;
    private boolean isAcceptedFirstCall = false, isAcceptedSecondCall = false, hasTwoCall = false, isCallTransfer = false;
    /**
     * These record which slot is on hold. The timers read them to choose the passive or active
     * label, and closeCall reads them to decide whether the remaining call shows as paused.
     */
    private boolean isFirstCallWaiting = false, isSecondCallWaiting = false;
    private boolean isAcceptedIncomingCallFromNotification = false, isAppOpenRemote = false;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private boolean isBluetoothAvailable = false, isBluetoothConnected = false, isSpeakerActive = false;
    private boolean isCallDismissFromHere = false;
    /**
     * callCount is the number of live calls. getCallData and a second outgoing call increment it,
     * and closeCall decrements it. Below 1 the screen closes. The timer values count whole seconds
     * since each call was confirmed.
     */
    private int timerValueForFirstCall = 0, timerValueForSecondCall = 0, callCount = 0;
    /**
     * beforeCallRingerMode is read before any stream is muted, so that onDestroy can restore the
     * streams correctly. connectionAvailable counts the network-available emissions, which lets
     * the first one be told apart from a reconnect.
     */
    private int beforeCallRingerMode = 0, connectionAvailable = 0;
    private ToneGeneratorUtil mToneGeneratorUtil;
    private UtilNotificationBar mUtilNotificationBar;
    /**
     * The Proximity sensor which turns the LCD off during the call if the User
     * is not using the touchscreen.
     */
    private Sensor mProximitySensor;
    private SensorManager mSensorManager;
    /**
     * mWakeLock turns the screen off while the proximity sensor reads near. mFullWakeLock is
     * acquired with a wake-up flag so the device wakes when this screen opens.
     */
    private PowerManager.WakeLock mWakeLock, mFullWakeLock;
    private AudioManager mAudioManager;

    private VibrationUtil mVibrationUtil;

    private Disposable networkDisposable;

    private FirebaseCrashlytics firebaseCrashlytics;

    private String TAG = "CallActivity";

    private ActivityCallBinding mBinding;

    /**
     * Routes SIP call states for any call id to the handlers. The handlers then decide by call id
     * which slot is affected. A null state is ignored.
     */
    private final BroadcastReceiverSip mBroadcastReceiverSip = new BroadcastReceiverSip() {
        @Override
        public void onCallState(int callId, String callState) {
            super.onCallState(callId, callState);
            // The state is re-posted through a Handler on the current thread's Looper, so the
            // handling runs after the broadcast callback has returned.
            new Handler().post(() -> {
                if (callState == null) {
                    return;
                }
                switch (callState) {
                    case Call.CALL_STATUS_DISCONNECTED:
                        if (mSipKeepAliveUtil != null) {
                            mSipKeepAliveUtil.stopHandler(callId);
                        }
                        handleDisconnectedCall(callId);
                        break;
                    case Call.CALL_STATUS_CONFIRMED:
                        // A keep-alive is started only when an outgoing call is confirmed. It is
                        // stopped by call id on disconnect or busy.
                        if (mCallActive != null && mCallActive.getCallType().equals(Call.CALL_TYPE_OUTGOING)) {
                            mSipKeepAliveUtil = new SipKeepAliveUtil(callId, mAccount.getAccountIdUri(), CallActivity.this).startHandler();
                        }
                        handleConfirmedCall(callId);
                        break;
                    case Call.CALL_STATUS_BUSY_HERE:
                        if (mSipKeepAliveUtil != null) {
                            mSipKeepAliveUtil.stopHandler(callId);
                        }
                        handleBusyCall(callId);
                        break;
                }

            });
        }
    };
    /**
     * Holds only the most recently started keep-alive. A second confirmed outgoing call replaces
     * the reference.
     */
    private SipKeepAliveUtil mSipKeepAliveUtil;
    /**
     * Handles bluetooth headset connection changes and updates the audio routing and views.
     */
    private final BroadcastReceiver mBroadcastReceiverBluetooth = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both Bluetooth flags are recomputed on each headset connection change. The route
            // then follows whichever way the headset went.
            if (intent.getAction() != null
                    && intent.getAction().equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                isBluetoothAvailable = isBluetoothAvailable();
                isBluetoothConnected = BluetoothUtil.isBluetoothHeadsetConnected(getApplicationContext());
                if (isBluetoothConnected) {
                    handleBluetoothDeviceConnected();
                } else {
                    handleBluetoothDeviceDisconnected();
                }
            }
        }
    };

    //region Life Cycle
    @Override
    public void onBackPressed() {
        // The back key is swallowed, so the call screen cannot be left this way.
        doNothing();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch outside the views closes the soft keyboard and is consumed.
        ApplicationUtil.getInstance().closeKeyboard(this);
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // A proximity setting of 0 means the feature is on. A reading below the sensor's maximum
        // range counts as near. For example, a sensor with a 5 cm range that reports 0 acquires
        // the screen-off lock for up to 100 minutes, and a reading of 5 releases it.
        if (mSharedPreferencesUtil.getSettingsApplication() != null
                && mSharedPreferencesUtil.getSettingsApplication().getProximityStatus() == 0) {
            if (sensorEvent.values[0] < mProximitySensor.getMaximumRange()) {
                if (!mWakeLock.isHeld()) {
                    mWakeLock.acquire(100 * 60 * 1000L /*100 minutes*/);
                }
            } else {
                if (mWakeLock.isHeld()) {
                    mWakeLock.release();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters here. mSharedPreferencesUtil must exist before prepareAudioManager,
        // because isBluetoothAvailable reads it. prepareAudioManager must run before
        // setBottomFragment, which reads the Bluetooth and speaker flags.
        mBinding = ActivityCallBinding.inflate(getLayoutInflater());
        View view = mBinding.getRoot();

        setContentView(view);

        // This static flag stays true while this screen is alive and is cleared in onDestroy.
        NetsippApplication.isIncomingCallOpenWithCallActivity = true;
        firebaseCrashlytics = FirebaseCrashlytics.getInstance();

        // The new-call notification is removed, because this screen now stands for the call.
        NotificationUtil.getInstance().cancelNotification(this, NotificationUtil.NOTIFICATION_NEW_CALL);

        // Both channels are registered before getCallData. They are unregistered together in
        // unregisterAllServices.
        mBroadcastReceiverSip.register(this);
        EventBus.getDefault().register(this);

        mUtilNotificationBar = new UtilNotificationBar(getApplicationContext(), mBinding.statusBarBackground, getWindow());

        mSharedPreferencesUtil = new SharedPreferencesUtil(this);

        mReceiverTelephoneCall = new ReceiverTelephoneCall();

        mVibrationUtil = new VibrationUtil(this);

        setOpenLockScreenSettings();

        prepareAudioManager();
        createConnectivityListener();
        // onPause reads this flag to decide whether to start the ongoing-call service.
        // closeCallActivityAndStartMainActivity clears it.
        NetsippApplication.hasActiveCall = true;
        createWakeLock();
        getCallData();

        firebaseCrashlytics.log(TAG + " ----- onCreate ----- Aktif Arama (mCallActive) var mi? : " + (mCallActive != null ? "Var" : "Yok ----- MCallActive Değeri: " + mCallActive));

        // mCallActive is static. getCallData sets it from the intent, or on error it keeps
        // whatever an earlier instance left; with neither there is no person to show until the
        // error close.
        if (mCallActive != null) {
            mFragmentCallTopSingle = FragmentCallTopSingle.newInstance(mCallActive.getPerson());
        }
        setBottomFragment();
        // When getCallData failed, mAccount and mCallFirst can be null at this point, and the
        // error close is only scheduled 3 seconds later.
        setCallAccountView();

        if (mFragmentCallTopSingle != null) {
            setTopFragment(mFragmentCallTopSingle);
        }

        // If the call was accepted from the notification but neither slot has been confirmed yet,
        // the accept is sent to the SIP service here.
        if (!isAcceptedFirstCall
                && !isAcceptedSecondCall
                && isAcceptedIncomingCallFromNotification) {
            SipServiceCommand.acceptIncomingCall(this, mCallActive.getAccountId(), mCallActive.getCallId());
        }

        // Listens for phone-state changes. It is unregistered in unregisterAllServices.
        registerReceiver(mReceiverTelephoneCall, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));

        // The disconnect, busy and DTMF paths use this tone generator.
        mToneGeneratorUtil = new ToneGeneratorUtil();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on each start and unregistered in onStop, so the Bluetooth receiver is only
        // active while the screen is visible.
        registerBluetoothReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The sensor manager is created on the first resume only. The sampling period is given in
        // microseconds, so 2000000 asks for a reading about every 2 seconds.
        if (mSensorManager == null) {
            createProximitySensor();
        }
        mSensorManager.registerListener(this, mProximitySensor, 2000000);

        // While the screen is in front, the ongoing-call service is stopped. onPause starts it
        // again.
        stopOngoingCallService();
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen during a call starts the service with the active person, so the call
        // stays visible outside this screen.
        if (NetsippApplication.hasActiveCall) {
            startOngoingCallService();
            NetsippApplication.isCallOnGoing = true;
        }

        unregisterProximitySensor();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mBroadcastReceiverBluetooth);
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed first, so no SIP or EventBus event reaches a screen that is
        // tearing down.
        unregisterAllServices();
        // The ringer mode captured before the call decides how the streams are left. If the ringer
        // was not normal, they stay muted; otherwise they are unmuted again. Alarm and music do
        // not follow the ringer mode, so they are unmuted in either case.
        setRingtoneMuteStatus(beforeCallRingerMode != AudioManager.RINGER_MODE_NORMAL
                ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE);
        if (beforeCallRingerMode != AudioManager.RINGER_MODE_NORMAL) {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_UNMUTE, 0);
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
        }
        // Also on the error path, the call timers stop and the screen's wake lock is let go.
        cancelTimerFirstCall();
        cancelTimerSecondCall();
        if (mFullWakeLock != null && mFullWakeLock.isHeld()) {
            mFullWakeLock.release();
        }

        super.onDestroy();

        // The stop is posted 500 ms after destruction, which also covers a service that onPause
        // started just before.
        stopOngoingCallService();

        NetsippApplication.isIncomingCallOpenWithCallActivity = false;

        isAcceptedIncomingCallFromNotification = false;
    }

    /**
     * The service receives the active call's person as its display data.
     */
    private void startOngoingCallService() {
        Intent startCallIntent = new Intent(this, ServiceOngoingCall.class);
        startCallIntent.putExtra(ServiceOngoingCall.BUNDLE_CONTACT_PERSON, mCallActive.getPerson());
        startService(startCallIntent);
    }

    private void stopOngoingCallService() {
        // The stop runs 500 ms later on the current thread's Looper, not at once.
        new Handler().postDelayed(() -> {
            Intent stopCallIntent = new Intent(this, ServiceOngoingCall.class);
            stopService(stopCallIntent);
        }, 500);
    }

    private void registerBluetoothReceiver() {
        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(mBroadcastReceiverBluetooth, bluetoothFilter);
    }

    /**
     * The 250 ms busy tone plays only when the other side ended the call. The decline and hang-up
     * actions set isCallDismissFromHere to suppress it.
     */
    private void handleDisconnectedCall(int callId) {
        if (!isCallDismissFromHere) {
            mToneGeneratorUtil.startTone(ToneGenerator.TONE_SUP_BUSY, 250);
        }
        whenCallSentDisconnected(callId);
    }

    /**
     * If audio focus on the music stream is granted, the mode switches to in-communication. After
     * that the streams are muted for the talk, and onDestroy decides how they are restored.
     */
    private void handleConfirmedCall(int callId) {
        if (AudioManagerUtil.getInstance().requestAudioFocus(AudioManager.STREAM_MUSIC, this)) {
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        setRingtoneMuteStatus(AudioManager.ADJUST_MUTE);
        whenCallSentConfirmed(callId);
    }

    /**
     * Acts only when the busy state belongs to the active call.
     */
    private void handleBusyCall(int callId) {
        if (callId == mCallActive.getCallId()) {
            // For a single outgoing call, the status bar turns to its inactive colour and both top
            // views show busy. A 3-second network busy tone plays, and the call is closed after
            // the same 3 seconds. Any other case closes at once.
            if (mCallActive.getCallType().equals(Call.CALL_TYPE_OUTGOING)
                    && !hasTwoCall) {
                runOnUiThread(() -> mUtilNotificationBar.changeNotificationBarColor(false));
                if (mFragmentCallTopSingle != null) {
                    mFragmentCallTopSingle.setTimerToCallStatus(getString(R.string.call_busy));
                }
                if (mFragmentCallTopDouble != null) {
                    mFragmentCallTopDouble.setTimerToBusy();
                }
                mToneGeneratorUtil.startTone(ToneGenerator.TONE_CDMA_NETWORK_BUSY, 3000);
                new Handler().postDelayed(() -> whenCallSentDisconnected(callId), 3000);
            } else {
                whenCallSentDisconnected(callId);
            }
        }
    }

    /**
     * More than two sources means the list includes Bluetooth (three entries), so the user picks
     * from a bottom sheet. With two entries the button just toggles the speaker and updates its
     * icon.
     */
    private void handleAudioSource(boolean isActive) {
        runOnUiThread(() -> {
            if (mAudioSourceList != null && mAudioSourceList.size() > 2) {
                mFragmentBottomSheetAudioSource = FragmentBottomSheetAudioSource.newInstance(mAudioSourceList);
                mFragmentBottomSheetAudioSource.show(getSupportFragmentManager(), "FragmentBottomSheetAudioSource");
            } else {
                isSpeakerActive = isActive;
                continueLocalAudioDevices();
                if (!isActive) {
                    mFragmentCallBottom.setAudioSourcePassive(R.drawable.ic_volume_up_black_24dp, getString(R.string.call_action_speaker));
                } else {
                    mFragmentCallBottom.setAudioSourceActive();
                }
            }
        });
    }

    /**
     * The button shows the Bluetooth icon, and the source list is rebuilt and pushed to an open
     * sheet. SCO is then started outside the UI runnable.
     */
    private void handleBluetoothDeviceConnected() {
        runOnUiThread(() -> {
            if (mFragmentCallBottom != null) {
                mFragmentCallBottom.setAudioSourcePassive(R.drawable.ic_bluetooth_black_24dp, getString(R.string.call_action_bluetooth));
            }
            createAudioSourceList();
            if (mFragmentBottomSheetAudioSource != null) {
                mFragmentBottomSheetAudioSource.updateAudioList(mAudioSourceList);
            }
        });
        openBluetooth();

    }

    /**
     * The speaker is turned off, so the audio falls back to the earpiece once SCO is closed.
     */
    private void handleBluetoothDeviceDisconnected() {
        isSpeakerActive = false;
        runOnUiThread(() -> {
            if (mFragmentCallBottom != null) {
                mFragmentCallBottom.setAudioSourcePassive(R.drawable.ic_volume_up_black_24dp, getString(R.string.call_action_speaker));
            }
            createAudioSourceList();
            if (mFragmentBottomSheetAudioSource != null) {
                mFragmentBottomSheetAudioSource.updateAudioList(mAudioSourceList);
            }
        });
        continueLocalAudioDevices();
    }

    /**
     * The first press holds the active call and opens the dialpad for a second call, and the
     * bottom bar switches to transfer mode. A later press, once a second call exists, transfers
     * between the two call ids. The flag is set true on every path.
     */
    private void handleTransferCall() {
        if (!isCallTransfer) {
            pausePlayCall(mCallActive, true);
            runOnUiThread(() -> {
                showDialogToStartTheSecondCall();
                if (mFragmentCallBottom != null) {
                    mFragmentCallBottom.setTransferCalls();
                }
            });
        } else if (mCallSecond != null) {
            // The transfer uses both slots, so it waits for the second call. Both legs are then
            // hung up from this side.
            SipServiceCommand.transferCall(this, mCallActive.getAccountId(), mCallFirst.getCallId(), mCallSecond.getCallId());
            if (mCallFirst != null) {
                firebaseCrashlytics.log(TAG + " ----- handleTransferCall if ----- Cagri kapatildi - from transfer call for first call");
                RemoteLogUtil.getInstance().postLog("Cagri kapatildi - from transfer call for first call");
                SipServiceCommand.hangUpCall(this, mCallFirst.getAccountId(), mCallFirst.getCallId());
            }
            if (mCallSecond != null) {
                firebaseCrashlytics.log(TAG + " ----- handleTransferCall else ----- Cagri kapatildi - from transfer call for first call");
                RemoteLogUtil.getInstance().postLog("Cagri kapatildi - from transfer call for second call");
                SipServiceCommand.hangUpCall(this, mCallSecond.getAccountId(), mCallSecond.getCallId());
            }
        }
        isCallTransfer = true;
    }

    private void handleSwitchCalls() {
        // Swaps the active slot: the newly active call is resumed, the other is held and the
        // waiting flags flip. Both timers are recreated, but their counts carry on, because the
        // timer values are only zeroed in prepareToCloseCall.
        if (hasTwoCall) {
            if (mCallActive.getCallId() == mCallFirst.getCallId()) {
                mCallActive = mCallSecond;
                pausePlayCall(mCallActive, false);
                pausePlayCall(mCallFirst, true);

                isFirstCallWaiting = true;
                isSecondCallWaiting = false;

                if (mFragmentCallTopDouble != null) {
                    runOnUiThread(() -> {
                        mFragmentCallTopDouble.setCallActiveCallView(mCallActive);
                        mFragmentCallTopDouble.setCallPassiveCallView(mCallFirst);
                        createFirstCallTimer();
                        createSecondCallTimer();
                    });
                }
            } else {
                mCallActive = mCallFirst;
                pausePlayCall(mCallActive, false);
                pausePlayCall(mCallSecond, true);

                isFirstCallWaiting = false;
                isSecondCallWaiting = true;

                if (mFragmentCallTopDouble != null) {
                    runOnUiThread(() -> {
                        mFragmentCallTopDouble.setCallActiveCallView(mCallActive);
                        mFragmentCallTopDouble.setCallPassiveCallView(mCallSecond);
                        createFirstCallTimer();
                        createSecondCallTimer();
                    });
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Before any call is accepted, volume-down silences the ringtone and the key is consumed.
        // After acceptance it goes on to normal volume handling.
        if (!isAcceptedFirstCall
                && !isAcceptedSecondCall
                && event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            SipServiceCommand.stopRingtone(this);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The proximity lock is released before the listener is removed, so the screen is not left off
     * with no further readings to release it.
     */
    private void unregisterProximitySensor() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        mSensorManager.unregisterListener(this);
    }
    //endregion

    //region Close Call Activity Settings
    private void releaseAudioManager() {
        // SCO is closed first, then the shared audio helper releases its state.
        closeBluetooth();
        AudioManagerUtil.getInstance().releaseAudioManager(this);
    }

    /**
     * Marks the failure on screen and then closes after 3 seconds on the main Looper. The caller
     * continues running in the meantime.
     */
    private void closeCallActivityFromError() {
        runOnUiThread(() -> {
            if (mUtilNotificationBar != null) {
                mUtilNotificationBar.changeNotificationBarColor(false);
            }
            if (mFragmentCallTopSingle != null) {
                mFragmentCallTopSingle.setTimerToCallStatus(getString(R.string.connection_error));
            }
        });

        new Handler(Looper.getMainLooper()).postDelayed(this::closeCallActivityAndStartMainActivity, 3000);
    }

    private void prepareAudioManager() {
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Captured before handleConfirmedCall mutes any stream, so onDestroy sees the user's own
        // ringer mode.
        beforeCallRingerMode = mAudioManager.getRingerMode();
        isBluetoothAvailable = isBluetoothAvailable();
        // The initial route is Bluetooth when it is both allowed and connected. Otherwise it is
        // earpiece or speaker. The source list is built afterwards to match.
        if (isBluetoothAvailable) {
            isBluetoothConnected = BluetoothUtil.isBluetoothHeadsetConnected(getApplicationContext());
            if (isBluetoothConnected) {
                openBluetooth();
            } else {
                continueLocalAudioDevices();
            }
        } else {
            continueLocalAudioDevices();
        }
        createAudioSourceList();
    }

    private void continueLocalAudioDevices() {
        // SCO is closed whenever Bluetooth may be in use. The speakerphone is then set from
        // isSpeakerActive, which starts false, so the default route is the earpiece.
        if (isBluetoothAvailable || isBluetoothConnected) {
            closeBluetooth();
        }
        if (mAudioManager != null) {
            mAudioManager.setSpeakerphoneOn(isSpeakerActive);
        }
    }

    private void unregisterAllServices() {
        EventBus.getDefault().unregister(this);
        mBroadcastReceiverSip.unregister(this);
        safelyDispose();
        unregisterReceiver(mReceiverTelephoneCall);
    }

    private void doNothing() {
    }
    //endregion

    //region Call Process Settings

    /*
     * Update the top view of call the call account with prefix if is not null
     */
    private void setAccountPrefix(String callPrefix) {
        // The label reads as the account name, a slash and the prefix: account "Work" with prefix
        // "0" shows "Work / 0". In onCreate this runs on the main thread, so runOnUiThread sets
        // the text at once, and setCallAccountView leaves non-empty text alone.
        if (callPrefix != null && mAccount != null) {
            String accountWithPrefix = mAccount.getAccountName() + " / " + callPrefix;
            runOnUiThread(() -> mBinding.tvCallAccount.setText(accountWithPrefix));
        }
    }

    /*
     * Sets the remote name and number on the active call person if it has no name, and shows them on the top views
     */
    private void setRemoteParameters() {
        // The remote details are copied into the person only when the active person has no name.
        // The slot whose id matches the active call gets them, and otherwise the second slot does.
        // The number list is replaced by a single entry and the image is cleared.
        if (ApplicationUtil.getInstance().checkStringIsEmpty(mCallActive.getPerson().getContactPersonName())) {
            ArrayList<String> remoteNumbers = new ArrayList<>();
            remoteNumbers.add(remoteNumber);
            if (mCallFirst != null && mCallActive.getCallId() == mCallFirst.getCallId()) {
                mCallFirst.getPerson().setContactPersonName(remoteName);
                mCallFirst.getPerson().setContactPersonNumbers(remoteNumbers);
                mCallFirst.getPerson().setContactPersonImage(null);
            } else {
                mCallSecond.getPerson().setContactPersonName(remoteName);
                mCallSecond.getPerson().setContactPersonNumbers(remoteNumbers);
                mCallSecond.getPerson().setContactPersonImage(null);
            }
        }
        if (mFragmentCallTopSingle != null) {
            mFragmentCallTopSingle.setRemoteName(remoteName, remoteNumber);
        }
        if (mFragmentCallTopDouble != null) {
            mFragmentCallTopDouble.setRemoteName(remoteName, remoteNumber);
        }
    }

    /**
     * The same adjustment is applied to the notification, alarm, music, ring and system streams.
     */
    private void setRingtoneMuteStatus(int status) {
        try {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, status, 0);
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_ALARM, status, 0);
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, status, 0);
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_RING, status, 0);
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, status, 0);
        } catch (Exception e) {
            // Any exception from the audio manager is logged to Crashlytics and the remote log and
            // then swallowed, so call handling goes on.
            firebaseCrashlytics.log(TAG + " ----- setRingtoneMuteStatus ----- EXCEPTION - audiomanager" + e.getMessage());
            RemoteLogUtil.getInstance().postLog("EXCEPTION - audiomanager" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void closeTransferCall() {
        // Leaves transfer mode, so the next transfer action starts again by holding the call and
        // opening the dialpad.
        isCallTransfer = false;
        if (mFragmentCallBottom != null) {
            mFragmentCallBottom.setDirectCall();
        }
    }

    private void safelyDispose() {
        if (networkDisposable != null && !networkDisposable.isDisposed()) {
            networkDisposable.dispose();
        }
    }

    private void createConnectivityListener() {
        // The first available emission is only counted. Each later available emission asks the SIP
        // service to handle an IP change. For example, start online (count 0 to 1, no action),
        // drop (ringtone stopped), come back (count 1, IP change sent, count 2).
        networkDisposable =
                ReactiveNetwork
                        .observeNetworkConnectivity(getApplicationContext())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(connectivity -> {
                            if (connectivity.available()) {
                                if (connectionAvailable > 0) {
                                    SipServiceCommand.handleIpChange(this);
                                }
                                connectionAvailable++;
                            } else {
                                SipServiceCommand.stopRingtone(this);
                            }
                        });
    }

    private void setOpenLockScreenSettings() {

        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        // The screen is woken first, the lock state is recorded while the keyguard is still up,
        // and only then is the keyguard dismissed.
        openScreenLights(powerManager);

        checkLockScreen(keyguardManager, powerManager);

        dismissKeyguard(keyguardManager);
    }

    private void openScreenLights(PowerManager powerManager) {
        String packageName = this.getPackageName();
        String wakeLockTag = packageName + ":LOCK";

        // On one manufacturer's devices a different wake lock tag is used instead of the
        // package-based one.
        if (Build.MANUFACTURER.equalsIgnoreCase("Huawei")) {
            wakeLockTag = packageName + "LocationManagerService";
        }

        if (powerManager != null) {
            // ACQUIRE_CAUSES_WAKEUP wakes the device when an incoming call opens this screen. The
            // lock is held for up to 100 minutes, and released when the screen is destroyed.
            mFullWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, wakeLockTag);

            // Any held state is released before acquiring, so the 100-minute timeout starts fresh.
            if (mFullWakeLock != null) {
                if (mFullWakeLock.isHeld()) {
                    mFullWakeLock.release();
                }
                mFullWakeLock.acquire(100 * 60 * 1000L /*100 minutes*/);
            }
        }
    }

    private void checkLockScreen(KeyguardManager keyguardManager, PowerManager powerManager) {
        if (keyguardManager != null) {
            // A locked device always counts as visible lock screen. If both managers are null, the
            // static value keeps what it had, which starts as true.
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                isLockScreenVisible = keyguardManager.inKeyguardRestrictedInputMode();
            } else {
                if (powerManager != null) {
                    isLockScreenVisible = !powerManager.isInteractive();
                }
            }
        }
    }

    private void dismissKeyguard(KeyguardManager keyguardManager) {
        // The window flags let the call show over the lock screen, turn the screen on and keep it
        // on. On 8.1 and later the equivalent activity methods are set as well. From 8.0 on,
        // keyguard dismissal is also requested.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setTurnScreenOn(true);
                setShowWhenLocked(true);
            }

            if (keyguardManager != null) {
                keyguardManager.requestDismissKeyguard(this, null);
            }
        }
    }

    private void whenCallSentConfirmed(int callId) {

        // The active codec is requested asynchronously. Its answer arrives as an
        // EventBusActiveCodec event that fills the codec label.
        new Handler().post(() -> {
            SipServiceCommand.getActiveCodec(this, mAccount.getAccountIdUri(), callId);
        });

        mUtilNotificationBar.changeNotificationBarColor(true);

        // When the call was accepted from the notification, the bottom bar has not shown the
        // active state yet, so it is switched here.
        if (isAcceptedIncomingCallFromNotification) {
            mFragmentCallBottom.setActiveCall();
        }

        mFragmentCallBottom.activateCallButtons(hasTwoCall);

        // The confirmed slot becomes the talking one and the other is marked waiting. Its timer
        // starts with a first tick after 1 second.
        if (mCallFirst != null && mCallFirst.getCallId() == callId) {

            isFirstCallWaiting = false;
            isSecondCallWaiting = true;

            isAcceptedFirstCall = true;
            createFirstCallTimer();
        }
        if (mCallSecond != null && mCallSecond.getCallId() == callId) {

            isSecondCallWaiting = false;
            isFirstCallWaiting = true;

            isAcceptedSecondCall = true;
            createSecondCallTimer();
        }
    }

    private void whenCallSentDisconnected(int callId) {
        // A vibration marks the end of one call only while two calls exist.
        if (mFragmentCallBottom != null && hasTwoCall) {
            mFragmentCallBottom.vibrateDevice();
        }
        prepareToCloseCall(callId);
    }
    //endregion

    //region Set Call Activity Views

    private void getCallData() {
        // The first call fills both mCallActive and the first slot as the same object. The account
        // is looked up from the call's account id.
        if (getIntent() != null && getIntent().getParcelableExtra(Call.BUNDLE_CALL_FIRST) != null) {
            firebaseCrashlytics.log(TAG + " ----- getCallData ----- if şartında");
            mCallActive = mCallFirst = getIntent().getParcelableExtra(Call.BUNDLE_CALL_FIRST);
            mAccount = AccountUtil.getInstance().getAccountFromAccountIdUri(mCallActive.getAccountId(), this);
            isAcceptedIncomingCallFromNotification = getIntent().getBooleanExtra(Call.BUNDLE_CALL_ACCEPTED, false);
            isAppOpenRemote = getIntent().getBooleanExtra(Call.BUNDLE_OPEN_APP_REMOTE, false);

            // A missing account triggers the error close, but execution continues: the prefix and
            // callCount are still set, and the screen closes 3 seconds later.
            if (mAccount == null || mCallFirst == null) {

                firebaseCrashlytics.log(TAG + " ----- getCallData ----- Çağrı sırasında hata - (Call Data IF) - " +
                        (mAccount == null ? "mAccount null -" : "mAccount var - ") +
                        (mCallActive == null ? "mCallActive null" : "mCallActive var"));

                closeCallActivityFromError();
            }

            setAccountPrefix(getIntent().getStringExtra(Call.BUNDLE_CALL_PREFIX));
            // Starts the live-call count at 1 for this first call.
            callCount++;
        } else {
            firebaseCrashlytics.log(TAG + " ----- getCallData ----- else şartında");
            firebaseCrashlytics.log(TAG + " ----- getCallData ----- Çağrı sırasında hata - (Call Data ELSE) - " +
                    (getIntent() == null ? "intent null - " : "intent var - ") +
                    (getIntent().getParcelableExtra(Call.BUNDLE_CALL_FIRST) == null ? "çağrı null" : "çağrı var"));

            // Without a call in the intent, only the error close is scheduled, and mCallActive
            // keeps any value left by an earlier instance.
            closeCallActivityFromError();
        }
    }

    private void setTopFragment(Fragment fragment) {
        // The state-loss-tolerant commit lets the top view be swapped even after the activity's
        // state has been saved, for example when a call ends while the screen is in the
        // background.
        getSupportFragmentManager()
                .beginTransaction().replace(R.id.flFragmentTop, fragment).disallowAddToBackStack().commitAllowingStateLoss();
    }

    private void setBottomFragment() {
        // The bottom fragment is part of the layout and is looked up by id, not created. It is
        // configured only when the account and its provider are known.
        mFragmentCallBottom = (FragmentCallBottom) getSupportFragmentManager().findFragmentById(R.id.fragmentBottom);

        if (mFragmentCallBottom != null && mAccount != null && mAccount.getAccountProvider() != null) {
            mFragmentCallBottom.setAccount(mAccount.getAccountProvider());
            mFragmentCallBottom.setCallType(mCallFirst.getCallType());
            mFragmentCallBottom.setIncomingCallAccepted(isAcceptedIncomingCallFromNotification);
            if (isBluetoothAvailable && isBluetoothConnected) {
                mFragmentCallBottom.setAudioSourcePassive(R.drawable.ic_bluetooth_black_24dp, getString(R.string.call_action_bluetooth));
            } else {
                if (isSpeakerActive) {
                    mFragmentCallBottom.setAudioSourceActive();
                } else {
                    mFragmentCallBottom.setAudioSourcePassive(R.drawable.ic_volume_up_black_24dp, getString(R.string.call_action_speaker));
                }
            }
        } else {
            firebaseCrashlytics.log(TAG + " ----- setBottomFragment ----- Çağrı sırasında hata -" +
                    (mAccount == null ? "mAccount null -" : "mAccount var - ")
                    + (mFragmentCallBottom == null ? "mFragmentCallBottom null" : "mFragmentCallBottom var"));
        }
    }

    private void setCallAccountView() {
        // The account name is written only when the label is still empty, so a prefix set by
        // setAccountPrefix is kept.
        if (mAccount != null && (mBinding.tvCallAccount.getText() == null || mBinding.tvCallAccount.getText().toString().isEmpty())) {
            String callAccountName = mAccount.getAccountName();
            mBinding.tvCallAccount.setText(callAccountName);
        }

        // The call-type icon needs the first call, so without one the icon is left unset.
        if (mCallFirst == null) {
            return;
        }
        if (mCallFirst.getCallType().equals(Call.CALL_TYPE_OUTGOING)) {
            setCallTypeImageView(R.drawable.ic_outgoing);
        } else {
            setCallTypeImageView(R.drawable.ic_incoming);
        }
    }

    private void setCallTypeImageView(int icon) {
        new ImageViewUtil.ImageViewUtilsBuilder(getApplicationContext())
                .addResource(icon)
                .build(mBinding.ivCallAccount);
    }

    private void createFirstCallTimer() {
        cancelTimerFirstCall();
        // Any earlier timer is cancelled first, so there is never more than one ticking for this
        // slot. The task runs on the Timer's own thread.
        timerForFirstCall = new Timer();
        timerForFirstCall.schedule(new TimerTask() {
            @Override
            public void run() {
                timerValueForFirstCall++;
                // Outside transfer mode the single top view shows the count. In two-call mode, the
                // waiting flag decides whether the passive or the active label is updated. After
                // 65 ticks the value passed is 65.
                if (!isCallTransfer) {
                    mFragmentCallTopSingle.setTimerTextView(timerValueForFirstCall);
                } else {
                    if (mFragmentCallTopDouble != null) {
                        if (isFirstCallWaiting) {
                            mFragmentCallTopDouble.setPassiveCallTimerTextView(timerValueForFirstCall);
                        } else {
                            mFragmentCallTopDouble.setActiveCallTimerTextView(timerValueForFirstCall);
                        }
                    }
                }
            }
        }, 1000, 1000);
    }

    private void createSecondCallTimer() {
        cancelTimerSecondCall();
        timerForSecondCall = new Timer();
        timerForSecondCall.schedule(new TimerTask() {
            @Override
            public void run() {
                // Mirrors the first-call timer for the second slot, using isSecondCallWaiting to
                // choose the label.
                timerValueForSecondCall++;
                if (!isCallTransfer) {
                    mFragmentCallTopSingle.setTimerTextView(timerValueForSecondCall);
                } else {
                    if (isSecondCallWaiting) {
                        mFragmentCallTopDouble.setPassiveCallTimerTextView(timerValueForSecondCall);
                    } else {
                        mFragmentCallTopDouble.setActiveCallTimerTextView(timerValueForSecondCall);
                    }
                }
            }
        }, 1000, 1000);
    }

    private void cancelTimerFirstCall() {
        // Purges, cancels and nulls the timer, so repeated calls and calls with no timer do
        // nothing.
        if (timerForFirstCall != null) {
            timerForFirstCall.purge();
            timerForFirstCall.cancel();
            timerForFirstCall = null;
        }
    }

    private void cancelTimerSecondCall() {
        if (timerForSecondCall != null) {
            timerForSecondCall.purge();
            timerForSecondCall.cancel();
            timerForSecondCall = null;
        }
    }

    private void createProximitySensor() {
        // The proximity sensor may be null on devices without one.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }

    private void createWakeLock() {
        final PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager != null) {
            // This lock type turns the screen off while the proximity sensor reads near. It is
            // tagged with the activity's local class name.
            mWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getLocalClassName());
        }
    }

    private boolean isBluetoothAvailable() {
        // Bluetooth is used only when the network setting's Bluetooth value is 0, a device is
        // available and the audio manager supports it.
        return mSharedPreferencesUtil.getNetworkSettings() != null
                && mSharedPreferencesUtil.getNetworkSettings().getBluetoothDevices() == 0
                && BluetoothUtil.isAvailable(getApplicationContext())
                && BluetoothUtil.isSupported(mAudioManager);
    }

    private void openBluetooth() {
        // Bluetooth audio needs in-communication mode before SCO is switched on and started.
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        mAudioManager.setBluetoothScoOn(true);
        mAudioManager.startBluetoothSco();
    }

    private void closeBluetooth() {
        mAudioManager.setBluetoothScoOn(false);
        mAudioManager.stopBluetoothSco();
    }

    //endregion

    //region Set Call Activity Process

    private void pausePlayCall(Call call, boolean isPaused) {
        // true puts the call on hold and false resumes it, through the SIP service.
        SipServiceCommand.setCallHold(this, call.getAccountId(), call.getCallId(), isPaused);
    }

    private void showDialogToStartTheSecondCall() {
        // The dialpad gets the account and the active call, so the new call can be placed and
        // linked to it. It is shown full screen under the tag "dialpad".
        DialogFragmentAddSecondCall dialogFragmentAddSecondCall = DialogFragmentAddSecondCall.newInstance(mAccount, mCallActive.getCallId(), mCallActive);
        dialogFragmentAddSecondCall.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        dialogFragmentAddSecondCall.show(getSupportFragmentManager(), "dialpad");
    }

    private void prepareToCloseCall(int callId) {
        firebaseCrashlytics.log(TAG + " ----- prepareToCloseCAll ----- Arama kapatılmaya hazırlanıyor - Call Id: " + callId);
        // The ended call is found by id. If the other slot is occupied it becomes the active call
        // before closeCall runs, so setSingleCall shows the survivor. The ended slot, its accepted
        // flag and its timer value are then cleared. Ids that match neither slot are ignored.
        if (mCallFirst != null && mCallFirst.getCallId() == callId) {
            if (mCallSecond != null) {
                mCallActive = mCallSecond;
            }
            cancelTimerFirstCall();
            closeCall(mCallFirst, timerValueForFirstCall, isAcceptedFirstCall);
            isAcceptedFirstCall = false;
            mCallFirst = null;
            timerValueForFirstCall = 0;
        } else if (mCallSecond != null && mCallSecond.getCallId() == callId) {
            if (mCallFirst != null) {
                mCallActive = mCallFirst;
            }
            cancelTimerSecondCall();
            closeCall(mCallSecond, timerValueForSecondCall, isAcceptedSecondCall);
            isAcceptedSecondCall = false;
            mCallSecond = null;
            timerValueForSecondCall = 0;
        }
    }

    private void closeCall(Call call, int timerValue, boolean isCallAccepted) {
        firebaseCrashlytics.log(TAG + " ----- closeCall ----- Çağrı sonlandırıldı");
        // Decremented before the decision at the end of the method, so ending the only call gives
        // 0 and closes the screen.
        callCount--;

        // The duration comes from the slot's seconds counter, and the date is formatted with a tr
        // locale from the screen's creation time.
        String callDuration = ApplicationUtil.getInstance().intToTime(timerValue);
        String callDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", new Locale("tr")).format(mCallDate);
        String callAccountId = AccountUtil.getInstance().parseAccountID(call.getAccountId());
        String callType = call.getCallType();

        // A call never confirmed is logged as missed if it was incoming, and with the busy-here
        // status if it was outgoing. For example, an unanswered incoming call with 0 seconds
        // becomes a missed log.
        if (!isCallAccepted) {
            if (callType.equals(Call.CALL_TYPE_INCOMING)) {
                callType = Call.CALL_TYPE_MISSED;
            } else {
                callType = Call.CALL_STATUS_BUSY_HERE;
            }
        }

        CallLog callLog = new CallLog(call.getPerson(), callDuration, callDate, callType, callAccountId);

        // The missed-call notification appears only with one call and a non-empty first number.
        if (callType.equals(Call.CALL_TYPE_MISSED)
                && !hasTwoCall
                && !call.getPerson().getContactPersonNumbers().get(0).equals("")) {
            NotificationUtil.getInstance().showNotificationMissedCall(this, callLog, callAccountId);
        } else if (!callType.equals(Call.CALL_TYPE_MISSED) && mFragmentCallBottom != null) {
            isCallTransfer = false;
            // The slots have not been cleared yet at this point. If the call that ended was the
            // talking one and the other is on hold, with calls still left, the bottom bar shows
            // the paused state for the survivor.
            if ((mCallFirst != null && call.getCallId() == mCallFirst.getCallId() && isSecondCallWaiting
                    || mCallSecond != null && call.getCallId() == mCallSecond.getCallId() && isFirstCallWaiting)
                    && callCount > 0) {
                mFragmentCallBottom.setCallPause();
            }
            // For one provider constant, the bottom bar returns to direct-call mode.
            if (mAccount.getAccountProvider().equals(Account.ACCOUNT_PROVIDER_NETSANTRAL)) {
                mFragmentCallBottom.setDirectCall();
            }
        }
        // Reset whatever happened, so the next events treat the screen as single-call until
        // another outgoing call arrives.
        hasTwoCall = false;

        saveCall(callLog);

        // With no calls left, the audio is released and the screen closes. Otherwise the single
        // top view is rebuilt for the surviving active call.
        if (callCount < 1) {
            releaseAudioManager();
            closeCallActivityAndStartMainActivity();
        } else {
            setSingleCall();
        }
    }

    private void setSingleCall() {
        mFragmentCallTopSingle = FragmentCallTopSingle.newInstance(mCallActive.getPerson());
        setTopFragment(mFragmentCallTopSingle);
    }

    private void saveCall(CallLog callLog) {
        callLog.saveCallLog(this);
    }

    private void closeCallActivityAndStartMainActivity() {
        NetsippApplication.hasActiveCall = false;

        // When the screen was opened remotely, the task is finished and removed. Otherwise the
        // main screen is started on a cleared task.
        if (isAppOpenRemote) {
            finishAndRemoveTask();
        } else {
            Intent intent = new Intent(this, SingleActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    private void createAudioSourceList() {
        mAudioSourceList = new ArrayList<>();
        if (isBluetoothAvailable && isBluetoothConnected) {
            mAudioSourceList.add(new AudioSource(R.drawable.ic_phone_in_talk_black_24dp, "Ahize", getString(R.string.call_action_handset), !isBluetoothConnected));
            mAudioSourceList.add(new AudioSource(R.drawable.ic_volume_up_black_24dp, "Hoparl\u00f6r", getString(R.string.call_action_speaker), false));
            mAudioSourceList.add(new AudioSource(R.drawable.ic_bluetooth_black_24dp, "Bluetooth", getString(R.string.call_action_bluetooth), isBluetoothConnected));
        } else {
            mAudioSourceList.add(new AudioSource(R.drawable.ic_phone_in_talk_black_24dp, "Ahize", getString(R.string.call_action_handset), true));
            mAudioSourceList.add(new AudioSource(R.drawable.ic_volume_up_black_24dp, "Hoparl\u00f6r", getString(R.string.call_action_speaker), false));
        }
    }

    //endregion

    //region EventBus

    @Subscribe
    public void onMessageEvent(EventBusSipException eventBusSipException) {
        // Any SIP exception during the call leads to the error close.
        firebaseCrashlytics.log(TAG + "----- onMessageEvent ----- Çağrı sırasında hata - (SIP Exception) - " + (mCallActive == null ? "çağrı null" : mCallActive.getAccountId()));
        RemoteLogUtil.getInstance().postLog("Çağrı sırasında hata - (SIP Exception) - " + (mCallActive == null ? "çağrı null" : mCallActive.getAccountId()));
        closeCallActivityFromError();
    }

    @Subscribe(sticky = true)
    public void onMessageEvent(EventBusRemoteName eventBusRemoteName) {
        // The event is sticky, so it may arrive right at registration. Removing all sticky events
        // stops it, and any other sticky event, from being delivered again.
        EventBus.getDefault().removeAllStickyEvents();
        String remotePartyId = eventBusRemoteName.getRemotePartyId();
        // The party id is split at ":@:": "abc:@:123" gives name "abc" and number "123". If the
        // separator is missing, indexOf returns -1 and the first substring throws.
        remoteName = remotePartyId.substring(0, remotePartyId.indexOf(":@:"));
        remoteNumber = remotePartyId.substring(remotePartyId.indexOf(":@:") + 3);
        // The remote name and number are always stored, but they are only applied once a slot
        // exists.
        if (mCallFirst != null || mCallSecond != null) {
            setRemoteParameters();
        }
    }

    @Subscribe
    public void onMessageEvent(EventBusTelephoneCallState eventBusTelephoneCallState) {
        // While the regular phone rings, the device vibrates. Off-hook stops the vibration and
        // holds an accepted SIP call. Any other state restores communication mode and resumes it.
        if (eventBusTelephoneCallState.getTelephoneCallState().equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            mVibrationUtil.vibrate(VibrationUtil.CALL_PATTERN);
        } else if (eventBusTelephoneCallState.getTelephoneCallState().equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            mVibrationUtil.stop();
            if (isAcceptedFirstCall || isAcceptedSecondCall) {
                pausePlayCall(mCallActive, true);
                if (mFragmentCallBottom != null) {
                    runOnUiThread(() -> mFragmentCallBottom.setCallPause());
                }
            }
        } else {
            mVibrationUtil.stop();
            if (isAcceptedFirstCall || isAcceptedSecondCall) {
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                pausePlayCall(mCallActive, false);
                if (mFragmentCallBottom != null) {
                    runOnUiThread(() -> mFragmentCallBottom.setCallPlay());
                }
            }
        }
    }

    @Subscribe
    public void onMessageEvent(AudioSource audioSource) {
        // Picking a source closes the sheet. An empty name is ignored. The chosen name sets the
        // route, and the button shows the chosen icon and label.
        if (audioSource != null) {
            runOnUiThread(() -> {
                if (mFragmentBottomSheetAudioSource != null) {
                    mFragmentBottomSheetAudioSource.dismiss();
                }
                if (!audioSource.getName().equals("")) {
                    switch (audioSource.getName()) {
                        case "Ahize":
                            // Handset and speaker clear isBluetoothConnected, so
                            // continueLocalAudioDevices closes SCO.
                            isBluetoothConnected = false;
                            isSpeakerActive = false;
                            continueLocalAudioDevices();
                            break;
                        case "Bluetooth":
                            isSpeakerActive = false;
                            // Bluetooth is re-checked at the time of the choice, and SCO opens
                            // only if the headset is still connected.
                            isBluetoothConnected = BluetoothUtil.isBluetoothHeadsetConnected(getApplicationContext());
                            if (isBluetoothAvailable && isBluetoothConnected) {
                                openBluetooth();
                            }
                            break;
                        case "Hoparl\u00f6r":
                            isBluetoothConnected = false;
                            isSpeakerActive = true;
                            continueLocalAudioDevices();
                            break;
                    }
                    if (mFragmentCallBottom != null) {
                        mFragmentCallBottom.setAudioSourcePassive(audioSource.getResource(), audioSource.getShownName());
                    }
                    // Exactly the entries whose name matches the choice are marked active, so the
                    // sheet shows the new selection next time.
                    if (mAudioSourceList != null) {
                        for (AudioSource listedAudioSource : mAudioSourceList) {
                            listedAudioSource.setActivateStatus(listedAudioSource.getName().equals(audioSource.getName()));
                        }
                    }
                }
            });
        }
    }

    @Subscribe
    public void onMessageEvent(EventBusCallActions eventBusCallActions) {
        // Without an account or an active call, every action leads to the error close instead of
        // being dispatched.
        if (mAccount == null || mCallActive == null) {
            firebaseCrashlytics.log(TAG + " ----- onMessageEvent ----- Çağrı sırasında hata - (CallActions) - " + (mCallActive == null ? "çağrı null" : mCallActive.getAccountId()) + " - " + (mAccount == null ? "Hesap null" : mAccount.getAccountIdUri()));
            RemoteLogUtil.getInstance().postLog("Çağrı sırasında hata - (CallActions) - " + (mCallActive == null ? "çağrı null" : mCallActive.getAccountId()) + " - " + (mAccount == null ? "Hesap null" : mAccount.getAccountIdUri()));
            closeCallActivityFromError();
        } else {
            switch (eventBusCallActions.getCallAction()) {
                case "audioSource":
                    handleAudioSource(eventBusCallActions.isActive());
                    break;
                case "muteActivateCall":
                    SipServiceCommand.setCallMute(this, mCallActive.getAccountId(), mCallActive.getCallId(), eventBusCallActions.isActive());
                    break;
                case "transfer":
                    handleTransferCall();
                    break;
                case "switchCalls":
                    handleSwitchCalls();
                    break;
                case "activateCall":
                    pausePlayCall(mCallActive, eventBusCallActions.isActive());
                    break;
                case "dualToneMultiFrequency":
                    mToneGeneratorUtil.startToneForDualToneMultiFrequency(eventBusCallActions.getDualToneMultiFrequencyValue());
                    SipServiceCommand.sendDualToneMultiFrequency(this, mCallActive.getAccountId(), mCallActive.getCallId(), eventBusCallActions.getDualToneMultiFrequencyValue());
                    break;
                case "acceptIncomingCall":
                    SipServiceCommand.acceptIncomingCall(this, mCallActive.getAccountId(), mCallActive.getCallId());
                    break;
                case "declineIncomingCall":
                    // Set before the SIP command, so the later disconnected state skips the busy
                    // tone.
                    isCallDismissFromHere = true;
                    SipServiceCommand.declineIncomingCall(this, mCallActive.getAccountId(), mCallActive.getCallId());
                    break;
                case "hangupCall":
                    isCallDismissFromHere = true;
                    // The log line is written on its own short-lived thread.
                    new Thread(() -> firebaseCrashlytics.log(TAG + " ----- onMessageEvent ----- Cagri kapatildi - from button")).start();
                    SipServiceCommand.hangUpCall(this, mCallActive.getAccountId(), mCallActive.getCallId());
                    break;
            }
        }
    }

    @Subscribe
    public void onMessageEvent(EventBusCallOutgoing eventBusCallOutgoing) {
        // A second outgoing call turns on two-call mode. The double top view receives the new call
        // and the current active call.
        hasTwoCall = true;
        runOnUiThread(() -> {
            mFragmentCallTopDouble = FragmentCallTopDouble.newInstance(eventBusCallOutgoing.getCall(), mCallActive);
            setTopFragment(mFragmentCallTopDouble);
            mFragmentCallBottom.setCallPlay();
            mCallActive = eventBusCallOutgoing.getCall();
            // The new call becomes active and goes into the first empty slot, and the other slot
            // is marked waiting. callCount rises, so ending one call no longer closes the screen.
            if (mCallFirst == null) {
                isFirstCallWaiting = false;
                isSecondCallWaiting = true;
                mCallFirst = mCallActive;
            } else {
                isSecondCallWaiting = false;
                isFirstCallWaiting = true;
                mCallSecond = mCallActive;
            }
            callCount++;
        });
    }

    @Subscribe
    public void onMessageEvent(EventBusCallTransferCancel eventBusCallTransferCancel) {
        // Cancelling the transfer dialog leaves transfer mode on the main thread.
        runOnUiThread(this::closeTransferCall);
    }

    @Subscribe
    public void onMessageEvent(EventBusActiveCodec eventBusActiveCodec) {
        // Shows the codec name returned for the getActiveCodec request made on confirmation.
        runOnUiThread(() -> mBinding.tvActiveCodec.setText(eventBusActiveCodec.getCodecName()));
    }

    @Subscribe
    public void onMessageEvent(EventBusHangUpCall eventBusHangUpCall) {
        firebaseCrashlytics.log(TAG + " ----- onMessageEvent ----- Cagri kapatildi - from hangup exception");
        RemoteLogUtil.getInstance().postLog("Cagri kapatildi - from hangup exception");
        // Hangs up the call named by the event's own account and call id, which may differ from
        // the active call.
        SipServiceCommand.hangUpCall(this, eventBusHangUpCall.getAccountId(), eventBusHangUpCall.getCallId());
    }

    //endregion

}
