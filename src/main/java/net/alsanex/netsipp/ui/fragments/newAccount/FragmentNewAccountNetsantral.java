/*
 * Adds a Netsantral SIP account, either from the typed form or from an account handed over by the
 * QR scanner. A form that passes the checks (digits and hyphens for the number, host characters
 * for the domain, a domain containing "netsantral") becomes an Account. Unless that account is
 * already saved, it is sent with a push token as an ACCOUNT_INSERT proxy request. The proxy's
 * reply arrives as an EventBus event while the fragment is started, and on 200 the account is
 * added to the SIP service, with accountStatusChanged taking the registration code. After success
 * the user names the account, and it is appended to the stored list. The save button's alpha
 * doubles as a busy flag: zero blocks taps while a request is pending.
 */
package net.alsanex.netsipp.ui.fragments.newAccount;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import net.alsanex.netsipp.BuildConfig;
import net.alsanex.netsipp.R;
import net.alsanex.netsipp.databinding.EditUserTextDialogBinding;
import net.alsanex.netsipp.databinding.FragmentNewAccountNetsantralBinding;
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

public class FragmentNewAccountNetsantral extends Fragment {

    /**
     * Also the back stack tag for this screen, and FragmentNewAccountQrCode opens this fragment
     * when its provider argument equals this value.
     */
    public static final String BACK_STACK_NEW_ACCOUNT_NETSANTRAL = "FragmentNewAccountNetsantral";

    private Context mContext;
    private FragmentNewAccountNetsantralBinding mBinding;
    /**
     * The account being added: taken from the arguments after a QR scan or built from the form on
     * save. The event handlers and dialogs all act on it, and proxy events are ignored while it is
     * null.
     */
    private Account mAccount;

    /**
     * Saved accounts loaded in onCreate; it starts empty and is replaced only when storage holds
     * at least one account, and each change is written back whole with setAccounts.
     */
    private List<Account> mAccountList = new ArrayList<>();
    private SharedPreferencesUtil mSharedPreferencesUtil;

    /**
     * Packs the account, which may be null, as a Parcelable under Account.BUNDLE_KEY;
     * createAccountFromQrCode reads it back when the view is first created.
     */
    public static FragmentNewAccountNetsantral newInstance(Account account) {
        FragmentNewAccountNetsantral fragmentNewAccountNetsantral = new FragmentNewAccountNetsantral();

        Bundle bundle = new Bundle();
        bundle.putParcelable(Account.BUNDLE_KEY, account);
        fragmentNewAccountNetsantral.setArguments(bundle);
        return fragmentNewAccountNetsantral;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onCreate already needs a Context for SharedPreferencesUtil, before
        // any view exists.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPreferencesUtil = new SharedPreferencesUtil(mContext);
        // Must run after the preferences helper is created, since it reads the stored list through
        // it.
        setExistAccountToAccountList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentNewAccountNetsantralBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the field watchers are attached, so the values filled in from a QR code are
        // not checked by them. Registration therefore relies on checkFormForRegister and
        // checkAccountProvider. A view recreated from saved state does not register again.
        if (savedInstanceState == null) createAccountFromQrCode();

        // The watchers flag bad characters as the user types, and checkFormForRegister refuses to
        // register while either layout shows error text.
        checkAccountNumber();
        checkAccountIp();

        setFooter();
        setForgetPassword();

        // An alpha of exactly zero, set in registerAccount, marks a request in flight, and taps
        // are ignored until an error path or accountStatusChanged sets it back to 1.
        mBinding.tvBtnSaveAccount.setOnClickListener(v -> {
            if (v.getAlpha() != 0f) loginAndRegisterAccount();
        });

        mBinding.tvPasswordInfo.setOnClickListener(v -> {
            showForgetPasswordDialog();
        });

        mBinding.cvQrCodeProviderNetsantral.setOnClickListener(v -> {
            startQrCodeScanner();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Proxy responses reach this fragment only between onStart and onStop; a reply posted
        // while it is stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Drops the binding so the views can be freed; callbacks that run later must check it for
        // null, as registerAccount does.
        mBinding = null;
        super.onDestroyView();
    }

    /**
     * Handles a SIP registration code for an account URI. Only a URI matching mAccount counts, and
     * the trial registration is then removed from the SIP service whatever the code. 200 opens the
     * naming dialog, which stores the account. 400 shows a network error, 403 a different-IP error
     * and any other code a general error, after which mAccount is removed from the stored list.
     * For example, code 403 for this account shows the IP message and makes the save button
     * tappable again.
     */
    public void accountStatusChanged(String accountIdUri, int code) {
        boolean isResponseReceived = false;
        if (mAccount != null && AccountUtil.getInstance().isAccountsEquals(mAccount, accountIdUri)) {
            SipServiceCommand.removeAccount(mContext, mAccount.getAccountIdUri());

            if (code == 200) {
                isResponseReceived = true;
                showAlertDialogWithEditText(getString(R.string.settings_header_account_name));
            } else {
                if (code == 400) {
                    setAlertDialogHasError(getString(R.string.connection_error),
                            getString(R.string.no_network_connection),
                            R.drawable.ic_cloud_off_black_24dp, R.color.colorOrange);
                } else if (code == 403) {
                    setAlertDialogHasError(getString(R.string.add_account),
                            getString(R.string.toast_register_different_ip),
                            R.drawable.ic_error, R.color.colorRed);
                } else {
                    setAlertDialogHasError(getString(R.string.add_account),
                            getString(R.string.toast_register_error),
                            R.drawable.ic_error, R.color.colorRed);
                }

                mAccountList.remove(mAccount);
                mSharedPreferencesUtil.setAccounts(mAccountList);
            }
        }
        // The save button stays hidden only while the account name dialog is shown
        if (!isResponseReceived) {
            mBinding.tvBtnSaveAccount.setAlpha(1.0f);
        }
    }

    /**
     * EventBus calls this on the posting thread, so all view work is moved to the UI thread.
     */
    @Subscribe
    public void onProxyServerResponse(EventBusProxy eventBus) {
        // With no account made yet every event is ignored. The event must match both this
        // account's URI and the ACCOUNT_INSERT method, so responses meant for other accounts or
        // other requests are ignored.
        if (getActivity() != null && mAccount != null && mAccount.getAccountIdUri().equals(eventBus.getAccountIdUri())
                && eventBus.getProxyMethod().equals(ProxyMethod.ACCOUNT_INSERT)) {
            getActivity().runOnUiThread(() -> {
                if (eventBus.getResponseCode() == 200) {
                    // Adds the account to the SIP service after a 500 ms pause; the Handler is
                    // created inside runOnUiThread, so it posts to the UI thread.
                    // accountStatusChanged handles the registration code for this URI.
                    new Handler().postDelayed(() -> SipServiceCommand.addAccount(mContext, mAccount, true), 500);
                } else if (eventBus.getResponseCode() == 201) {
                    // 201 skips SIP registration and goes straight to naming the account.
                    showAlertDialogWithEditText(getString(R.string.settings_header_account_name));
                } else if (eventBus.getResponseCode() == 401) {
                    // Every error code shows the save button again so the user can retry; only 500
                    // shows the server's own message instead of a fixed string.
                    mBinding.tvBtnSaveAccount.setAlpha(1.0f);
                    setAlertDialogHasError(getString(R.string.error), getString(R.string.toast_register_error),
                            R.drawable.ic_warning, R.color.colorOrange);
                } else if (eventBus.getResponseCode() == 500) {
                    mBinding.tvBtnSaveAccount.setAlpha(1.0f);
                    setAlertDialogHasError(getString(R.string.error), eventBus.getResponseMessage(),
                            R.drawable.ic_warning, R.color.colorOrange);
                } else {
                    mBinding.tvBtnSaveAccount.setAlpha(1.0f);
                    setAlertDialogHasError(getString(R.string.error), getString(R.string.error_general),
                            R.drawable.ic_warning, R.color.colorOrange);
                }
            });
        }
    }

    /**
     * Builds a fresh account from the three fields only when they pass the character, emptiness
     * and domain checks, replacing any account that came from a QR code.
     */
    private void loginAndRegisterAccount() {
        if (checkFormForRegister()) {
            if (checkAccountProvider()) {
                createAccount(mBinding.etLoginNetsantralProviderAccountNumber.getText() + "",
                        mBinding.etLoginNetsantralProviderPassword.getText() + "",
                        mBinding.etLoginNetsantralProviderAccountIp.getText() + "");
                registerAccount();
            }
        }
    }

    /**
     * Shows fixed HTML instructions on where to find the extension's QR code on the portal; the OK
     * button has an empty action and just closes the dialog.
     */
    private void showForgetPasswordDialog() {
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(Html.fromHtml("<b>QR Code :</b>" +
                            "<br>" +
                            "<br>" +
                            "<b>1.</b> www.portal.example adresinden giriş yapınız." +
                            "<br>" +
                            "<br>" +
                            "<b>2.</b>" +
                            "<b>NETSANTRAL</b> > " +
                            "<b>Ayarlar</b> > " +
                            "<b>Dahili Listesi</b> menüsünden gelen tablodan " +
                            "istediğiniz dahilinin QR Code'una tablonun " +
                            "<b>QR</b> bölümünden erişebilirsiniz."))
                    .setPositiveButton(R.string.action_ok, (dialog, which) -> {

                    })
                    .show();
        }
    }

    /**
     * Takes the account decoded by the scanner, fills the form with it and, if
     * checkFormForRegister and checkAccountProvider pass, registers it at once without a tap.
     */
    private void createAccountFromQrCode() {
        if (getArguments() != null) {
            mAccount = getArguments().getParcelable(Account.BUNDLE_KEY);
            if (mAccount != null) {
                // Rejects only an account whose name is exactly "empty" and whose number is
                // exactly "-1"; any other combination, including a null or empty name, goes ahead.
                // For example, the name "empty" with the number "100" is accepted because the
                // number is not "-1".
                if (mAccount.getAccountName() == null || mAccount.getAccountName().isEmpty() || !mAccount.getAccountName().equals("empty")
                        || !mAccount.getAccountNumber().equals("-1")) {
                    // The unique id is set before the form is filled, so the account carries it
                    // even if the checks below fail.
                    setUniqueIdForAccount(mAccount.getAccountNumber());
                    setFormExistAccount();
                    if (checkFormForRegister() && checkAccountProvider()) {
                        registerAccount();
                    }
                } else {
                    setAlertDialogHasError(getString(R.string.error), getString(R.string.error_wrong_qr_code),
                            R.drawable.ic_warning, R.color.colorOrange);
                }
            }
        }
    }

    /**
     * Asks for an account name, prefilled with the account number, and stores the account when it
     * is confirmed. The dialog is not cancelable, so back presses and outside taps do not close
     * it.
     */
    private void showAlertDialogWithEditText(String title) {
        if (getActivity() != null) {
            EditUserTextDialogBinding editUserTextDialogBinding = EditUserTextDialogBinding.inflate(LayoutInflater.from(mContext));
            editUserTextDialogBinding.etEditUserValue.setInputType(InputType.TYPE_CLASS_TEXT);
            editUserTextDialogBinding.etEditUserValue.setText(mAccount.getAccountNumber());
            editUserTextDialogBinding.tvEditUserHeaderValue.setText(title);

            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setView(editUserTextDialogBinding.getRoot())
                    .setCancelable(false)
                    .setPositiveButton(R.string.action_save, null)
                    .create();

            // The positive button exists only once the dialog is shown, so its listener is set
            // here rather than in the builder, which was given null.
            alertDialog.setOnShowListener(dialog -> {
                Button button = (alertDialog).getButton(Dialog.BUTTON_POSITIVE);
                button.setOnClickListener(v -> {
                    // The trimmed text is used unless checkStringIsEmpty flags it, in which case
                    // the account number becomes the name.
                    String accountName = ApplicationUtil.getInstance().checkStringIsEmpty(editUserTextDialogBinding.etEditUserValue.getText().toString().trim()) ?
                            mAccount.getAccountNumber() : editUserTextDialogBinding.etEditUserValue.getText().toString().trim();
                    mAccount.setAccountName(accountName);
                    // The account is stored before the dialog closes and the success dialog
                    // appears.
                    setAccount();

                    alertDialog.cancel();
                    AlertDialogUtil.showAlertDialogNewAccountResponse(getActivity());
                });
            });
            alertDialog.show();
        }
    }

    /**
     * Shows an error dialog with a tinted icon, a title, the description and an OK button; the
     * negative button is given empty text and 0.
     */
    private void setAlertDialogHasError(String title, String description, int iconId, int iconColor) {
        new AlertDialogUtil.AlertDialogBuilder(getActivity())
                .createAlertDialogIcon(iconId, iconColor)
                .createAlertDialogHeader(title)
                .createAlertDialogText(description)
                .createAlertDialogButtonPositive(getString(R.string.action_ok))
                .setOnClickAlertDialogButtonPositive()
                .createAlertDialogButtonNegative("", 0)
                .build(false);
    }

    /**
     * Appends the named account and stores the whole list; if the list then holds only this
     * account, its URI becomes the default. For example, with no saved accounts the size becomes 1
     * and the default is set, while with two saved accounts it becomes 3 and the default stays.
     */
    private void setAccount() {
        mAccountList.add(mAccount);
        if (mAccountList.size() == 1) {
            mSharedPreferencesUtil.setDefaultAccount(mAccount.getAccountIdUri());
        }
        mSharedPreferencesUtil.setAccounts(mAccountList);
    }

    /**
     * The id is built from the activity, the account number and the Netsantral provider constant,
     * and it is set again each time an account is built.
     */
    private void setUniqueIdForAccount(String accountNumber) {
        mAccount.setAccountUniqueId(ApplicationUtil.getInstance().createUniqueIdForAccount(getActivity(), accountNumber, Account.ACCOUNT_PROVIDER_NETSANTRAL));
    }

    /**
     * Copying the values into the fields lets the same form checks run on QR data as on typed
     * data.
     */
    private void setFormExistAccount() {
        mBinding.etLoginNetsantralProviderAccountNumber.setText(mAccount.getAccountNumber());
        mBinding.etLoginNetsantralProviderPassword.setText(mAccount.getAccountSipPassword());
        mBinding.etLoginNetsantralProviderAccountIp.setText(mAccount.getAccountIp());
    }

    /**
     * Passes this fragment's tag and the Netsantral QR tag to the bottom sheet that offers the
     * ways to scan.
     */
    private void startQrCodeScanner() {
        FragmentBottomSheetQrCodeSelectWay.newInstance(BACK_STACK_NEW_ACCOUNT_NETSANTRAL, FragmentNewAccountQrCode.BACK_STACK_NEW_ACCOUNT_QR_CODE_NETSANTRAL)
                .show(getChildFragmentManager(), "select_create_account_way");
    }

    private void setExistAccountToAccountList() {
        // A null or empty result leaves the empty list from the field initializer in place.
        if (mSharedPreferencesUtil.getAccounts() != null && mSharedPreferencesUtil.getAccounts().size() != 0) {
            mAccountList = mSharedPreferencesUtil.getAccounts();
        }
    }

    private void checkAccountNumber() {
        mBinding.etLoginNetsantralProviderAccountNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is not flagged here; emptiness is left to checkFormForRegister. For
                // example, "12a" sets the error and "123-4" clears it.
                if (!s.toString().isEmpty() && !checkStringCharactersIsValidForNumber(s.toString())) {
                    setErrorToTextInputLayout(mBinding.tilLoginNetsantralProviderAccountNumber, R.string.error_netsantral_number_character);
                } else {
                    mBinding.tilLoginNetsantralProviderAccountNumber.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void checkAccountIp() {
        mBinding.etLoginNetsantralProviderAccountIp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A host with a port passes because ':' is allowed. For example, "abc.def:5060"
                // clears the error, while "abc def" sets it because of the space.
                if (!s.toString().isEmpty() && !checkStringCharactersIsValidForDomain(s.toString())) {
                    setErrorToTextInputLayout(mBinding.tilLoginNetsantralProviderAccountIp, R.string.error_ip_character);
                } else {
                    mBinding.tilLoginNetsantralProviderAccountIp.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The message set here is what checkFormForRegister later reads as a blocking error.
     */
    private void setErrorToTextInputLayout(TextInputLayout tilAccountNumber, int errorId) {
        tilAccountNumber.setErrorEnabled(true);
        tilAccountNumber.setError(getString(errorId));
    }

    /**
     * True only for a non-empty string of digits and hyphens; the final check makes "" false even
     * though the loop finds nothing wrong.
     */
    private boolean checkStringCharactersIsValidForNumber(String input) {
        for (char c : input.toCharArray()) {
            if ((!Character.isDigit(c)) && (c != '-')) {
                return false;
            }
        }
        return !input.isEmpty();
    }

    /**
     * Works like the number check but also accepts letters, '.' and ':'; Character.isLetterOrDigit
     * also accepts letters and digits from other scripts.
     */
    private boolean checkStringCharactersIsValidForDomain(String input) {
        for (char c : input.toCharArray()) {
            if ((!Character.isLetterOrDigit(c)) && (c != '-') && (c != '.') && !(c == ':')) {
                return false;
            }
        }
        return !input.isEmpty();
    }

    /**
     * Fails while either watched layout shows error text. It then checks the three fields for
     * emptiness in order and, because of &&, stops at the first empty one.
     */
    private boolean checkFormForRegister() {
        if ((mBinding.tilLoginNetsantralProviderAccountNumber.getError() == null || mBinding.tilLoginNetsantralProviderAccountNumber.getError().length() == 0) &&
                (mBinding.tilLoginNetsantralProviderAccountIp.getError() == null || mBinding.tilLoginNetsantralProviderAccountIp.getError().length() == 0)) {
            return !EditTextValidatorUtil.getInstance().isFormEmpty(getActivity(),
                    mBinding.tilLoginNetsantralProviderAccountNumber, mBinding.etLoginNetsantralProviderAccountNumber) &&
                    !EditTextValidatorUtil.getInstance().isFormEmpty(getActivity(),
                            mBinding.tilLoginNetsantralProviderPassword, mBinding.etLoginNetsantralProviderPassword) &&
                    !EditTextValidatorUtil.getInstance().isFormEmpty(getActivity(),
                            mBinding.tilLoginNetsantralProviderAccountIp, mBinding.etLoginNetsantralProviderAccountIp);
        } else {
            return false;
        }
    }

    /**
     * The domain must contain "netsantral" anywhere in it, matched case-sensitively. For example,
     * "a.netsantral.b" passes, while "a.NETSANTRAL.b" fails and sets the provider error.
     */
    private boolean checkAccountProvider() {
        if ((mBinding.etLoginNetsantralProviderAccountIp.getText() + "").contains("netsantral")) {
            mBinding.tilLoginNetsantralProviderAccountIp.setErrorEnabled(false);
            return true;
        } else {
            setErrorToTextInputLayout(mBinding.tilLoginNetsantralProviderAccountIp, R.string.error_ip_central);
            return false;
        }
    }

    private void createAccount(String accountNumber, String password, String domain) {
        // The name starts empty and is set only in the naming dialog; the proxy address comes from
        // Account.PROXY_SERVER_IP.
        mAccount = new Account("", accountNumber, password, domain, Account.ACCOUNT_PROVIDER_NETSANTRAL, Account.PROXY_SERVER_IP);
        setUniqueIdForAccount(accountNumber);
    }

    /**
     * Shows an error if the URI is already saved, or a warning if there is no connection.
     * Otherwise it fetches the push token asynchronously and sends the insert request, whose reply
     * is handled in onProxyServerResponse.
     */
    private void registerAccount() {
        if (AccountUtil.getInstance().isAccountExist(mSharedPreferencesUtil, mAccount.getAccountIdUri())) {
            setAlertDialogHasError(getString(R.string.error), getString(R.string.toast_exist_account),
                    R.drawable.ic_warning, R.color.colorOrange);
        } else {
            if (NetworkUtil.getInstance().checkInternetConnection(mContext).equals(NetworkUtil.NETWORK_CONNECTED_STATUS_DISCONNECTED)) {
                AlertDialogUtil.showAlertDialogWarning(getActivity());
            } else {
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(task -> {
                            // Without a token nothing is sent and the save button keeps its alpha,
                            // so the user can tap again.
                            if (!task.isSuccessful()) {
                                FirebaseCrashlytics.getInstance().log("FirebaseNewAccountNetsantral ----- registerAccount ----- NOTIFICATION TOKEN ALINAMADI - " + mAccount.getAccountIdUri() + " - " + task.getException());
                                RemoteLogUtil.getInstance().postLog("NOTIFICATION TOKEN ALINAMADI - " + mAccount.getAccountIdUri() + " - " + task.getException());
                                return;
                            }

                            // Hides the save button while the proxy request is in flight, and its
                            // click listener then ignores taps, which prevents a second
                            // submission. The view may be gone if the user left the screen.
                            if (mBinding != null) mBinding.tvBtnSaveAccount.setAlpha(0f);

                            // The token is put on the account before the insert request is built
                            // from it.
                            mAccount.setAccountNotificationToken(task.getResult());
                            HttpOperationsUtil.getInstance().sendProxyRequests(
                                    ProxyServerUtil.getInstance().insertAccount(mAccount),
                                    ProxyMethod.ACCOUNT_INSERT, mAccount.getAccountIdUri());
                            // A static field on SingleActivity keeps a reference to this account
                            // beyond this fragment.
                            SingleActivity.mAccountSendRegistrationDelete = mAccount;
                        });
            }
        }
    }

    private void setFooter() {
        mBinding.tvCompanyName.setText("");
        // The version comes from the build config and is shown in bold through Html.fromHtml.
        String companyStr = getString(R.string.company) + " / <b>v " + BuildConfig.VERSION_NAME + "</b>";
        mBinding.tvCompanyName.setText(Html.fromHtml(companyStr));
    }

    private void setForgetPassword() {
        String forgetPasswordStr = getString(R.string.action_forget_password);
        SpannableString spannableStringForgetPassword = new SpannableString(forgetPasswordStr);
        // Underlines the whole text, from index 0 to its length.
        spannableStringForgetPassword.setSpan(new UnderlineSpan(), 0, spannableStringForgetPassword.length(), 0);
        mBinding.tvPasswordInfo.setText(spannableStringForgetPassword);
    }
}
