/*
 * Shows accounts as RecyclerView rows, each with a default-account marker, a registration status
 * icon and an avatar. Taps on a row and on its settings icon go to an AccountsListener. The
 * adapter keeps the caller's list as given, so changes to it show only after the caller notifies
 * the adapter. Each bind runs AccountsViewHolder.bindView, which sets every view it touches in
 * both branches because rows are recycled.
 */
package net.alsanex.netsipp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.databinding.RowAccountListBinding;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.utils.AccountUtil;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.ImageViewUtil;

public class AdapterAccountList extends RecyclerView.Adapter<AdapterAccountList.AccountsViewHolder> {

    private final List<Account> mAccountList;
    private final Context mContext;
    private final AccountsListener listener;
    /**
     * Identifier of the default account, compared with each row's account through
     * AccountUtil.isAccountsEquals.
     */
    private final String defaultAccount;

    public AdapterAccountList(Context mContext, AccountsListener listener,
                              List<Account> mAccountList, String defaultAccount) {
        this.mAccountList = mAccountList;
        this.mContext = mContext;
        this.listener = listener;
        this.defaultAccount = defaultAccount;
    }

    @NonNull
    @Override
    public AccountsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        return new AccountsViewHolder(RowAccountListBinding.inflate(
                LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AccountsViewHolder holder, int position) {
        holder.bindView(mAccountList.get(position));
    }

    @Override
    public int getItemCount() {
        return mAccountList.size();
    }

    class AccountsViewHolder extends RecyclerView.ViewHolder {

        RowAccountListBinding mBinding;

        AccountsViewHolder(RowAccountListBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        public void bindView(Account account) {
            if (account != null) {
                // The default account's row shows the marker and gets elevation 20 and full alpha.
                // Every other row hides the marker and drops to elevation 3 and alpha 0.97. Both
                // branches set each property because a recycled holder keeps the values of its
                // previous row.
                if (AccountUtil.getInstance().isAccountsEquals(account, defaultAccount)) {
                    mBinding.viewAccountRowDefaultAccountPicker.setVisibility(View.VISIBLE);
                    mBinding.viewAccountRowDefaultAccountPicker.setBackgroundColor(
                            ContextCompat.getColor(mContext, R.color.colorDisabled));
                    mBinding.cvRowAccountWrapper.setElevation(20f);
                    mBinding.cvRowAccountWrapper.setAlpha(1f);
                } else {
                    mBinding.viewAccountRowDefaultAccountPicker.setVisibility(View.GONE);
                    mBinding.cvRowAccountWrapper.setElevation(3f);
                    mBinding.cvRowAccountWrapper.setAlpha(0.97f);
                }

                int registerStatus;
                // A status of 1 selects the unregister background; any other value, including 0,
                // selects the register one.
                if (account.getAccountActivateStatus() == 1) {
                    registerStatus = R.drawable.bg_account_unregister;
                } else {
                    registerStatus = R.drawable.bg_account_register;
                }
                new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext())
                        .addResource(registerStatus).build(mBinding.viewAccountImageAndRegisterStatus.ivAccountRegisterStatus);

                // NETGSM accounts get a fixed provider icon, and others get the image that
                // ApplicationUtil.createAccountPhoto builds from the account number. A null
                // provider would throw here, since equals is called on it.
                if (account.getAccountProvider().equals(Account.ACCOUNT_PROVIDER_NETGSM))
                    new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext())
                            .addResource(R.drawable.ic_provider_for_account_netgsm)
                            .build(mBinding.viewAccountImageAndRegisterStatus.ivAccountImage);
                else {
                    new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext())
                            .addResource(ApplicationUtil.getInstance().createAccountPhoto(mContext, account.getAccountNumber()))
                            .build(mBinding.viewAccountImageAndRegisterStatus.ivAccountImage);
                }
                mBinding.tvAccountRowName.setText(account.getAccountName());
                mBinding.tvAccountRowNumber.setText(account.getAccountNumber());

                // Both listeners are reset on every bind and capture this row's account, replacing
                // those left by a previous account on a recycled holder.
                mBinding.getRoot().setOnClickListener(v -> listener.onAccountSelected(account));
                mBinding.ivAccountRowSettings.setOnClickListener(v -> listener.onAccountSettingsSelected(account));
            }
        }
    }

    /**
     * Implemented by the host: one callback for a tap on the row, one for a tap on its settings
     * icon.
     */
    public interface AccountsListener {
        void onAccountSelected(Account account);

        void onAccountSettingsSelected(Account account);
    }
}
