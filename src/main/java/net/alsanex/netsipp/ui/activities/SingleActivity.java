/*
 * Hosts every screen of the app in one container, swapping fragments by replacement and tracking
 * the shown one by a name string. That name drives Back navigation, QR-code result handling and
 * the forwarding of SIP registration status. On create it makes the notification channels and
 * registers a SIP broadcast receiver, an EventBus subscriber and a screen-off receiver, then picks
 * the first screen by whether saved accounts exist. Screen-off, a stop while the device is not
 * interactive, or a closeMessage launch extra ends the task. Each resume polls a content provider
 * for a pending call request and reposts it as a sticky event.
 */
package net.alsanex.netsipp.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.databinding.ActivitySingleBinding;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.ProxyMethod;
import net.alsanex.netsipp.models.eventBus.EventBusForCall;
import net.alsanex.netsipp.models.eventBus.EventBusSipException;
import net.alsanex.netsipp.sip.BroadcastReceiverSip;
import net.alsanex.netsipp.ui.fragments.FragmentCallLogDetail;
import net.alsanex.netsipp.ui.fragments.FragmentContactDetail;
import net.alsanex.netsipp.ui.fragments.FragmentMainWrapper;
import net.alsanex.netsipp.ui.fragments.FragmentSettings;
import net.alsanex.netsipp.ui.fragments.newAccount.FragmentNewAccountNetgsm;
import net.alsanex.netsipp.ui.fragments.newAccount.FragmentNewAccountNetsantral;
import net.alsanex.netsipp.ui.fragments.newAccount.FragmentNewAccountQrCode;
import net.alsanex.netsipp.ui.fragments.newAccount.FragmentNewAccountWrapper;
import net.alsanex.netsipp.utils.AccountUtil;
import net.alsanex.netsipp.utils.AlertDialogUtil;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.ContentProviderCall;
import net.alsanex.netsipp.utils.HttpOperationsUtil;
import net.alsanex.netsipp.utils.NotificationUtil;
import net.alsanex.netsipp.utils.ProxyServerUtil;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;
import net.alsanex.netsipp.utils.UtilNotificationBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SingleActivity extends AppCompatActivity {

    /**
     * Set true in onResume and false in onPause, so it reflects whether this activity is in the
     * foreground; being static, it is shared by every instance and readable without a reference.
     */
    public static boolean isActivityAliveForDialogs = false;
    private FirebaseCrashlytics firebaseCrashlytics;
    private ActivitySingleBinding mBinding;
    /**
     * Name of the fragment now shown, compared in onBackPressed, getQrCodeData and the
     * registration callback; setInitFragment sets it during onCreate, before any of those can run.
     */
    private String showingFragmentBackStackValue;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Instance matching showingFragmentBackStackValue; the two are always assigned together, which
     * the casts in the registration callback rely on.
     */
    private Fragment showingFragment;
    /**
     * Account waiting for a proxy delete request; a close or notLoadedLibrary message sends that
     * request once and then clears the field.
     */
    public static Account mAccountSendRegistrationDelete;
    /**
     * Written by the background thread in callFromContentProvider with the last row it reads; left
     * unchanged when the provider returns no rows.
     */
    private String contactNumberForCall;
    private String contactNameForCall;

    /**
     * Replaces the container without adding to the back stack, so Back is routed by name in
     * onBackPressed rather than popped. commitAllowingStateLoss lets this run after state is
     * saved, but the change is lost if state is restored. Passing 0, 0 means no animation.
     */
    public void setFragment(Fragment fragment, String fragmentName, int enterAnim, int exitAnim) {
        showingFragmentBackStackValue = fragmentName;
        showingFragment = fragment;
        getSupportFragmentManager().beginTransaction().setCustomAnimations(enterAnim, exitAnim)
                .replace(R.id.flSingleActivityContainer, fragment)
                .disallowAddToBackStack()
                .commitAllowingStateLoss();
    }

    /**
     * Unlike setFragment this adds the transaction to the back stack, so the super.onBackPressed
     * call made for the detail-screen names pops it with the shared-element transition.
     */
    public void setFragmentWithSharedElement(Fragment fragment, String fragmentName, ImageView sharedImageView, String transitionBackStackValue) {
        showingFragmentBackStackValue = fragmentName;
        showingFragment = fragment;
        getSupportFragmentManager().beginTransaction()
                .addSharedElement(sharedImageView, transitionBackStackValue)
                .replace(R.id.flSingleActivityContainer, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Default EventBus delivery runs on the posting thread, so the dialog is moved to the UI
     * thread. Any string other than close or notLoadedLibrary is ignored.
     */
    @Subscribe
    public void onMessageEvent(String message) {
        if (message.equals("close") || message.equals("notLoadedLibrary")) {
            runOnUiThread(() -> AlertDialogUtil.showAlertDialogForNotResponding(SingleActivity.this));
            if (mAccountSendRegistrationDelete != null) {
                HttpOperationsUtil.getInstance().sendProxyRequests(ProxyServerUtil.getInstance().deleteAccount(mAccountSendRegistrationDelete), ProxyMethod.ACCOUNT_DELETE, mAccountSendRegistrationDelete.getAccountIdUri());
                mAccountSendRegistrationDelete = null;
            }
        }
    }

    /**
     * Every SIP exception event shows the same error dialog, built on the UI thread for the same
     * reason as the string handler.
     */
    @Subscribe
    public void onMessageEvent(EventBusSipException eventBusSipException) {
        runOnUiThread(() -> new AlertDialogUtil.AlertDialogBuilder(SingleActivity.this).createAlertDialogHeader(getString(R.string.error))
                .createAlertDialogIcon(R.drawable.ic_warning, R.color.colorRed)
                .createAlertDialogText("Üzgünüz bir sorun oluştu, lütfen Netsipp'i yeniden başlatın.")
                .createAlertDialogButtonPositive(getString(R.string.action_ok))
                .setOnClickAlertDialogButtonPositive()
                .createAlertDialogButtonNegative("", 0)
                .build(true));
    }

    /**
     * Only touches that no child view consumes reach here; they close the keyboard, and returning
     * true marks the event handled.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        ApplicationUtil.getInstance().closeKeyboard(SingleActivity.this);
        return true;
    }

    /**
     * Screens are not on the back stack, so Back is mapped by name. The new-account wrapper goes
     * to settings, or shows a dialog when no account exists. Provider forms go to the wrapper,
     * each QR screen to its provider form, and settings to the main wrapper. Detail screens pop
     * the back stack. Any other name, including the main wrapper, finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (FragmentNewAccountWrapper.BACK_STACK_NEW_ACCOUNT_WRAPPER.equals(showingFragmentBackStackValue)) {
            if (!isExistAccount()) {
                AlertDialogUtil.showAlertDialogForNoAccount(SingleActivity.this);
            } else {
                setFragment(new FragmentSettings(), FragmentSettings.BACK_STACK_SETTINGS, R.anim.enter_from_left, R.anim.exit_to_right);
            }
        } else if (FragmentNewAccountNetgsm.BACK_STACK_NEW_ACCOUNT_NETGSM.equals(showingFragmentBackStackValue) || FragmentNewAccountNetsantral.BACK_STACK_NEW_ACCOUNT_NETSANTRAL.equals(showingFragmentBackStackValue)) {
            setFragment(new FragmentNewAccountWrapper(), FragmentNewAccountWrapper.BACK_STACK_NEW_ACCOUNT_WRAPPER, R.anim.enter_from_left, R.anim.exit_to_right);
        } else if (FragmentNewAccountQrCode.BACK_STACK_NEW_ACCOUNT_QR_CODE_NETSANTRAL.equals(showingFragmentBackStackValue)) {
            setFragment(new FragmentNewAccountNetsantral(), FragmentNewAccountNetsantral.BACK_STACK_NEW_ACCOUNT_NETSANTRAL, R.anim.enter_from_left, R.anim.exit_to_right);
        } else if (FragmentNewAccountQrCode.BACK_STACK_NEW_ACCOUNT_QR_CODE_NETGSM.equals(showingFragmentBackStackValue)) {
            setFragment(new FragmentNewAccountNetgsm(), FragmentNewAccountNetgsm.BACK_STACK_NEW_ACCOUNT_NETGSM, R.anim.enter_from_left, R.anim.exit_to_right);
        } else if (FragmentSettings.BACK_STACK_SETTINGS.equals(showingFragmentBackStackValue)) {
            setFragment(new FragmentMainWrapper(), FragmentMainWrapper.BACK_STACK_MAIN_WRAPPER, R.anim.enter_from_left, R.anim.exit_to_right);
        } else if (FragmentContactDetail.BACK_STACK_CONTACT_DETAIL_CONTACT.equals(showingFragmentBackStackValue) || FragmentContactDetail.BACK_STACK_CONTACT_DETAIL_FAVORITE.equals(showingFragmentBackStackValue) || FragmentCallLogDetail.BACK_STACK_CALL_LOG_DETAIL.equals(showingFragmentBackStackValue)) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySingleBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        new UtilNotificationBar(getApplicationContext(), mBinding.statusBarBackground, getWindow());

        firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        // The channels that incoming, missed and ongoing calls are notified on.
        NotificationUtil.getInstance().createNotificationChannel(this, NotificationUtil.NOTIFICATION_CHANNEL_NEW_CALL_WITHOUT_SOUND,
                getString(R.string.channel_new_call), NotificationManager.IMPORTANCE_HIGH);
        NotificationUtil.getInstance().createNotificationChannel(this, NotificationUtil.NOTIFICATION_CHANNEL_ID_MISSED_CALL,
                getString(R.string.notification_missed_call), NotificationManager.IMPORTANCE_DEFAULT);
        NotificationUtil.getInstance().createNotificationChannel(this, NotificationUtil.NOTIFICATION_CHANNEL_ONGOING_CALL,
                getString(R.string.channel_ongoing_call), NotificationManager.IMPORTANCE_LOW);
        // Paired with unregister in onDestroy; both receivers and the EventBus subscription live
        // from create to destroy.
        mBroadcastReceiverSip.register(this);
        EventBus.getDefault().register(this);

        // ACTION_SCREEN_OFF is delivered only to receivers registered at runtime, hence
        // registerReceiver here rather than a manifest entry.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mReceiverScreenLock, filter);

        // Must be created before setInitFragment, whose isExistAccount call reads it.
        mSharedPreferencesUtil = new SharedPreferencesUtil(SingleActivity.this);
        setInitFragment();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onNewIntent never calls setIntent, so this always checks the intent that launched the
        // activity.
        checkCloseMessage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityAliveForDialogs = true;
        // Runs on every resume, so a call request written while the activity was in the background
        // is picked up on return.
        callFromContentProvider();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String notificationMessage;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("NotificationMessage")) {
                notificationMessage = bundle.getString("NotificationMessage");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK and non-null data is decoded as a QR image; all
        // other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (data != null) {
                getQrCodeData(data);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityAliveForDialogs = false;
    }

    @Override
    protected void onStop() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A stop while the screen is on keeps the task; a stop while the device is not interactive
        // removes it, alongside the screen-off receiver.
        if (powerManager != null && !powerManager.isInteractive()) {
            finishAndRemoveTask();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Mirrors the registrations in onCreate; unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered, and onCreate always
        // registered this one.
        mBroadcastReceiverSip.unregister(this);
        unregisterReceiver(mReceiverScreenLock);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void callFromContentProvider() {
        // The query and delete run on a new thread to keep provider I/O off the UI thread.
        new Thread(() -> {
            Cursor cursor = getContentResolver().query(ContentProviderCall.CONTENT_URI, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                int contactNumberColumnIndex = cursor.getColumnIndex(ContentProviderCall.CONTACT_NUMBER_FOR_CALL);
                int contactNameColumnIndex = cursor.getColumnIndex(ContentProviderCall.CONTACT_NAME_FOR_CALL);
                // Every row is read but only the last one's values remain; with rows A then B,
                // only B is posted.
                while (cursor.moveToNext()) {
                    contactNameForCall = cursor.getString(contactNameColumnIndex);
                    contactNumberForCall = cursor.getString(contactNumberColumnIndex);
                }
                cursor.close();
                // Deleting all rows consumes the request, so the next resume does not post it
                // again.
                getContentResolver().delete(ContentProviderCall.CONTENT_URI, null, null);
                if (contactNumberForCall != null && !contactNumberForCall.isEmpty()) {
                    // Sticky posting keeps the event for subscribers that register after it is
                    // posted.
                    EventBus.getDefault().postSticky(new EventBusForCall(contactNameForCall, contactNumberForCall));
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }).start();
    }

    /**
     * Loads the picked image and runs the barcode detector on it, then parses the first barcode's
     * displayValue into an Account for the provider whose form is shown. No barcode gives the
     * wrong-code dialog, a non-operational detector the unsupported dialog, and a failed bitmap
     * load the general error dialog.
     */
    private void getQrCodeData(Intent data) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
            Frame frame = new Frame.Builder().setBitmap(bitmap).build();
            BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(this).build();
            if (barcodeDetector.isOperational()) {
                SparseArray<Barcode> barcodes = barcodeDetector.detect(frame);
                if (barcodes.size() > 0) {
                    // Any other shown name, the QR screens included, falls to the second branch
                    // and opens that provider's form in QR start mode.
                    if (showingFragmentBackStackValue.equals(FragmentNewAccountNetsantral.BACK_STACK_NEW_ACCOUNT_NETSANTRAL)) {
                        Account account = AccountUtil.getInstance().createAccountFromQrCode(barcodes.valueAt(0).displayValue, Account.ACCOUNT_PROVIDER_NETSANTRAL);
                        setFragment(FragmentNewAccountNetsantral.newInstance(account), FragmentNewAccountNetsantral.BACK_STACK_NEW_ACCOUNT_NETSANTRAL, R.anim.enter_from_left, R.anim.exit_to_right);
                    } else {
                        Account account = AccountUtil.getInstance().createAccountFromQrCode(barcodes.valueAt(0).displayValue, Account.ACCOUNT_PROVIDER_NETGSM);
                        setFragment(FragmentNewAccountNetgsm.newInstance(account, FragmentNewAccountNetgsm.START_WAY_QR_CODE), FragmentNewAccountNetgsm.BACK_STACK_NEW_ACCOUNT_NETGSM, R.anim.enter_from_left, R.anim.exit_to_right);
                    }
                } else {
                    showFailAlertDialogForDecodeQrCode(getString(R.string.error_wrong_qr_code_select));
                }
            } else {
                showFailAlertDialogForDecodeQrCode(getString(R.string.error_unsupported_qr_code_select));
            }
            // The only IOException source is getBitmap, which runs before the detector exists, so
            // the catch path has no detector to release.
            barcodeDetector.release();
        } catch (IOException e) {
            showFailAlertDialogForDecodeQrCode(getString(R.string.error_general));
        }
    }

    private void showFailAlertDialogForDecodeQrCode(String errorMessage) {
        // Same builder chain as the SIP error dialog but with an orange icon, the given text and
        // build(false).
        new AlertDialogUtil.AlertDialogBuilder(SingleActivity.this).createAlertDialogIcon(R.drawable.ic_warning, R.color.colorOrange).createAlertDialogHeader(getString(R.string.error)).createAlertDialogText(errorMessage).createAlertDialogButtonPositive(getString(R.string.action_ok)).setOnClickAlertDialogButtonPositive()
                .createAlertDialogButtonNegative("", 0)
                .build(false);
    }

    private void checkCloseMessage() {
        // The task ends only when the extra is present and equals the literal closeMessage; a
        // missing or different value leaves the activity running.
        if (getIntent().hasExtra("closeMessage")) {
            String closeMessage = getIntent().getStringExtra("closeMessage");
            if (closeMessage != null) {
                if (closeMessage.equals("closeMessage")) {
                    finishAndRemoveTask();
                }
            }
        }
    }

    private final BroadcastReceiver mReceiverScreenLock = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    // The filter admits only ACTION_SCREEN_OFF, but the action is still checked
                    // before ending the task.
                    finishAndRemoveTask();
                }
            }
        }
    };

    private void setInitFragment() {
        if (isExistAccount()) {
            // No animation on the first screen: the main wrapper when saved accounts exist,
            // otherwise the new-account wrapper.
            setFragment(new FragmentMainWrapper(), FragmentMainWrapper.BACK_STACK_MAIN_WRAPPER, 0, 0);
        } else {
            setFragment(new FragmentNewAccountWrapper(), FragmentNewAccountWrapper.BACK_STACK_NEW_ACCOUNT_WRAPPER, 0, 0);
        }
    }

    private boolean isExistAccount() {
        // True only when the stored account list is non-null and non-empty; getAccounts is read
        // twice.
        return mSharedPreferencesUtil.getAccounts() != null && mSharedPreferencesUtil.getAccounts().size() > 0;
    }

    private final BroadcastReceiverSip mBroadcastReceiverSip = new BroadcastReceiverSip() {
        @Override
        public void onRegistration(String accountId, int registrationStatus) {
            super.onRegistration(accountId, registrationStatus);

            // new Handler() binds to the calling thread's looper, so the check runs afterwards on
            // that thread and reads the fragment shown at that time.
            new Handler().post(() -> {
                // Status goes only to the shown provider form, and only while it is resumed; on
                // any other screen the update is dropped.
                if (showingFragmentBackStackValue.equals(FragmentNewAccountNetgsm.BACK_STACK_NEW_ACCOUNT_NETGSM) && showingFragment.isResumed()) {
                    ((FragmentNewAccountNetgsm) showingFragment).accountStatusChanged(accountId, registrationStatus);
                } else if (showingFragmentBackStackValue.equals(FragmentNewAccountNetsantral.BACK_STACK_NEW_ACCOUNT_NETSANTRAL) && showingFragment.isResumed()) {
                    ((FragmentNewAccountNetsantral) showingFragment).accountStatusChanged(accountId, registrationStatus);
                }
            });
        }
    };
}
