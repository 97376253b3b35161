/*
 * Shows the contacts stored in SharedPreferencesUtil in a RecyclerView, filters them from a search
 * bar, and lets the user call a contact or open its detail view. onCreate loads the list once into
 * mContactList, and that same list object is handed to AdapterContact and later written back to
 * preferences. A tap on a row opens FragmentContactDetail through SingleActivity with a shared
 * image transition. The call action places the call directly only when the contact has exactly one
 * number, and otherwise opens the detail view. While resumed, the fragment is registered on
 * EventBus and takes the sticky Contact that the detail view posts on stop, copies its favorite
 * flag into the list, refreshes the row and saves the list.
 */
package net.alsanex.netsipp.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.Fade;

import java.util.List;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.adapters.AdapterContact;
import net.alsanex.netsipp.databinding.FragmentContactBinding;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.Contact;
import net.alsanex.netsipp.sip.SipServiceCommand;
import net.alsanex.netsipp.ui.activities.SingleActivity;
import net.alsanex.netsipp.utils.AccountUtil;
import net.alsanex.netsipp.utils.AlertDialogUtil;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.CustomImageViewTransition;
import net.alsanex.netsipp.utils.ImageViewUtil;
import net.alsanex.netsipp.utils.NetworkUtil;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * FragmentContact shows list of all telephone_contact contacts.
 * All telephone contacts can be selected and called.
 * After selecting startDetailFragment will be called.
 */
public class FragmentContact extends Fragment implements AdapterContact.ContactsAdapterListener {

    /**
     * Valid only between onCreateView and onDestroyView, where it is set back to null, so view
     * code must not run outside that span.
     */
    private FragmentContactBinding mBinding;
    /**
     * Created only when the list is non-empty at view creation; otherwise it stays null, which is
     * why the event handler and the search watcher check it.
     */
    private AdapterContact mAdapter;

    /**
     * Loaded in onCreate and shared by reference with the adapter, so favorite changes made in
     * onMessageEvent show in the adapter without copying; null or empty selects the empty view.
     */
    private List<Contact> mContactList;

    /**
     * Set in onAttach, which runs before onCreate, so it is available for loading preferences
     * before any view exists.
     */
    private Context mContext;

    /**
     * Single preferences helper used both to read the default account and to load and save the
     * contact list.
     */
    private SharedPreferencesUtil mSharedPreferencesUtil;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPreferencesUtil = new SharedPreferencesUtil(mContext);
        mContactList = mSharedPreferencesUtil.getContacts();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentContactBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Receives changes in contacts, after coming back from detail fragment
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        // Mirrors the registration in onResume, so events arrive only while resumed; a sticky
        // Contact posted meanwhile is delivered on the next registration.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mBinding = null;
        super.onDestroyView();
    }

    /**
     * Sticky Contact from the detail view. The method finds the entry with the same contact id
     * and, if the favorite flags differ, copies the flag and remembers the index. For example, if
     * entry 3 is a favorite and the event is not, entry 3 is set to false and row 3 is refreshed.
     * The event is redelivered on each registration while it is still the latest sticky Contact,
     * and then the flags already match.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(Contact contact) {
        // Stays 0 when no id matches or the flags already agree, so row 0 is refreshed in those
        // cases.
        int itemPosition = 0;
        for(int i = 0; i < mContactList.size(); i++){
            if(mContactList.get(i).getContactID().equals(contact.getContactID())){
                if(mContactList.get(i).isFavorite() && !contact.isFavorite()){
                    mContactList.get(i).setFavorite(false);
                } else if(!mContactList.get(i).isFavorite() && contact.isFavorite()){
                    mContactList.get(i).setFavorite(true);
                } else {
                    // Flags already equal: leave the loop with itemPosition still 0.
                    break;
                }
                itemPosition = i;
                break;
            }
        }

        // Null when the list was empty at view creation; the list is still saved below.
        if(mAdapter != null) {
            try {
                mAdapter.notifyItemChanged(itemPosition);
            } catch (IndexOutOfBoundsException e) {
                // Falls back to refreshing every row if the single-row notification throws.
                mAdapter.notifyDataSetChanged();
            }
        }

        // Update contacts in SharedPreferences
        mSharedPreferencesUtil.setContacts(mContactList);
    }

    /**
     * Forwards selected contact from ContactAdapter to startDetailFragment
     * @param contact selected Contact
     */
    @Override
    public void onContactSelected(@NonNull Contact contact, ImageView imageView) {
        // imageView is the row's image, used as the shared element of the transition.
        startDetailFragment(contact, imageView);
    }

    /**
     * Forwards called contact from ContactAdapter to startOutgoingCall
     * @param contact called Contact
     */
    @Override
    public void onContactCalled(@NonNull Contact contact, ImageView imageView) {
        // Only a contact with exactly one number is called directly, using number index 0; zero or
        // several numbers open the detail list instead.
        if(contact.getContactPerson().getContactPersonNumbers().size() == 1){
            // The default account is used only if it is active; otherwise the user must pick one
            // of the active accounts.
            if (AccountUtil.getInstance().checkAccountActivate(mSharedPreferencesUtil.getDefaultAccount(), mContext)) {
                startOutgoingCall(contact, mSharedPreferencesUtil.getDefaultAccount());
            } else {
                chooseNewAccount(contact);
            }
        } else {
            startDetailFragment(contact, imageView);
        }
    }

    /**
     * Choose new Account if DefaultAccount is not active
     */
    private void chooseNewAccount(Contact contact){
        // With no activity attached, nothing happens. The single-choice list starts with no item
        // selected (-1), and a pick calls with that account and closes the dialog.
        if(getActivity() != null) {
            final List<Account> accountList = AccountUtil.getInstance().getActiveAccounts(getActivity());
            if(!accountList.isEmpty()) {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                        .setCustomTitle(ApplicationUtil.getInstance().createTextViewForCustomTitle(getActivity()))
                        .setSingleChoiceItems(AccountUtil.getInstance().getActiveAccountsInformation(accountList), -1, (dialog, id) -> {
                            // id is the clicked item's position, used as the index into
                            // accountList.
                            startOutgoingCall(contact, accountList.get(id).getAccountIdUri());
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
     * @param contact   Selected Contact
     * @param accountIdUri  Selected accountIdUri (default: Preferences DefaultAccount)
     */
    private void startOutgoingCall(Contact contact, String accountIdUri){
        // A true result from this check, which is given the internet-connection result, shows the
        // warning dialog and places no call.
        if (NetworkUtil.getInstance().checkNetworkConnectionTypesPermission(mContext, NetworkUtil.getInstance().checkInternetConnection(mContext))) {
            AlertDialogUtil.showAlertDialogWarning(getActivity());
        } else {
            // The account lookup and the two service commands run off the main thread, in order:
            // the account is added to the SIP service before the call uses its accountIdUri.
            new Thread(() -> {
                final Account account = AccountUtil.getInstance().getAccountFromAccountIdUri(accountIdUri, mContext);
                SipServiceCommand.addAccount(mContext, account, false);
                SipServiceCommand.makeCall(mContext, accountIdUri, contact.getContactPerson().getContactPersonNumbers().get(0), contact.getContactPerson().getContactPersonName());
            }).start();
        }
    }

    /**
     * Chooses between the empty view and the list once per view creation, based on the list loaded
     * in onCreate.
     */
    private void setViews(){
        setCustomToolbar();
        if(mContactList == null || mContactList.size() == 0){
            setEmptyView();
        } else {
            setListToRecyclerView();
        }
    }

    private void setCustomToolbar(){
        mBinding.mCustomToolbar.defaultAccount.getRoot().setVisibility(View.GONE);
        mBinding.mCustomToolbar.tvToolbarHeader.setText(mContext.getString(R.string.tab_contacts));
        final ImageViewUtil.ImageViewUtilsBuilder imageViewUtilsBuilder = new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext());
        imageViewUtilsBuilder.addResource(R.drawable.ic_search).build(mBinding.mCustomToolbar.menuToolbar);
        // With no contacts, the search icon is shown but has no click action.
        if(mContactList != null && mContactList.size() != 0)
            mBinding.mCustomToolbar.menuToolbar.setOnClickListener(v -> setCustomSearchView());
    }

    /**
     * Swaps the toolbar for the search bar, clears any old query, and focuses the field with the
     * keyboard shown.
     */
    private void setCustomSearchView(){
        mBinding.mCustomSearchView.getRoot().setVisibility(View.VISIBLE);
        mBinding.mCustomToolbar.getRoot().setVisibility(View.GONE);
        mBinding.mCustomSearchView.tvSearch.setText("");
        mBinding.mCustomSearchView.tvSearch.setFocusableInTouchMode(true);
        mBinding.mCustomSearchView.tvSearch.requestFocus();
        ApplicationUtil.getInstance().showKeyboard(getActivity(), mBinding.mCustomSearchView.tvSearch);
        mBinding.mCustomSearchView.tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Filtering is delegated to the adapter's Filter; a null text is passed as an
                // empty string.
                if(mAdapter != null) {
                    if (text == null) {
                        text = "";
                    }
                    mAdapter.getFilter().filter(text.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        // Closing hides the keyboard and clears the text, which runs the watcher with an empty
        // filter, then swaps the toolbar back.
        mBinding.mCustomSearchView.ivClearSearch.setOnClickListener(v -> {
            ApplicationUtil.getInstance().closeKeyboard(getActivity());
            mBinding.mCustomSearchView.tvSearch.setText("");
            mBinding.mCustomSearchView.getRoot().setVisibility(View.GONE);
            mBinding.mCustomToolbar.getRoot().setVisibility(View.VISIBLE);
        });
    }

    /**
     * Set EmptyView if List mContactList is null or empty
     */
    private void setEmptyView(){
        // Hides the list and shows the empty placeholder with its text and icon.
        mBinding.rvContacts.setVisibility(View.GONE);
        mBinding.emptyViewContacts.getRoot().setVisibility(View.VISIBLE);
        mBinding.emptyViewContacts.tvEmpty.setText(R.string.empty_contacts);
        final ImageViewUtil.ImageViewUtilsBuilder imageViewUtilsBuilder = new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext());
        imageViewUtilsBuilder.addResource(R.drawable.ic_empty_contact).build(mBinding.emptyViewContacts.ivEmpty);
    }

    /**
     * Set mContactList together with Adapter to RecyclerView
     */
    private void setListToRecyclerView(){
        // The RecyclerView size does not depend on its contents; the adapter receives this
        // fragment as its listener for row taps and calls.
        mBinding.rvContacts.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mBinding.rvContacts.setLayoutManager(layoutManager);
        mAdapter = new AdapterContact(mContext, mContactList, this);
        mBinding.rvContacts.setAdapter(mAdapter);
    }

    /**
     * Start DetailFragment for the selected contact.
     * @param contact   Selected Contact
     */
    private void startDetailFragment(Contact contact, ImageView imageView){
        // Both fragments get their transitions before the hand-off: a custom image transition for
        // the shared element in each direction, and fades for enter and exit.
        FragmentContactDetail fragmentContactDetail = FragmentContactDetail.newInstance(contact);

        fragmentContactDetail.setSharedElementEnterTransition(new CustomImageViewTransition());
        fragmentContactDetail.setEnterTransition(new Fade());
        setExitTransition(new Fade());
        fragmentContactDetail.setSharedElementReturnTransition(new CustomImageViewTransition());

        // SingleActivity performs the transaction with the tapped image under the shared-element
        // name contactDetail and the contact back-stack name; nothing happens if detached.
        if(getActivity() != null)
            ((SingleActivity) getActivity()).setFragmentWithSharedElement(fragmentContactDetail, FragmentContactDetail.BACK_STACK_CONTACT_DETAIL_CONTACT, imageView, "contactDetail");
    }
}
