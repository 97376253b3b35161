/*
 * Collects a SIP account's number, optional title and password, either typed in or pre-filled from
 * a parceled Account passed as arguments, then checks them and registers the account in two
 * stages. registerAccount fetches a Firebase messaging token, hides the save button and sends an
 * ACCOUNT_INSERT proxy request. The reply comes back through EventBus to onProxyServerResponse,
 * which is only subscribed between onStart and onStop. A 200 reply starts a SIP registration whose
 * outcome arrives in accountStatusChanged, while a 201 reply stores the account at once. Stored
 * accounts live in mAccountList, loaded in onCreate and saved through SharedPreferencesUtil, and
 * failures show an alert and make the button usable again.
 */
package net.alsanex.netsipp.ui.fragments.newAccount;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import net.alsanex.netsipp.BuildConfig;
import net.alsanex.netsipp.R;
import net.alsanex.netsipp.databinding.FragmentNewAccountNetgsmBinding;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.ProxyMethod;
import net.alsanex.netsipp.models.eventBus.EventBusProxy;
import net.alsanex.netsipp.sip.SipServiceCommand;
import net.alsanex.netsipp.ui.activities.SingleActivity;
import net.alsanex.netsipp.utils.AccountUtil;
import net.alsanex.netsipp.utils.AlertDialogUtil;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.EditTextValidatorUtil;
import net.alsanex.netsipp.utils.HttpOperationsUtil;
import net.alsanex.netsipp.utils.NetworkUtil;
import net.alsanex.netsipp.utils.ProxyServerUtil;
import net.alsanex.netsipp.utils.RemoteLogUtil;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Add-account screen for one fixed provider; the form, the proxy reply and the SIP status callback
 * all act on the same mAccount and mAccountList.
 */
public class FragmentNewAccountNetgsm extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so any callback that touches the views has
     * to run while the view exists.
     */
    private FragmentNewAccountNetgsmBinding mBinding;

    /**
     * Tag this screen hands to the QR bottom sheet as the caller, next to the QR fragment's own
     * tag.
     */
    public static final String BACK_STACK_NEW_ACCOUNT_NETGSM = "FragmentNewAccountNetgsm";

    private static final String BUNDLE_START_WAY = "startWay";
    /**
     * A start way equal to this, or no start way at all, makes createAccountFromQrCode register
     * straight away; any other value only fills in the form.
     */
    public static final String START_WAY_QR_CODE = "qrCode";

    /**
     * Account being added: read from the arguments, or replaced by createAccount when the user
     * saves the form by hand.
     */
    private Account mAccount;
    /**
     * Starts empty and is replaced by the stored list in onCreate only when that list is non-null
     * and non-empty; a successful add appends mAccount and saves the whole list.
     */
    private List<Account> mAccountList = new ArrayList<>();

    private SharedPreferencesUtil mSharedPreferencesUtil;

    private Context mContext;

    /**
     * Packs the account and start way into the arguments so they can be read back in
     * createAccountFromQrCode.
     */
    public static FragmentNewAccountNetgsm newInstance(Account account, String startWay) {
        FragmentNewAccountNetgsm fragmentNewAccountNetgsm = new FragmentNewAccountNetgsm();

        Bundle data = new Bundle();
        data.putParcelable(Account.BUNDLE_KEY, account);
        data.putString(BUNDLE_START_WAY, startWay);
        fragmentNewAccountNetgsm.setArguments(data);

        return fragmentNewAccountNetgsm;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept because onCreate and the SIP service commands need a Context before and apart from
        // the view.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be built before the next call, which reads the stored accounts through it.
        this.mSharedPreferencesUtil = new SharedPreferencesUtil(this.mContext);

        setExistAccountToAccountList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentNewAccountNetgsmBinding.inflate(inflater, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before the text watchers are attached, so the text it fills in is not checked by
        // them, and checkFormForRegister then sees no watcher error on the number field.
        createAccountFromQrCode();
        checkAccountTitle();
        checkSubscriberNumber();
        setFooter();
        setForgetPassword();

        mBinding.tvPasswordInfo.setOnClickListener(v -> showForgetPasswordDialog());

        mBinding.cvQrCodeProviderNetgsm.setOnClickListener(v -> startQrCodeScanner());

        // The button is see-through while a request is in flight, and a tap on it then does nothing.
        mBinding.tvBtnSaveAccount.setOnClickListener(v -> {
            if (v.getAlpha() != 0f) loginAndRegisterAccount();
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with the unregister in onStop, so proxy replies that arrive while the screen is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mBinding = null;

        super.onDestroyView();
    }

    /**
     * @param sipRegisterStatusCode : Sip Service register status code
     */
    public void accountStatusChanged(String accountIdUri, int sipRegisterStatusCode) {
        // Receives the SIP registration result and acts only when the URI matches mAccount. A
        // match first removes the account from the SIP service, whatever the code. Then 200 stores
        // the account and shows the success dialog, 400 shows a no-network alert, 403 shows an
        // HTML message as plain text, and any other code shows a general error.
        boolean registered = false;
        if (mAccount != null) {
            if (AccountUtil.getInstance().isAccountsEquals(mAccount, accountIdUri)) {
                SipServiceCommand.removeAccount(mContext, mAccount.getAccountIdUri());

                if (sipRegisterStatusCode == 200) {
                    registered = true;

                    mAccountList.add(mAccount);

                    setAccount();

                    AlertDialogUtil.showAlertDialogNewAccountResponse(getActivity());

                } else {
                    if (sipRegisterStatusCode == 400) {
                        setAlertDialogHasError(getString(R.string.connection_error), getString(R.string.no_network_connection), R.drawable.ic_cloud_off_black_24dp, R.color.colorOrange);
                    } else if (sipRegisterStatusCode == 403) {
                        setAlertDialogHasError(getString(R.string.add_account), Html.fromHtml(getString(R.string.toast_register_different_ip)).toString(), R.drawable.ic_error, R.color.colorRed);
                    } else {
                        setAlertDialogHasError(getString(R.string.add_account), getString(R.string.toast_register_error), R.drawable.ic_error, R.color.colorRed);
                    }

                    // remove has no effect if the list holds no element equal to mAccount, but the
                    // list is saved either way.
                    mAccountList.remove(mAccount);

                    mSharedPreferencesUtil.setAccounts(mAccountList);
                }
            }
        }

        // Also runs when mAccount is null or the URI belongs to another account, so any status
        // callback that is not a success here makes the button usable again.
        if (!registered) {
            mBinding.tvBtnSaveAccount.setAlpha(1f);
        }
    }

    /**
     * With EventBus's default thread mode this runs on the posting thread, hence the hop to the UI
     * thread before touching views.
     */
    @Subscribe
    public void onProxyServerResponse(EventBusProxy eventBusProxy) {
        if (getActivity() != null) {
            // Only ACCOUNT_INSERT replies for the URI of the account being added are handled;
            // every other event is ignored.
            if (eventBusProxy.getProxyMethod().equals(ProxyMethod.ACCOUNT_INSERT)) {

                if (mAccount != null) {
                    if (mAccount.getAccountIdUri() != null) {
                        if (mAccount.getAccountIdUri().equals(eventBusProxy.getAccountIdUri())) {

                            getActivity().runOnUiThread(() -> {
                                // 200 means the proxy accepted the account. SIP registration is
                                // started after 500 ms unless the URI is already stored, and the
                                // button stays hidden until accountStatusChanged reports back.
                                if (eventBusProxy.getResponseCode() == 200) {
                                    if (!AccountUtil.getInstance().isAccountExist(mSharedPreferencesUtil,
                                            mAccount.getAccountIdUri())) {
                                        new Handler().postDelayed(() -> SipServiceCommand.addAccount(mContext, mAccount, true), 500);
                                    }
                                } else if (eventBusProxy.getResponseCode() == 201) {
                                    // 201 stores the account right away without waiting for a SIP
                                    // registration result.
                                    mAccountList.add(mAccount);

                                    setAccount();

                                    AlertDialogUtil.showAlertDialogNewAccountResponse(getActivity());
                                } else if (eventBusProxy.getResponseCode() == 401) {
                                    mBinding.tvBtnSaveAccount.setAlpha(1f);

                                    setAlertDialogHasError(getString(R.string.error), getString(R.string.toast_register_error), R.drawable.ic_warning, R.color.colorOrange);
                                } else if (eventBusProxy.getResponseCode() == 500) {
                                    mBinding.tvBtnSaveAccount.setAlpha(1f);

                                    // For 500 the server's own response message is shown instead
                                    // of a fixed string.
                                    setAlertDialogHasError(getString(R.string.error), eventBusProxy.getResponseMessage(), R.drawable.ic_warning, R.color.colorOrange);
                                } else {
                                    mBinding.tvBtnSaveAccount.setAlpha(1f);

                                    setAlertDialogHasError(getString(R.string.error), getString(R.string.error_general), R.drawable.ic_warning, R.color.colorOrange);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a fixed HTML instruction text; the OK button only closes the dialog.
     */
    private void showForgetPasswordDialog() {
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(Html.fromHtml("<b>SIP Şifresi ve QR Code :</b><br><br><b>1.</b> www.netgsm.com.tr adresinden giriş yapınız.<br><br>" +
                            "<b>2.</b>" + "<b>Sabit Telefon</b> > " + "<b>Ayarlar</b> > " + "<b>Genel Ayarlar</b> menüsünden SIP şifrenizi öğrenebilir ve QR Code'a erişebilirsiniz."))
                    .setPositiveButton(R.string.action_ok, (dialog, which) -> {
                    }).show();
        }
    }

    /**
     * Manual save path: stops with a warning when offline, otherwise checks the form, builds a new
     * mAccount from the fields and starts registration.
     */
    private void loginAndRegisterAccount() {
        if (NetworkUtil.getInstance().checkInternetConnection(mContext).equals(NetworkUtil.NETWORK_CONNECTED_STATUS_DISCONNECTED)) {
            AlertDialogUtil.showAlertDialogWarning(getActivity());
        } else {
            if (checkFormForRegister()) {
                String number = "" + mBinding.etLoginNetgsmProviderAccountNumber.getText();
                String title = "" + mBinding.etLoginNetgsmProviderAccountName.getText();

                // An empty title falls back to the number, so number 1234567 with a blank title
                // gives title 1234567.
                if (ApplicationUtil.getInstance().checkStringIsEmpty(title)) {
                    title = number;
                }

                String password = "" + mBinding.etLoginNetgsmProviderPassword.getText();

                createAccount(title, number, password);
                // Must follow createAccount, since registerAccount reads the mAccount it has just
                // built.
                registerAccount();
            }
        }
    }

    /**
     * Reads the account from the arguments, fills in the form and, for a provider account with a
     * non-empty number and password, registers it at once when the start way allows.
     */
    private void createAccountFromQrCode() {
        if (getArguments() != null) {
            mAccount = getArguments().getParcelable(Account.BUNDLE_KEY);

            String startWay = getArguments().getString(BUNDLE_START_WAY);

            if (mAccount != null) {
                if (mAccount.getAccountName() != null && !mAccount.getAccountName().isEmpty()) {
                    if (mAccount.getAccountName().equals("empty") &&
                            mAccount.getAccountNumber().equals("-1")) { // Hatalı qr kod okutuldu ise
                        // Shows the wrong-QR alert and returns before the form is filled or
                        // anything is registered.
                        setAlertDialogHasError(getString(R.string.error), getString(R.string.error_wrong_qr_code), R.drawable.ic_warning, R.color.colorOrange);

                        return;
                    }
                }

                // A missing or empty name falls back to the account number.
                if (mAccount.getAccountName() == null
                        || mAccount.getAccountName().isEmpty()) {
                    mAccount.setAccountName(mAccount.getAccountNumber());
                }

                setUniqueIdForAccount(mAccount.getAccountNumber());

                setFormExistAccount();

                // Registration only goes ahead when the form is valid and the account's IP string
                // passes checkAccountProvider; a valid form with another IP shows the
                // wrong-provider error instead.
                if (checkFormForRegister()) {
                    if (checkAccountProvider()) {
                        // A null start way counts the same as the QR start way.
                        if (startWay == null || startWay.equals(START_WAY_QR_CODE)) {
                            registerAccount();
                        }
                    } else {
                        setAlertDialogHasError(getString(R.string.error), getString(R.string.error_ip_netgsm), R.drawable.ic_warning, R.color.colorOrange);
                    }
                }
            }
        }
    }

    /**
     * A size of 1 after the add means the list was empty before, so the new account also becomes
     * the default one.
     */
    private void setAccount() {
        if (mAccountList.size() == 1) {
            mSharedPreferencesUtil.setDefaultAccount(mAccount.getAccountIdUri());
        }

        mSharedPreferencesUtil.setAccounts(mAccountList);
    }

    private void setFormExistAccount() {
        // Only the number and password are copied; the title field is left as it is.
        mBinding.etLoginNetgsmProviderAccountNumber.setText(mAccount.getAccountNumber());
        mBinding.etLoginNetgsmProviderPassword.setText(mAccount.getAccountSipPassword());
    }

    private void setUniqueIdForAccount(String mobileNumberUsername) {
        // The id is built from the number and the provider constant, so the same number always
        // goes through the same inputs.
        String uniqueId = ApplicationUtil.getInstance().createUniqueIdForAccount(getActivity(), mobileNumberUsername, Account.ACCOUNT_PROVIDER_NETGSM);

        mAccount.setAccountUniqueId(uniqueId);
    }

    /**
     * An empty or null stored list leaves mAccountList as the initial empty ArrayList.
     */
    private void setExistAccountToAccountList() {
        if (mSharedPreferencesUtil.getAccounts() != null) {
            if (mSharedPreferencesUtil.getAccounts().size() == 0) {
                return;
            }

            mAccountList = mSharedPreferencesUtil.getAccounts();
        }
    }

    /**
     * Shows an alert with the given icon, tint, title and message and a positive OK button.
     */
    private void setAlertDialogHasError(String title, String message, int drawable, int color) {
        new AlertDialogUtil.AlertDialogBuilder(getActivity())
                .createAlertDialogIcon(drawable, color)
                .createAlertDialogHeader(title)
                .createAlertDialogText(message)
                .createAlertDialogButtonPositive(getString(R.string.action_ok))
                .setOnClickAlertDialogButtonPositive()
                .createAlertDialogButtonNegative("", 0f)
                .build(false);
    }

    private void checkAccountTitle() {
        mBinding.etLoginNetgsmProviderAccountName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The title may be up to 15 characters; a 16th character sets the error, and
                // deleting back to 15 clears it.
                if (s.length() > 15) {
                    setErrorToTextInputLayout(mBinding.tilLoginNetgsmProviderAccountName, R.string.error_account_title_length);
                } else {
                    mBinding.tilLoginNetgsmProviderAccountName.setErrorEnabled(false);
                }
            }
        });
    }

    private void checkSubscriberNumber() {
        mBinding.etLoginNetgsmProviderAccountNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checked per change in this order: a leading '0' gives the start-with-zero error,
                // then non-digits give the numeric error, otherwise the error is cleared; an empty
                // field clears it too.
                if (!s.toString().isEmpty()) {
                    if (s.charAt(0) == '0') {
                        setErrorToTextInputLayout(mBinding.tilLoginNetgsmProviderAccountNumber, R.string.error_start_with_zero);
                    } else {
                        if (ApplicationUtil.getInstance().stringToCharAndIsNumericChar(s.toString())) {
                            mBinding.tilLoginNetgsmProviderAccountNumber.setErrorEnabled(false);
                        } else {
                            setErrorToTextInputLayout(mBinding.tilLoginNetgsmProviderAccountNumber, R.string.error_netgsm_number_numeric);
                        }
                    }
                } else {
                    mBinding.tilLoginNetgsmProviderAccountNumber.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged, so an all-digit 11-character number first has its
                // error cleared and then gets the length error; more than 10 characters always
                // ends with this message.
                if (s.length() > 10) {
                    setErrorToTextInputLayout(mBinding.tilLoginNetgsmProviderAccountNumber, R.string.error_subscriber_number_length);
                }
            }
        });
    }

    /**
     * Enables the error slot before setting the text, and this error is what checkFormForRegister
     * later reads.
     */
    private void setErrorToTextInputLayout(TextInputLayout textInputLayout, int message) {
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError(getString(message));
    }

    /**
     * Opens the bottom sheet in the child fragment manager, passing this screen's tag and the QR
     * fragment's tag for this provider.
     */
    private void startQrCodeScanner() {
        FragmentBottomSheetQrCodeSelectWay fragmentBottomSheetQrCodeSelectWay = FragmentBottomSheetQrCodeSelectWay.newInstance(
                FragmentNewAccountNetgsm.BACK_STACK_NEW_ACCOUNT_NETGSM, FragmentNewAccountQrCode.BACK_STACK_NEW_ACCOUNT_QR_CODE_NETGSM);
        fragmentBottomSheetQrCodeSelectWay.show(getChildFragmentManager(), "select_create_account_way");
    }

    /**
     * Fails when the number field shows a non-empty error from the watchers, then when the number
     * or password is empty; the title is never checked here.
     */
    private boolean checkFormForRegister() {
        if (mBinding.tilLoginNetgsmProviderAccountNumber.getError() != null &&
                mBinding.tilLoginNetgsmProviderAccountNumber.getError().length() != 0) {
            return false;
        }

        if (EditTextValidatorUtil.getInstance().isFormEmpty(getActivity(), mBinding.tilLoginNetgsmProviderAccountNumber,
                mBinding.etLoginNetgsmProviderAccountNumber)) {
            return false;
        }

        return !EditTextValidatorUtil.getInstance().isFormEmpty(getActivity(), mBinding.tilLoginNetgsmProviderPassword,
                mBinding.etLoginNetgsmProviderPassword);
    }

    private boolean checkAccountProvider() {
        // A plain substring test on the account's IP string.
        return mAccount.getAccountIp().contains("netgsm");
    }

    private void createAccount(String title, String mobileNumberUsername, String password) {
        // Manual accounts always get the fixed provider host, provider constant and proxy server
        // constant, whatever the user typed.
        mAccount = new Account(
                title,
                mobileNumberUsername,
                password,
                "sip.netgsm.com.tr",
                Account.ACCOUNT_PROVIDER_NETGSM,
                Account.PROXY_SERVER_IP
        );

        setUniqueIdForAccount(mobileNumberUsername);
    }

    private void registerAccount() {
        // A URI that is already stored is rejected before any token is requested or request sent.
        if (AccountUtil.getInstance().isAccountExist(mSharedPreferencesUtil, mAccount.getAccountIdUri())) {
            setAlertDialogHasError(getString(R.string.error), getString(R.string.toast_exist_account), R.drawable.ic_warning, R.color.colorOrange);
        } else {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // The view may be gone if the user left the screen meanwhile.
                    if (mBinding != null) mBinding.tvBtnSaveAccount.setAlpha(0.0f);

                    // The token is attached to the account so it goes out with the insert request.
                    String token = task.getResult();

                    mAccount.setAccountNotificationToken(token);

                    // The reply to this request comes back as an EventBusProxy event handled by
                    // onProxyServerResponse.
                    HttpOperationsUtil.getInstance().sendProxyRequests(ProxyServerUtil.getInstance().insertAccount(mAccount),
                            ProxyMethod.ACCOUNT_INSERT, mAccount.getAccountIdUri());

                    // Stores the account being sent in a static field of SingleActivity.
                    SingleActivity.mAccountSendRegistrationDelete = mAccount;
                } else {
                    // When the token cannot be fetched the failure is only logged and the button
                    // was never hidden, so the user can tap save again.
                    FirebaseCrashlytics.getInstance().log("FragmentNewAccountNetgsm ----- registerAccount ----- " +
                            "NOTIFICATION TOKEN ALINAMADI - " + mAccount.getAccountIdUri() + " - " + task.getException());
                    RemoteLogUtil.getInstance().postLog("NOTIFICATION TOKEN ALINAMADI - " + mAccount.getAccountIdUri() + " - " + task.getException());
                }
            });
        }
    }

    private void setFooter() {
        mBinding.tvCompanyName.setText("");
        StringBuilder footerText = new StringBuilder();
        // Builds "company / v<version>" with the version part in bold, then renders it as HTML.
        footerText = footerText.append(getString(R.string.company)).append(" / ").append("<b>").
                append("v ").append(BuildConfig.VERSION_NAME).append("</b>");
        mBinding.tvCompanyName.setText(Html.fromHtml(footerText.toString()));
    }

    private void setForgetPassword() {
        SpannableString content = new SpannableString(getString(R.string.action_forget_password));
        // The underline covers the whole label, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        mBinding.tvPasswordInfo.setText(content);
    }
}
