/*
 * Shows one contact, with its name, its photo or an image generated from the name, a favorite star
 * and the list of its numbers, all animated in. The contact arrives as a Parcelable argument
 * through newInstance and is read in onCreate. Tapping a number calls it with the default account
 * or with an active account the user picks, on a background thread. Toggling the star changes
 * mContact in place, and onStop posts mContact as a sticky EventBus event, which FragmentContact
 * applies to its list and saved contacts once it is registered again. Tapping the close icon or
 * the area outside the card goes back, while taps on the card itself are absorbed.
 */
package net.alsanex.netsipp.ui.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.List;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.adapters.AdapterContactDetailNumbers;
import net.alsanex.netsipp.databinding.FragmentContactDetailBinding;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.Contact;
import net.alsanex.netsipp.sip.SipServiceCommand;
import net.alsanex.netsipp.utils.AccountUtil;
import net.alsanex.netsipp.utils.AlertDialogUtil;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.ImageViewUtil;
import net.alsanex.netsipp.utils.NetworkUtil;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * FragmentContactDetail shows list of all phone_numbers of a telephone contact.
 * All phone_numbers can be selected.
 */
public class FragmentContactDetail extends Fragment implements AdapterContactDetailNumbers.NumberAdapterListener {

    /**
     * Back-stack names that differ only by suffix; FragmentContact uses the contact name when it
     * opens this fragment.
     */
    public static final String BACK_STACK_CONTACT_DETAIL_CONTACT = FragmentContactDetail.class.getSimpleName() + "contact";
    public static final String BACK_STACK_CONTACT_DETAIL_FAVORITE = FragmentContactDetail.class.getSimpleName() + "favorite";

    private FragmentContactDetailBinding mBinding;

    private Context mContext;
    /**
     * Read from the arguments in onCreate; setViews dereferences it, so it must be set before the
     * view is created.
     */
    private Contact mContact;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the contact is ready when setViews runs.
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentContactDetailBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViews();
        mBinding.ivContactDetailClose.setOnClickListener(v -> closeDetailFromImageView());
        // Taps on the background frame close the detail; the card's own listener below consumes
        // taps inside it so they do not reach the frame.
        mBinding.clContactDetail.setOnClickListener(v -> closeDetailFromFrame());
        mBinding.cvContactDetailWrapper.setOnClickListener(v -> doNothing());
        mBinding.ivContactDetailFavorite.setOnClickListener(v -> favoriteContact());
    }

    /**
     * onStop runs both on closing and when the app goes to the background, so the contact is
     * posted each time, even without changes.
     */
    @Override
    public void onStop() {
        // This statement is needed to send mContact with changes to EventBus
        EventBus.getDefault().postSticky(mContact);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mBinding = null;
        super.onDestroyView();
    }

    /**
     * Forwards selected number from ContactDetailNumberAdapter to startOutgoingCall
     * @param number Selected number as String
     */
    @Override
    public void onNumberSelected(String number) {
        // A new preferences helper is made per tap; the default account is used if active,
        // otherwise the user picks from the active accounts.
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(mContext);
        if (AccountUtil.getInstance().checkAccountActivate(sharedPreferencesUtil.getDefaultAccount(), mContext)) {
            startOutgoingCall(number, sharedPreferencesUtil.getDefaultAccount());
        } else {
            chooseNewAccount(number);
        }
    }

    /**
     * Stores the contact under Contact.BUNDLE_KEY in the arguments, which survive fragment
     * recreation; loadData reads it back.
     */
    static FragmentContactDetail newInstance(Contact contact) {
        FragmentContactDetail fragmentContactDetail = new FragmentContactDetail();
        Bundle args = new Bundle();
        args.putParcelable(Contact.BUNDLE_KEY, contact);
        fragmentContactDetail.setArguments(args);
        return fragmentContactDetail;
    }

    /**
     * Remove FragmentContactDetail
     */
    private void closeDetailFromImageView(){
        // Both close paths delegate to the activity's back handling; nothing happens if detached.
        if(getActivity() != null)
            getActivity().onBackPressed();
    }

    /**
     * Remove FragmentContactDetail
     */
    private void closeDetailFromFrame(){
        if(getActivity() != null)
            getActivity().onBackPressed();
    }

    /**
     * Toggle favorite state of the contact
     */
    private void favoriteContact(){
        // A favorite shows the image's own color (no filter), and a non-favorite gets the
        // primary-dark tint, matching the initial state set in setViews.
        if(!mContact.isFavorite()){
            mContact.setFavorite(true);
            mBinding.ivContactDetailFavorite.setColorFilter(null);
        } else {
            mContact.setFavorite(false);
            mBinding.ivContactDetailFavorite.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Choose new Account if DefaultAccount is not active
     */
    private void chooseNewAccount(String selectedNumber){
        // Same flow as in FragmentContact: active accounts in a single-choice list with none
        // preselected, and a warning dialog when the list is empty.
        if(getActivity() != null) {
            final List<Account> accountList = AccountUtil.getInstance().getActiveAccounts(getActivity());
            if(!accountList.isEmpty()) {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                        .setCustomTitle(ApplicationUtil.getInstance().createTextViewForCustomTitle(getActivity()))
                        .setSingleChoiceItems(AccountUtil.getInstance().getActiveAccountsInformation(accountList), -1, (dialog, id) -> {
                            startOutgoingCall(selectedNumber, accountList.get(id).getAccountIdUri());
                            dialog.cancel();
                        })
                        .setPositiveButton(R.string.action_cancel, (dialog, id) -> dialog.cancel());
                alertDialog.create().show();
            } else {
                // ERROR: No active Accounts
                new AlertDialogUtil.AlertDialogBuilder(getActivity())
                        .createAlertDialogIcon(R.drawable.ic_settings_number, R.color.colorOrange)
                        .createAlertDialogHeader(mContext.getString(R.string.warning))
                        .createAlertDialogText(mContext.getString(R.string.call_no_active_account))
                        .createAlertDialogButtonPositive(mContext.getString(R.string.action_ok))
                        .setOnClickAlertDialogButtonPositive()
                        .createAlertDialogButtonNegative("", 0f)
                        .build(false);
            }
        }
    }

    /**
     * Call selected Contact
     * @param selectedContactNumber String of selected contact number
     * @param accountIdUri  Selected accountIdUri (default: Preferences DefaultAccount)
     */
    private void startOutgoingCall(String selectedContactNumber, String accountIdUri){
        // A true result shows the warning dialog and places no call; otherwise the call runs on a
        // background thread after the account is added to the service.
        if (NetworkUtil.getInstance().checkNetworkConnectionTypesPermission(mContext, NetworkUtil.getInstance().checkInternetConnection(mContext))) {
            AlertDialogUtil.showAlertDialogWarning(getActivity());
        } else {
            new Thread(() -> {
                Account account = AccountUtil.getInstance().getAccountFromAccountIdUri(accountIdUri, mContext);
                SipServiceCommand.addAccount(mContext, account, false);
                // Only the bare number is passed; the display name argument is null.
                SipServiceCommand.makeCall(mContext, accountIdUri, selectedContactNumber, null);
            }).start();
        }
    }

    /**
     * Load contact from fragment arguments
     */
    private void loadData(){
        // mContact is assigned only when the key holds a non-null Parcelable; otherwise it keeps
        // its previous value.
        if(getArguments() != null && getArguments().getParcelable(Contact.BUNDLE_KEY) != null){
            mContact = getArguments().getParcelable(Contact.BUNDLE_KEY);
        }
    }

    /**
     * Set view elements
     */
    private void setViews(){
        setAnimation();
        mBinding.tvContactDetailName.setText(mContact.getContactPerson().getContactPersonName());
        if(!mContact.isFavorite())
            mBinding.ivContactDetailFavorite.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);

        // An empty image string or any failure while parsing or loading the URI falls back to an
        // image generated from the name.
        if(ApplicationUtil.getInstance().checkStringIsEmpty(mContact.getContactPerson().getContactPersonImage())){
            setContactImageFromContactPersonName(mContact.getContactPerson().getContactPersonName());
        } else {
            try {
                final ImageViewUtil.ImageViewUtilsBuilder imageViewUtilsBuilder = new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext());
                imageViewUtilsBuilder.addResource(Uri.parse(mContact.getContactPerson().getContactPersonImage())).build(mBinding.ivContactDetailPhoto);
            } catch (Exception e){
                setContactImageFromContactPersonName(mContact.getContactPerson().getContactPersonName());
            }
        }
        setNumberRecyclerView();
    }

    /**
     * Set default contact image if contact image is empty or can't be loaded
     * Default picture is created from ContactName
     */
    private void setContactImageFromContactPersonName(String contactPersonName){
        final ImageViewUtil.ImageViewUtilsBuilder imageViewUtilsBuilder = new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext());
        imageViewUtilsBuilder.addResource(ApplicationUtil.getInstance().createPersonPhoto(mContext, contactPersonName)).build(mBinding.ivContactDetailPhoto);
    }

    /**
     * Set animations
     */
    private void setAnimation(){
        // Three independent 900 ms ZoomInRight animations with repeat(0), so each plays once and
        // all run at the same time.
        YoYo.with(Techniques.ZoomInRight)
                .duration(900)
                .repeat(0)
                .playOn(mBinding.ivContactDetailFavorite);
        YoYo.with(Techniques.ZoomInRight)
                .duration(900)
                .repeat(0)
                .playOn(mBinding.tvContactDetailName);
        YoYo.with(Techniques.ZoomInRight)
                .duration(900)
                .repeat(0)
                .playOn(mBinding.rvContactDetailNumber);
    }

    /**
     * Create RecyclerView and set contactNumbers
     */
    private void setNumberRecyclerView(){
        mBinding.rvContactDetailNumber.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mBinding.rvContactDetailNumber.setLayoutManager(layoutManager);
        // The adapter shows the contact's numbers and reports taps to onNumberSelected.
        AdapterContactDetailNumbers adapter = new AdapterContactDetailNumbers(mContext, mContact.getContactPerson().getContactPersonNumbers(), this);
        mBinding.rvContactDetailNumber.setAdapter(adapter);
    }

    /**
     * Click target for the card, so that taps on it are consumed and do not close the detail.
     */
    private void doNothing(){}
}
