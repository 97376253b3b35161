/*
 * Robolectric tests that start the app from its launcher and work each settings row reached from
 * the dial pad's toolbar menu. Each test changes a row, then checks three things: the row's
 * summary text, the value read back through SharedPreferencesUtil, and a later effect of the
 * setting. That effect is the SDP offer of a dialled call, the Bluetooth audio sources, a wake
 * lock, key vibration, a started system intent, or a refused call. Every test gets a new AppHost
 * with one saved line from setUp, and the host is closed in tearDown. The navigation helpers wait
 * until the target fragment is resumed before a test touches its views.
 */
package net.alsanex.netsipp;

import static net.alsanex.netsipp.AppHost.fragment;
import static net.alsanex.netsipp.AppHost.tap;
import static net.alsanex.netsipp.AppHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Process;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.Codec;
import net.alsanex.netsipp.models.Contact;
import net.alsanex.netsipp.models.ContactPerson;
import net.alsanex.netsipp.sip.SipAccount;
import net.alsanex.netsipp.sip.SipServiceCommand;
import net.alsanex.netsipp.ui.activities.CallActivity;
import net.alsanex.netsipp.ui.activities.SingleActivity;
import net.alsanex.netsipp.ui.fragments.DialogFragmentCodecStatusAndPriority;
import net.alsanex.netsipp.ui.fragments.FragmentContact;
import net.alsanex.netsipp.ui.fragments.call.FragmentBottomSheetAudioSource;
import net.alsanex.netsipp.ui.fragments.FragmentDialPad;
import net.alsanex.netsipp.ui.fragments.FragmentSettings;
import net.alsanex.netsipp.ui.fragments.newAccount.FragmentNewAccountWrapper;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;
import net.alsanex.netsipp.utils.dragAndDrop.ItemTouchHelperAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The settings jobs, from the app's start: each row opened from the dial pad's gear.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Built anew before each test and closed after it, so each test starts from a freshly launched
     * app.
     */
    private AppHost host;
    /**
     * Built over the host's app, so tests read back what a settings row stored instead of trusting
     * the row's summary alone.
     */
    private SharedPreferencesUtil preferences;
    private Account account;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        preferences = new SharedPreferencesUtil(host.app);
        // The saved line is kept because sipErrorShowsTheRestartDialog needs its account id URI to
        // address the tone command.
        account = host.saveLine();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Clicks the dial pad's toolbar menu and fails the test unless FragmentSettings exists and is
     * resumed. The null test comes first because fragment(...) is null until the transaction has
     * run. It returns the activity it was given, so a caller can write openSettings(host.launch())
     * in one expression.
     */
    private SingleActivity openSettings(SingleActivity activity) throws Exception {
        fragment(activity, FragmentDialPad.class).getView().findViewById(R.id.menuToolbar).performClick();
        assertTrue(host.await(() -> fragment(activity, FragmentSettings.class) != null && fragment(activity, FragmentSettings.class).isResumed()));
        return activity;
    }

    /**
     * Waiting for the dial pad to be resumed again matters because dial() looks up its number
     * field and call button straight away.
     */
    private void backToDialPad(SingleActivity activity) throws Exception {
        activity.onBackPressed();
        assertTrue(host.await(() -> fragment(activity, FragmentDialPad.class) != null && fragment(activity, FragmentDialPad.class).isResumed()));
    }

    private static View row(SingleActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Each settings row shows its current value in its tvEditUserTextSummary child. Tests compare
     * that text with the app's own strings, such as Aktif and Pasif.
     */
    private static String summary(SingleActivity activity, int id) {
        return ((TextView) row(activity, id).findViewById(R.id.tvEditUserTextSummary)).getText().toString();
    }

    /**
     * The dial pad must be the shown fragment; the number is typed into the field first so the
     * call button acts on it.
     */
    private void dial(SingleActivity activity, String number) {
        FragmentDialPad dialPad = fragment(activity, FragmentDialPad.class);
        ((EditText) dialPad.getView().findViewById(R.id.etDialPadNumber)).setText(number);
        dialPad.getView().findViewById(R.id.btnCall).performClick();
    }

    /**
     * The codec dialog's views live in the dialog's own window, not the activity's, so the
     * dialog's decor view is returned for lookups. A search with activity.findViewById would not
     * find them.
     */
    private View openCodecDialog(SingleActivity activity) throws Exception {
        tap(row(activity, R.id.viewSettingsCodec));
        assertTrue(host.await(() -> fragment(activity, DialogFragmentCodecStatusAndPriority.class) != null));
        return fragment(activity, DialogFragmentCodecStatusAndPriority.class).getDialog().getWindow().getDecorView();
    }

    @Test
    public void codecOrderFromTheDialogIsOfferedInTheNextCall() throws Exception {
        SingleActivity activity = openSettings(host.launch());
        View dialog = openCodecDialog(activity);
        RecyclerView codecs = dialog.findViewById(R.id.rvCodecStatusAndPriority);
        // the drag handle moves PCMU (second) above PCMA
        ((ItemTouchHelperAdapter) codecs.getAdapter()).onItemMove(1, 0);
        tap(dialog.findViewById(R.id.btnSaveCodec));
        // Saving must already have written the new order: PCMU is read back at index 0 before the
        // test leaves settings.
        assertEquals("PCMU/8000/1", preferences.getSettingsMedia().getCodecList().get(0).getCodecName());
        backToDialPad(activity);
        dial(activity, "905321112233");
        // offerTo stays null until an INVITE to that number reaches the platform, so the wait
        // covers the whole route from the dial pad to the SIP stack.
        assertTrue(host.await(() -> host.platform.sip().offerTo("905321112233") != null));
        String offer = host.platform.sip().offerTo("905321112233");
        // RTP static payload type 0 is PCMU and 8 is PCMA, so "0 8" shows the dragged order
        // reached the call. The offer is the failure message, so a mismatch prints the whole SDP.
        assertTrue(offer, offer.contains("m=audio 4000 RTP/AVP 0 8\r\n"));
    }

    @Test
    public void aCodecRowReboundToAnotherCodecLeavesTheCodecItShowedAsItWas() throws Exception {
        View dialog = openCodecDialog(openSettings(host.launch()));
        RecyclerView codecs = dialog.findViewById(R.id.rvCodecStatusAndPriority);
        // Position 1 holds PCMU; clicking its checkbox turns it off in the dialog's list.
        codecs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cbCodecStatus).performClick();
        // scrolling recycles the PCMA row for the turned-off PCMU
        RecyclerView.Adapter adapter = codecs.getAdapter();
        // Binding position 1's data into the holder that shows position 0 is what RecyclerView
        // does when it reuses a row. The checks below fail if this rebind changes PCMA's stored
        // status.
        adapter.onBindViewHolder(codecs.findViewHolderForAdapterPosition(0), 1);
        tap(dialog.findViewById(R.id.btnSaveCodec));
        // Index 0 is PCMA, which must still be active after its row was rebound; index 1, PCMU,
        // keeps the off state from the click.
        assertEquals(Codec.ACTIVE_CODEC, preferences.getSettingsMedia().getCodecList().get(0).getCodecStatus());
        assertEquals(Codec.PASSIVE_CODEC, preferences.getSettingsMedia().getCodecList().get(1).getCodecStatus());
    }

    @Test
    public void stunIsTurnedOffAndOn() throws Exception {
        SingleActivity activity = openSettings(host.launch());
        assertEquals("Aktif", summary(activity, R.id.viewSettingsStun));
        tap(row(activity, R.id.viewSettingsStun));
        assertEquals("Pasif", summary(activity, R.id.viewSettingsStun));
        // In this stored field, 1 goes with the Pasif summary after the first tap, and 0 with the
        // second tap's return to on.
        assertEquals(1, preferences.getNetworkSettings().getStunActivateStatus());
        tap(row(activity, R.id.viewSettingsStun));
        assertEquals(0, preferences.getNetworkSettings().getStunActivateStatus());
    }

    @Test
    public void callOverAConnectionTypeNotAllowedIsRefused() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities mobile = ShadowNetworkCapabilities.newInstance();
        shadowOf(mobile).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // The active network is reported as cellular only, so choosing Wi-Fi below leaves the
        // current network outside the allowed type.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), mobile);
        // The one saved contact gives the contacts page a row whose call button starts the call
        // the test expects to be refused.
        preferences.setContacts(Collections.singletonList(new Contact("1", false,
                new ContactPerson("Mehmet", new ArrayList<>(Collections.singletonList("905321112233")), null))));
        SingleActivity activity = openSettings(host.launch());
        tap(row(activity, R.id.viewSettingsConnectionType));
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Choice 1, the second item, is passed as both position and id; the test expects it to
        // mean Wi-Fi and store type 1.
        types.performItemClick(types.getChildAt(1), 1, 1);
        tap(activity, "Kaydet");
        assertEquals("Wi-Fi", summary(activity, R.id.viewSettingsConnectionType));
        assertEquals(1, preferences.getNetworkSettings().getNetworkType());
        activity.onBackPressed();
        assertTrue(host.await(() -> activity.findViewById(R.id.vpMainWrapper) != null));
        ((ViewPager) activity.findViewById(R.id.vpMainWrapper)).setCurrentItem(2);
        assertTrue(host.await(() -> fragment(activity, FragmentContact.class) != null && fragment(activity, FragmentContact.class).isResumed()));
        // Row 0 is the single contact saved above; its call icon starts the call directly from the
        // list.
        AppHost.row(activity.findViewById(R.id.rvContacts), 0).findViewById(R.id.ivContactRowCall).performClick();
        // The checks come after host.settle(). They expect no SIP event at all, and a dialog still
        // showing in place of a call.
        host.settle();
        assertTrue(host.platform.sip().events().isEmpty());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bluetoothDevicesTurnedOnCarryTheCallToTheHeadset() throws Exception {
        // BLUETOOTH_CONNECT is the runtime permission that newer Android levels require before
        // bonded devices and headset state can be read.
        shadowOf(host.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice headset = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        // The wearable-headset class marks the bonded device as a headset rather than some other
        // kind of Bluetooth device.
        shadowOf(headset).setBluetoothClass(new BluetoothClass(BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET));
        shadowOf(adapter).setBondedDevices(Collections.singleton(headset));
        AudioManager audio = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).setIsBluetoothScoAvailableOffCall(true);
        SingleActivity activity = openSettings(host.launch());
        // Bluetooth use starts off (Kullanma) and one tap switches it on (Kullan) before the call
        // is made.
        assertEquals("Kullanma", summary(activity, R.id.viewSettingsBluetooth));
        tap(row(activity, R.id.viewSettingsBluetooth));
        assertEquals("Kullan", summary(activity, R.id.viewSettingsBluetooth));
        backToDialPad(activity);
        dial(activity, "905321112233");
        CallActivity call = host.open(CallActivity.class);
        // An ACK in the platform's events means the call is set up, so the headset change below
        // happens mid-call.
        assertTrue(host.await(() -> host.platform.sip().events().contains("ACK")));
        // the headset connects during the call
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        // The intent carries no extras; the connected state exists only on the adapter, set on the
        // line above.
        host.app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
        // SCO audio being on is the sign that the call's sound moved to the headset.
        assertTrue(host.await(audio::isBluetoothScoOn));
        // the audio button now offers handset, speaker and the headset
        call.findViewById(R.id.ivCallBottomCallAudioSource).performClick();
        assertTrue(host.await(() -> fragment(call, FragmentBottomSheetAudioSource.class) != null));
        RecyclerView sources = fragment(call, FragmentBottomSheetAudioSource.class).getView().findViewById(R.id.rvAudioSource);
        assertEquals(3, sources.getAdapter().getItemCount());
        // when it disconnects, the open sheet is left with handset and speaker
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_DISCONNECTED);
        host.app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
        // The same sheet is read again without reopening it, so the count has to fall from 3 to 2
        // while it stays open.
        assertTrue(host.await(() -> sources.getAdapter().getItemCount() == 2));
    }

    @Test
    public void proximityOffLeavesTheScreenOnDuringACall() throws Exception {
        SensorManager sensors = (SensorManager) host.app.getSystemService(Context.SENSOR_SERVICE);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // A maximum range of 5 makes a reading of 0 a near reading, like a face against the
        // screen.
        shadowOf(proximity).setMaximumRange(5f);
        shadowOf(sensors).addSensor(proximity);
        SingleActivity activity = openSettings(host.launch());
        tap(row(activity, R.id.viewSettingsProximity));
        assertEquals("Pasif", summary(activity, R.id.viewSettingsProximity));
        backToDialPad(activity);
        dial(activity, "905321112233");
        CallActivity call = host.open(CallActivity.class);
        assertTrue(host.await(() -> host.platform.sip().events().contains("ACK")));
        // The near reading goes straight to CallActivity.onSensorChanged rather than through the
        // SensorManager.
        call.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{0f}).build());
        // With proximity switched off, the test expects that the near reading left the latest wake
        // lock not held.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void keypadVibrationOffStopsTheKeysVibrating() throws Exception {
        // System haptics are on, so only the app's own setting can explain a key that does not
        // vibrate.
        Settings.System.putInt(host.app.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
        SingleActivity activity = openSettings(host.launch());
        tap(row(activity, R.id.viewSettingsVibration));
        // Here 1 is the stored value after one tap on an enabled row, and the test expects it to
        // mean vibration off.
        assertEquals(1, preferences.getSettingsApplication().getKeyboardVibration());
        backToDialPad(activity);
        long now = SystemClock.uptimeMillis();
        // One ACTION_DOWN at point (1,1) is the start of a press on key 5, and it is the moment a
        // key would vibrate.
        fragment(activity, FragmentDialPad.class).getView().findViewById(R.id.btn5).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(shadowOf((Vibrator) host.app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void keypadVibrationNeedsTheSystemHaptics() throws Exception {
        Settings.System.putInt(host.app.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
        SingleActivity activity = openSettings(host.launch());
        tap(row(activity, R.id.viewSettingsVibration));
        // With system haptics off, the tap is refused: the summary stays Aktif and a toast asks
        // the user to enable vibration.
        assertEquals("Aktif", summary(activity, R.id.viewSettingsVibration));
        assertEquals(host.app.getString(R.string.toast_enable_vibrate), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherAccountIsAddedFromSettings() throws Exception {
        SingleActivity activity = openSettings(host.launch());
        tap(activity.findViewById(R.id.tvSettingsAccountAdd));
        assertTrue(host.await(() -> fragment(activity, FragmentNewAccountWrapper.class) != null));
        // with an account saved, going back returns to settings
        activity.onBackPressed();
        // Only the presence of FragmentSettings is awaited here, not its resumed state.
        assertTrue(host.await(() -> fragment(activity, FragmentSettings.class) != null));
    }

    /**
     * Each call takes one intent off the queue of started activities and fails the test if the
     * queue is empty.
     */
    private Intent nextStarted() {
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void permissionRowsOpenTheirSystemScreens() throws Exception {
        AppOpsManager appOps = (AppOpsManager) host.app.getSystemService(Context.APP_OPS_SERVICE);
        // The write-settings app op is set to MODE_ERRORED for this app, so the write-settings
        // permission reads as not granted.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), host.app.getPackageName(), AppOpsManager.MODE_ERRORED);
        SingleActivity activity = openSettings(host.launch());
        // The loop drains every intent queued so far, so each nextStarted() below sees only what
        // the rows start.
        while (shadowOf(host.app).getNextStartedActivity() != null) {
            // what the main screen asked for on opening
        }
        tap(row(activity, R.id.viewBatteryOptimization));
        // The battery row starts its system screen at once; the next two rows first show a dialog,
        // and their intent follows only from the positive button.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, nextStarted().getAction());
        tap(row(activity, R.id.viewWriteSettings));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAlertDialogPositive));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextStarted().getAction());
        tap(row(activity, R.id.viewOverlay));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAlertDialogPositive));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
    }

    @Test
    public void autoStartAndXiaomiRowsOpenTheManufacturersScreens() throws Exception {
        ComponentName autoStart = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        shadowOf(host.app.getPackageManager()).addActivityIfNotPresent(autoStart);
        // The manufacturer is set before host.launch(), so the app sees it from the start. The
        // component was added to the package manager first, so an intent for the auto-start screen
        // can be resolved.
        ShadowBuild.setManufacturer("Xiaomi");
        SingleActivity activity = host.launch();
        openSettings(activity);
        while (shadowOf(host.app).getNextStartedActivity() != null) {
            // what the main screen asked for on opening
        }
        tap(row(activity, R.id.viewAutoStart));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAlertDialogPositive));
        assertEquals(autoStart, nextStarted().getComponent());
        // Accepting the auto-start dialog also stores the protected-apps flag.
        assertTrue(preferences.getProtectedApps());
        tap(row(activity, R.id.viewXiaomiSettings));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAlertDialogPositive));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
        assertTrue(preferences.getXiaomiSettings());
    }

    @Test
    public void closeTheApp() throws Exception {
        SingleActivity activity = openSettings(host.launch());
        tap(row(activity, R.id.viewSettingsCloseApp));
        // isFinishing() is true right after the tap, without waiting.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sipErrorShowsTheRestartDialog() throws Exception {
        SingleActivity activity = host.launch();
        dial(activity, "905324445566");
        CallActivity call = host.open(CallActivity.class);
        // The ring shows the INVITE reached the platform, and the single entry in
        // SipAccount.activeCalls supplies the call id used on the next line.
        assertTrue(host.await(() -> host.platform.sip().events().contains("INVITE 905324445566 ring") && SipAccount.activeCalls.size() == 1));
        // a tone before the call is answered fails in the SIP stack
        SipServiceCommand.sendDualToneMultiFrequency(host.app, account.getAccountIdUri(), SipAccount.activeCalls.keyAt(0), "5");
        // withText searches the activity for a view that shows the given text; the test waits for
        // the app's restart message.
        assertTrue(host.await(() -> withText(activity, "Üzgünüz bir sorun oluştu, lütfen Netsipp'i yeniden başlatın.") != null));
        // After the error, the test expects the call screen to finish as well.
        assertTrue(host.await(call::isFinishing));
    }
}
