/*
 * Builds the settings screen and saves each change as soon as it is made. In onCreate it loads the
 * account list and the stored network and application settings through SharedPreferencesUtil. In
 * onViewCreated it draws one row per setting and attaches the click handlers. Network values
 * (STUN, connection type, Bluetooth) sit in one SettingsNetwork object and application values
 * (proximity, keypad vibration) in one SettingsApplication object; the row-click handlers and the
 * switch listeners change these shared objects in place, so both must be loaded before any view is
 * set up. Permission rows read their state when the view is built and open a system screen or a
 * dialog when tapped, while EventBus account-name events received between onStart and onStop
 * redraw the account list.
 */
package net.alsanex.netsipp.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.RequestOptions;
import com.github.florent37.viewtooltip.ViewTooltip;

import java.util.ArrayList;
import java.util.List;

import net.alsanex.netsipp.BuildConfig;
import net.alsanex.netsipp.R;
import net.alsanex.netsipp.databinding.FragmentSettingsBinding;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.Codec;
import net.alsanex.netsipp.models.SettingsApplication;
import net.alsanex.netsipp.models.SettingsNetwork;
import net.alsanex.netsipp.models.eventBus.EventBusAccountName;
import net.alsanex.netsipp.ui.activities.SingleActivity;
import net.alsanex.netsipp.ui.fragments.newAccount.FragmentNewAccountWrapper;
import net.alsanex.netsipp.utils.AlertDialogUtil;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.AutoStartUtil;
import net.alsanex.netsipp.utils.ImageViewUtil.ImageViewUtilsBuilder;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;
import net.alsanex.netsipp.utils.XiaomiSettingsUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @see DialogFragmentSettingsSelectedAccount
 * @see DialogFragmentCodecStatusAndPriority
 */

public class FragmentSettings extends Fragment {

    /**
     * Public tag string for this fragment's back stack entry, so other classes can use the same
     * string.
     */
    public static final String BACK_STACK_SETTINGS = "FragmentSettings";

    /**
     * View binding, valid only from onCreateView until onDestroyView, which sets it to null. Every
     * method that touches a row goes through it, so those methods must run only while the view
     * exists.
     */
    private FragmentSettingsBinding mBinding;

    // Context
    private Context mContext;

    // Shared Preferences
    private SharedPreferencesUtil mSharedPreferencesUtil;

    // Data
    private SettingsNetwork mSettingsNetwork;
    /**
     * These objects, together with mSettingsNetwork above, are loaded once in onCreate and then
     * changed in place by the row handlers and switch listeners. Each change is saved at once, not
     * when the screen is left.
     */
    private SettingsApplication mSettingsApplication;
    /**
     * Never null after loadAccountList runs. It is replaced by a freshly loaded list on every
     * account-name event and passed whole to the account detail dialog.
     */
    private List<Account> mAccountList;

    // Permission Flags - For Settings
    private boolean isPermissionBatteryOptimizationAccept = false;
    /**
     * Each flag, including the battery one above, starts false and only the matching
     * setViewPermission method sets it, and only ever to true, when the system or stored state
     * says the permission is granted. Once a flag is true, the matching askPermission method
     * returns without doing anything.
     */
    private boolean isPermissionSystemSettingsAccept = false;
    private boolean isPermissionOverlayAccept = false;
    private boolean isPermissionAutoStartAccept = false;
    private boolean isPermissionXiaomiAccept = false;

    // String Variables - For Settings
    private String strSettingsValueStun;
    /**
     * Each field holds the localized summary text now shown for its row, including the STUN label
     * above. The row-click handlers compare against this text to decide which way to toggle, so
     * the text also serves as the current state. The setView methods must therefore fill these
     * fields before any click is handled.
     */
    private String strSettingsValueConnectionType;
    private String strSettingsValueBluetooth;
    private String strSettingsValueProximity;
    private String strSettingsValueVibration;

    // Boolean Values - For Settings
    private boolean isStunServerActive;
    /**
     * These fields, with isStunServerActive above, record whether each row's switch should be
     * checked. The setView methods and the row-click handlers set them and then pass them to
     * setChecked.
     */
    private boolean isBluetoothActive;
    private boolean isProximityActive;
    private boolean isVibrationActive;
    /**
     * True when the system haptic feedback setting is on. It is read once in onCreate and not
     * refreshed afterwards. When false, the vibration switch is disabled and a row tap only shows
     * a toast.
     */
    private boolean isVibrateOnTouchEnabled = true;


    /**
     * The framework recreates fragments through this public no-argument constructor, so any input
     * has to arrive in the arguments Bundle, as newInstance does.
     */
    public FragmentSettings() {
        // Required empty public constructor
    }

    /**
     * Stores the account in the arguments Bundle under Account.BUNDLE_KEY so it survives
     * recreation; onCreate reads it back and opens that account's detail dialog. The method is
     * package-private, so only classes in this package can open the screen this way.
     */
    static FragmentSettings newInstance(Account account) {
        FragmentSettings fragmentSettings = new FragmentSettings();
        Bundle bundle = new Bundle();
        bundle.putParcelable(Account.BUNDLE_KEY, account);
        fragmentSettings.setArguments(bundle);
        return fragmentSettings;
    }

    /*
        #########################################################################################
                                           ON_CREATE_METHODS
        #########################################################################################
     */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept for the whole attached period. onCreate builds SharedPreferencesUtil
        // from it, so it has to be set here first, which the fragment lifecycle guarantees.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shared Preferences
        mSharedPreferencesUtil = new SharedPreferencesUtil(mContext);

        // Load Data
        loadAccountList();

        // The account list must already be loaded here, because the detail dialog is handed
        // mAccountList along with the account passed in through newInstance.
        // A recreated fragment gets its dialog back from the child manager, so it opens only once.
        if (savedInstanceState == null && getArguments() != null && getArguments().getParcelable(Account.BUNDLE_KEY) != null) {
            Account account = getArguments().getParcelable(Account.BUNDLE_KEY);
            openAccountDetailDialogFragment(account);
        }
        // Both settings objects are loaded before any view exists, because setViews in
        // onViewCreated reads them. Moving this call later would leave them null when the rows are
        // drawn.
        loadSettings();

        if (getActivity() != null) {
            // The setting is read with a default of 1, so a missing value counts as enabled, and
            // any nonzero value counts as on.
            isVibrateOnTouchEnabled = Settings.System.getInt(getActivity().getContentResolver(),
                    Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated without attaching to the container; the fragment manager
        // attaches the returned root itself.
        mBinding = FragmentSettingsBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setViews fills texts and icons, sets the initial switch states and installs the switch
        // listeners. The row click listeners below are added afterwards, and all of them depend on
        // the settings loaded in onCreate.
        setViews();

        // Button OnClick Listeners
        mBinding.tvSettingsAccountAdd.setOnClickListener(v -> addNewAccount());

        // Settings OnClick Listeners
        mBinding.viewSettingsCodec.getRoot().setOnClickListener(v -> openCodecDialog());
        // A row tap toggles the stored value and then calls setChecked on the row's switch. That
        // call runs the switch listener, so tapping the row and tapping the switch end in the same
        // stored value.
        mBinding.viewSettingsStun.getRoot().setOnClickListener(v -> changeStunValue());
        mBinding.viewSettingsConnectionType.getRoot().setOnClickListener(v -> changeConnectionTypeValue());
        mBinding.viewSettingsBluetooth.getRoot().setOnClickListener(v -> changeBluetoothValue());
        mBinding.viewSettingsProximity.getRoot().setOnClickListener(v -> changeProximityValue());
        mBinding.viewSettingsVibration.getRoot().setOnClickListener(v -> changeVibrationValue());
        mBinding.viewSettingsVersion.getRoot().setOnClickListener(v -> changeApplicationVersionValue());
        mBinding.viewSettingsPublisher.getRoot().setOnClickListener(v -> changeApplicationPublisherValue());
        mBinding.viewSettingsCloseApp.getRoot().setOnClickListener(v -> changeApplicationCloseValue());

        // Permission OnClick Listeners
        mBinding.viewBatteryOptimization.getRoot().setOnClickListener(v -> askPermissionBatteryOptimization());
        // Tapping a permission row does nothing once that permission is seen as granted, because
        // each ask method returns early when its flag is true.
        mBinding.viewWriteSettings.getRoot().setOnClickListener(v -> askPermissionWriteSettings());
        mBinding.viewOverlay.getRoot().setOnClickListener(v -> askPermissionOverlay());
        mBinding.viewAutoStart.getRoot().setOnClickListener(v -> askPermissionAutoStart());
        mBinding.viewXiaomiSettings.getRoot().setOnClickListener(v -> askPermissionXiaomi());
    }

    /*
        #########################################################################################
                                          ON_START & ON_STOP & ON_DESTROY
        #########################################################################################
     */

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only while the fragment is started, so account-name events posted
        // while it is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop stops events from arriving while the fragment is
        // stopping or afterwards.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Clearing the binding before super releases the old view hierarchy, while the fragment
        // object itself can stay on the back stack.
        mBinding = null;
        super.onDestroyView();
    }

    /*
        #########################################################################################
                                          EVENT_BUS_METHODS
        #########################################################################################
     */

    /**
     * Reloads and redraws the account list when an account name changes.
     * @param eventBus account name event
     */
    @Subscribe
    public void onMessageEvent(EventBusAccountName eventBus) {

        // Refresh Accounts
        loadAccountList();

        // When the fragment has no activity the redraw is skipped, but mAccountList has already
        // been reloaded.
        if (getActivity() != null) {
            // A plain @Subscribe handler is called on the thread that posted the event, so the
            // redraw is moved onto the UI thread. The list itself is reloaded first, on the
            // calling thread.
            getActivity().runOnUiThread(() -> setViewAccounts());
        }

    }


    /*
        #########################################################################################
                                           BUTTON_METHODS
        #########################################################################################
     */

    void setViewCodecStatusAndPriority() {

        // Set Title
        mBinding.viewSettingsCodec.tvEditUserTextHeader.setText(mContext.getString(R.string.settings_header_media_codec));

        // Summary
        mBinding.viewSettingsCodec.tvEditUserTextSummary.setText(prepareCodecSummary());

        // Set Icon
        new ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_settings_codec)
                .build(mBinding.viewSettingsCodec.ivEditUserIcon);
    }

    /**
     * The host activity has to be a SingleActivity, since the cast throws otherwise. The method
     * pushes a new account wrapper fragment under its own back stack tag, sliding it in from the
     * right.
     */
    private void addNewAccount() {
        if (getActivity() != null) {
            ((SingleActivity) getActivity()).setFragment(
                    new FragmentNewAccountWrapper(),
                    FragmentNewAccountWrapper.BACK_STACK_NEW_ACCOUNT_WRAPPER,
                    R.anim.enter_from_right,
                    R.anim.exit_to_left);
        }
    }

    /**
     * Shows a new codec dialog in full-screen style through the child fragment manager under the
     * tag "codec". The codec row summary is drawn only by setViewCodecStatusAndPriority, which is
     * package-private, so code in this package can call it to redraw the row.
     */
    private void openCodecDialog() {
        DialogFragmentCodecStatusAndPriority dialogFragmentCodecStatusAndPriority = new DialogFragmentCodecStatusAndPriority();
        dialogFragmentCodecStatusAndPriority.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        dialogFragmentCodecStatusAndPriority.show(getChildFragmentManager(), "codec");
    }

    /**
     * Toggles by comparing the current label. Status 0 means active and 1 means passive, so from
     * the "active" label it stores 1, and from any other label it stores 0.
     */
    private void changeStunValue() {
        if (strSettingsValueStun.equals(mContext.getString(R.string.settings_active))) {
            // Set Stun Status To Passive
            mSettingsNetwork.setStunActivateStatus(1);
            strSettingsValueStun = mContext.getString(R.string.settings_passive);
            isStunServerActive = false;
        } else {
            // Set Stun Status To Active
            mSettingsNetwork.setStunActivateStatus(0);
            strSettingsValueStun = mContext.getString(R.string.settings_active);
            isStunServerActive = true;
        }

        // The setChecked call that follows fires the switch listener from setViewStun whenever the
        // checked state changes. That listener writes the same status and saves it, so the value
        // is stored twice with the same result.
        mBinding.viewSettingsStun.tvEditUserTextSummary.setText(strSettingsValueStun);

        // Switch Listener
        mBinding.viewSettingsStun.scEditUserToggle.setChecked(isStunServerActive);

        // Save Network Settings
        mSharedPreferencesUtil.setNetworkSettings(mSettingsNetwork);

    }

    /**
     * Shows a single-choice dialog whose item order (mobile, Wi-Fi, VPN, all) differs from the
     * stored network codes (mobile 0, Wi-Fi 1, all 2, VPN 3), so both directions go through the
     * localized labels rather than the index. Example: stored code 3 shows the VPN label, so the
     * dialog opens with index 2 checked, and picking "all" at index 3 saves code 2.
     */
    private void changeConnectionTypeValue() {
        // Set Connection Type List
        final CharSequence[] connectionTypeList = {
                mContext.getString(R.string.settings_mobile),
                mContext.getString(R.string.settings_wifi),
                mContext.getString(R.string.settings_vpn),
                mContext.getString(R.string.settings_all)
        };

        // Find Checked Item!
        int checkedNetworkType = 0;
        // Any label other than mobile, Wi-Fi or VPN checks the last item. This includes the "all"
        // label that setViewConnectionType uses for code 2 and for unknown codes.
        if (strSettingsValueConnectionType.equals(mContext.getString(R.string.settings_mobile))) {
            checkedNetworkType = 0;
        } else if (strSettingsValueConnectionType.equals(mContext.getString(R.string.settings_wifi))) {
            checkedNetworkType = 1;
        } else if (strSettingsValueConnectionType.equals(mContext.getString(R.string.settings_vpn))) {
            checkedNetworkType = 2;
        } else {
            checkedNetworkType = 3;
        }

        // Keep Old Value To Restore On Cancel
        final String oldStrSettingsValueConnectionType = strSettingsValueConnectionType;

        // Without an activity no dialog is built and the tap has no effect.
        if (getActivity() != null) {
            // Show Dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            // Picking an item only changes the label field; nothing is shown or stored until Save.
            // The Cancel button and a back-press dismissal both put back the label that was
            // current when the dialog opened.
            builder.setTitle(mContext.getString(R.string.settings_header_network_connection))
                    .setSingleChoiceItems(connectionTypeList, checkedNetworkType, (dialog, which) -> strSettingsValueConnectionType = connectionTypeList[which].toString())
                    .setOnCancelListener(dialog -> strSettingsValueConnectionType = oldStrSettingsValueConnectionType)
                    .setNegativeButton(R.string.action_cancel, (dialog, which) -> {
                        strSettingsValueConnectionType = oldStrSettingsValueConnectionType;
                        dialog.cancel();
                    })
                    .setPositiveButton(R.string.action_save, (dialog, which) -> {
                        // Save writes the chosen label into the summary, maps it back to a stored
                        // code and saves the network settings before closing the dialog.
                        mBinding.viewSettingsConnectionType.tvEditUserTextSummary.setText(strSettingsValueConnectionType);

                        // Set Network Type
                        if (strSettingsValueConnectionType.equals(mContext.getString(R.string.settings_mobile))) {
                            mSettingsNetwork.setNetworkType(0);
                        } else if (strSettingsValueConnectionType.equals(mContext.getString(R.string.settings_wifi))) {
                            mSettingsNetwork.setNetworkType(1);
                        } else if (strSettingsValueConnectionType.equals(mContext.getString(R.string.settings_vpn))) {
                            // VPN is stored as 3 and the fallback "all" as 2, matching the reverse
                            // mapping in setViewConnectionType.
                            mSettingsNetwork.setNetworkType(3);
                        } else {
                            mSettingsNetwork.setNetworkType(2);
                        }

                        // Save Network Settings
                        mSharedPreferencesUtil.setNetworkSettings(mSettingsNetwork);

                        dialog.cancel();
                    })
                    .create().show();
        }

    }

    /**
     * Uses the same toggle scheme as STUN, with code 0 meaning use and 1 meaning don't use,
     * decided by the label. The setChecked call afterwards runs the listener from
     * setViewBluetooth, which stores the same code again.
     */
    private void changeBluetoothValue() {
        if (strSettingsValueBluetooth.equals(mContext.getString(R.string.settings_use))) {
            // Set Bluetooth Device Status To Don't Use
            mSettingsNetwork.setBluetoothDevices(1);
            strSettingsValueBluetooth = mContext.getString(R.string.settings_dont_use);
            isBluetoothActive = false;
        } else {
            // Set Bluetooth Device Status To Use
            mSettingsNetwork.setBluetoothDevices(0);
            strSettingsValueBluetooth = mContext.getString(R.string.settings_use);
            isBluetoothActive = true;
        }

        mBinding.viewSettingsBluetooth.tvEditUserTextSummary.setText(strSettingsValueBluetooth);

        // Switch Listener
        mBinding.viewSettingsBluetooth.scEditUserToggle.setChecked(isBluetoothActive);

        // Save Network Settings
        mSharedPreferencesUtil.setNetworkSettings(mSettingsNetwork);
    }

    /**
     * Toggles proximity in the application settings object, with 0 for active and 1 for passive.
     * It saves through setSettingsApplication rather than the network settings call, because the
     * value lives in a different stored object.
     */
    private void changeProximityValue() {
        if (strSettingsValueProximity.equals(mContext.getString(R.string.settings_active))) {
            // Set Proximity Status To Passive
            mSettingsApplication.setProximityStatus(1);
            strSettingsValueProximity = mContext.getString(R.string.settings_passive);
            isProximityActive = false;
        } else {
            // Set Proximity Status To Active
            mSettingsApplication.setProximityStatus(0);
            strSettingsValueProximity = mContext.getString(R.string.settings_active);
            isProximityActive = true;
        }

        mBinding.viewSettingsProximity.tvEditUserTextSummary.setText(strSettingsValueProximity);

        // Switch Listener
        mBinding.viewSettingsProximity.scEditUserToggle.setChecked(isProximityActive);

        // Save Application Settings
        mSharedPreferencesUtil.setSettingsApplication(mSettingsApplication);
    }

    /**
     * Row taps change keypad vibration only if the system haptic setting was on when onCreate ran.
     * Otherwise the stored value is left unchanged.
     */
    private void changeVibrationValue() {
        if (isVibrateOnTouchEnabled) {
            if (strSettingsValueVibration.equals(mContext.getString(R.string.settings_active))) {
                // Set Keyboard Vibration To Passive
                mSettingsApplication.setKeyboardVibration(1);
                strSettingsValueVibration = mContext.getString(R.string.settings_passive);
                isVibrationActive = false;
            } else {
                // Set Keyboard Vibration To Active
                mSettingsApplication.setKeyboardVibration(0);
                strSettingsValueVibration = mContext.getString(R.string.settings_active);
                isVibrationActive = true;
            }

            mBinding.viewSettingsVibration.tvEditUserTextSummary.setText(strSettingsValueVibration);

            // Switch Listener
            mBinding.viewSettingsVibration.scEditUserToggle.setChecked(isVibrationActive);

            // Save Application Settings
            mSharedPreferencesUtil.setSettingsApplication(mSettingsApplication);
        } else {
            // The switch is also disabled in this case by setViewVibration, so this short toast is
            // the only response to the tap.
            Toast.makeText(mContext, mContext.getString(R.string.toast_enable_vibrate), Toast.LENGTH_SHORT).show();
        }
    }

    private void changeApplicationVersionValue() {
    }

    private void changeApplicationPublisherValue() {
    }

    /**
     * finishAndRemoveTask finishes the host activity and also removes its task from the recent
     * tasks list.
     */
    private void changeApplicationCloseValue() {
        if (getActivity() != null) {
            getActivity().finishAndRemoveTask();
        }

    }

    /*
        #########################################################################################
                                        PERMISSION_METHODS
        #########################################################################################
     */

    private void askPermissionBatteryOptimization() {
        // Opens the system prompt that asks to exempt this app from battery optimization. The flag
        // is not updated here; the row's status is recomputed only when the view is rebuilt.
        if (!isPermissionBatteryOptimizationAccept) {
            if (getActivity() != null) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                // The data URI must be "package:" followed by this app's package name so the
                // system request targets this app.
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                // Starting the activity does not wait for an answer, so the static shown flag on
                // FragmentMainWrapper set next becomes true whatever the user chooses.
                startActivity(intent);

                // Set 'is Shown' Flag
                FragmentMainWrapper.isBatteryOptimizationShown = true;
            }
        }
    }

    /**
     * Shows an explanatory dialog whose positive button receives this package name and
     * Settings.ACTION_MANAGE_WRITE_SETTINGS. The static shown flag on FragmentMainWrapper is set
     * as soon as the dialog is built, before the user answers.
     */
    private void askPermissionWriteSettings() {
        if (!isPermissionSystemSettingsAccept) {
            if (getActivity() != null) {
                new AlertDialogUtil.AlertDialogBuilder(getActivity())
                        .createAlertDialogHeader(mContext.getString(R.string.header_system_settings))
                        .createAlertDialogIcon(R.drawable.ic_settings_for_dialog, R.color.colorGreySettings)
                        .createAlertDialogText(mContext.getString(R.string.system_permissions))
                        .createAlertDialogButtonPositive(mContext.getString(R.string.action_allow))
                        .setOnClickAlertDialogButtonPositive(getActivity().getPackageName(), Settings.ACTION_MANAGE_WRITE_SETTINGS)
                        .createAlertDialogButtonNegative("", 0.0f)
                        .build(true);

                // Set 'is Shown' Flag
                FragmentMainWrapper.isWriteSettingsShown = true;
            }
        }
    }

    /**
     * Uses the same dialog pattern as the write-settings row, but the positive button receives
     * Settings.ACTION_MANAGE_OVERLAY_PERMISSION, the system screen that controls drawing over
     * other apps.
     */
    private void askPermissionOverlay() {
        if (!isPermissionOverlayAccept) {
            if (getActivity() != null) {
                new AlertDialogUtil.AlertDialogBuilder(getActivity())
                        .createAlertDialogHeader(mContext.getString(R.string.header_call_settings))
                        .createAlertDialogIcon(R.drawable.ic_permission_bell, R.color.colorGreySettings)
                        .createAlertDialogText(mContext.getString(R.string.system_overlay_permissions))
                        .createAlertDialogButtonPositive(mContext.getString(R.string.action_allow))
                        .setOnClickAlertDialogButtonPositive(getActivity().getPackageName(), Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                        .createAlertDialogButtonNegative("", 0.0f)
                        .build(true);

                // Set 'is Shown' Flag
                FragmentMainWrapper.isOverlaySettingsShown = true;
            }
        }
    }

    /**
     * Unlike the two system-settings dialogs, this positive button receives the
     * SharedPreferencesUtil and the key "autoStart" instead of a settings action. The row's status
     * comes from a stored preference, not a system query, and the row is shown only when
     * AutoStartUtil reports the permission as available.
     */
    private void askPermissionAutoStart() {
        if (!isPermissionAutoStartAccept) {
            if (getActivity() != null) {
                new AlertDialogUtil.AlertDialogBuilder(getActivity())
                        .createAlertDialogHeader(mContext.getString(R.string.header_permission_auto_start))
                        .createAlertDialogIcon(R.drawable.ic_permission_auto_start, R.color.colorGreySettings)
                        .createAlertDialogText(mContext.getString(R.string.system_overlay_permissions))
                        .createAlertDialogButtonPositive(mContext.getString(R.string.action_allow))
                        .setOnClickAlertDialogButtonPositive(mSharedPreferencesUtil, "autoStart")
                        .createAlertDialogButtonNegative("", 0.0f)
                        .build(true);

                // Set 'is Shown' Flag
                FragmentMainWrapper.isAutoStartSettingsShown = true;
            }
        }
    }

    /**
     * Works like the auto-start dialog, with its own preference key. Its row is shown only when
     * the manufacturer check in setViews passes, and its status also comes from a stored
     * preference.
     */
    private void askPermissionXiaomi() {
        if (!isPermissionXiaomiAccept) {
            if (getActivity() != null) {
                new AlertDialogUtil.AlertDialogBuilder(getActivity())
                        .createAlertDialogHeader(mContext.getString(R.string.header_permission_mi_ui))
                        .createAlertDialogIcon(R.drawable.ic_permission_xiaomi, R.color.colorGreySettings)
                        .createAlertDialogText(mContext.getString(R.string.system_overlay_permissions))
                        .createAlertDialogButtonPositive(mContext.getString(R.string.action_allow))
                        .setOnClickAlertDialogButtonPositive(mSharedPreferencesUtil, "xiaomiMIUI")
                        .createAlertDialogButtonNegative("", 0.0f)
                        .build(true);

                // Set 'is Shown' Flag
                FragmentMainWrapper.isXiaomiSettingsShown = true;
            }
        }
    }

    /*
        #########################################################################################
                                        LOAD_DATA_METHODS
        #########################################################################################
     */

    private void loadAccountList() {
        // A null result from getAccounts becomes an empty list, so setViewAccounts can loop
        // without a null check. getAccounts is called twice, once for the test and once for the
        // value.
        mAccountList = mSharedPreferencesUtil.getAccounts() != null ?
                mSharedPreferencesUtil.getAccounts() : new ArrayList<>();
    }

    /**
     * Network settings are loaded before application settings, and each falls back to its own
     * defaults when nothing is stored.
     */
    private void loadSettings() {
        loadSettingsNetwork();
        loadSettingsApplication();
    }

    /**
     * When nothing is stored the defaults are Bluetooth off (1), connection type "all" (2) and
     * STUN active (0). These defaults exist only in memory until the first change on this screen
     * saves the object.
     */
    private void loadSettingsNetwork() {
        // Load Stored Settings - Network
        if (mSharedPreferencesUtil.getNetworkSettings() != null) {
            mSettingsNetwork = mSharedPreferencesUtil.getNetworkSettings();
        } else {
            // No Stored Settings - Create Defaults
            mSettingsNetwork = new SettingsNetwork();

            // Set Bluetooth Device Status To Don't Use
            mSettingsNetwork.setBluetoothDevices(1);

            // Set Network Type As All Connection
            mSettingsNetwork.setNetworkType(2);

            // Set Stun Server Active
            mSettingsNetwork.setStunActivateStatus(0);
        }
    }

    /**
     * When nothing is stored the defaults are proximity active (0) and keypad vibration active
     * (0). They stay in memory only until a change is saved.
     */
    private void loadSettingsApplication() {
        // Load Stored Settings - Application
        if (mSharedPreferencesUtil.getSettingsApplication() != null) {
            mSettingsApplication = mSharedPreferencesUtil.getSettingsApplication();
        } else {
            // No Stored Settings - Create Defaults
            mSettingsApplication = new SettingsApplication();

            // Set Proximity Status Active
            mSettingsApplication.setProximityStatus(0);

            // Set Terminal Vibration Status Active
            mSettingsApplication.setKeyboardVibration(0);
        }
    }

    /*
        #########################################################################################
                                        SET_VIEW_METHODS
        #########################################################################################
     */

    private void setViews() {
        // Every row method reads settings loaded in onCreate. The rows with a status also set
        // their label and boolean fields here, and the row-click handlers later compare against
        // those fields.
        setToolbar();
        setViewAccounts();

        setViewCodecStatusAndPriority();
        setViewStun();

        setViewConnectionType();
        setViewBluetooth();
        setViewProximity();

        setViewVibration();
        setViewApplicationVersion();
        setViewApplicationPublisher();
        setViewApplicationClose();

        // Permission rows check their state each time the view is built, so the icons reflect any
        // change made in system screens only after the view is created again.
        setViewPermissionBatteryOptimization();
        setViewPermissionWriteSettings();
        setViewPermissionOverlay();

        // Auto Start
        if (AutoStartUtil.getInstance().isAutoStartPermissionAvailable(mContext)) {
            setViewPermissionAutoStart();
        } else {
            // Hidden with GONE so the row takes no space. Its click listener from onViewCreated
            // stays set but cannot be reached.
            mBinding.viewAutoStart.getRoot().setVisibility(View.GONE);
        }

        // Permission MIUI
        if (XiaomiSettingsUtil.getInstance().isDeviceManufacturerXiaomi()) {
            // The manufacturer-specific row follows the same pattern and is filled only when the
            // check passes.
            setViewPermissionXiaomi();
        } else {
            mBinding.viewXiaomiSettings.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Only the toolbar's back control is wired, and it hands off to the activity's normal back
     * handling.
     */
    private void setToolbar() {
        // Back Button Click
        mBinding.viewSettingsToolbar.menuToolbar.setOnClickListener(view -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Rebuilds the whole account section from mAccountList. Old children are removed first so
     * repeated calls from account-name events never duplicate rows; then one inflated row per
     * named account is added to a fresh vertical container. Null accounts and accounts with a null
     * or empty name are skipped.
     */
    private void setViewAccounts() {

        // 1. Clear Layout
        mBinding.llSettingsAccountWrapper.removeAllViews();

        // 2. Create Linear Layout
        LinearLayout accountList = new LinearLayout(mContext);
        // The container fills the width and wraps its height, so it grows with the number of rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        accountList.setLayoutParams(params);
        accountList.setOrientation(LinearLayout.VERTICAL);

        // 3. Create Inflater
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);

        // 4. Add View
        for (int i = 0; i < mAccountList.size(); i++) {

            // 1. Get Account
            Account account = mAccountList.get(i);

            // Don't Add Empty Account
            if (account != null && account.getAccountName() != null && !account.getAccountName().isEmpty()) {
                // 2. Inflate
                View view = layoutInflater.inflate(R.layout.settings_user, accountList, false);

                // Views
                ImageView ivAccountImage = view.findViewById(R.id.ivDefaultAccountImage);
                ImageView ivRegisterStatus = view.findViewById(R.id.ivDefaultAccountRegisterStatus);
                ImageView ivDoNotDisturb = view.findViewById(R.id.ivDefaultAccountDoNotDisturbMode);
                TextView tvAccountName = view.findViewById(R.id.tvDefaultAccountName);
                TextView tvAccountNumber = view.findViewById(R.id.tvDefaultAccountNumber);

                // 2. Set Do Not Disturb Mode Status
                if (account.getAccountDoNotDisturbMode() == Account.ACCOUNT_DO_NOT_DISTURB_MODE_ACTIVE) {
                    ivDoNotDisturb.setVisibility(View.VISIBLE);
                } else {
                    ivDoNotDisturb.setVisibility(View.GONE);
                }

                // 3. Set Account Image
                int defaultImage;

                // Set Register Icon
                if (account.getAccountActivateStatus() == Account.ACCOUNT_ACTIVATE_STATUS_PASSIVE) {
                    // A passive account gets the unregistered badge; any other activate status
                    // gets the registered badge.
                    defaultImage = R.drawable.account_unregister;
                } else {
                    defaultImage = R.drawable.account_register;
                }

                // Set Netgsm Account
                if (account.getAccountProvider().equals(Account.ACCOUNT_PROVIDER_NETGSM)) {
                    // Accounts whose provider equals the provider constant in Account get a fixed
                    // provider drawable, and all others get a photo generated from the account
                    // number. A named account must have a non-null provider, since equals is
                    // called on it.
                    new ImageViewUtilsBuilder(mContext.getApplicationContext())
                            .addTransform(RequestOptions.circleCropTransform())
                            .addResource(R.drawable.ic_provider_for_account_netgsm)
                            .build(ivAccountImage);
                } else {
                    // Both account image branches are circle-cropped through Glide request options
                    // before loading into the same ImageView.
                    new ImageViewUtilsBuilder(mContext.getApplicationContext())
                            .addTransform(RequestOptions.circleCropTransform())
                            .addResource(ApplicationUtil.getInstance().createAccountPhoto(mContext, account.getAccountNumber()))
                            .build(ivAccountImage);
                }

                // 5. Set Account Register Status
                new ImageViewUtilsBuilder(mContext.getApplicationContext())
                        .addResource(defaultImage)
                        .build(ivRegisterStatus);

                // 6. Set Account Name
                tvAccountName.setText(account.getAccountName());
                tvAccountNumber.setText(account.getAccountNumber());

                // 6. Add To The List
                accountList.addView(view);

                // Each row's lambda captures that row's own account, so a tap opens the detail
                // dialog for that account together with the current mAccountList.
                view.setOnClickListener(view1 -> {
                    openAccountDetailDialogFragment(account);
                });

                // Show Tooltip - Do Not Disturb Mode
                ivDoNotDisturb.setOnClickListener(view1 -> {
                    // The do-not-disturb icon has its own click listener, so tapping it shows the
                    // tooltip and does not reach the row's listener that opens the detail dialog.
                    ApplicationUtil.getInstance().showDoNotDisturbModeTooltip(mContext, ViewTooltip.Position.LEFT, ivDoNotDisturb, this);
                });

            }
        }

        // 7. Add To The Main View
        mBinding.llSettingsAccountWrapper.addView(accountList);
    }

    /**
     * Builds the detail dialog from the account and the whole list, in full-screen style, under
     * the tag "account" in the child fragment manager. It can be called from onCreate before the
     * view exists, because showing a dialog fragment only commits a transaction.
     */
    private void openAccountDetailDialogFragment(Account account) {
        DialogFragmentSettingsSelectedAccount dialogFragment = DialogFragmentSettingsSelectedAccount.newInstance(account, mAccountList);
        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        dialogFragment.show(getChildFragmentManager(), "account");
    }

    /**
     * Status 0 maps to the active label and a checked switch, and any other value to passive. For
     * example, a stored 1 gives the passive label and an unchecked switch.
     */
    private void setViewStun() {
        // Stun Switch Status [ON: Active] [OFF: Passive]
        strSettingsValueStun = mSettingsNetwork.getStunActivateStatus() == 0 ? mContext.getString(R.string.settings_active) : mContext.getString(R.string.settings_passive);

        // Switch Active Variable
        isStunServerActive = mSettingsNetwork.getStunActivateStatus() == 0;

        mBinding.viewSettingsStun.tvEditUserTextHeader.setText(mContext.getString(R.string.settings_header_network_stun));
        mBinding.viewSettingsStun.tvEditUserTextSummary.setText(strSettingsValueStun);

         // Switch Listener
        mBinding.viewSettingsStun.scEditUserToggle.setChecked(isStunServerActive);
        // The listener is installed after the initial setChecked, so building the view does not
        // trigger a save. Later it updates the stored status, the label field that changeStunValue
        // compares against and the summary, then saves the network settings.
        mBinding.viewSettingsStun.scEditUserToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!isChecked) {
                    mSettingsNetwork.setStunActivateStatus(1);
                    strSettingsValueStun = mContext.getString(R.string.settings_passive);
                } else {
                    mSettingsNetwork.setStunActivateStatus(0);
                    strSettingsValueStun = mContext.getString(R.string.settings_active);

                }

                // Set Text
                mBinding.viewSettingsStun.tvEditUserTextSummary.setText(strSettingsValueStun);

                // Save Network Settings
                mSharedPreferencesUtil.setNetworkSettings(mSettingsNetwork);
        });

        // Set Icon
        new ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_settings_host)
                .build(mBinding.viewSettingsStun.ivEditUserIcon);
    }

    /**
     * This row has no switch. The label comes from the stored code: 0 is mobile, 1 is Wi-Fi and 3
     * is VPN, and any other value, including the default 2, keeps the "all" label set first.
     */
    private void setViewConnectionType() {
        strSettingsValueConnectionType = mContext.getString(R.string.settings_all);
        if (mSettingsNetwork.getNetworkType() == 0) {
            strSettingsValueConnectionType = mContext.getString(R.string.settings_mobile);
        } else if (mSettingsNetwork.getNetworkType() == 1) {
            strSettingsValueConnectionType = mContext.getString(R.string.settings_wifi);
        } else if (mSettingsNetwork.getNetworkType() == 3) {
            strSettingsValueConnectionType = mContext.getString(R.string.settings_vpn);
        }

        mBinding.viewSettingsConnectionType.tvEditUserTextHeader.setText(mContext.getString(R.string.settings_header_network_connection));
        mBinding.viewSettingsConnectionType.tvEditUserTextSummary.setText(strSettingsValueConnectionType);


        // Set Icon
        new ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_settings_network)
                .build(mBinding.viewSettingsConnectionType.ivEditUserIcon);
    }

    /**
     * Code 0 shows the use label and a checked switch, and any other code shows don't use. The
     * listener writes 1 when unchecked and 0 when checked, then saves the network settings.
     */
    private void setViewBluetooth() {
        // Bluetooth Switch Status [ON: Use] [OFF: Don't Use]
        strSettingsValueBluetooth = mSettingsNetwork.getBluetoothDevices() == 0 ? mContext.getString(R.string.settings_use) : mContext.getString(R.string.settings_dont_use);

        // Switch Active Variable
        isBluetoothActive = mSettingsNetwork.getBluetoothDevices() == 0;

        mBinding.viewSettingsBluetooth.tvEditUserTextHeader.setText(mContext.getString(R.string.settings_header_network_bluetooth));
        mBinding.viewSettingsBluetooth.tvEditUserTextSummary.setText(strSettingsValueBluetooth);

        // Switch Listener
        mBinding.viewSettingsBluetooth.scEditUserToggle.setChecked(isBluetoothActive);
        mBinding.viewSettingsBluetooth.scEditUserToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {

                if (!isChecked) {
                    mSettingsNetwork.setBluetoothDevices(1);
                    strSettingsValueBluetooth = mContext.getString(R.string.settings_dont_use);
                } else {
                    mSettingsNetwork.setBluetoothDevices(0);
                    strSettingsValueBluetooth = mContext.getString(R.string.settings_use);
                }

                // Set Text
                mBinding.viewSettingsBluetooth.tvEditUserTextSummary.setText(strSettingsValueBluetooth);

                // Save Network Settings
                mSharedPreferencesUtil.setNetworkSettings(mSettingsNetwork);
        });

        // Set Icon
        new ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_settings_bluetooth)
                .build(mBinding.viewSettingsBluetooth.ivEditUserIcon);
    }

    /**
     * Code 0 shows the active label and a checked switch, and any other code shows passive, using
     * the application settings object rather than the network one.
     */
    private void setViewProximity() {
        // Proximity Switch Status [ON: Active Proximity] [OFF: Passive Proximity]
        strSettingsValueProximity = mSettingsApplication.getProximityStatus() == 0 ? mContext.getString(R.string.settings_active) : mContext.getString(R.string.settings_passive);

        // Switch Active Variable
        isProximityActive = mSettingsApplication.getProximityStatus() == 0;

        mBinding.viewSettingsProximity.tvEditUserTextHeader.setText(mContext.getString(R.string.settings_header_application_proximity));
        mBinding.viewSettingsProximity.tvEditUserTextSummary.setText(strSettingsValueProximity);

        // Switch Listener
        mBinding.viewSettingsProximity.scEditUserToggle.setChecked(isProximityActive);
        // This listener saves through setSettingsApplication, because proximity lives in the
        // application settings object.
        mBinding.viewSettingsProximity.scEditUserToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {

                if (!isChecked) {
                    mSettingsApplication.setProximityStatus(1);
                    strSettingsValueProximity = mContext.getString(R.string.settings_passive);
                } else {
                    mSettingsApplication.setProximityStatus(0);
                    strSettingsValueProximity = mContext.getString(R.string.settings_active);
                }

                // Set Text
                mBinding.viewSettingsProximity.tvEditUserTextSummary.setText(strSettingsValueProximity);

                // Save Application Settings
                mSharedPreferencesUtil.setSettingsApplication(mSettingsApplication);
        });

        // Set Icon
        new ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_settings_proximity)
                .build(mBinding.viewSettingsProximity.ivEditUserIcon);
    }

    /**
     * Code 0 shows the active label and a checked switch, and any other code shows passive. The
     * label is filled even while the switch is disabled, so the stored value stays visible.
     */
    private void setViewVibration() {
        // Vibrate Switch Status [ON: Active Vibration] [OFF: Passive Vibration]
        strSettingsValueVibration = mSettingsApplication.getKeyboardVibration() == 0 ? mContext.getString(R.string.settings_active) : mContext.getString(R.string.settings_passive);

        // Switch Active Variable
        isVibrationActive = mSettingsApplication.getKeyboardVibration() == 0;

        mBinding.viewSettingsVibration.tvEditUserTextHeader.setText(mContext.getString(R.string.settings_header_application_vibrate));
        mBinding.viewSettingsVibration.tvEditUserTextSummary.setText(strSettingsValueVibration);

        // Switch Listener
        mBinding.viewSettingsVibration.scEditUserToggle.setChecked(isVibrationActive);
        // Disabled while the system haptic feedback setting is off
        mBinding.viewSettingsVibration.scEditUserToggle.setEnabled(isVibrateOnTouchEnabled);
        // The switch is disabled while haptic feedback is off. Taps therefore reach this listener
        // only when it is enabled, and the setChecked call in changeVibrationValue is guarded by
        // the same flag.
        mBinding.viewSettingsVibration.scEditUserToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!isChecked) {
                    mSettingsApplication.setKeyboardVibration(1);
                    strSettingsValueVibration = mContext.getString(R.string.settings_passive);
                } else {
                    mSettingsApplication.setKeyboardVibration(0);
                    strSettingsValueVibration = mContext.getString(R.string.settings_active);
                }

                // Set Text
                mBinding.viewSettingsVibration.tvEditUserTextSummary.setText(strSettingsValueVibration);

                // Save Application Settings
                mSharedPreferencesUtil.setSettingsApplication(mSettingsApplication);
        });

        // Set Icon
        new ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_settings_vibrate)
                .build(mBinding.viewSettingsVibration.ivEditUserIcon);
    }

    private void setViewApplicationVersion() {
        // Shows the build's version name with a "v " prefix; this row has no stored state.
        mBinding.viewSettingsVersion.tvEditUserTextSummary.setText("v " + BuildConfig.VERSION_NAME);
        mBinding.viewSettingsVersion.tvEditUserTextHeader.setText(mContext.getString(R.string.settings_header_application_version));

        // Set Icon
        new ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_settings_version)
                .build(mBinding.viewSettingsVersion.ivEditUserIcon);
    }

    private void setViewApplicationPublisher() {
        // The credits row is fixed text and an icon, with no stored state.
        mBinding.viewSettingsPublisher.tvEditUserTextHeader.setText(mContext.getString(R.string.settings_header_application_credits));
        mBinding.viewSettingsPublisher.tvEditUserTextSummary.setText(mContext.getString(R.string.settings_credits));

        // Set Icon
        new ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_settings_app)
                .build(mBinding.viewSettingsPublisher.ivEditUserIcon);
    }

    private void setViewApplicationClose() {
        // The close row only shows text and an icon; the action itself is in
        // changeApplicationCloseValue.
        mBinding.viewSettingsCloseApp.tvEditUserTextHeader.setText(mContext.getString(R.string.close_app));
        mBinding.viewSettingsCloseApp.tvEditUserTextSummary.setText(mContext.getString(R.string.close_app_message));

        // Set Icon
        new ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_settings_logout)
                .build(mBinding.viewSettingsCloseApp.ivEditUserIcon);
    }

    /**
     * Asks PowerManager each time the view is built. The flag is only ever raised, so once the app
     * is seen as exempt the row stays green and taps do nothing for the rest of the fragment's
     * lifetime.
     */
    private void setViewPermissionBatteryOptimization() {
        // Set Texts
        mBinding.viewBatteryOptimization.tvEditUserTextHeader.setText(mContext.getString(R.string.header_battery_optimization));
        mBinding.viewBatteryOptimization.tvEditUserTextSummary.setText(mContext.getString(R.string.header_battery_optimization));

        // Set Icon
        new ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_battery_optimization)
                .build(mBinding.viewBatteryOptimization.ivEditUserIcon);

        // Set Status
        if (getActivity() != null) {
            PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            // If there is no PowerManager the flag stays false, so the row shows as not granted.
            if (powerManager != null && powerManager.isIgnoringBatteryOptimizations(getActivity().getPackageName())) {
                isPermissionBatteryOptimizationAccept = true;
            }

            // A granted permission gets a green tint and a check icon, otherwise a red tint and a
            // cross icon. The same pattern repeats for every permission row below.
            int imageTint = isPermissionBatteryOptimizationAccept ? R.color.colorGreen700 : R.color.colorRed700;
            int endIcon = isPermissionBatteryOptimizationAccept ? R.drawable.ic_check_circle_outline_24px : R.drawable.ic_highlight_off_24px;

            // Set Tint
            mBinding.viewBatteryOptimization.ivEditUserIconStatus.setColorFilter(ContextCompat.getColor(mContext, imageTint), android.graphics.PorterDuff.Mode.SRC_IN);

            // Set Icon
            new ImageViewUtilsBuilder(mContext.getApplicationContext())
                    .addResource(endIcon)
                    .build(mBinding.viewBatteryOptimization.ivEditUserIconStatus);
        }
    }

    /**
     * Settings.System.canWrite reports whether this app may change system settings, and a true
     * result raises the flag permanently.
     */
    private void setViewPermissionWriteSettings() {
        // Set Texts
        mBinding.viewWriteSettings.tvEditUserTextHeader.setText(mContext.getString(R.string.header_system_settings));
        mBinding.viewWriteSettings.tvEditUserTextSummary.setText(mContext.getString(R.string.header_system_settings));

        // Set Icon
        new ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_settings_for_dialog)
                .build(mBinding.viewWriteSettings.ivEditUserIcon);

        // Set Status
        if (Settings.System.canWrite(mContext)) {
            isPermissionSystemSettingsAccept = true;
        }

        int imageTint = isPermissionSystemSettingsAccept ? R.color.colorGreen700 : R.color.colorRed700;
        int endIcon = isPermissionSystemSettingsAccept ? R.drawable.ic_check_circle_outline_24px : R.drawable.ic_highlight_off_24px;

        // Set Tint
        mBinding.viewWriteSettings.ivEditUserIconStatus.setColorFilter(ContextCompat.getColor(mContext, imageTint), android.graphics.PorterDuff.Mode.SRC_IN);

        // Set Icon
        new ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(endIcon)
                .build(mBinding.viewWriteSettings.ivEditUserIconStatus);
    }

    /**
     * Settings.canDrawOverlays reports whether this app may draw over other apps, and a true
     * result raises the flag permanently.
     */
    private void setViewPermissionOverlay() {
        // Set Texts
        mBinding.viewOverlay.tvEditUserTextHeader.setText(mContext.getString(R.string.header_call_settings));
        mBinding.viewOverlay.tvEditUserTextSummary.setText(mContext.getString(R.string.header_call_settings));

        // Set Icon
        new ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_permission_bell)
                .build(mBinding.viewOverlay.ivEditUserIcon);

        // Set Status
        if (Settings.canDrawOverlays(mContext)) {
            isPermissionOverlayAccept = true;
        }

        int imageTint = isPermissionOverlayAccept ? R.color.colorGreen700 : R.color.colorRed700;
        int endIcon = isPermissionOverlayAccept ? R.drawable.ic_check_circle_outline_24px : R.drawable.ic_highlight_off_24px;

        // Set Tint
        mBinding.viewOverlay.ivEditUserIconStatus.setColorFilter(ContextCompat.getColor(mContext, imageTint), android.graphics.PorterDuff.Mode.SRC_IN);

        // Set Icon
        new ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(endIcon)
                .build(mBinding.viewOverlay.ivEditUserIconStatus);
    }

    /**
     * The status comes from a stored preference (getProtectedApps), not from a system query, so it
     * reflects only what this app has recorded.
     */
    private void setViewPermissionAutoStart() {
        // Set Texts
        mBinding.viewAutoStart.tvEditUserTextHeader.setText(mContext.getString(R.string.header_permission_auto_start));
        mBinding.viewAutoStart.tvEditUserTextSummary.setText(mContext.getString(R.string.header_permission_auto_start));

        // Set Icon
        new ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_permission_auto_start)
                .build(mBinding.viewAutoStart.ivEditUserIcon);

        // Set Status
        if (mSharedPreferencesUtil.getProtectedApps()) {
            isPermissionAutoStartAccept = true;
        }

        int imageTint = isPermissionAutoStartAccept ? R.color.colorGreen700 : R.color.colorRed700;
        int endIcon = isPermissionAutoStartAccept ? R.drawable.ic_check_circle_outline_24px : R.drawable.ic_highlight_off_24px;

        // Set Tint
        mBinding.viewAutoStart.ivEditUserIconStatus.setColorFilter(ContextCompat.getColor(mContext, imageTint), android.graphics.PorterDuff.Mode.SRC_IN);

        // Set Icon
        new ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(endIcon)
                .build(mBinding.viewAutoStart.ivEditUserIconStatus);
    }

    /**
     * The status comes from a stored preference in SharedPreferencesUtil rather than a system
     * query.
     */
    private void setViewPermissionXiaomi() {
        // Set Texts
        mBinding.viewXiaomiSettings.tvEditUserTextHeader.setText(mContext.getString(R.string.header_permission_mi_ui));
        mBinding.viewXiaomiSettings.tvEditUserTextSummary.setText(mContext.getString(R.string.header_permission_mi_ui));

        // Set Icon
        new ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_permission_xiaomi)
                .build(mBinding.viewXiaomiSettings.ivEditUserIcon);

        // Set Status
        if (mSharedPreferencesUtil.getXiaomiSettings()) {
            isPermissionXiaomiAccept = true;
        }

        int imageTint = isPermissionXiaomiAccept ? R.color.colorGreen700 : R.color.colorRed700;
        int endIcon = isPermissionXiaomiAccept ? R.drawable.ic_check_circle_outline_24px : R.drawable.ic_highlight_off_24px;

        // Set Tint
        mBinding.viewXiaomiSettings.ivEditUserIconStatus.setColorFilter(ContextCompat.getColor(mContext, imageTint), android.graphics.PorterDuff.Mode.SRC_IN);

        // Set Icon
        new ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(endIcon)
                .build(mBinding.viewXiaomiSettings.ivEditUserIconStatus);
    }

    // Codec Enable Summary
    private String prepareCodecSummary() {
        // The summary starts as "-". The first enabled codec replaces that marker, and later
        // enabled codecs are appended with ", ". For example, enabled codecs at index 0 and 2 give
        // "A, C".
        StringBuilder codecNameList = new StringBuilder("-");
        // Load Codecs
        if (mSharedPreferencesUtil.getSettingsMedia() != null) {
            // getSettingsMedia is called twice, once for the null test and once to read the list.
            List<Codec> codecList = mSharedPreferencesUtil.getSettingsMedia().getCodecList();

            if (codecList != null) {
                for (int i = 0; i < codecList.size(); i++) {
                    Codec codec = codecList.get(i);

                    // Only codecs whose status is ACTIVE_CODEC contribute, in list order; all
                    // other codecs are skipped.
                    if (codec.getCodecStatus() == Codec.ACTIVE_CODEC) {
                        // Comparing with "-" tells whether any name has been written yet.
                        if (codecNameList.toString().equals("-")) {
                            codecNameList = new StringBuilder(codec.getCodecName());
                        } else {
                            codecNameList.append(", ").append(codec.getCodecName());
                        }
                    }
                }
            }
        }
        // With no stored media settings, a null list or no active codec, the marker "-" is
        // returned unchanged.
        return codecNameList.toString();
    }
}
