/*
 * Builds a phone number from dial-pad key presses, filters a horizontal contact list as the number
 * changes, and places SIP calls on a background thread. The EditText holds the number, and a
 * TextWatcher copies it into contactNumber, which every call path reads. A call can start from the
 * call button, from a tapped contact in the adapter, or from a sticky EventBusForCall event
 * received while the fragment is started. Each path first checks whether the default account is
 * active and otherwise asks the user to pick an active account. The toolbar shows the default
 * account, lets the user change it, and opens the settings screen.
 */
package net.alsanex.netsipp.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.github.florent37.viewtooltip.ViewTooltip;

import java.util.List;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.adapters.AdapterDialPad;
import net.alsanex.netsipp.databinding.FragmentDialpadBinding;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.CallLog;
import net.alsanex.netsipp.models.Contact;
import net.alsanex.netsipp.models.SettingsApplication;
import net.alsanex.netsipp.models.eventBus.EventBusForCall;
import net.alsanex.netsipp.sip.SipServiceCommand;
import net.alsanex.netsipp.ui.activities.SingleActivity;
import net.alsanex.netsipp.utils.AccountUtil;
import net.alsanex.netsipp.utils.AlertDialogUtil;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.ImageViewUtil;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;
import net.alsanex.netsipp.utils.VibrationUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as both the adapter's selection listener and the touch listener shared by the twelve dial
 * keys, so contact taps and key vibration are both handled here.
 */
public class FragmentDialPad extends Fragment implements AdapterDialPad.DialPadAdapterListener,
        View.OnTouchListener {
    /**
     * View binding. It is valid only between onCreateView and onDestroyView and is set to null
     * afterwards, so any method that touches views must run inside that window.
     */
    private FragmentDialpadBinding mBinding;
    /**
     * Stored in onAttach, which runs before onCreate, so onCreate can already use it to read the
     * preferences.
     */
    private Context mContext;

    private DialogFragmentAccountList mDialogFragmentDefaultAccount;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private AdapterDialPad mAdapter;
    /**
     * Id of the account used for calls. It is read from preferences in onCreate and replaced
     * whenever setDefaultAccount receives a non-null account.
     */
    private String mDefaultAccountIdUri;
    /**
     * Vibration preference for the keys. Only the value 0 makes ACTION_DOWN vibrate.
     */
    private int buttonVibrateState;
    /**
     * Mirrors the EditText content through afterTextChanged. startOutgoingCall reads it as the
     * number to dial, so it must stay in sync with the field.
     */
    private String contactNumber = "";
    /**
     * Set only by a call event or a contact tap. Typing does not reset it, so it keeps the last
     * name it was given.
     */
    private String contactName = null;
    private VibrationUtil mVibrationUtil;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPreferencesUtil = new SharedPreferencesUtil(mContext);
        // Nothing is saved before the settings screen is first opened; its default is 0 (on).
        SettingsApplication settingsApplication = mSharedPreferencesUtil.getSettingsApplication();
        // If no settings object is stored, the state falls back to 0.
        buttonVibrateState = settingsApplication != null ? settingsApplication.getKeyboardVibration() : 0;
        mDefaultAccountIdUri = mSharedPreferencesUtil.getDefaultAccount();
        // The vibration helper is created only when an activity is available. When it is null,
        // onTouch skips the vibration on key press.
        if (getActivity() != null) {
            mVibrationUtil = new VibrationUtil(getActivity());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = FragmentDialpadBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViews();
        setDialPadButtonsOnTouchListener();
        setButtonOnClickListener();
        setButtonOnLongClickListener();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering here makes EventBus deliver any pending sticky call event at once, so a call
        // requested before this screen was visible is placed as soon as it starts.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any vibration that is still running when the screen loses focus mid-press, so it
        // does not continue in the background.
        if (mVibrationUtil != null) {
            mVibrationUtil.stop();
        }
    }

    @Override
    public void onStop() {
        // Unregistering before super keeps events from reaching the fragment once it is no longer
        // started.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        mBinding = null;
        super.onDestroyView();
    }

    /**
     * Basılıyken titreme aktif ve ya pasif olmasına göre titreme modunu çalıştırır.
     *
     * @param v     the view that was touched.
     * @param event the MotionEvent object containing full information about
     *              the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the same touch continue to the click listener, so a key both
        // vibrates and inserts its character.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (buttonVibrateState == 0) {
                    if (mVibrationUtil != null) {
                        mVibrationUtil.vibrate(VibrationUtil.BUTTON_PRESS_PATTERN);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mVibrationUtil.stop();
                break;
        }
        return false;
    }

    /**
     * Gelen contact bilgileri ile aramayı gerçekleştirir.
     *
     * @param event Arama bilgilerini taşıyan nesne
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(EventBusForCall event) {
        // Clears every sticky event, not only this call, so the same call is not redelivered the
        // next time the fragment registers in onStart.
        EventBus.getDefault().removeAllStickyEvents();
        contactNumber = event.getCallNumber();
        contactName = event.getCallName();
        // This handler runs on the posting thread (EventBus POSTING mode). For that reason the
        // account-picker dialog is moved onto the UI thread below, while the call itself always
        // runs on its own thread.
        if (AccountUtil.getInstance().checkAccountActivate(mDefaultAccountIdUri, mContext)) {
            startOutgoingCall(mDefaultAccountIdUri);
        } else {
            if (getActivity() != null) {
                getActivity().runOnUiThread(this::chooseNewAccount);
            }

        }
    }


    /**
     * Rehberden seçilen kişinin numarasını ayarlar.
     *
     * @param contact Seçilen kişinin bilgilerini taşıyan nesne
     */
    @Override
    public void onContactSelected(Contact contact) {
        // The first stored number is written into the field. The TextWatcher updates contactNumber
        // synchronously during setText, so the call below dials this number.
        mBinding.etDialPadNumber.setText(contact.getContactPerson().getContactPersonNumbers().get(0));
        contactName = contact.getContactPerson().getContactPersonName();
        if (AccountUtil.getInstance().checkAccountActivate(mDefaultAccountIdUri, mContext)) {
            startOutgoingCall(mDefaultAccountIdUri);
        } else {
            chooseNewAccount();
        }
    }

    /**
     * Varsayılan hesabı ayarlar.
     *
     * @param account Seçilen hesabı temsil eden nesne
     */
    void setDefaultAccount(Account account) {
        // A null account changes nothing, including mDefaultAccountIdUri, so the previous default
        // stays in effect.
        if (account != null) {
            mDefaultAccountIdUri = account.getAccountIdUri();
            mBinding.mCustomToolbar.defaultAccount.tvDefaultAccountName.setText(account.getAccountName());
            mBinding.mCustomToolbar.defaultAccount.tvDefaultAccountNumber.setText(account.getAccountNumber());
            // The name and number are set before this call, because the margin depends on their
            // measured widths.
            setDndModeMargin();
            if (account.getAccountDoNotDisturbMode() == Account.ACCOUNT_DO_NOT_DISTURB_MODE_ACTIVE) {
                mBinding.mCustomToolbar.defaultAccount.ivDefaultAccountDoNotDisturbMode.setVisibility(View.VISIBLE);
                new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext())
                        .addResource(R.drawable.ic_settings_dnd)
                        .build(mBinding.mCustomToolbar.defaultAccount.ivDefaultAccountDoNotDisturbMode);
            } else {
                mBinding.mCustomToolbar.defaultAccount.ivDefaultAccountDoNotDisturbMode.setVisibility(View.GONE);
            }
            // Passive accounts get the unregistered badge. Every other status gets the registered
            // badge.
            int drawable = account.getAccountActivateStatus() == Account.ACCOUNT_ACTIVATE_STATUS_PASSIVE ?
                    R.drawable.account_unregister : R.drawable.account_register;
            // Accounts from the named provider get a fixed provider icon. Every other account gets
            // an image generated from its account number, cropped to a circle.
            if (account.getAccountProvider().equals(Account.ACCOUNT_PROVIDER_NETGSM)) {
                new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext())
                        .addTransform(RequestOptions.circleCropTransform())
                        .addResource(R.drawable.ic_provider_for_account_netgsm)
                        .build(mBinding.mCustomToolbar.defaultAccount.ivDefaultAccountImage);
            } else {
                new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext())
                        .addTransform(RequestOptions.circleCropTransform())
                        .addResource(ApplicationUtil.getInstance().createAccountPhoto(mContext, account.getAccountNumber()))
                        .build(mBinding.mCustomToolbar.defaultAccount.ivDefaultAccountImage);
            }
            new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext())
                    .addResource(drawable)
                    .build(mBinding.mCustomToolbar.defaultAccount.ivDefaultAccountRegisterStatus);
        }
    }


    /**
     * Tuşlara basılınca cihazı titretmek için dokunma dinleyicisini ayarlar.
     */
    private void setDialPadButtonsOnTouchListener() {
        // All twelve keys share onTouch, which handles vibration only. Characters are inserted by
        // the click listeners set next.
        mBinding.mDialPadRounded.btn0.setOnTouchListener(FragmentDialPad.this::onTouch);
        mBinding.mDialPadRounded.btn1.setOnTouchListener(FragmentDialPad.this::onTouch);
        mBinding.mDialPadRounded.btn2.setOnTouchListener(FragmentDialPad.this::onTouch);
        mBinding.mDialPadRounded.btn3.setOnTouchListener(FragmentDialPad.this::onTouch);
        mBinding.mDialPadRounded.btn4.setOnTouchListener(FragmentDialPad.this::onTouch);
        mBinding.mDialPadRounded.btn5.setOnTouchListener(FragmentDialPad.this::onTouch);
        mBinding.mDialPadRounded.btn6.setOnTouchListener(FragmentDialPad.this::onTouch);
        mBinding.mDialPadRounded.btn7.setOnTouchListener(FragmentDialPad.this::onTouch);
        mBinding.mDialPadRounded.btn8.setOnTouchListener(FragmentDialPad.this::onTouch);
        mBinding.mDialPadRounded.btn9.setOnTouchListener(FragmentDialPad.this::onTouch);
        mBinding.mDialPadRounded.btnHash.setOnTouchListener(FragmentDialPad.this::onTouch);
        mBinding.mDialPadRounded.btnStar.setOnTouchListener(FragmentDialPad.this::onTouch);
    }

    /**
     * Tuşlar tıklanınca numaranıze editText ekler veya çıkarır.
     */
    private void setButtonOnClickListener() {
        mBinding.mDialPadRounded.btn0.setOnClickListener(v -> FragmentDialPad.this.numberButtonsActions("0"));
        mBinding.mDialPadRounded.btn1.setOnClickListener(v -> FragmentDialPad.this.numberButtonsActions("1"));
        mBinding.mDialPadRounded.btn2.setOnClickListener(v -> FragmentDialPad.this.numberButtonsActions("2"));
        mBinding.mDialPadRounded.btn3.setOnClickListener(v -> FragmentDialPad.this.numberButtonsActions("3"));
        mBinding.mDialPadRounded.btn4.setOnClickListener(v -> FragmentDialPad.this.numberButtonsActions("4"));
        mBinding.mDialPadRounded.btn5.setOnClickListener(v -> FragmentDialPad.this.numberButtonsActions("5"));
        mBinding.mDialPadRounded.btn6.setOnClickListener(v -> FragmentDialPad.this.numberButtonsActions("6"));
        mBinding.mDialPadRounded.btn7.setOnClickListener(v -> FragmentDialPad.this.numberButtonsActions("7"));
        mBinding.mDialPadRounded.btn8.setOnClickListener(v -> FragmentDialPad.this.numberButtonsActions("8"));
        mBinding.mDialPadRounded.btn9.setOnClickListener(v -> FragmentDialPad.this.numberButtonsActions("9"));
        mBinding.mDialPadRounded.btnHash.setOnClickListener(v -> FragmentDialPad.this.numberButtonsActions("#"));
        mBinding.mDialPadRounded.btnStar.setOnClickListener(v -> FragmentDialPad.this.numberButtonsActions("*"));
        // A short tap deletes one character. A long tap, set further down, clears the whole
        // number.
        mBinding.ivDelete.setOnClickListener(v -> FragmentDialPad.this.removeCharToNumberText());
        mBinding.btnCall.setOnClickListener(v -> {
            // Fades the call button from full to 80% opacity over 100 ms. No fill-after is set, so
            // the button returns to full opacity when the animation ends.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.8F);
            alphaAnimation.setDuration(100);
            v.startAnimation(alphaAnimation);
            FragmentDialPad.this.startCallWithDialPad();
        });
    }

    /**
     * Tuşlardan uzun tıklanınca numaranıze editText ekler veya çıkarır.
     */
    private void setButtonOnLongClickListener() {
        // Long-pressing 0 inserts "+". Returning true consumes the event, so the normal click that
        // would add "0" does not fire.
        mBinding.mDialPadRounded.btn0.setOnLongClickListener(v -> {
            numberButtonsActions("+");
            return true;
        });
        mBinding.ivDelete.setOnLongClickListener(v -> {
            mBinding.etDialPadNumber.setText("");
            return true;
        });
    }

    /**
     * Arama işlemlerini gerçekleştirir.
     */
    private void startCallWithDialPad() {
        // A non-empty number starts a call. An empty one only recalls a number and does not dial.
        if (contactNumber.length() > 0) {
            if (AccountUtil.getInstance().checkAccountActivate(mDefaultAccountIdUri, mContext)) {
                startOutgoingCall(mDefaultAccountIdUri);
            } else {
                chooseNewAccount();
            }
        } else {
            // With an empty field, the first entry of the shared call log is put into the field.
            // Any checks here concern only the log, and the user must press call again to dial it.
            if (CallLog.mCallLogList != null && !CallLog.mCallLogList.isEmpty()) {
                CallLog lastCall = CallLog.mCallLogList.get(0);
                if (lastCall != null && lastCall.getCallContactPerson() != null &&
                        lastCall.getCallContactPerson().getContactPersonNumbers() != null) {
                    // This local shadows the field. The field is updated anyway by the TextWatcher
                    // when setText runs.
                    String contactNumber = lastCall.getCallContactPerson().getContactPersonNumbers().get(0);
                    mBinding.etDialPadNumber.setText(contactNumber);
                    // The cursor goes to the end of the recalled number but never past position
                    // 30. Capping at the length keeps the index inside the text.
                    mBinding.etDialPadNumber.setSelection(Math.min(contactNumber.length(), 30));
                }
            }
        }
    }

    /**
     * Rahatsız etmeyin ikonunun sol boşluğunu hesap adı ve numarası genişliklerine göre ayarlar.
     */
    private void setDndModeMargin() {
        // measure(0, 0) uses unspecified specs, so each TextView reports its natural text width no
        // matter how it is laid out.
        mBinding.mCustomToolbar.defaultAccount.tvDefaultAccountName.measure(0, 0);
        mBinding.mCustomToolbar.defaultAccount.tvDefaultAccountNumber.measure(0, 0);
        // Example: a name 180 px wide and a number 120 px wide give 60 px. With the 4 px added
        // below, the icon's left margin becomes 64 px. If the name is not wider than the number,
        // the existing margin is left unchanged.
        int margin = mBinding.mCustomToolbar.defaultAccount.tvDefaultAccountName.getMeasuredWidth() -
                mBinding.mCustomToolbar.defaultAccount.tvDefaultAccountNumber.getMeasuredWidth();
        if (margin > 0) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                    mBinding.mCustomToolbar.defaultAccount.ivDefaultAccountDoNotDisturbMode.getLayoutParams();
            margin += 4;
            params.leftMargin = margin;
            mBinding.mCustomToolbar.defaultAccount.ivDefaultAccountDoNotDisturbMode.setLayoutParams(params);
        }
    }

    /**
     * Yenibir hesap seçimi yapılmasını sağlayan Dialog açar.
     */
    private void chooseNewAccount() {
        if (getActivity() != null) {
            List<Account> activeAccounts = AccountUtil.getInstance().getActiveAccounts(getActivity());
            // Offers only active accounts. With none, a warning dialog is shown and no call is
            // made.
            if (!activeAccounts.isEmpty()) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity())
                        .setCustomTitle(ApplicationUtil.getInstance().createTextViewForCustomTitle(getActivity()))
                        .setSingleChoiceItems(AccountUtil.getInstance().getActiveAccountsInformation(activeAccounts),
                                -1, (DialogInterface dialog, int which) -> {
                                    startOutgoingCall(activeAccounts.get(which).getAccountIdUri());
                                    dialog.cancel();
                                }).setPositiveButton(R.string.action_cancel, (dialogInterface, i) -> dialogInterface.cancel());
                mBuilder.create().show();
            } else {
                AlertDialogUtil.AlertDialogBuilder alertDialog = new AlertDialogUtil.AlertDialogBuilder(getActivity())
                        .createAlertDialogIcon(R.drawable.ic_settings_number, R.color.colorOrange)
                        .createAlertDialogHeader(mContext.getString(R.string.warning))
                        .createAlertDialogText(mContext.getString(R.string.call_no_active_account))
                        .createAlertDialogButtonPositive(mContext.getString(R.string.action_ok))
                        .setOnClickAlertDialogButtonPositive()
                        .createAlertDialogButtonNegative("", 0.0F);
                alertDialog.build(false);
            }
        }
    }


    /**
     * Gelen seçimlere göre arama yapar.
     *
     * @param accountIdUri kullanılacak hesabın idsi
     */
    private void startOutgoingCall(String accountIdUri) {
        // Runs off the UI thread. The account is added to the SIP service before the call is
        // requested, so makeCall can find it. The lambda reads contactNumber and contactName when
        // the thread runs, not when this method is called.
        new Thread(() -> {
            SipServiceCommand.addAccount(mContext, AccountUtil.getInstance()
                    .getAccountFromAccountIdUri(accountIdUri, mContext), false);
            SipServiceCommand.makeCall(mContext, accountIdUri, contactNumber, contactName);
        }).start();
    }

    /**
     * View ları ayarlar.
     */
    private void setViews() {
        setContactRecyclerView();
        setNumberTextField();
        setCustomTabLayout();
    }

    /**
     * Rehberi yatay şekilde gösteren Recyclerview ı ayarlar.
     */
    private void setContactRecyclerView() {
        // The adapter reports taps back through onContactSelected, because this fragment is passed
        // as its listener.
        mAdapter = new AdapterDialPad(mContext, Contact.parseList(mSharedPreferencesUtil.getContacts()), this);
        mBinding.rvDialPad.setHasFixedSize(true);
        mBinding.rvDialPad.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mBinding.rvDialPad.setAdapter(mAdapter);
    }


    /**
     * Tuş tıklamalarından girilen telefon numarasını yazan EditText ayarlar.
     */
    private void setNumberTextField() {
        // The field is cleared before the watcher is attached, so this reset does not reach
        // contactNumber or the filter.
        mBinding.etDialPadNumber.setText("");
        mBinding.etDialPadNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The contact list is filtered by the current text only when stored contacts exist
                // and the adapter has been created.
                if (mSharedPreferencesUtil.getContacts() != null &&
                        mSharedPreferencesUtil.getContacts().size() > 0 &&
                        mAdapter != null) {
                    if (s == null) {
                        s = "";
                    }
                    mAdapter.getFilter().filter(s.toString());
                }
                // Every edit replaces the whole text through setText, so count is the new length.
                // The delete icon shows whenever the field is not empty. For example, "123"
                // becomes "12" with count 2 and stays visible, while clearing gives count 0 and
                // hides it.
                if (count > 0) {
                    mBinding.ivDelete.setVisibility(View.VISIBLE);
                } else {
                    mBinding.ivDelete.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                contactNumber = s.toString();
                changeTextSize(s);
            }
        });
        // Keeps the system keyboard from opening when the field is focused, so input comes only
        // from the dial-pad keys.
        mBinding.etDialPadNumber.setShowSoftInputOnFocus(false);
    }

    /**
     * Yazı uzunluğuna göre numara alanının yazı boyutunu değiştirir.
     */
    private void changeTextSize(Editable editable) {
        // Length bands: up to 10 gives 30 sp, 11 to 15 gives 25, 16 to 20 gives 20, 21 to 25 gives
        // 15, and over 25 gives 13. An 18-digit number is shown at 20 sp.
        if (editable.length() > 25)
            mBinding.etDialPadNumber.setTextSize(13f);
        else if (editable.length() > 20 && editable.length() <= 25)
            mBinding.etDialPadNumber.setTextSize(15f);
        else if (editable.length() > 15 && editable.length() <= 20)
            mBinding.etDialPadNumber.setTextSize(20f);
        else if (editable.length() > 10 && editable.length() <= 15)
            mBinding.etDialPadNumber.setTextSize(25f);
        else
            mBinding.etDialPadNumber.setTextSize(30f);
    }


    /**
     * Tuşun karakterini imlecin bulunduğu konuma ekler.
     *
     * @param value Tuşun temsil ettiği karakter
     */
    private void numberButtonsActions(String value) {
        int start = mBinding.etDialPadNumber.getSelectionStart();
        // Inserts at the cursor, then rewrites the whole text. The cursor is therefore set again
        // explicitly below.
        mBinding.etDialPadNumber.setText(new StringBuilder(mBinding.etDialPadNumber.getText()).insert(mBinding.etDialPadNumber.getSelectionStart(), value));
        // Example: "123" with the cursor at 1 and key "9" gives "1923" with the cursor at 2. The
        // cursor position is capped at 30.
        mBinding.etDialPadNumber.setSelection(Math.min(start + 1, 30));
    }


    /**
     * İmlecin önündeki karakteri siler ve imleci o konuma yerleştirir;
     * imleç baştaysa son karakteri siler.
     */
    private void removeCharToNumberText() {
        int start = mBinding.etDialPadNumber.getSelectionStart();
        // A cursor at position 0 is treated as the end, so the last character is deleted. For
        // example, "12345" becomes "1234" with the cursor at 4.
        if (start == 0)
            start = mBinding.etDialPadNumber.getText().length();
        if (mBinding.etDialPadNumber.getText().length() > 0 && start > 0) {
            // Deletes the character just before the cursor. With "12345" and the cursor at 2, the
            // "2" is removed, leaving "1345" with the cursor at 1.
            mBinding.etDialPadNumber.setText(new StringBuilder(mBinding.etDialPadNumber.getText()).deleteCharAt(start - 1).toString());
            mBinding.etDialPadNumber.setSelection(start - 1);
        }
    }

    /**
     * Toolbar'daki ayarlar butonunu, başlığı ve varsayılan hesabı ayarlayan metodları çağırır.
     */
    private void setCustomTabLayout() {
        setToolbarSettingsView();
        setToolbarTitleView();
        setFirstInitDefaultAccount();
    }

    /**
     * Ayarlar Butonunun ayarlandığı ve tıklanmasıyla FragmentSettings açan metoddur.
     */
    private void setToolbarSettingsView() {
        mBinding.mCustomToolbar.menuToolbar.setColorFilter(ContextCompat.getColor(mContext, R.color.atl_icon_from_color));
        new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_settings)
                .build(mBinding.mCustomToolbar.menuToolbar);
        mBinding.mCustomToolbar.menuToolbar.setOnClickListener(v -> {
            if (getActivity() != null) {
                ((SingleActivity) getActivity()).setFragment(new FragmentSettings(), FragmentSettings.BACK_STACK_SETTINGS,
                        R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });

    }

    /**
     * Toolbar başlığını gizler.
     */
    private void setToolbarTitleView() {
        mBinding.mCustomToolbar.tvToolbarHeader.setVisibility(View.GONE);
    }

    /**
     * Varsayılan aktif hesabı ayarlayan ve tıklanmasıyla da DialogFragmentAccountList açan metod
     */
    private void setFirstInitDefaultAccount() {
        // Fills the toolbar from the stored default account. If no account matches the id,
        // setDefaultAccount leaves the toolbar as it is.
        setDefaultAccount(AccountUtil.getInstance().getAccountFromAccountIdUri(mDefaultAccountIdUri, mContext));
        mBinding.mCustomToolbar.defaultAccount.getRoot().setOnClickListener(v -> {
            // The current default id is read at click time, so the list opens with the account
            // currently in use highlighted.
            mDialogFragmentDefaultAccount = DialogFragmentAccountList.newInstance(mDefaultAccountIdUri, mSharedPreferencesUtil.getAccounts());
            // Registers this fragment as the dialog's target with request code 1000, so the dialog
            // can reach this fragment.
            mDialogFragmentDefaultAccount.setTargetFragment(this, 1000);
            // Style 0 is the normal dialog style. The full-screen theme makes the account list
            // fill the screen.
            mDialogFragmentDefaultAccount.setStyle(0, R.style.Dialog_FullScreen);
            mDialogFragmentDefaultAccount.show(getParentFragmentManager(), "detail");
        });

        // Tapping the do-not-disturb icon shows a tooltip anchored below the icon.
        mBinding.mCustomToolbar.defaultAccount.ivDefaultAccountDoNotDisturbMode.setOnClickListener(v -> ApplicationUtil
                .getInstance()
                .showDoNotDisturbModeTooltip(mContext, ViewTooltip.Position.BOTTOM,
                        mBinding.mCustomToolbar.defaultAccount.ivDefaultAccountDoNotDisturbMode, this));
    }
}
