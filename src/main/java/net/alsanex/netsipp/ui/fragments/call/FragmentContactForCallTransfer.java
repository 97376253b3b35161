package net.alsanex.netsipp.ui.fragments.call;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.adapters.AdapterContact;
import net.alsanex.netsipp.databinding.FragmentContactForCallTransferBinding;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.Call;
import net.alsanex.netsipp.models.Contact;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.ImageViewUtil;

/**
 * Contact list inside the add-second-call dialog; picking a number starts an outgoing call tied to
 * callID through the parent DialogFragmentAddSecondCall.
 */
public class FragmentContactForCallTransfer extends Fragment implements AdapterContact.ContactsAdapterListener {

    private List<Contact> mContactList;
    private Account mAccount;
    private Context mContext;
    private int callID;

    private AdapterContact mAdapter;

    private FragmentContactForCallTransferBinding mBinding;

    /**
     * The cast needs an ArrayList; passing another List type throws ClassCastException.
     */
    static FragmentContactForCallTransfer newInstance(List<Contact> contactList, Account account, int callID) {
        FragmentContactForCallTransfer fragment = new FragmentContactForCallTransfer();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(Contact.BUNDLE_KEY_LIST, (ArrayList<Contact>) contactList);
        bundle.putParcelable(Account.BUNDLE_KEY, account);
        bundle.putInt(Call.BUNDLE_CALL_ID, callID);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments that are missing leave mContactList and mAccount null; callID falls back to 0.
        if(getArguments() != null){
            if(getArguments().getParcelableArrayList(Contact.BUNDLE_KEY_LIST) != null)
                mContactList = getArguments().getParcelableArrayList(Contact.BUNDLE_KEY_LIST);

            if(getArguments().getParcelable(Account.BUNDLE_KEY) != null)
                mAccount = getArguments().getParcelable(Account.BUNDLE_KEY);

            callID = getArguments().getInt(Call.BUNDLE_CALL_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentContactForCallTransferBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViews();
    }

    @Override
    public void onDestroyView() {
        mBinding = null; // clear binding for preventing view leak
        super.onDestroyView();
    }

    /**
     * This function is called from AdapterContact when active contacts is clicked once
     * @param contact clicked contact
     * @param ivCallTypeIndicator clicked call type image view
     */
    @Override
    public void onContactSelected(Contact contact, ImageView ivCallTypeIndicator) {
        // A contact with one number is called at once; with several, a popup asks which one. A
        // contact with no numbers gets an empty popup.
        if(contact.getContactPerson().getContactPersonNumbers().size() == 1)
            callContact(contact.getContactPerson().getContactPersonNumbers().get(0), contact.getContactPerson().getContactPersonName());
        else
            chooseCallingNumber(ivCallTypeIndicator, contact);
    }

    /**
     * This function is called from AdapterContact when calling image is clicked once
     * @param contact clicked contact
     * @param ivCallTypeIndicator clicked call type image view
     */
    @Override
    public void onContactCalled(Contact contact, ImageView ivCallTypeIndicator) {
        // Same logic as selection, so tapping the row and tapping the call icon act alike.
        if(contact.getContactPerson().getContactPersonNumbers().size() == 1)
            callContact(contact.getContactPerson().getContactPersonNumbers().get(0), contact.getContactPerson().getContactPersonName());
        else
            chooseCallingNumber(ivCallTypeIndicator, contact);
    }

    /**
     * This function lets user to choose from multiple numbers belongs to one contact
     * @param view clicked call type image view
     * @param contact clicked contact
     */
    private void chooseCallingNumber(View view, Contact contact) {
        PopupMenu popup = new PopupMenu(mContext, view);
        for(String number : contact.getContactPerson().getContactPersonNumbers())
            popup.getMenu().add(number);

        // The menu title is the number itself, so the chosen text is dialled as shown.
        popup.setOnMenuItemClickListener(item -> {
            callContact(item.getTitle().toString(),  contact.getContactPerson().getContactPersonName());
            // Returning false leaves the click unconsumed after the call has been started.
            return false;
        });
        popup.show();
    }

    // set views on entry
    private void setViews(){
        // set recyclerView
        setMainView();
        // set custom SearchView or EditText :D
        setCustomSearchView();
    }

    // set main view either empty view or contact list
    private void setMainView(){
        // show the list if there are contacts, otherwise the empty view
        if(mContactList != null && mContactList.size() != 0)
            setListToRecyclerView();
        else
            setEmptyView();
    }

    /**
     * This is CUSTOM SEARCH VIEW for CONTACT adapter, actually it is an EditText just has some more functionality :D
     * use "mBinding.mCustomSearchView.tvSearch" the custom EditText for calling object's properties i.e. inputType, hint...
     */
    private void setCustomSearchView() {

        // focus on EditText
        mBinding.mCustomSearchView.tvSearch.setFocusableInTouchMode(true);
        // Focus is requested before the keyboard is shown so the keyboard attaches to the search
        // field.
        mBinding.mCustomSearchView.tvSearch.requestFocus();
        // show keyboard 
        ApplicationUtil.getInstance().showKeyboard(getActivity(), mBinding.mCustomSearchView.tvSearch);

        // set text change listener on EditText
        mBinding.mCustomSearchView.tvSearch.addTextChangedListener(new TextWatcher() {

            // on text change 
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // filter items with the entered characters
                if (mAdapter != null) {
                    // if s == null set "" to filter to refresh the list 
                    CharSequence filter = s == null ? "" : s;
                    // mAdapter exists only when the list was not empty, so typing over the empty
                    // view filters nothing.
                    mAdapter.getFilter().filter(filter.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // not implemented
            }

            @Override
            public void afterTextChanged(Editable s) {
                // not implemented
            }
        });

        // on clear icon clicked clear text from EditText
        mBinding.mCustomSearchView.ivClearSearch.setOnClickListener(view -> mBinding.mCustomSearchView.tvSearch.setText(""));
    }

    // set empty image and text as main view
    private void setEmptyView(){
        // set empty image and text on empty view use binding below
        mBinding.rvContacts.setVisibility(View.GONE);
        // Only the list is hidden here; the empty views are made visible, which implies they start
        // hidden in the layout.
        mBinding.emptyViewContacts.ivEmpty.setVisibility(View.VISIBLE);
        mBinding.emptyViewContacts.tvEmpty.setVisibility(View.VISIBLE);
        // The application context is used for the image loader so it does not hold the fragment's
        // context.
        new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_person_white_48dp)
                .build(mBinding.emptyViewContacts.ivEmpty);
        mBinding.emptyViewContacts.tvEmpty.setText(R.string.empty_contacts);
    }

    // set contact list to recyclerView
    private void setListToRecyclerView(){
        // Fixed size is allowed because filtering changes the content, not the RecyclerView's own
        // size.
        mBinding.rvContacts.setHasFixedSize(true);
        mBinding.rvContacts.setLayoutManager(new LinearLayoutManager(mContext));
        // set adapter
        mAdapter = new AdapterContact(mContext, mContactList, this);
        // set recycler view adapter
        mBinding.rvContacts.setAdapter(mAdapter);
    }

    // start call
    private void callContact(String contactNumber, String contactName) {
        // mAccount must be set and the parent must be a DialogFragmentAddSecondCall; otherwise
        // this throws NullPointerException or ClassCastException.
        ApplicationUtil.getInstance().startOutgoingCall(getActivity(), mAccount.getAccountIdUri(), contactNumber, contactName, (DialogFragmentAddSecondCall) getParentFragment(), callID);
    }
}
