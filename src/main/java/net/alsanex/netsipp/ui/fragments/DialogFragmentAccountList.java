/*
 * Lists the accounts passed to newInstance. Picking one saves its id URI as the default account,
 * passes it to the target fragment when that is a FragmentDialPad, and closes the dialog. The gear
 * and add buttons close the dialog and replace the screen through SingleActivity. The accounts
 * travel in the arguments bundle, so a recreated dialog still has them.
 */
package net.alsanex.netsipp.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.adapters.AdapterAccountList;
import net.alsanex.netsipp.databinding.DialogFragmentAccountListBinding;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.ui.activities.SingleActivity;
import net.alsanex.netsipp.ui.fragments.newAccount.FragmentNewAccountWrapper;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;

/**
 * Lists the accounts to choose the default (dial-out) one; a row's gear opens that account's
 * settings and the add button the new-account screen. The choice goes back to the target
 * FragmentDialPad.
 */
public class DialogFragmentAccountList extends DialogFragment implements AdapterAccountList.AccountsListener {

    private DialogFragmentAccountListBinding mBinding;
    private Context mContext;

    @NonNull
    static DialogFragmentAccountList newInstance(String defaultAccountIdUri, List<Account> accounts) {
        DialogFragmentAccountList dialogFragment = new DialogFragmentAccountList();
        Bundle args = new Bundle();
        args.putString("defaultAccount", defaultAccountIdUri);
        // A null list becomes an empty one, and a copy is stored, so later changes to the caller's
        // list do not show here.
        args.putParcelableArrayList("accounts", accounts == null ? new ArrayList<>() : new ArrayList<>(accounts));
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DialogFragmentAccountListBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read back from the arguments rather than from a field, so a dialog the system recreates
        // still has its list.
        List<Account> accounts = requireArguments().getParcelableArrayList("accounts");
        mBinding.rvAccountList.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvAccountList.setAdapter(new AdapterAccountList(mContext, this, accounts,
                requireArguments().getString("defaultAccount")));
        mBinding.ivAccountListBack.setOnClickListener(v -> dismiss());
        mBinding.fabAccountListAddAccount.setOnClickListener(v -> openFragment(new FragmentNewAccountWrapper(),
                FragmentNewAccountWrapper.BACK_STACK_NEW_ACCOUNT_WRAPPER));
    }

    @Override
    public void onDestroyView() {
        // The binding is dropped here because the fragment can outlive its view.
        mBinding = null;
        super.onDestroyView();
    }

    @Override
    public void onAccountSelected(Account account) {
        // Saved before the target is told, so the choice persists even when no dial pad is the
        // target.
        new SharedPreferencesUtil(mContext).setDefaultAccount(account.getAccountIdUri());
        // getTargetFragment may be null or of another type, and the instanceof check skips both
        // cases.
        if (getTargetFragment() instanceof FragmentDialPad) {
            ((FragmentDialPad) getTargetFragment()).setDefaultAccount(account);
        }
        dismiss();
    }

    @Override
    public void onAccountSettingsSelected(Account account) {
        openFragment(FragmentSettings.newInstance(account), FragmentSettings.BACK_STACK_SETTINGS);
    }

    private void openFragment(Fragment fragment, String backStackName) {
        // Dismissed first so the dialog does not stay over the new screen.
        dismiss();
        // A detached fragment has no activity, and then nothing opens; the cast expects the host
        // to be SingleActivity.
        if (getActivity() != null) {
            ((SingleActivity) getActivity()).setFragment(fragment, backStackName, R.anim.enter_from_right, R.anim.exit_to_left);
        }
    }
}
