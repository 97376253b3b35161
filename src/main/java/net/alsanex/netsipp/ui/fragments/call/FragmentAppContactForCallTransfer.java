/*
 * Shows a contact list received as an argument in a three-column grid and starts an outgoing call
 * when an entry is tapped. onCreate reads the list, account and call ID from the arguments; a
 * missing or empty list shows an empty view with a star icon and the empty-favorite text instead
 * of the grid. A tap passes the number, the account's name and id URI, the call ID and the
 * enclosing DialogFragmentAddSecondCall to ApplicationUtil.startOutgoingCall. That last step
 * requires this fragment to sit exactly two levels below the dialog, because it casts its
 * grandparent fragment.
 */
package net.alsanex.netsipp.ui.fragments.call;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.adapters.AdapterAppContact;
import net.alsanex.netsipp.databinding.FragmentAppContactForCallTransferBinding;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.Call;
import net.alsanex.netsipp.models.Contact;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.ImageViewUtil;
import net.alsanex.netsipp.utils.NetsippApplication;

public class FragmentAppContactForCallTransfer extends Fragment implements AdapterAppContact.ContactsAdapterListener {

    private FragmentAppContactForCallTransferBinding mBinding;
    private Context mContext;
    private SharedPreferences mSharedPreferences;
    private List<Contact> mAppContactList;
    private Account mAccount;
    private String mDefaultAccountIdUri;
    private int callID;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * The list is stored under BUNDLE_KEY_LIST_2 and read back as mAppContactList. The cast means
     * the caller must pass an ArrayList; any other List type throws ClassCastException.
     */
    public static FragmentAppContactForCallTransfer newInstance(List<Contact> favoriteContactList, Account account, int callID) {

        FragmentAppContactForCallTransfer fragmentAppContactForCallTransfer = new FragmentAppContactForCallTransfer();
        Bundle args = new Bundle();
        args.putParcelableArrayList(Contact.BUNDLE_KEY_LIST_2, (ArrayList<? extends Parcelable>) favoriteContactList);
        args.putParcelable(Account.BUNDLE_KEY, account);
        args.putInt(Call.BUNDLE_CALL_ID, callID);
        fragmentAppContactForCallTransfer.setArguments(args);
        return fragmentAppContactForCallTransfer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDefaultAccountIdUri = NetsippApplication.mSharedPreferencesUtil.getDefaultAccount();
        if (getArguments() != null) {
            // If the list is absent, mAppContactList stays null, which setBodyViews treats like an
            // empty list.
            if (((ArrayList<?>) getArguments().getParcelableArrayList(Contact.BUNDLE_KEY_LIST_2)) != null) {
                mAppContactList = getArguments().getParcelableArrayList(Contact.BUNDLE_KEY_LIST_2);
            }
            if (getArguments().getParcelable(Account.BUNDLE_KEY) != null) {
                mAccount = getArguments().getParcelable(Account.BUNDLE_KEY);

            }
            // callID is read even when no account was passed; a missing key gives 0.
            callID = getArguments().getInt(Call.BUNDLE_CALL_ID);
        }
    }

    @Override
    public void onDestroyView() {
        mBinding = null;
        super.onDestroyView();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentAppContactForCallTransferBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViews();
    }

    private void setViews() {
        setBodyViews();
    }

    private void setBodyViews() {
        // Both null and size 0 lead to the empty view, so the adapter never gets a null list.
        if (mAppContactList == null || mAppContactList.size() == 0) {
            setEmptyView();
        } else {
            setListToRecyclerView();
        }
    }

    private void setEmptyView() {
        mBinding.rvAppContact.setVisibility(View.GONE);
        mBinding.emptyViewFavorite.getRoot().setVisibility(View.VISIBLE);
        mBinding.emptyViewFavorite.tvEmpty.setText(R.string.empty_favorite);
        // The application context is used for loading the icon rather than the fragment's context.
        new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_star)
                .build(mBinding.emptyViewFavorite.ivEmpty);
    }

    private void setListToRecyclerView() {

        mBinding.emptyViewFavorite.getRoot().setVisibility(View.GONE);
        mBinding.rvAppContact.setVisibility(View.VISIBLE);

        mBinding.rvAppContact.setHasFixedSize(true);
        // Three columns means, for example, that seven contacts fill rows of three, three and one.
        mBinding.rvAppContact.setLayoutManager(new GridLayoutManager(mContext, 3));
        mBinding.rvAppContact.setAdapter(new AdapterAppContact(mContext, mAppContactList, this));
    }

    @Override
    public void onContactSelected(String contactNumber) {
        // This relies on the account argument: if none was passed, mAccount is null and the tap
        // throws.
        startOutgoingCall(contactNumber, mAccount.getAccountName());
    }

    @Override
    public void onContactSelectedLongClick(Contact contact, ImageView imageView) {}

    private void startOutgoingCall(String number, String accountType) {
        // The first getParentFragment is the screen hosting this list and the second is the
        // dialog. A different nesting makes the cast fail or getParentFragment return null.
        ApplicationUtil.getInstance().startOutgoingCall(
                getActivity(),
                mAccount.getAccountIdUri(),
                number,
                accountType,
                (DialogFragmentAddSecondCall) getParentFragment().getParentFragment(),
                callID);
    }
}
