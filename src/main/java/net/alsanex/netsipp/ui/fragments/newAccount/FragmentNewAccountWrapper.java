/*
 * Shows a screen with two provider rows and a footer, and on a tap asks the hosting SingleActivity
 * to swap in the matching new-account fragment. The view binding is created in onCreateView,
 * filled and wired in onViewCreated, and cleared in onDestroyView, so every helper that touches
 * mBinding must run between those two calls. mContext is set in onAttach, and only its application
 * context is used, to load the provider icons.
 */
package net.alsanex.netsipp.ui.fragments.newAccount;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import net.alsanex.netsipp.BuildConfig;
import net.alsanex.netsipp.R;
import net.alsanex.netsipp.databinding.FragmentNewAccountWrapperBinding;
import net.alsanex.netsipp.ui.activities.SingleActivity;
import net.alsanex.netsipp.utils.ImageViewUtil;

public class FragmentNewAccountWrapper extends Fragment {

    public static final String BACK_STACK_NEW_ACCOUNT_WRAPPER = "FragmentNewAccountWrapper";
    private Context mContext;
    private FragmentNewAccountWrapperBinding mBinding;

    public FragmentNewAccountWrapper() {
        //Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentNewAccountWrapperBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows and footer are filled before the click listeners are attached, all after inflation,
        // so the binding fields are non-null here.
        setProviders();
        setFooter();
        mBinding.viewProviderNetgsm.getRoot().setOnClickListener(v -> netgsmSelected());
        mBinding.viewProviderNetsantral.getRoot().setOnClickListener(v -> netsantralSelected());
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // instance lives on; mBinding must not be read again until the next onCreateView.
        mBinding = null;
        super.onDestroyView();
    }

    private void netgsmSelected() {
        // getActivity is null once the fragment is detached, so a late click does nothing; the
        // host must be a SingleActivity for the cast to succeed.
        if (getActivity() != null) {
            ((SingleActivity) getActivity()).setFragment(new FragmentNewAccountNetgsm(), FragmentNewAccountNetgsm.BACK_STACK_NEW_ACCOUNT_NETGSM, R.anim.enter_from_right, R.anim.exit_to_left);
        }
    }

    private void netsantralSelected() {
        if (getActivity() != null) {
            ((SingleActivity) getActivity()).setFragment(new FragmentNewAccountNetsantral(), FragmentNewAccountNetsantral.BACK_STACK_NEW_ACCOUNT_NETSANTRAL, R.anim.enter_from_right, R.anim.exit_to_left);
        }
    }

    private void setProviders() {
        setProviderNetgsm();
        setProviderNetsantral();
    }

    private void setProviderNetgsm() {
        new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_provider_netgsm)
                .build(mBinding.viewProviderNetgsm.ivProviderIcon);
        mBinding.viewProviderNetgsm.tvProviderName.setText(R.string.provider_netgsm);
    }

    private void setProviderNetsantral() {
        new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_provider_netsantral)
                .build(mBinding.viewProviderNetsantral.ivProviderIcon);
        mBinding.viewProviderNetsantral.tvProviderName.setText(R.string.provider_netsantral);
        // Only the second row hides its separator; the first keeps it.
        mBinding.viewProviderNetsantral.llProviderSeparator.setVisibility(View.GONE);
    }

    private void setFooter(){
        mBinding.tvCompanyName.setText("");
        // The version is wrapped in bold tags and the whole string is parsed as HTML, so any
        // markup in the company string resource is rendered too.
        String companyNameWithVersion = getString(R.string.company) + " / <b>v " + BuildConfig.VERSION_NAME + "</b>";
        mBinding.tvCompanyName.setText(Html.fromHtml(companyNameWithVersion));
    }
}
