/*
 * Drives the real SingleActivity under Robolectric through adding, configuring and removing
 * accounts. Each test checks three places: the screen, the accounts stored through
 * SharedPreferencesUtil, and what host.platform recorded (proxy requests, SIP events, keyed values
 * and logs). Every test gets a fresh AppHost, closed afterwards. Most tests seed accounts with
 * storeAccounts before launching, so the app starts with them. Background work is awaited through
 * a condition polled by host.await rather than fixed sleeps.
 */
package net.alsanex.netsipp;

import static net.alsanex.netsipp.AppHost.find;
import static net.alsanex.netsipp.AppHost.fragment;
import static net.alsanex.netsipp.AppHost.tap;
import static net.alsanex.netsipp.AppHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import net.alsanex.netsipp.ui.fragments.DialogFragmentSettingsSelectedAccount;
import net.alsanex.netsipp.ui.fragments.FragmentDialPad;
import net.alsanex.netsipp.ui.fragments.FragmentSettings;
import net.alsanex.netsipp.ui.fragments.newAccount.FragmentNewAccountQrCode;
import net.alsanex.netsipp.utils.CallNotificationService;
import net.alsanex.netsipp.utils.RemoteLogUtil;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.ui.activities.SingleActivity;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The account jobs, from the app's start, against the provider platform replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private AppHost host;
    private SharedPreferencesUtil preferences;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Reads the same store the app writes, so tests can assert on stored accounts directly.
        preferences = new SharedPreferencesUtil(host.app);
    }

    @After
    public void tearDown() {
        // Paired with setUp, so every test starts from a new host.
        host.close();
    }

    /**
     * Full path through the form. After saving, it expects a proxy request and a SIP registration
     * for the number, and one stored account that has also become the default. It then expects the
     * main tabs once the success dialog is dismissed.
     */
    @Test
    public void addNetgsmLineByForm() throws Exception {
        SingleActivity activity = host.launch();
        tap(activity, "Netgsm");
        // await yields a boolean, so wrapping it in assertTrue turns a condition that never holds
        // into a failure.
        assertTrue(host.await(() -> activity.findViewById(R.id.etLoginNetgsmProviderAccountNumber) != null));
        ((EditText) activity.findViewById(R.id.etLoginNetgsmProviderAccountName)).setText("Ev hattı");
        ((EditText) activity.findViewById(R.id.etLoginNetgsmProviderAccountNumber)).setText("8505550001");
        ((EditText) activity.findViewById(R.id.etLoginNetgsmProviderPassword)).setText("secret1");
        tap(activity, "Kaydet");
        assertTrue(host.await(() -> withText(activity, "Hesap başarıyla eklendi.") != null));
        // The recorded entry is the number prefixed by 1. deleteAnAccount expects the same number
        // prefixed by 2 once the line is removed.
        assertTrue(host.platform.proxyRequests().contains("1 8505550001"));
        assertTrue(host.platform.sip().events().contains("REGISTER 8505550001"));
        List<Account> accounts = preferences.getAccounts();
        assertEquals(1, accounts.size());
        assertEquals("Ev hattı", accounts.get(0).getAccountName());
        // The only account became the default, stored as its id URI.
        assertEquals(accounts.get(0).getAccountIdUri(), preferences.getDefaultAccount());
        tap(activity, "Tamam");
        assertTrue(host.await(() -> activity.findViewById(R.id.vpMainWrapper) != null));
    }

    @Test
    public void formRefusesAnEmptyPassword() throws Exception {
        SingleActivity activity = host.launch();
        tap(activity, "Netgsm");
        ((EditText) activity.findViewById(R.id.etLoginNetgsmProviderAccountNumber)).setText("8505550001");
        tap(activity, "Kaydet");
        assertEquals("Bu alan boş bırakılamaz",
                String.valueOf(((TextInputLayout) activity.findViewById(R.id.tilLoginNetgsmProviderPassword)).getError()));
        // The field error is readable at once after the tap. settle then lets background work
        // finish, so the empty-request check cannot pass merely because a request was still
        // pending.
        host.settle();
        assertTrue(host.platform.proxyRequests().isEmpty());
    }

    @Test
    public void addNetsantralExtensionWithItsName() throws Exception {
        SingleActivity activity = host.launch();
        tap(activity, "Netsantral");
        ((EditText) activity.findViewById(R.id.etLoginNetsantralProviderAccountNumber)).setText("101");
        ((EditText) activity.findViewById(R.id.etLoginNetsantralProviderPassword)).setText("santral101");
        ((EditText) activity.findViewById(R.id.etLoginNetsantralProviderAccountIp)).setText("firma.netsantral.com.tr");
        tap(activity, "Kaydet");
        // This form asks for a name in a dialog after saving. The name typed there becomes the
        // account name.
        assertTrue(host.await(() -> withText(activity, "Hesap adı") != null));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etEditUserValue)).setText("Ofis");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(host.await(() -> withText(activity, "Hesap başarıyla eklendi.") != null));
        assertEquals("Ofis", preferences.getAccounts().get(0).getAccountName());
        assertEquals("Netsantral", preferences.getAccounts().get(0).getAccountProvider());
    }

    @Test
    public void addAccountFromCameraQrCode() throws Exception {
        // Granting the camera permission up front keeps the scan choice from stopping at a
        // permission prompt.
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA);
        SingleActivity activity = host.launch();
        tap(activity, "Netgsm");
        activity.findViewById(R.id.cvQrCodeProviderNetgsm).performClick();
        // Runs posted work so the source chooser is showing before one of its options is tapped.
        ShadowLooper.idleMainLooper();
        tap(activity, "Kamera");
        assertTrue(host.await(() -> fragment(activity, FragmentNewAccountQrCode.class) != null));
        // The scanner is bypassed by passing a decoded Result to handleResult. Its text is four
        // newline-separated parts: host, number, password and a last field.
        fragment(activity, FragmentNewAccountQrCode.class).handleResult(
                new Result("sip.netgsm.com.tr\n8505550001\nsecret1\nQR", null, null, BarcodeFormat.QR_CODE));
        assertTrue(host.await(() -> withText(activity, "Hesap başarıyla eklendi.") != null));
        assertEquals("8505550001", preferences.getAccounts().get(0).getAccountNumber());
    }

    /**
     * NATIVE graphics mode gives real pixel drawing, so the generated QR code survives encoding
     * and decoding. PhoneMediaStore makes the app's bitmap load return that picture.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PhoneMediaStore.class)
    public void addAccountFromGalleryQrImage() throws Exception {
        SingleActivity activity = host.launch();
        tap(activity, "Netgsm");
        activity.findViewById(R.id.cvQrCodeProviderNetgsm).performClick();
        ShadowLooper.idleMainLooper();
        tap(activity, "Galeri");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The code is drawn pixel by pixel from a 240 by 240 matrix, black for set modules and
        // white otherwise, then compressed to PNG.
        BitMatrix matrix = new QRCodeWriter().encode("sip.netgsm.com.tr\n8505550002\nsecret2\nQR", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        Uri image = Uri.parse("content://media/internal/images/media/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registering the PNG bytes under the content URI lets openInputStream serve them when the
        // app reads the picked image.
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the pick result as if the user chose the image, which starts decoding.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertTrue(host.await(() -> withText(activity, "Hesap başarıyla eklendi.") != null));
        assertEquals("8505550002", preferences.getAccounts().get(0).getAccountNumber());
    }

    /**
     * The phone's media store, decoding the picked picture as Android does (Robolectric's own
     * answers a blank bitmap).
     */
    @Implements(MediaStore.Images.Media.class)
    public static class PhoneMediaStore {
        /**
         * Decodes through BitmapFactory from the registered stream; try-with-resources closes the
         * stream after decoding.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    public void passwordHelpIsShown() throws Exception {
        SingleActivity activity = host.launch();
        tap(activity, "Netgsm");
        tap(activity, "Şifremi / QR kodumu nereden bulurum?");
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        // The message is passed as the assertion text, so a failure shows what the dialog said.
        assertTrue(message, message.contains("SIP Şifresi ve QR Code"));
    }

    /**
     * Takes number and password pairs and stores them, then makes the first account the default
     * and returns it. For example, ("8505550001","secret1","8505550002","secret2") gives accounts
     * named "Hat 8505550001" and "Hat 8505550002". Arguments must come in pairs, and at least one
     * pair is needed for accounts.get(0).
     */
    private Account storeAccounts(String... numbersAndPasswords) {
        List<Account> accounts = new ArrayList<>();
        for (int i = 0; i < numbersAndPasswords.length; i += 2) {
            Account account = new Account("Hat " + numbersAndPasswords[i], numbersAndPasswords[i], numbersAndPasswords[i + 1],
                    "sip.netgsm.com.tr", "Netgsm", Account.PROXY_SERVER_IP);
            account.setAccountUniqueId("Android" + numbersAndPasswords[i] + "Netgsm");
            account.setAccountNotificationToken("token");
            accounts.add(account);
        }
        preferences.setAccounts(accounts);
        preferences.setDefaultAccount(accounts.get(0).getAccountIdUri());
        return accounts.get(0);
    }

    @Test
    public void openingWithAnAccountShowsTheMainTabsAndReannouncesIt() throws Exception {
        Account stored = storeAccounts("8505550001", "secret1", "8505550002", "secret2");
        List<Account> accounts = preferences.getAccounts();
        // Blanking the second account's name is the case under test. After launch, both numbers
        // reach the proxy, the second with the 2 prefix that deleteAnAccount also expects. Only
        // the first account then remains stored.
        accounts.get(1).setAccountName("");
        preferences.setAccounts(accounts);
        SingleActivity activity = host.launch();
        // Asserted straight after launch, without await: with a stored account, the main tabs are
        // present at once.
        assertNotNull(activity.findViewById(R.id.vpMainWrapper));
        assertTrue(host.await(() -> host.platform.proxyRequests().contains("1 8505550001")
                && host.platform.proxyRequests().contains("2 8505550002")));
        assertEquals(1, preferences.getAccounts().size());
        assertEquals(stored.getAccountIdUri(), preferences.getAccounts().get(0).getAccountIdUri());
    }

    @Test
    public void pickTheDefaultAccount() throws Exception {
        storeAccounts("8505550001", "secret1", "8505550002", "secret2");
        SingleActivity activity = host.launch();
        FragmentDialPad dialPad = fragment(activity, FragmentDialPad.class);
        // The result of this await is not asserted, so a missing entry fails at the tap that
        // follows.
        dialPad.getView().findViewById(R.id.defaultAccount).performClick();
        host.await(() -> withText(activity, "Hat 8505550002") != null);
        tap(activity, "Hat 8505550002");
        assertEquals(preferences.getAccounts().get(1).getAccountIdUri(), preferences.getDefaultAccount());
        // The dial pad's label is checked too, showing the choice reaches the visible view and not
        // only the preferences.
        assertEquals("Hat 8505550002", ((TextView) dialPad.getView().findViewById(R.id.tvDefaultAccountName)).getText().toString());
    }

    /**
     * Opens settings from the dial pad's toolbar menu, taps the account by its shown name and
     * returns the per-account dialog fragment. The result is null if the dialog never appeared.
     */
    private DialogFragment openAccountSettings(SingleActivity activity, String accountName) throws Exception {
        fragment(activity, FragmentDialPad.class).getView().findViewById(R.id.menuToolbar).performClick();
        assertTrue(host.await(() -> fragment(activity, FragmentSettings.class) != null && withText(activity, accountName) != null));
        tap(activity, accountName);
        host.await(() -> fragment(activity, DialogFragmentSettingsSelectedAccount.class) != null);
        return fragment(activity, DialogFragmentSettingsSelectedAccount.class);
    }

    /**
     * Searches only the dialog's own window, so matching text on the activity behind it is not
     * tapped.
     */
    private static void tapIn(DialogFragment dialog, String text) {
        tap(find(dialog.getDialog().getWindow().getDecorView(), text));
    }

    @Test
    public void renameAnAccount() throws Exception {
        storeAccounts("8505550001", "secret1");
        SingleActivity activity = host.launch();
        DialogFragment settings = openAccountSettings(activity, "Hat 8505550001");
        tapIn(settings, "Hesap adı");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etEditUserValue)).setText("İş hattı");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work so the rename is stored before preferences are read.
        ShadowLooper.idleMainLooper();
        assertEquals("İş hattı", preferences.getAccounts().get(0).getAccountName());
    }

    @Test
    public void setAnAccountRingtone() throws Exception {
        storeAccounts("8505550001", "secret1");
        SingleActivity activity = host.launch();
        DialogFragment settings = openAccountSettings(activity, "Hat 8505550001");
        tapIn(settings, "Zil sesi");
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri tone = Settings.System.DEFAULT_RINGTONE_URI;
        // Registers media info for the URI so a MediaPlayer created for it can prepare. 1000 is
        // the duration in milliseconds and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host.app, tone), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Delivers the picker's answer by calling onActivityResult on the fragment directly, with
        // request code 0.
        settings.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals(tone.toString(), preferences.getAccounts().get(0).getAccountRingtoneUri());
    }

    @Test
    public void doNotDisturbOnAndOff() throws Exception {
        storeAccounts("8505550001", "secret1");
        SingleActivity activity = host.launch();
        DialogFragment settings = openAccountSettings(activity, "Hat 8505550001");
        // Each tap toggles the mode. The first sets the platform value for this number to on and
        // the account to active; the second sets them back to off and passive.
        tapIn(settings, "Rahatsız etme");
        assertTrue(host.await(() -> "on".equals(host.platform.value("dnd.8505550001"))));
        assertEquals(Account.ACCOUNT_DO_NOT_DISTURB_MODE_ACTIVE, preferences.getAccounts().get(0).getAccountDoNotDisturbMode());
        tapIn(settings, "Rahatsız etme");
        assertTrue(host.await(() -> "off".equals(host.platform.value("dnd.8505550001"))));
        assertEquals(Account.ACCOUNT_DO_NOT_DISTURB_MODE_PASSIVE, preferences.getAccounts().get(0).getAccountDoNotDisturbMode());
    }

    @Test
    public void disableAndEnableAnAccount() throws Exception {
        storeAccounts("8505550001", "secret1");
        SingleActivity activity = host.launch();
        DialogFragment settings = openAccountSettings(activity, "Hat 8505550001");
        CompoundButton active = settings.getDialog().findViewById(R.id.scSelectedAccountActivateStatus);
        // The switch stays pressed for both setChecked calls, so each change happens while it is
        // pressed.
        active.setPressed(true);
        active.setChecked(false);
        assertTrue(host.await(() -> "no".equals(host.platform.value("enabled.8505550001"))));
        assertEquals(Account.ACCOUNT_ACTIVATE_STATUS_PASSIVE, preferences.getAccounts().get(0).getAccountActivateStatus());
        active.setChecked(true);
        assertTrue(host.await(() -> "yes".equals(host.platform.value("enabled.8505550001"))));
        assertEquals(Account.ACCOUNT_ACTIVATE_STATUS_ACTIVE, preferences.getAccounts().get(0).getAccountActivateStatus());
    }

    @Test
    public void deleteAnAccount() throws Exception {
        storeAccounts("8505550001", "secret1", "8505550002", "secret2");
        SingleActivity activity = host.launch();
        assertTrue(host.await(() -> host.platform.proxyRequests().contains("1 8505550001")));
        DialogFragment settings = openAccountSettings(activity, "Hat 8505550001");
        // The toolbar action opens a confirmation dialog, and btnCallLogOk confirms it.
        settings.getDialog().findViewById(R.id.actionToolbar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCallLogOk).performClick();
        // After deletion, the proxy gets the 2-prefixed request for the removed number. The
        // remaining account becomes the default, and the platform no longer holds an appid value
        // for the removed number.
        assertTrue(host.await(() -> host.platform.proxyRequests().contains("2 8505550001")
                && preferences.getAccounts().size() == 1));
        assertEquals("8505550002", preferences.getAccounts().get(0).getAccountNumber());
        assertEquals(preferences.getAccounts().get(0).getAccountIdUri(), preferences.getDefaultAccount());
        assertEquals(null, host.platform.value("appid.8505550001"));
    }

    @Test
    public void newPushTokenReachesTheProxy() throws Exception {
        storeAccounts("8505550001", "secret1");
        // Builds and creates the service directly and calls onNewToken, as on a token refresh. The
        // new token must reach both the platform and the stored account.
        Robolectric.buildService(CallNotificationService.class).create().get().onNewToken("new-token");
        assertTrue(host.await(() -> "new-token".equals(host.platform.value("token.8505550001"))));
        assertEquals("new-token", preferences.getAccounts().get(0).getAccountNotificationToken());
    }

    @Test
    public void remoteLogReachesThePlatform() throws Exception {
        // No activity is launched here; the text is expected verbatim among the platform's logs.
        RemoteLogUtil.getInstance().postLog("FOR PORT INFO : test");
        assertTrue(host.await(() -> host.platform.logs().contains("FOR PORT INFO : test")));
    }
}
