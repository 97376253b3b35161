/*
 * A full-screen dialog for choosing a second party during a call. It reads the account, call ID
 * and active call from its arguments and loads three contact lists from shared preferences in
 * onCreate. It shows one child fragment at a time in frameAddSecondCall, and a three-option switch
 * swaps that child between the dial pad, contacts and favorites screens, each given the account
 * and call ID. Both the close button and the back key post EventBusCallTransferCancel and then
 * cancel the dialog.
 */
package net.alsanex.netsipp.ui.fragments.call;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.databinding.DialogFragmentAddSecondCallBinding;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.Call;
import net.alsanex.netsipp.models.Contact;
import net.alsanex.netsipp.models.eventBus.EventBusCallTransferCancel;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

public class DialogFragmentAddSecondCall extends DialogFragment {

    private List<Contact> mContactList;
    private List<Contact> mContactApp;
    private List<Contact> mFavoriteContactList;

    private Account mAccount;
    private Context mContext;
    private Call mCallActive;

    private DialogFragmentAddSecondCallBinding mBinding;
    private int callID;

    /**
     * The values go into the argument Bundle so that a recreated fragment gets them back; onCreate
     * reads them under the same keys.
     */
    public static DialogFragmentAddSecondCall newInstance(Account account, int callID, Call call) {

        DialogFragmentAddSecondCall dialogFragmentAddSecondCall = new DialogFragmentAddSecondCall();
        Bundle args = new Bundle();
        args.putParcelable(Account.BUNDLE_KEY, account);
        args.putInt(Call.BUNDLE_CALL_ID, callID);
        args.putParcelable(Call.BUNDLE_CALL_ACTIVE, call);
        dialogFragmentAddSecondCall.setArguments(args);
        return dialogFragmentAddSecondCall;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            // callID is read only when an account was passed, so without an account it keeps its
            // default of 0.
            if (getArguments().getParcelable(Account.BUNDLE_KEY) != null) {
                mAccount = getArguments().getParcelable(Account.BUNDLE_KEY);
                callID = getArguments().getInt(Call.BUNDLE_CALL_ID);
            }
        }
        if (getArguments() != null) {
            if (getArguments().getParcelable(Call.BUNDLE_CALL_ACTIVE) != null) {
                mCallActive = getArguments().getParcelable(Call.BUNDLE_CALL_ACTIVE);
            }
        }

        // mContext was set in onAttach, which runs before onCreate, so it is available here.
        SharedPreferencesUtil mSharedPreferencesUtil = new SharedPreferencesUtil(mContext);
        mContactList = mSharedPreferencesUtil.getContacts();
        mContactApp = mSharedPreferencesUtil.getContactApplication();
        mFavoriteContactList = mSharedPreferencesUtil.getContactFavorite();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog;

        if (getActivity() != null) {
            // This anonymous Dialog subclass catches the back key so that back reports a cancel
            // the same way the close button does.
            dialog = new Dialog(getActivity(), getTheme()) {
                @Override
                public void onBackPressed() {
                    // The event is posted first, so subscribers hear about the cancel before the
                    // dialog goes away.
                    EventBus.getDefault().post(new EventBusCallTransferCancel());
                    if (getDialog() != null) {
                        getDialog().cancel();
                    }
                    super.onBackPressed();
                }
            };
        } else {
            // Without an activity there is no back-key override, so pressing back here posts no
            // cancel event.
            dialog = super.onCreateDialog(savedInstanceState);
        }

        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.dialog_animation_slide);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (getDialog() != null) {
            if (getDialog().getWindow() != null) {
                // The window feature has to be requested before the dialog's content is set, so
                // this happens before the layout is inflated.
                getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            }
        }

        mBinding = DialogFragmentAddSecondCallBinding.inflate(inflater, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTabView();
        // The dial pad is shown first, the same screen that switch position 0 loads.
        replaceFragment(FragmentDialPadForCallTransfer.newInstance(mContactList, mAccount, callID));

        mBinding.ivCloseAddSecondCall.setOnClickListener(v -> closeThisDialog());
    }

    @Override
    public void onResume() {
        //MAKE THE DIALOG FILL THE SCREEN
        if (getDialog() != null) {
            if (getDialog().getWindow() != null) {
                WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
                windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                getDialog().getWindow().setAttributes(windowParams);
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The binding holds views, so it is dropped when the view is destroyed; code that uses
        // mBinding after this point throws.
        mBinding = null;
        super.onDestroyView();
    }

    private void closeThisDialog() {
        EventBus.getDefault().post(new EventBusCallTransferCancel());
        if (getDialog() != null) {
            getDialog().cancel();
        }
    }

    private void setTabView() {

        // The three labels fix the switch positions: 0 is the dial pad, 1 is contacts and 2 is
        // favorites.
        mBinding.smbDialPadContacts.setText(getString(R.string.call_action_dial_pad), getString(R.string.tab_contacts), getString(R.string.tab_favorite));

        mBinding.smbDialPadContacts.setOnSwitchListener((position, tabText) -> {

            // Any position other than 0 or 1 falls through to favorites. The favorites screen is
            // the only one that also gets the application contacts and the active call.
            if (position == 0) {

                replaceFragment(FragmentDialPadForCallTransfer.newInstance(mContactList, mAccount, callID));

            } else if (position == 1) {

                replaceFragment(FragmentContactForCallTransfer.newInstance(mContactList, mAccount, callID));

            } else {

                replaceFragment(FragmentFavoriteSwitchForCallTransfer.newInstance(mFavoriteContactList, mContactApp, mAccount, callID, mCallActive));

            }
        });
    }

    /**
     * Each tab change replaces the single child in frameAddSecondCall instead of stacking
     * fragments.
     */
    private void replaceFragment(Fragment fragment) {

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameAddSecondCall, fragment);
        // Because nothing goes on the back stack, back never returns to an earlier tab; it reaches
        // the dialog's handler and cancels the transfer.
        fragmentTransaction.disallowAddToBackStack();
        // commitAllowingStateLoss keeps a tab switch from throwing after the state is saved, but a
        // switch made then can be lost if the fragment is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
