package net.alsanex.netsipp.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.databinding.AlertDialogDeleteAllCallLogBinding;
import net.alsanex.netsipp.databinding.DialogFragmentSelectedAccountBinding;
import net.alsanex.netsipp.databinding.EditUserTextDialogBinding;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.CallLog;
import net.alsanex.netsipp.models.ProxyMethod;
import net.alsanex.netsipp.models.eventBus.EventBusAccountName;
import net.alsanex.netsipp.models.eventBus.EventBusProxy;
import net.alsanex.netsipp.ui.activities.SingleActivity;
import net.alsanex.netsipp.ui.fragments.newAccount.FragmentNewAccountWrapper;
import net.alsanex.netsipp.utils.AccountUtil;
import net.alsanex.netsipp.utils.AlertDialogUtil;
import net.alsanex.netsipp.utils.AppDatabase;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.CallLogDao;
import net.alsanex.netsipp.utils.HttpOperationsUtil;
import net.alsanex.netsipp.utils.ImageViewUtil;
import net.alsanex.netsipp.utils.ProxyServerUtil;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DialogFragmentSettingsSelectedAccount extends DialogFragment {

    private DialogFragmentSelectedAccountBinding mBinding;
    private Context mContext;
    private Account mAccount;
    private String doNotDisturbMode;
    private boolean isDoNotDisturbModeActive;
    private List<Account> mAccountList;
    private SharedPreferencesUtil mSharedPreferencesUtil;

    /**
     * this method create instance of DialogFragmentSettingsSelectedAccount
     *
     * @param mAccountList shared preferences's account array list parameter
     * @param mAccount     user's selected account parameter
     * @return new instance of DialogFragmentSettingsSelectedAccount class
     */
    @NonNull
    static DialogFragmentSettingsSelectedAccount newInstance(@Nullable Account mAccount, List<Account> mAccountList) {
        DialogFragmentSettingsSelectedAccount dialogFragmentSettingsSelectedAccount
                = new DialogFragmentSettingsSelectedAccount();
        Bundle args = new Bundle();
        args.putParcelable(Account.BUNDLE_KEY, mAccount);
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        args.putParcelableArrayList(Account.BUNDLE_KEY_LIST, (ArrayList<? extends Parcelable>) mAccountList);
        dialogFragmentSettingsSelectedAccount.setArguments(args);

        return dialogFragmentSettingsSelectedAccount;
    }

    /**
     * this method reach context application
     *
     * context parameter
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.mContext = context;
    }

    /**
     * this method called by system when dialog create,is for dialog animation
     *
     * @param savedInstanceState parameter to kickstart fragment
     * @return dialog parameter
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null)
            dialog.getWindow().setWindowAnimations(R.style.dialog_animation_slide);

        return dialog;
    }

    /**
     * this method called by system when fragment create for instance initialize
     *
     * @param savedInstanceState parameter to kickstart fragment
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* initialize shared preferences */
        mSharedPreferencesUtil = new SharedPreferencesUtil(mContext);

        // Arguments must be read before setDefaultRingtone, which needs mAccount; mContext is
        // already set because onAttach runs before onCreate.
        loadData();
        setDefaultRingtone();
    }

    /**
     * this method called by system when onCreate() method finish
     *
     * @param inflater           parameter to kickstart fragment
     * @param container          parameter to kickstart fragment
     * @param savedInstanceState parameter to kickstart fragment
     * @return binding root parameter
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DialogFragmentSelectedAccountBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    /**
     * this method called by system when onCreateView() method finish
     *
     * @param view:              view parameter
     * @param savedInstanceState savedInstanceState parameter
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setViews();
        mBinding.viewSettingsAccountName.getRoot().setOnClickListener(v -> changeAccountName());
        mBinding.viewSettingsAccountNumber.getRoot().setOnClickListener(v -> changeAccountNumber());
        mBinding.viewSettingsAccountProvider.getRoot().setOnClickListener(v -> changeAccountProvider());
        mBinding.viewSettingsAccountHost.getRoot().setOnClickListener(v -> changeAccountIp());
        mBinding.viewSettingsAccountPort.getRoot().setOnClickListener(v -> changeAccountPort());
        mBinding.viewSettingsAccountRingtone.getRoot().setOnClickListener(v -> changeAccountRingtone());
        mBinding.viewSettingsAccountBackgroundLimitation.getRoot().setOnClickListener(v -> changeAccountBackground());
        mBinding.scSelectedAccountActivateStatus.setOnCheckedChangeListener(
                (buttonView, isChecked) -> changeAccountActivateStatus(buttonView, isChecked));
    }

    /**
     * this method called by system when user see fragment for event bus utils initialize
     */
    @Override
    public void onStart() {
        super.onStart();

        // Registered in onStart and unregistered in onStop, so delete responses are received only
        // while the dialog is visible.
        EventBus.getDefault().register(this);
    }

    /**
     * this method called by system when user see fragment for set dialog window size
     */
    @Override
    public void onResume() {
        // Window size is set on every resume so the dialog fills the screen; the default dialog
        // window is wrap content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes(params);
        }

        super.onResume();
    }

    /**
     * this method called by system when user leave the fragment for event bus utils closing
     */
    @Override
    public void onStop() {

        // Unregisters first so no proxy event arrives while the account list is being saved and
        // the screen is switched.
        EventBus.getDefault().unregister(this);
        saveChange();
        // Navigation only happens while the hosting activity marks itself alive for dialogs. An
        // empty account list sends the user to the new account screen; otherwise the settings
        // screen is shown without animation.
        if (getActivity() != null && SingleActivity.isActivityAliveForDialogs) {
            if (mAccountList.size() == 0) {
                /* no account left, open the new account screen */
                ((SingleActivity) getActivity()).setFragment(
                        new FragmentNewAccountWrapper(),
                        FragmentNewAccountWrapper.BACK_STACK_NEW_ACCOUNT_WRAPPER,
                        R.anim.enter_from_right,
                        R.anim.exit_to_left);
                // Posted after switching to the new account screen so subscribers can refresh the
                // displayed account name now that no account remains.
                EventBus.getDefault().post(new EventBusAccountName());
            } else
                ((SingleActivity) getActivity()).setFragment(
                        new FragmentSettings(),
                        FragmentSettings.BACK_STACK_SETTINGS,
                        0,
                        0);
        }

        super.onStop();
    }

    /**
     * this method is called when the fragment's view is destroyed,
     * its for releasing binding
     */
    @Override
    public void onDestroyView() {
        // The binding is dropped with the view so the fragment does not hold the view hierarchy
        // after it is destroyed.
        mBinding = null;
        super.onDestroyView();
    }

    /**
     * this method is called with the result of startActivityForResult(),
     * is for RingToneManager settings
     * if RingToneManager taken result,
     * it will save ringtone title to application
     *
     * @param requestCode cast integer to request code
     * @param resultCode  cast integer to result code
     * @param data        cast intent to parcel to extra
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful pick is handled. A null picked URI, the silent choice being hidden, or
        // a URI with no matching ringtone leaves the account unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                Ringtone ringtone = RingtoneManager.getRingtone(mContext, uri);
                if (ringtone != null) {
                    // The title is stored for display and the URI string for reuse as the picker's
                    // existing selection.
                    mAccount.setAccountRingtone(ringtone.getTitle(mContext));
                    mAccount.setAccountRingtoneUri(uri.toString());
                    setViewAccountRingtone();
                    saveChange();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * this method called whenever an EventBusProxy event is posted on the event bus
     * its for observing http operations proxy server,
     * method, and request id parameters for target select
     *
     * @param eventBusProxy this method eventBusProxy parameter is for responsible observing
     */
    @Subscribe
    public void onMessageEvent(EventBusProxy eventBusProxy) {
        // Only delete responses for this dialog's own account are handled; events for other
        // accounts or other proxy methods are ignored. The work is moved to the UI thread because
        // dialogs and toasts need it.
        if (getActivity() != null
                && mAccount.getAccountIdUri().equals(eventBusProxy.getAccountIdUri())
                && eventBusProxy.getProxyMethod().equals(ProxyMethod.ACCOUNT_DELETE)) {
            getActivity().runOnUiThread(() -> {
                // 206 and 500 show an error and keep the account; 200 removes it locally. Any
                // other code is silently ignored.
                if (eventBusProxy.getResponseCode() == 206)
                    showAlertDialogErrorForDeleteAccount(mContext.getString(R.string.toast_delete_account_error_message));
                else if (eventBusProxy.getResponseCode() == 500)
                    showAlertDialogErrorForDeleteAccount(eventBusProxy.getResponseMessage());
                else if (eventBusProxy.getResponseCode() == 200) {
                    deleteAccount();
                    // Dismissing stops the dialog, and its onStop saves the list and navigates away.
                    dismiss();
                }
            });
        }
    }

    /**
     * this method show alert dialog with the error message
     * when deleting the account fails
     */
    private void showAlertDialogErrorForDeleteAccount(String message) {
        new AlertDialogUtil.AlertDialogBuilder(getActivity())
                .createAlertDialogIcon(R.drawable.ic_warning, R.color.colorOrange)
                .createAlertDialogHeader(mContext.getString(R.string.error))
                .createAlertDialogText(message)
                .createAlertDialogButtonPositive(mContext.getString(R.string.action_ok))
                .setOnClickAlertDialogButtonPositive()
                .createAlertDialogButtonNegative("", 0)
                .build(false);
    }

    /**
     * this method change selected account's account name,
     * if user clicks save button, changes takes effect
     */
    private void changeAccountName() {
        if (getActivity() != null) {
            /* initialize alert dialog builder */
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

            /* initialize view binding with alert dialog view binding for set editText fields */
            EditUserTextDialogBinding binding
                    = EditUserTextDialogBinding.inflate(LayoutInflater.from(mContext));
            alertDialogBuilder.setView(binding.getRoot());
            binding.etEditUserValue.setInputType(InputType.TYPE_CLASS_TEXT);
            binding.etEditUserValue.setText(mAccount.getAccountName());
            binding.tvEditUserHeaderValue.setText(R.string.settings_header_account_name);

            /* operating cancel and save button action method for dialog */
            alertDialogBuilder.setNegativeButton(R.string.action_cancel, (dialogInterface, i) -> dialogInterface.cancel());
            alertDialogBuilder.setPositiveButton(R.string.action_save, (dialogInterface, i) -> {
                // Blank input is ignored and the old name kept; the edit dialog closes either way.
                if (binding.etEditUserValue.getText() != null
                        && !ApplicationUtil.getInstance().checkStringIsEmpty(binding.etEditUserValue.getText().toString())) {
                    mAccount.setAccountName(binding.etEditUserValue.getText().toString());
                    saveChange();
                    setViewAccountName();
                }
                dialogInterface.cancel();
            });

            alertDialogBuilder.create().show();
        }
    }

    /**
     * this method pass, because account number can not change,
     * if app wants to change,
     * user can delete account and re-establish
     */
    private void changeAccountNumber() {
        // Number, provider, host and port rows are read only; tapping them only shows a toast.
        Toast.makeText(mContext, mContext.getString(R.string.toast_account_number), Toast.LENGTH_SHORT).show();
    }

    /**
     * this method pass, because account provider can not change,
     * if app wants to change,
     * user can delete account and re-establish
     */
    private void changeAccountProvider() {
        Toast.makeText(mContext, mContext.getString(R.string.toast_account_number), Toast.LENGTH_SHORT).show();
    }

    /**
     * this method pass, because account host can not change,
     * if app wants to change,
     * user can delete account and re-establish
     */
    private void changeAccountIp() {
        Toast.makeText(mContext, mContext.getString(R.string.toast_account_number), Toast.LENGTH_SHORT).show();
    }

    /**
     * this method pass, because account port can not change,
     * if app wants to change,
     * user can delete account and re-establish
     */
    private void changeAccountPort() {
        Toast.makeText(mContext, mContext.getString(R.string.toast_account_number), Toast.LENGTH_SHORT).show();
    }

    /**
     * this method change selected account's account ringtone,
     * if user picks a ringtone, changes takes effect
     */
    private void changeAccountRingtone() {
        /* set current ringtone; an account that never picked one has none */
        Uri uri = mAccount.getAccountRingtoneUri() == null ? null : Uri.parse(mAccount.getAccountRingtoneUri());

        /* initialize ringtone settings message */
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, mContext.getString(R.string.header_ringtone));
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri);
        // The silent choice is hidden and the default choice is offered, so a successful result
        // normally carries a picked URI.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        startActivityForResult(intent, 0);
    }

    /**
     * this method change selected account's do not disturb mode
     */
    private void changeAccountBackground() {
        // Flips do not disturb mode by comparing the displayed text: 0 is active and 1 is passive.
        // Setting the toggle afterwards fires the listener from setViewAccountBackground, which
        // sends the proxy request and saves.
        if (doNotDisturbMode.equals(mContext.getString(R.string.settings_active))) {
            mAccount.setAccountDoNotDisturbMode(Account.ACCOUNT_DO_NOT_DISTURB_MODE_PASSIVE);
            doNotDisturbMode = mContext.getString(R.string.settings_passive);
            isDoNotDisturbModeActive = false;
        } else {
            mAccount.setAccountDoNotDisturbMode(Account.ACCOUNT_DO_NOT_DISTURB_MODE_ACTIVE);
            doNotDisturbMode = mContext.getString(R.string.settings_active);
            isDoNotDisturbModeActive = true;
        }
        mBinding.viewSettingsAccountBackgroundLimitation.scEditUserToggle.setChecked(isDoNotDisturbModeActive);
    }

    /**
     * this method change selected account's activate status,
     * if user changes activate status,
     * a proxy request is sent and the selected account is saved
     *
     * @param compoundButton get this parameter for activate status (1 - passive, 0 - active)
     * @param isChecked      control user's action is check for activate status (1 - passive, 0 - active)
     */
    private void changeAccountActivateStatus(@NonNull CompoundButton compoundButton, boolean isChecked) {
        // isPressed filters out programmatic changes such as setChecked in setViewActivateStatus,
        // so only a real tap sends an enable or disable request.
        if (compoundButton.isPressed()) {
            int activateStatus;
            // Stored status is inverted relative to the switch: unchecked means disabled and is
            // saved as 1, checked is saved as 0. setViewActivateStatus reads it back the same way,
            // treating anything but 1 as active.
            if (!isChecked) {
                activateStatus = Account.ACCOUNT_ACTIVATE_STATUS_PASSIVE;
                HttpOperationsUtil.getInstance().sendProxyRequests(
                        ProxyServerUtil.getInstance().disableAccount(mAccount),
                        ProxyMethod.ACCOUNT_DISABLE,
                        mAccount.getAccountIdUri());
            } else {
                activateStatus = Account.ACCOUNT_ACTIVATE_STATUS_ACTIVE;
                HttpOperationsUtil.getInstance().sendProxyRequests(
                        ProxyServerUtil.getInstance().enableAccount(mAccount),
                        ProxyMethod.ACCOUNT_ENABLE,
                        mAccount.getAccountIdUri());
            }
            // The local status is saved right after the request is sent, without waiting for its
            // response.
            mAccount.setAccountActivateStatus(activateStatus);
            saveChange();
        }
    }

    /**
     * this method load data if bundle is not null from fragment,
     * then get accounts and account
     */
    private void loadData() {
        // Fields are left null when arguments are missing; later code uses mAccount and
        // mAccountList without null checks.
        if (getArguments() != null
                && getArguments().getParcelable(Account.BUNDLE_KEY) != null)
            mAccount = getArguments().getParcelable(Account.BUNDLE_KEY);
        if (getArguments() != null
                && getArguments().getParcelableArrayList(Account.BUNDLE_KEY_LIST) != null)
            mAccountList = getArguments().getParcelableArrayList(Account.BUNDLE_KEY_LIST);
    }

    /**
     * this method is for default ringtone
     */
    private void setDefaultRingtone() {
        // Fills a missing ringtone from the system default ringtone. Title and URI are each set
        // only when available, so one may stay empty if the other lookup fails.
        if (mAccount != null && ApplicationUtil.getInstance().checkStringIsEmpty(mAccount.getAccountRingtone())) {
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE);
            Ringtone ringtone = RingtoneManager.getRingtone(mContext, uri);
            if (ringtone != null)
                mAccount.setAccountRingtone(ringtone.getTitle(mContext));
            if (uri != null)
                mAccount.setAccountRingtoneUri(uri.toString());
        }
    }

    /**
     * this method initialize views,
     * it's one place when set views
     */
    private void setViews() {
        setViewToolbar();
        setViewActivateStatus();
        setViewAccountName();
        setViewAccountNumber();
        setViewAccountProvider();
        setViewAccountIp();
        setViewAccountPort();
        setViewAccountRingtone();
        setViewAccountBackground();
    }

    /**
     * this method set fragment's toolbar
     */
    private void setViewToolbar() {
        mBinding.mCustomToolbar.tvToolbarHeader.setText(mContext.getString(R.string.header_account_detail));
        mBinding.mCustomToolbar.actionToolbar.setOnClickListener(v -> deleteAccountDialog());
        mBinding.mCustomToolbar.menuToolbar.setOnClickListener(v -> {
            if (getDialog() != null)
                getDialog().cancel();
        });
    }

    /**
     * this method set account's activate status
     */
    private void setViewActivateStatus() {
        boolean isActiveAccount = mAccount.getAccountActivateStatus() != Account.ACCOUNT_ACTIVATE_STATUS_PASSIVE;
        mBinding.scSelectedAccountActivateStatus.setChecked(isActiveAccount);
    }

    /**
     * this method set name row's views
     */
    private void setViewAccountName() {
        setIconToRowAccount(mBinding.viewSettingsAccountName.ivEditUserIcon, R.drawable.ic_settings_name);
        mBinding.viewSettingsAccountName.tvEditUserTextHeader.setText(mContext.getString(R.string.settings_header_account_name));
        mBinding.viewSettingsAccountName.tvEditUserTextSummary.setText(mAccount.getAccountName());
    }

    /**
     * this method set number row's views
     */
    private void setViewAccountNumber() {
        setIconToRowAccount(mBinding.viewSettingsAccountNumber.ivEditUserIcon, R.drawable.ic_settings_number);
        mBinding.viewSettingsAccountNumber.tvEditUserTextHeader.setText(mContext.getString(R.string.settings_header_account_number));
        mBinding.viewSettingsAccountNumber.tvEditUserTextSummary.setText(mAccount.getAccountNumber());
    }

    /**
     * this method set provider row's views
     */
    private void setViewAccountProvider() {
        // Any provider other than the exact text "Netsantral" gets the second icon. The tint is
        // cleared first so the provider icon keeps its own colours.
        int drawable = mAccount.getAccountProvider().equals(Account.ACCOUNT_PROVIDER_NETSANTRAL)
                ? R.drawable.ic_provider_netsantral_lineal
                : R.drawable.ic_provider_netgsm_lineal;
        ImageViewCompat.setImageTintList(mBinding.viewSettingsAccountProvider.ivEditUserIcon, null);
        setIconToRowAccount(mBinding.viewSettingsAccountProvider.ivEditUserIcon, drawable);
        mBinding.viewSettingsAccountProvider.tvEditUserTextHeader.setText(mContext.getString(R.string.settings_header_account_provider));
        mBinding.viewSettingsAccountProvider.tvEditUserTextSummary.setText(mAccount.getAccountProvider());
    }

    /**
     * this method set host row's views
     */
    private void setViewAccountIp() {
        setIconToRowAccount(mBinding.viewSettingsAccountHost.ivEditUserIcon, R.drawable.ic_settings_host);
        mBinding.viewSettingsAccountHost.tvEditUserTextHeader.setText(mContext.getString(R.string.settings_header_account_host));
        // The host row shows the account IP with the port part removed.
        mBinding.viewSettingsAccountHost.tvEditUserTextSummary.setText(AccountUtil.getInstance().parseIpWithoutPort(mAccount.getAccountIp()));
    }

    /**
     * this method set port row's views
     */
    private void setViewAccountPort() {
        setIconToRowAccount(mBinding.viewSettingsAccountPort.ivEditUserIcon, R.drawable.ic_settings_port);
        mBinding.viewSettingsAccountPort.tvEditUserTextHeader.setText(mContext.getString(R.string.settings_header_account_port));
        // The port row always shows this fixed text and does not read it from the account.
        mBinding.viewSettingsAccountPort.tvEditUserTextSummary.setText(Account.PORT);
    }

    /**
     * this method set ringtone row's views
     */
    private void setViewAccountRingtone() {
        setIconToRowAccount(mBinding.viewSettingsAccountRingtone.ivEditUserIcon, R.drawable.ic_settings_ringtone);
        mBinding.viewSettingsAccountRingtone.tvEditUserTextHeader.setText(mContext.getString(R.string.settings_header_account_ringtone));
        mBinding.viewSettingsAccountRingtone.tvEditUserTextSummary.setText(mAccount.getAccountRingtone());
    }

    /**
     * this method set background row's views
     */
    private void setViewAccountBackground() {
        // Display text and toggle state both come from the stored mode, 0 for active and anything
        // else for passive, so they are set before the listener is attached and the first
        // setChecked sends no request.
        doNotDisturbMode = mAccount.getAccountDoNotDisturbMode() == Account.ACCOUNT_DO_NOT_DISTURB_MODE_ACTIVE
                ? mContext.getString(R.string.settings_active)
                : mContext.getString(R.string.settings_passive);
        isDoNotDisturbModeActive = mAccount.getAccountDoNotDisturbMode() == Account.ACCOUNT_DO_NOT_DISTURB_MODE_ACTIVE;
        setIconToRowAccount(mBinding.viewSettingsAccountBackgroundLimitation.ivEditUserIcon,
                R.drawable.ic_settings_disturb);
        mBinding.viewSettingsAccountBackgroundLimitation.tvEditUserTextHeader
                .setText(mContext.getString(R.string.settings_header_account_do_not_disturb));
        mBinding.viewSettingsAccountBackgroundLimitation.tvEditUserTextSummary.setText(doNotDisturbMode);
        mBinding.viewSettingsAccountBackgroundLimitation.scEditUserToggle.setChecked(isDoNotDisturbModeActive);
        // Unlike the activate switch this listener does not check isPressed, so any setChecked
        // call with a new value, including one from changeAccountBackground, sends a request and
        // saves. The checked state 0 means active and 1 means passive.
        mBinding.viewSettingsAccountBackgroundLimitation.scEditUserToggle.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked) {
                mAccount.setAccountDoNotDisturbMode(Account.ACCOUNT_DO_NOT_DISTURB_MODE_PASSIVE);
                doNotDisturbMode = mContext.getString(R.string.settings_passive);
                HttpOperationsUtil.getInstance().sendProxyRequests(
                        ProxyServerUtil.getInstance().closeDoNotDisturbMode(mAccount),
                        ProxyMethod.DO_NOT_DISTURB_MODE_CLOSE,
                        mAccount.getAccountIdUri());
            } else {
                mAccount.setAccountDoNotDisturbMode(Account.ACCOUNT_DO_NOT_DISTURB_MODE_ACTIVE);
                doNotDisturbMode = mContext.getString(R.string.settings_active);
                HttpOperationsUtil.getInstance().sendProxyRequests(
                        ProxyServerUtil.getInstance().openDoNotDisturbMode(mAccount),
                        ProxyMethod.DO_NOT_DISTURB_MODE_OPEN,
                        mAccount.getAccountIdUri());
            }
            saveChange();
            mBinding.viewSettingsAccountBackgroundLimitation.tvEditUserTextSummary.setText(doNotDisturbMode);
        });
    }

    /**
     * this method is for creating row icon
     *
     * @param imageView this parameter is for ImageView building
     * @param icon      this parameter is for ImageView icon
     */
    private void setIconToRowAccount(@NonNull ImageView imageView, int icon) {
        new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(icon)
                .build(imageView);
    }

    /**
     * this method save user's changes to application for when fragment get started
     * or leaved
     */
    private void saveChange() {
        // Writes the edited account back into the list by matching on account id URI, then
        // persists the whole list. The match is removed and the edited copy appended, so after any
        // save the edited account sits last in the list. With a null or empty list the stored
        // accounts are cleared instead, which is the path taken after the last account is deleted.
        if (mAccountList != null && !mAccountList.isEmpty()) {
            // The loop stops at the first id match, so only one entry is replaced even if ids
            // repeat; removing inside the loop is fine only because of that break.
            for (int i = 0; i < mAccountList.size(); i++)
                if (mAccountList.get(i).getAccountIdUri().equals(mAccount.getAccountIdUri())) {
                    mAccountList.remove(i);
                    mAccountList.add(mAccount);
                    break;
                }
            mSharedPreferencesUtil.setAccounts(mAccountList);
        } else
            mSharedPreferencesUtil.deleteAccounts();
    }

    /**
     * this method show a confirmation dialog for deleting the account,
     * on confirm the delete request is sent to the proxy server
     */
    private void deleteAccountDialog() {
        /* call alert dialog binding */
        AlertDialogDeleteAllCallLogBinding alertDialogBinding =
                AlertDialogDeleteAllCallLogBinding.inflate(LayoutInflater.from(mContext));

        if (getActivity() != null) {
            /* set alert dialog text */
            String alertDialogText = mAccount.getAccountNumber() + " - " + mContext.getString(R.string.delete_message);
            alertDialogBinding.tvDeleteCallLogMessage.setText(alertDialogText);

            AlertDialog deleteAccountDialog = new AlertDialog.Builder(getActivity())
                    .setView(alertDialogBinding.getRoot())
                    .create();
            if (deleteAccountDialog.getWindow() != null)
                deleteAccountDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            deleteAccountDialog.show();
            alertDialogBinding.btnCallLogOk.setOnClickListener(v -> {
                // The delete request is sent 700 ms after the confirm click, while the
                // confirmation dialog is cancelled right away. The account is removed locally only
                // when the 200 response event arrives.
                new Handler().postDelayed(() -> HttpOperationsUtil
                        .getInstance().sendProxyRequests(
                                ProxyServerUtil.getInstance().deleteAccount(mAccount),
                                ProxyMethod.ACCOUNT_DELETE,
                                mAccount.getAccountIdUri()), 700);
                deleteAccountDialog.cancel();
            });
            alertDialogBinding.btnCallLogDismiss.setOnClickListener(v -> deleteAccountDialog.cancel());
        }
    }

    /**
     * this method delete account with from application
     */
    private void deleteAccount() {
        deleteCallLogFromAccount();
        // Removes the first account whose id matches; the break after removal keeps the index loop
        // from skipping the element that shifts into the removed slot.
        for (int index = 0;
             index < mAccountList.size();
             index++) {
            if (AccountUtil.getInstance().isAccountsEquals(mAccountList.get(index), mAccount.getAccountIdUri())) {
                mAccountList.remove(index);
                // The default account is checked after removal, so changeDefaultAccount only picks
                // among the remaining accounts. If none remain the default is left as it was.
                if (mSharedPreferencesUtil.getDefaultAccount() != null
                        && AccountUtil.getInstance().isAccountsEquals(mAccount, mSharedPreferencesUtil.getDefaultAccount()))
                    changeDefaultAccount();
                Toast.makeText(mContext, mContext.getString(R.string.toast_deleted_account), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    /**
     * this method delete selected account's call logs from database
     */
    private void deleteCallLogFromAccount() {
        /* get database object to call dao class */
        final CallLogDao mCallLogDao = AppDatabase.getInstance(mContext.getApplicationContext()).callLogDao();

        /* delete selected account's call logs from database, then reload the call log list */
        new Thread(() -> {
            // Runs on a plain background thread because the database call cannot run on the main
            // thread; the shared call log list is replaced once the rows are gone, so readers may
            // see the old list briefly.
            mCallLogDao.deleteCallLogFromAccount(AccountUtil.getInstance().parseAccountID(mAccount.getAccountIdUri()));
            CallLog.mCallLogList = mCallLogDao.getAllCallLog();
        }).start();
    }

    /**
     * this method set another account from account list as default account
     */
    private void changeDefaultAccount() {
        // Picks the first remaining account whose id differs from the stored default id as the new
        // default. With an empty list nothing changes.
        for (Account mDefaultAccount : mAccountList) {
            if (!mDefaultAccount.getAccountIdUri().equals(mSharedPreferencesUtil.getDefaultAccount())) {
                mSharedPreferencesUtil.setDefaultAccount(mDefaultAccount.getAccountIdUri());
                break;
            }
        }
    }

}
