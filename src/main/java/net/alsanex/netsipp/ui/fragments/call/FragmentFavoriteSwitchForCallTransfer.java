/*
 * Shows the active call's name or number as a header above a two-position switch. The switch swaps
 * a child container between the favorites grid and the app contact list. Both contact lists, the
 * account, the active call and a call id come in through the arguments bundle from newInstance and
 * are read in onCreate. onViewCreated fills the header, wires the switch, and loads the favorites
 * child. Each switch change builds a fresh child with the matching list and the same account and
 * call id. Children go into this fragment's child manager, so the favorites child's grandparent is
 * the fragment that hosts this one.
 */
package net.alsanex.netsipp.ui.fragments.call;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.databinding.FragmentFavoriteSwitchForCallTransferBinding;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.Call;
import net.alsanex.netsipp.models.Contact;

public class FragmentFavoriteSwitchForCallTransfer extends Fragment {

    private FragmentFavoriteSwitchForCallTransferBinding mBinding;
    private Context mContext;
    private List<Contact> mFavoriteContactList;
    private List<Contact> mAppContactList;
    /**
     * The call shown in the header; setBodyViews dereferences it without a check, so the arguments
     * must carry one.
     */
    private Call mCallActive;
    private Account mAccount;
    private int callID;

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @return A new instance of fragment FragmentFavoriteSwitchForCallTransfer.
     */
    static FragmentFavoriteSwitchForCallTransfer newInstance(List<Contact> favoriteContactList, List<Contact> appContactList, Account account, int callID, Call callActive) {
        FragmentFavoriteSwitchForCallTransfer fragment = new FragmentFavoriteSwitchForCallTransfer();
        Bundle args = new Bundle();
        // Both casts require ArrayList instances from the caller, or a ClassCastException is
        // thrown.
        args.putParcelableArrayList(Contact.BUNDLE_KEY_LIST, (ArrayList<? extends Parcelable>) favoriteContactList);
        args.putParcelableArrayList(Contact.BUNDLE_KEY_LIST_2, (ArrayList<? extends Parcelable>) appContactList);
        args.putParcelable(Account.BUNDLE_KEY, account);
        args.putParcelable(Call.BUNDLE_CALL_ACTIVE, callActive);
        args.putInt(Call.BUNDLE_CALL_ID, callID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().getParcelableArrayList(Contact.BUNDLE_KEY_LIST) != null) {
                mFavoriteContactList = getArguments().getParcelableArrayList(Contact.BUNDLE_KEY_LIST);
            }
            if (getArguments().getParcelableArrayList(Contact.BUNDLE_KEY_LIST_2) != null) {
                mAppContactList = getArguments().getParcelableArrayList(Contact.BUNDLE_KEY_LIST_2);
            }
            if (getArguments().getParcelable(Account.BUNDLE_KEY) != null) {
                mAccount = getArguments().getParcelable(Account.BUNDLE_KEY);
            }
            if (getArguments().getParcelable(Call.BUNDLE_CALL_ACTIVE) != null) {
                mCallActive = getArguments().getParcelable(Call.BUNDLE_CALL_ACTIVE);
            }
            // Defaults to 0 when absent; forwarded to whichever child is shown.
            callID = getArguments().getInt(Call.BUNDLE_CALL_ID);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroyView() {
        mBinding = null;
        super.onDestroyView();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentFavoriteSwitchForCallTransferBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header and switch are set before any child exists. The favorites child is placed
        // explicitly afterwards to match position 0, the first text given to the switch.
        setViews();
        // replace with fragment favorite contact
        replaceFragment(FragmentFavoriteContactForCallTransfer.newInstance(mFavoriteContactList, mAccount, callID));
    }

    /**
     * Set view
     */
    private void setViews() {
        // set body views
        setBodyViews();
    }

    /**
     * Set body view
     */
    private void setBodyViews() {
        // The name is shown when it is not the empty string; otherwise the first number is shown.
        // For example, a name "" with numbers [X, Y] shows X.
        if (!"".equals(mCallActive.getPerson().getContactPersonName())) {
            mBinding.tvCallNumber.setText(mCallActive.getPerson().getContactPersonName());
        } else {
            mBinding.tvCallNumber.setText(mCallActive.getPerson().getContactPersonNumbers().get(0));
        }
        mBinding.switchMultiButton.setText(getString(R.string.tab_favorite), getString(R.string.tab_speed_dial));
        // Position 0 loads favorites and any other position loads app contacts. Each change
        // creates a new child from the stored lists, so nothing in a child survives a switch.
        mBinding.switchMultiButton.setOnSwitchListener((position, tabText) -> {
            if (position == 0) {
                replaceFragment(FragmentFavoriteContactForCallTransfer.newInstance(mFavoriteContactList, mAccount, callID));
            } else {
                replaceFragment(FragmentAppContactForCallTransfer.newInstance(mAppContactList, mAccount, callID));
            }
        });
    }

    /**
     * Replace with new fragment
     *
     * @param fragment stores the new fragment
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.flFavoriteSwitch, fragment);
        // Tab changes never enter the back stack, so Back does not step through previously shown
        // tabs.
        fragmentTransaction.disallowAddToBackStack();
        // Lets the replace run even after the state has been saved, at the cost that the change
        // may be lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
