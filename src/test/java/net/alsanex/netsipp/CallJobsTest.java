/*
 * Robolectric tests that drive the app from its launcher, call screen, notifications and push
 * messages, with the provider platform replacement answering SIP and HTTP on the far side. Each
 * test gets a fresh AppHost in setUp, which starts the platform, and a saved line, and tearDown
 * closes the host so the next test starts as a new process. A test acts through views, broadcasts
 * or pushes, then polls with host.await until the effect shows in the platform's recorded SIP
 * events or proxy requests, the call log table, or a system shadow. The helpers dial,
 * confirmedCall, startTransfer and twoCalls build the call states that later tests start from.
 */
package net.alsanex.netsipp;

import static net.alsanex.netsipp.AppHost.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.Call;
import net.alsanex.netsipp.models.CallLog;
import net.alsanex.netsipp.models.Contact;
import net.alsanex.netsipp.models.ContactPerson;
import net.alsanex.netsipp.models.SettingsApplication;
import net.alsanex.netsipp.models.SettingsNetwork;
import net.alsanex.netsipp.sip.SipAccount;
import net.alsanex.netsipp.sip.SipService;
import net.alsanex.netsipp.sip.SipServiceCommand;
import net.alsanex.netsipp.ui.activities.CallActivity;
import net.alsanex.netsipp.ui.activities.SingleActivity;
import net.alsanex.netsipp.ui.fragments.FragmentAppContact;
import net.alsanex.netsipp.ui.fragments.FragmentCallLog;
import net.alsanex.netsipp.ui.fragments.FragmentContact;
import net.alsanex.netsipp.ui.fragments.FragmentContactFavoriteAndContactAppWrapper;
import net.alsanex.netsipp.ui.fragments.FragmentDialPad;
import net.alsanex.netsipp.ui.fragments.call.DialogFragmentAddSecondCall;
import net.alsanex.netsipp.ui.fragments.call.FragmentCallTopDouble;
import net.alsanex.netsipp.ui.fragments.call.FragmentDialPadForCallTransfer;
import net.alsanex.netsipp.utils.AppDatabase;
import net.alsanex.netsipp.utils.CallNotificationService;
import net.alsanex.netsipp.utils.ContentProviderCall;
import net.alsanex.netsipp.utils.ServiceOngoingCall;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.AudioMedia;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The call jobs, from the app's start, with the provider platform replacement at the far end.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    /**
     * Made anew for each test in setUp and closed in tearDown; it owns the platform, the running
     * services and the activity controllers that the helpers below reach through it.
     */
    private AppHost host;
    /**
     * Writes the same shared preferences that AppHost.saveLine filled, so a test that stores
     * settings or contacts here before launching has them read by the app at start.
     */
    private SharedPreferencesUtil preferences;
    /**
     * The line saved by saveLine; tests that change it, such as turning on do-not-disturb, store
     * it again through preferences before the app acts on it.
     */
    private Account account;

    @Before
    public void setUp() throws Exception {
        // The constructor must run first: it sets Account.PROXY_SERVER_IP, which saveLine passes
        // into the new Account, and it waits until the application has loaded the call log.
        host = new AppHost();
        preferences = new SharedPreferencesUtil(host.app);
        // Saves the line as the only and default account before any test launches the app.
        account = host.saveLine();
    }

    @After
    public void tearDown() {
        // Runs even when a test fails; close stops the activities and services, then stops the
        // platform and resets the app's static state in a finally block, so one failing test does
        // not leak calls or registrations into the next.
        host.close();
    }

    /**
     * Types the number into the dial pad and presses call, then hands back the call screen that
     * the app asked to start; host.open asserts, after waiting up to 20 s, that such a start was
     * requested.
     */
    private CallActivity dial(SingleActivity activity, String number) throws Exception {
        // fragment searches child fragment managers too and returns null when the dial pad is not
        // shown, in which case getView below would throw.
        FragmentDialPad dialPad = fragment(activity, FragmentDialPad.class);
        ((EditText) dialPad.getView().findViewById(R.id.etDialPadNumber)).setText(number);
        dialPad.getView().findViewById(R.id.btnCall).performClick();
        return host.open(CallActivity.class);
    }

    private List<CallLog> callLogs() {
        // Reads the rows the app stored in its database rather than the in-memory
        // CallLog.mCallLogList, so the assertions see only what was persisted; the database
        // singleton is dropped when the host closes.
        return AppDatabase.getInstance(host.app).callLogDao().getAllCallLog();
    }

    @Test
    public void callATypedNumberSeeItsCodecAndHangUp() throws Exception {
        CallActivity call = dial(host.launch(), "905321112233");
        // getText returns a CharSequence, so contentEquals compares its characters; the wait ends
        // once the call screen shows PCMU as the active codec.
        assertTrue(host.await(() -> "PCMU".contentEquals(((TextView) call.findViewById(R.id.tvActiveCodec)).getText())));
        // The platform records each SIP step as a plain string, and the tests look for whole
        // strings in that list.
        assertTrue(host.platform.sip().events().contains("INVITE 905321112233 answer"));
        call.findViewById(R.id.ivCallBottomOutgoingCallDecline).performClick();
        // BYE and the log row may appear in either order, so one await waits for both before the
        // stored row is read.
        assertTrue(host.await(() -> host.platform.sip().events().contains("BYE") && callLogs().size() == 1));
        assertEquals("905321112233", callLogs().get(0).getCallContactPerson().getContactPersonNumbers().get(0));
        assertEquals("outgoing", callLogs().get(0).getCallType());
    }

    @Test
    public void aCallScreenWithNoCallOrWithAnUnknownLineShowsTheErrorAndCloses() throws Exception {
        // Started from the application context, the call screen needs FLAG_ACTIVITY_NEW_TASK; it
        // carries no call at all, and the test expects it to finish on its own.
        host.app.startActivity(new Intent(host.app, CallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        CallActivity noCall = host.open(CallActivity.class);
        assertTrue(host.await(noCall::isFinishing));
        Call unknownLine = new Call(new ContactPerson("", new ArrayList<>(Collections.singletonList("905321112233")), null),
                "sip:8505559999@sip.netgsm.com.tr", 1, "incoming");
        host.app.startActivity(new Intent(host.app, CallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("callFirst", unknownLine).putExtra("callPrefix", "0850"));
        CallActivity noLine = host.open(CallActivity.class);
        assertTrue(host.await(noLine::isFinishing));
    }

    @Test
    public void aCallWhileTheRingerVibratesLeavesTheAlarmSounding() throws Exception {
        AudioManager audio = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        CallActivity call = confirmedCall();
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_ALARM));
        call.findViewById(R.id.ivCallBottomOutgoingCallDecline).performClick();
        assertTrue(host.await(call::isFinishing));
        // isFinishing only shows that finish was called; the controller drives pause, stop and
        // destroy so the teardown of the call screen runs before the alarm stream is checked.
        host.controller(call).pause().stop().destroy();
        // The alarm stream stayed muted through the call even after the ringer was set back to
        // normal, and is unmuted only once the call screen is gone.
        assertFalse(audio.isStreamMute(AudioManager.STREAM_ALARM));
    }

    /**
     * The common start for in-call tests: the platform has seen the ACK and the microphone button
     * is enabled, so the call is up and its controls respond.
     */
    private CallActivity confirmedCall() throws Exception {
        CallActivity call = dial(host.launch(), "905321112233");
        assertTrue(host.await(() -> host.platform.sip().events().contains("ACK")
                && call.findViewById(R.id.ivCallBottomCallMicrophone).isEnabled()));
        return call;
    }

    private static void push(Context context, String source, String destination) {
        // Builds its own CallNotificationService outside AppHost's service map and hands it a
        // message with the Source, Destination and CallInvite data keys, as a push would arrive.
        Robolectric.buildService(CallNotificationService.class).create().get().onMessageReceived(new RemoteMessage.Builder("app")
                .addData("Source", source).addData("Destination", destination).addData("CallInvite", "1").build());
    }

    /**
     * A finger drags the joystick's knob to its edge.
     */
    private static void swipe(View joystick) {
        // The touch starts at the centre; for a 200 x 80 view it goes down at (100, 40), moves to
        // (200, 40) and lifts there, 10 ms apart.
        float x = joystick.getWidth() / 2f;
        float y = joystick.getHeight() / 2f;
        joystick.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        joystick.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x * 2, y, 0));
        joystick.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x * 2, y, 0));
    }

    @Test
    public void emptyFieldRefillsTheLastNumber() throws Exception {
        // Seeded before launch, this list stands in for the call log the app would have loaded,
        // with one outgoing call to 905329998877.
        CallLog.mCallLogList = new ArrayList<>(Collections.singletonList(new CallLog(new ContactPerson("", new ArrayList<>(
                Collections.singletonList("905329998877")), null), "00:00:10", "01/12/2026 10:00:00", "outgoing", account.getAccountIdUri())));
        SingleActivity activity = host.launch();
        FragmentDialPad dialPad = fragment(activity, FragmentDialPad.class);
        // Pressing call with an empty field only refills the field with the last number from the
        // log.
        dialPad.getView().findViewById(R.id.btnCall).performClick();
        assertEquals("905329998877", ((EditText) dialPad.getView().findViewById(R.id.etDialPadNumber)).getText().toString());
        // settle gives the app 3 s; the empty event list then shows that no call was placed.
        host.settle();
        assertTrue(host.platform.sip().events().isEmpty());
    }

    @Test
    public void incomingCallByPushIsAnsweredWithTheJoystick() throws Exception {
        host.launch();
        host.platform.sip().callSubscriber("8505550001", "905321112233", "Ayşe Yılmaz");
        push(host.app, "905321112233", "8505550001");
        CallActivity call = host.open(CallActivity.class);
        // Waits until the call is ringing at the far end before the swipe, so the accept reaches a
        // ringing call.
        assertTrue(host.platform.sip().awaitEvent("CALLEE 180", 5000));
        swipe(call.findViewById(R.id.jvIncomingCallAccept));
        assertTrue(host.await(() -> host.platform.sip().events().contains("CALLEE 200")));
        // the caller's name comes from the Remote-Party-ID that SipLog read
        assertTrue(host.await(() -> "Ayşe Yılmaz".contentEquals(((TextView) call.findViewById(R.id.tvCallTopSingleName)).getText())));
    }

    @Test
    public void volumeDownSilencesTheRinging() throws Exception {
        host.launch();
        // Registers the line without a push, so the platform's call reaches the app over the
        // registration.
        SipServiceCommand.addAccount(host.app, account, true);
        assertTrue(host.await(() -> host.platform.sip().isRegistered("8505550001")));
        host.platform.sip().callSubscriber("8505550001", "905321112233", "Ayşe Yılmaz");
        CallActivity call = host.open(CallActivity.class);
        Vibrator vibrator = (Vibrator) host.app.getSystemService(Context.VIBRATOR_SERVICE);
        // The ringing is seen as the vibrator running; the volume-down key must stop it without
        // ending the call.
        assertTrue(host.await(() -> shadowOf(vibrator).isVibrating()));
        call.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(host.await(() -> !shadowOf(vibrator).isVibrating()));
    }

    @Test
    public void incomingCallIsDeclinedWithTheJoystick() throws Exception {
        preferences.setAccounts(Collections.singletonList(account));
        host.launch();
        SipServiceCommand.addAccount(host.app, account, true);
        assertTrue(host.await(() -> host.platform.sip().isRegistered("8505550001")));
        host.platform.sip().callSubscriber("8505550001", "905321112233", "Ayşe Yılmaz");
        CallActivity call = host.open(CallActivity.class);
        swipe(call.findViewById(R.id.jvIncomingCallDecline));
        // The far end sees the callee's 486 reply, which the decline joystick produces.
        assertTrue(host.await(() -> host.platform.sip().events().contains("CALLEE 486")));
    }

    @Test
    public void pushUnderDoNotDisturbIsRejectedAndLoggedAsMissed() throws Exception {
        account.setAccountDoNotDisturbMode(Account.ACCOUNT_DO_NOT_DISTURB_MODE_ACTIVE);
        preferences.setAccounts(Collections.singletonList(account));
        push(host.app, "905321112233", "8505550001");
        // The request string is compared whole as the platform records it; with one missed row
        // stored, notification 700 is also expected to be posted.
        assertTrue(host.await(() -> host.platform.proxyRequests().contains("3 8505550001") && callLogs().size() == 1));
        assertEquals("missed", callLogs().get(0).getCallType());
        assertNotNull(shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(700));
    }

    @Test
    public void pushOverANetworkTypeNotAllowedIsRejected() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities mobile = ShadowNetworkCapabilities.newInstance();
        shadowOf(mobile).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // Makes the active network report cellular transport only.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), mobile);
        SettingsNetwork wifiOnly = new SettingsNetwork();
        // Stores network type 1, under which this test expects a push arriving over cellular to be
        // refused at the proxy and logged.
        wifiOnly.setNetworkType(1);
        preferences.setNetworkSettings(wifiOnly);
        push(host.app, "905321112233", "8505550001");
        assertTrue(host.await(() -> host.platform.proxyRequests().contains("3 8505550001") && callLogs().size() == 1));
    }

    @Test
    public void pushDuringAnotherCallIsRejected() throws Exception {
        confirmedCall();
        push(host.app, "905324445566", "8505550001");
        assertTrue(host.await(() -> host.platform.proxyRequests().contains("3 8505550001") && callLogs().size() == 1));
        // The stored row carries the number from the push, not the number of the call already in
        // progress.
        assertEquals("905324445566", callLogs().get(0).getCallContactPerson().getContactPersonNumbers().get(0));
    }

    @Test
    public void pickupEntryIsNotRedialled() throws Exception {
        // A call log entry for 8201 whose call type is the escaped string; tapping its call button
        // must not start a call.
        CallLog.mCallLogList = new ArrayList<>(Collections.singletonList(new CallLog(new ContactPerson("", new ArrayList<>(
                Collections.singletonList("8201")), null), "00:00:10", "01/12/2026 10:00:00", "\u00c7ekilen \u00c7a\u011fr\u0131", "8505550001")));
        SingleActivity activity = host.launch();
        ((ViewPager) activity.findViewById(R.id.vpMainWrapper)).setCurrentItem(3);
        assertTrue(host.await(() -> fragment(activity, FragmentCallLog.class) != null));
        // row lays the list out on a 1000 x 2000 screen so that row 0 has a view holder bound,
        // then takes its call button.
        AppHost.row(fragment(activity, FragmentCallLog.class).getView().findViewById(R.id.rvCallLog), 0)
                .findViewById(R.id.ivCallLogCallButton).performClick();
        // withText looks in the showing dialog first and then in the activity, so the message is
        // found wherever the app put it.
        assertNotNull(AppHost.withText(activity, "Çekilen çağrılar geri aranamaz."));
        host.settle();
        assertTrue(host.platform.sip().events().isEmpty());
    }

    @Test
    public void muteSetsTheCallsLevel() throws Exception {
        CallActivity call = confirmedCall();
        call.findViewById(R.id.ivCallBottomCallMicrophone).performClick();
        // The level is read from the call's first audio medium, which the microphone button sets
        // to 0.
        assertTrue(host.await(() -> audioOf(call).getRxLevel() == 0f));
        // holding and resuming renews the call's audio, which stays muted
        call.findViewById(R.id.ivCallBottomCallPause).performClick();
        assertTrue(host.await(() -> host.platform.sip().events().contains("REINVITE sendonly")));
        call.findViewById(R.id.ivCallBottomCallPause).performClick();
        assertTrue(host.await(() -> host.platform.sip().events().contains("REINVITE sendrecv")));
        // Waits 3 s after the resume so any late media setup would have run before the level is
        // checked again.
        host.settle();
        assertEquals(0f, audioOf(call).getRxLevel(), 0f);
    }

    private AudioMedia audioOf(CallActivity call) {
        // Reads the first entry of SipAccount.activeCalls and its medium 0, not anything on the
        // call screen.
        return (AudioMedia) SipAccount.activeCalls.valueAt(0).getMedia(0);
    }

    @Test
    public void holdAndResumeReachTheFarEnd() throws Exception {
        CallActivity call = confirmedCall();
        call.findViewById(R.id.ivCallBottomCallPause).performClick();
        assertTrue(host.await(() -> host.platform.sip().events().contains("REINVITE sendonly")));
        call.findViewById(R.id.ivCallBottomCallPause).performClick();
        assertTrue(host.await(() -> host.platform.sip().events().contains("REINVITE sendrecv")));
    }

    @Test
    public void keypadSendsDtmf() throws Exception {
        CallActivity call = confirmedCall();
        call.findViewById(R.id.ivCallBottomCallDial).performClick();
        call.findViewById(R.id.tvNum5).performClick();
        // The far end must receive the digit as a SIP INFO whose body carries Signal=5 and
        // Duration=160.
        assertTrue(host.await(() -> host.platform.sip().events().contains("INFO Signal=5\r\nDuration=160")));
    }

    @Test
    public void busyCalleeIsLoggedAsBusy() throws Exception {
        // The test relies on the platform answering 905329998877 in a way the app logs as
        // busyHere; no call screen state is checked.
        CallActivity call = dial(host.launch(), "905329998877");
        assertTrue(host.await(() -> callLogs().size() == 1));
        assertEquals("busyHere", callLogs().get(0).getCallType());
    }

    @Test
    public void numberFromAnotherAppIsDialled() throws Exception {
        ContentValues values = new ContentValues();
        values.put(ContentProviderCall.CONTACT_NUMBER_FOR_CALL, "905321112233");
        values.put(ContentProviderCall.CONTACT_NAME_FOR_CALL, "Kargo");
        // Inserting the number through the app's provider is how another app hands over a call;
        // settle lets the app act on it before the launcher opens.
        assertNotNull(host.app.getContentResolver().insert(ContentProviderCall.CONTENT_URI, values));
        host.settle();
        host.launch();
        host.open(CallActivity.class);
        // awaitEvent waits up to 5 s on the platform side for the INVITE to that number.
        assertTrue(host.platform.sip().awaitEvent("INVITE 905321112233", 5000));
    }

    private DialogFragmentAddSecondCall startTransfer(CallActivity call, String number) throws Exception {
        // The transfer button opens the transfer dial pad, which is waited for before its field is
        // filled.
        call.findViewById(R.id.ivCallBottomCallTransfer).performClick();
        assertTrue(host.await(() -> fragment(call, FragmentDialPadForCallTransfer.class) != null));
        View dialPad = fragment(call, FragmentDialPadForCallTransfer.class).getView();
        ((EditText) dialPad.findViewById(R.id.etDialPadForCallTransferNumber)).setText(number);
        dialPad.findViewById(R.id.btnCallForCallTransfer).performClick();
        // Runs the main looper so the second-call dialog fragment is added before the search;
        // callers use the latest shown dialog to press its buttons.
        ShadowLooper.idleMainLooper();
        return fragment(call, DialogFragmentAddSecondCall.class);
    }

    @Test
    public void blindTransferRefersTheCall() throws Exception {
        CallActivity call = confirmedCall();
        startTransfer(call, "905320001122");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnBlind).performClick();
        // The failure message includes the recorded events and the active calls, so a timeout
        // shows how far the transfer got.
        assertTrue(host.platform.sip().events() + " " + SipAccount.activeCalls, host.await(() -> host.platform.sip().events().contains("REFER <sip:905320001122@127.0.0.1:5070>")
                && host.platform.sip().events().contains("BYE")));
        // The call was first put on hold, seen as a sendonly re-INVITE, before it was referred.
        assertTrue(host.platform.sip().events().contains("REINVITE sendonly"));
    }

    private CallActivity twoCalls() throws Exception {
        CallActivity call = confirmedCall();
        startTransfer(call, "8505550003");
        // The smart choice places a second call instead of referring the first.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSmart).performClick();
        // the first call's ACK, the hold's, then the second call's
        assertTrue(host.await(() -> Collections.frequency(host.platform.sip().events(), "ACK") == 3
                && fragment(call, FragmentCallTopDouble.class) != null));
        return call;
    }

    @Test
    public void switchingCallsResumesTheFirstAndHoldsTheSecond() throws Exception {
        CallActivity call = twoCalls();
        // Tapping the second call's card switches calls: the first resumes with sendrecv and the
        // second is put on hold, making two sendonly re-INVITEs in all.
        call.findViewById(R.id.cvCallTopDouble).performClick();
        assertTrue(host.await(() -> host.platform.sip().events().contains("REINVITE sendrecv")
                && Collections.frequency(host.platform.sip().events(), "REINVITE sendonly") == 2));
    }

    @Test
    public void secondCallThenAttendedTransfer() throws Exception {
        CallActivity call = twoCalls();
        call.findViewById(R.id.ivCallBottomCallTransfer).performClick();
        // With two calls up, pressing transfer refers one call to the other, so the REFER carries
        // a Replaces part.
        assertTrue(host.platform.sip().events() + " " + SipAccount.activeCalls, host.await(() -> host.platform.sip().events().stream().anyMatch(e -> e.startsWith("REFER") && e.contains("Replaces"))));
    }

    @Test
    public void cancellingTheSecondCallResetsTheTransfer() throws Exception {
        CallActivity call = confirmedCall();
        call.findViewById(R.id.ivCallBottomCallTransfer).performClick();
        assertTrue(host.await(() -> fragment(call, DialogFragmentAddSecondCall.class) != null));
        // Closes the second-call dialog without calling anyone.
        fragment(call, DialogFragmentAddSecondCall.class).getDialog().findViewById(R.id.ivCloseAddSecondCall).performClick();
        host.settle();
        // the call stays held, and one tap on the hold button resumes it
        call.findViewById(R.id.ivCallBottomCallPause).performClick();
        assertTrue(host.await(() -> host.platform.sip().events().contains("REINVITE sendrecv")));
        // the next press starts a new second call instead of transferring
        call.findViewById(R.id.ivCallBottomCallTransfer).performClick();
        assertTrue(host.await(() -> fragment(call, DialogFragmentAddSecondCall.class) != null));
        assertTrue(host.platform.sip().events().stream().noneMatch(e -> e.startsWith("REFER")));
    }

    @Test
    public void leavingTheCallScreenShowsTheOngoingCallNotification() throws Exception {
        CallActivity call = confirmedCall();
        host.controller(call).pause();
        // Pausing the call screen makes the app start ServiceOngoingCall; await's runServices
        // creates it, after which host.service finds it.
        assertTrue(host.await(() -> host.service(ServiceOngoingCall.class) != null));
        // The service must have gone foreground with a notification.
        assertNotNull(shadowOf(host.service(ServiceOngoingCall.class)).getLastForegroundNotification());
    }

    @Test
    public void speakerIsSwitchedOn() throws Exception {
        CallActivity call = confirmedCall();
        call.findViewById(R.id.ivCallBottomCallAudioSource).performClick();
        AudioManager audio = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);
        // isSpeakerphoneOn is the system-side sign that the audio source button took effect.
        assertTrue(host.await(audio::isSpeakerphoneOn));
    }

    @Test
    public void gsmCallHoldsAndResumesTheSipCall() throws Exception {
        CallActivity call = confirmedCall();
        // A GSM call going off-hook is sent as the phone-state broadcast; the SIP call is held,
        // then resumed when the state returns to idle.
        call.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        assertTrue(host.await(() -> host.platform.sip().events().contains("REINVITE sendonly")));
        call.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        assertTrue(host.await(() -> host.platform.sip().events().contains("REINVITE sendrecv")));
    }

    @Test
    public void networkChangeReinvitesAndKeepAliveProbesTheCall() throws Exception {
        confirmedCall();
        SipServiceCommand.handleIpChange(host.app);
        assertTrue(host.await(() -> host.platform.sip().events().contains("REINVITE sendrecv")));
        // Advances the main looper 61 s so tasks posted with a delay up to that run; the
        // keep-alive then shows at the far end as OPTIONS.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(host.await(() -> host.platform.sip().events().contains("OPTIONS")));
    }

    @Test
    public void proximityTurnsTheScreenOff() throws Exception {
        // Stores default application settings before the call screen reads them.
        preferences.setSettingsApplication(new SettingsApplication());
        SensorManager sensors = (SensorManager) host.app.getSystemService(Context.SENSOR_SERVICE);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // The sensor's maximum range is 5, and the event below reports 0, below that range.
        shadowOf(proximity).setMaximumRange(5f);
        shadowOf(sensors).addSensor(proximity);
        CallActivity call = confirmedCall();
        SensorEvent near = SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY))
                .setValues(new float[]{0f}).build();
        // The reading is fed straight to the activity's listener; a held wake lock is how the
        // screen is turned off.
        call.onSensorChanged(near);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void missedCallNotificationOpensTheApp() throws Exception {
        account.setAccountDoNotDisturbMode(Account.ACCOUNT_DO_NOT_DISTURB_MODE_ACTIVE);
        preferences.setAccounts(Collections.singletonList(account));
        push(host.app, "905321112233", "8505550001");
        NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(host.await(() -> shadowOf(notifications).getNotification(700) != null));
        // The notification's content intent is read back from its shadow to check which activity
        // it opens.
        Intent open = shadowOf(shadowOf(notifications).getNotification(700).contentIntent).getSavedIntent();
        assertEquals(SingleActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void redialFromTheCallLog() throws Exception {
        SingleActivity activity = host.launch();
        CallActivity call = dial(activity, "905321112233");
        assertTrue(host.await(() -> host.platform.sip().events().contains("ACK")));
        call.findViewById(R.id.ivCallBottomOutgoingCallDecline).performClick();
        // the SIP service stops once the last call has ended
        assertTrue(host.await(() -> CallLog.mCallLogList != null && CallLog.mCallLogList.size() == 1
                && host.service(SipService.class) == null));
        ((ViewPager) activity.findViewById(R.id.vpMainWrapper)).setCurrentItem(3);
        assertTrue(host.await(() -> fragment(activity, FragmentCallLog.class) != null));
        AppHost.row(fragment(activity, FragmentCallLog.class).getView().findViewById(R.id.rvCallLog), 0)
                .findViewById(R.id.ivCallLogCallButton).performClick();
        // Two INVITEs to the number show the redial from the log placed a second call.
        assertTrue(host.await(() -> Collections.frequency(host.platform.sip().events(), "INVITE 905321112233 answer") == 2));
    }

    /**
     * The notification of a call that rings on the registered line.
     */
    private Notification incomingCallNotification() throws Exception {
        // Registers the line first so the platform's call reaches it; the call then posts
        // notification 900.
        SipServiceCommand.addAccount(host.app, account, true);
        assertTrue(host.await(() -> host.platform.sip().isRegistered("8505550001")));
        host.platform.sip().callSubscriber("8505550001", "905321112233", "Ayşe Yılmaz");
        NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(host.await(() -> shadowOf(notifications).getNotification(900) != null));
        return shadowOf(notifications).getNotification(900);
    }

    @Test
    public void incomingCallIsDeclinedFromItsNotification() throws Exception {
        // Action 1 of the notification declines the ringing call; the call is then logged as
        // missed.
        incomingCallNotification().actions[1].actionIntent.send();
        assertTrue(host.await(() -> host.platform.sip().events().contains("CALLEE 486") && !callLogs().isEmpty()));
        assertEquals("missed", callLogs().get(0).getCallType());
        // the next call, announced by push, has a notification that declines that call
        NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the declined call has left the line, so the push does not find a call in progress
        assertTrue(host.await(() -> shadowOf(notifications).getNotification(900) == null && SipAccount.activeCalls.size() == 0));
        push(host.app, "905329998877", "8505550001");
        // lastIndexOf above 0 needs a REGISTER after the first event: with events REGISTER,
        // INVITE, CALLEE 486, REGISTER it is 3, showing the push made the line register again.
        assertTrue(host.await(() -> host.platform.sip().events().lastIndexOf("REGISTER 8505550001") > 0));
        host.platform.sip().callSubscriber("8505550001", "905329998877", "Ali");
        assertTrue(host.await(() -> shadowOf(notifications).getNotification(900) != null));
        // The decline action of the new notification must carry the new call, 905329998877, not
        // the declined one.
        Call declined = shadowOf(shadowOf(notifications).getNotification(900).actions[1].actionIntent).getSavedIntent().getParcelableExtra("callFirst");
        assertEquals("905329998877", declined.getPerson().getContactPersonNumbers().get(0));
    }

    @Test
    public void incomingCallIsAnsweredFromItsNotification() throws Exception {
        // Action 0 answers; its intent starts the call screen, which open builds.
        incomingCallNotification().actions[0].actionIntent.send();
        host.open(CallActivity.class);
        assertTrue(host.await(() -> host.platform.sip().events().contains("CALLEE 200")));
    }

    private static Contact contact(String name, String number) {
        // A contact with id "1", flag false and one number.
        return new Contact("1", false, new ContactPerson(name, new ArrayList<>(Collections.singletonList(number)), null));
    }

    @Test
    public void callAPhoneContact() throws Exception {
        preferences.setContacts(Collections.singletonList(contact("Mehmet", "905321112233")));
        SingleActivity activity = host.launch();
        ((ViewPager) activity.findViewById(R.id.vpMainWrapper)).setCurrentItem(2);
        assertTrue(host.await(() -> fragment(activity, FragmentContact.class) != null));
        AppHost.row(fragment(activity, FragmentContact.class).getView().findViewById(R.id.rvContacts), 0)
                .findViewById(R.id.ivContactRowCall).performClick();
        host.open(CallActivity.class);
        assertTrue(host.await(() -> host.platform.sip().events().contains("INVITE 905321112233 answer")));
    }

    @Test
    public void aDialPadSuggestionIsCalledOnceTheUpdatedListIsLaidOut() throws Exception {
        preferences.setContacts(Collections.singletonList(contact("Mehmet", "905321112233")));
        FragmentDialPad dialPad = fragment(host.launch(), FragmentDialPad.class);
        ((EditText) dialPad.getView().findViewById(R.id.etDialPadNumber)).setText("53211");
        RecyclerView suggestions = dialPad.getView().findViewById(R.id.rvDialPad);
        assertTrue(host.await(() -> suggestions.getAdapter().getItemCount() == 1));
        View row = AppHost.row(suggestions, 0);
        // After notifyDataSetChanged the bound row has no adapter position until the list is laid
        // out again, which is the tap the next line makes.
        suggestions.getAdapter().notifyDataSetChanged();
        // tapped while the list is being updated, the row has no position yet
        row.performClick();
        // row lays the list out again, and tapping the freshly bound row places the call.
        AppHost.row(suggestions, 0).performClick();
        host.open(CallActivity.class);
        assertTrue(host.await(() -> host.platform.sip().events().contains("INVITE 905321112233 answer")));
    }

    @Test
    public void callASpeedDialContact() throws Exception {
        preferences.setContactApplication(Collections.singletonList(contact("Kargo", "905321112233")));
        SingleActivity activity = host.launch();
        ((ViewPager) activity.findViewById(R.id.vpMainWrapper)).setCurrentItem(1);
        assertTrue(host.await(() -> fragment(activity, FragmentContactFavoriteAndContactAppWrapper.class) != null));
        AppHost.tap(activity, "Hızlı arama");
        assertTrue(host.await(() -> fragment(activity, FragmentAppContact.class) != null));
        // Tapping the speed-dial row itself starts the call, with no separate call button.
        AppHost.row(fragment(activity, FragmentAppContact.class).getView().findViewById(R.id.rvAppContact), 0).performClick();
        host.open(CallActivity.class);
        assertTrue(host.await(() -> host.platform.sip().events().contains("INVITE 905321112233 answer")));
    }
}
