/*
 * Shows the favorite contacts in a three-column grid so the user can pick someone to call while
 * another call is open, then starts an outgoing call to the chosen number. The contact list,
 * account and call id are packed into the arguments bundle by newInstance and read back in
 * onCreate. After that, onViewCreated shows either the grid or an empty placeholder. Taps come
 * back from the adapter through onContactSelected, which calls at once or first shows a popup of
 * numbers. Both paths end in callContact, which hands the number, name, account URI, grandparent
 * fragment and call id to ApplicationUtil.
 */
package net.alsanex.netsipp.ui.fragments.call;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.adapters.AdapterFavoriteContact;
import net.alsanex.netsipp.databinding.FragmentFavoriteForCallTransferBinding;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.Call;
import net.alsanex.netsipp.models.Contact;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.ImageViewUtil;

public class FragmentFavoriteContactForCallTransfer extends Fragment implements AdapterFavoriteContact.ContactsAdapterListener {

    private FragmentFavoriteForCallTransferBinding mBinding;
    private Context mContext;
    private List<Contact> mFavoriteContactList;
    private Account mAccount;
    /**
     * Read from the arguments and passed unchanged to startOutgoingCall; Bundle.getInt gives 0
     * when the key is absent.
     */
    private int callID;

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @return A new instance of fragment FragmentFavoriteContactForCallTransfer.
     */
    static FragmentFavoriteContactForCallTransfer newInstance(List<Contact> list, Account account, int callID) {
        FragmentFavoriteContactForCallTransfer fragment = new FragmentFavoriteContactForCallTransfer();
        Bundle args = new Bundle();
        // The runtime cast requires the caller to pass an ArrayList; any other List implementation
        // throws ClassCastException here.
        args.putParcelableArrayList(Contact.BUNDLE_KEY_LIST, (ArrayList<? extends Parcelable>) list);
        args.putParcelable(Account.BUNDLE_KEY, account);
        args.putInt(Call.BUNDLE_CALL_ID, callID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the popup menu, the grid layout manager, the adapter and the placeholder image.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Each value is assigned only when present, so a missing list leaves
            // mFavoriteContactList null, which setBodyViews treats like an empty list. callContact
            // reads mAccount without a check, so an account must be supplied.
            if (getArguments().getParcelableArrayList(Contact.BUNDLE_KEY_LIST) != null) {
                mFavoriteContactList = getArguments().getParcelableArrayList(Contact.BUNDLE_KEY_LIST);
            }
            if (getArguments().getParcelable(Account.BUNDLE_KEY) != null) {
                mAccount = getArguments().getParcelable(Account.BUNDLE_KEY);
            }
            callID = getArguments().getInt(Call.BUNDLE_CALL_ID);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentFavoriteForCallTransferBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViews();
    }

    @Override
    public void onDestroyView() {
        // The binding is dropped with the view, so the view setup methods below may only run
        // between onCreateView and this point.
        mBinding = null;
        super.onDestroyView();
    }

    @Override
    public void onContactSelected(Contact contact, ImageView iv) {
        // A contact with exactly one number is called directly; a contact with zero or several
        // numbers goes to the popup. For example, numbers [A] call A at once, while [A, B] show a
        // menu with A and B.
        if (contact.getContactPerson().getContactPersonNumbers().size() == 1) {
            callContact(contact.getContactPerson().getContactPersonNumbers().get(0), contact.getContactPerson().getContactPersonName());
        } else {
            chooseCallingNumber(iv, contact);
        }
    }

    /**
     * Choose calling number from a popup menu and call it
     */
    private void chooseCallingNumber(ImageView iv, Contact contact) {
        PopupMenu popup = new PopupMenu(mContext, iv);
        for (String number : contact.getContactPerson().getContactPersonNumbers()) {
            // Each item's title is the number itself, so the click handler recovers the number
            // from the title.
            popup.getMenu().add(number);
        }
        popup.setOnMenuItemClickListener(item -> {
            callContact(item.getTitle().toString(), contact.getContactPerson().getContactPersonName());
            // Returning false reports the click as not consumed; the call has already been started
            // by this point.
            return false;
        });
        popup.show();
    }

    /**
     * Set view
     */
    private void setViews() {
        // set body view
        setBodyViews();
    }

    /**
     * Set body view
     */
    private void setBodyViews() {
        // A null list and an empty list both lead to the star placeholder.
        if (mFavoriteContactList == null || mFavoriteContactList.size() == 0) {
            setEmptyView();
        } else {
            setListToRecyclerView();
        }
    }

    /**
     * Set empty view
     */
    private void setEmptyView() {
        mBinding.rvFavorite.setVisibility(View.GONE);
        mBinding.emptyViewFavorite.getRoot().setVisibility(View.VISIBLE);
        mBinding.emptyViewFavorite.tvEmpty.setText(R.string.empty_favorite);
        new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext()).addResource(R.drawable.ic_star).build(mBinding.emptyViewFavorite.ivEmpty);
    }

    /**
     * Set adapter and list to recycler view
     */
    private void setListToRecyclerView() {
        mBinding.emptyViewFavorite.getRoot().setVisibility(View.GONE);
        mBinding.rvFavorite.setVisibility(View.VISIBLE);
        mBinding.rvFavorite.setHasFixedSize(true);
        // Three contacts per row.
        mBinding.rvFavorite.setLayoutManager(new GridLayoutManager(mContext, 3));
        // This fragment is the adapter's listener, so grid taps arrive in onContactSelected.
        mBinding.rvFavorite.setAdapter(new AdapterFavoriteContact(mContext, mFavoriteContactList, this));
    }

    /**
     * Start call to the selected contact
     * @param contactNumber stores the contact number
     */
    private void callContact(String contactNumber, String contactName) {
        // Two getParentFragment calls reach the grandparent, so this fragment must sit in the
        // child manager of a fragment that is itself a child of a DialogFragmentAddSecondCall.
        // Otherwise the cast throws, or a null parent throws.
        ApplicationUtil.getInstance().startOutgoingCall(getActivity(),
                mAccount.getAccountIdUri(),
                contactNumber,
                contactName,
                (DialogFragmentAddSecondCall) getParentFragment().getParentFragment(),
                callID);
    }
}
