/*
 * Switches a child container between FragmentFavoriteContact and FragmentAppContact with a two-tab
 * switch button, and sets the toolbar header to the active tab. Every onResume installs a new
 * favorites fragment, selects tab 0, and then sets the tab labels and listener again. Tab changes
 * replace the child fragment without a back-stack entry, so the back button never steps between
 * tabs.
 */
package net.alsanex.netsipp.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.databinding.FragmentContactFavoriteAndContactAppWrapperBinding;

/**
 * FragmentContactFavoriteAndContactAppWrapper includes other Fragments.
 */
public class FragmentContactFavoriteAndContactAppWrapper extends Fragment {

    /**
     * Valid only between onCreateView and onDestroyView, where it is set back to null.
     */
    private FragmentContactFavoriteAndContactAppWrapperBinding mBinding;
    private Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentContactFavoriteAndContactAppWrapperBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen always shows favorites with a new
        // child fragment, even if the other tab was active before.
        setFragment(new FragmentFavoriteContact(), getString(R.string.tab_favorite), true);
        setTabView();
    }

    @Override
    public void onDestroyView() {
        mBinding = null;
        super.onDestroyView();
    }

    /**
     * Set Fragment in FrameLayout and custom Toolbar with new Fragment
     * @param nextFragment  New Fragment to set
     * @param headline  Headline String of Fragment
     * @param selectFirstTab  Whether the first tab of the SwitchMultiButton gets selected
     */
    private void setFragment(Fragment nextFragment, String headline, boolean selectFirstTab){
        // replace keeps one child at a time; commitAllowingStateLoss does not throw if state was
        // already saved, but such a commit can be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.flContactFavoriteAndContactAppWrapper, nextFragment).disallowAddToBackStack().commitAllowingStateLoss();
        setCustomToolbar(headline);
        // The tab listener passes false because the user has already changed the tab there.
        if(selectFirstTab)
            mBinding.switchMultiButton.setSelectedTab(0);
    }

    /**
     * Set SwitchMultiButton to switch between FavoriteContact and AppContact Fragment
     */
    private void setTabView(){
        mBinding.switchMultiButton.setText(mContext.getString(R.string.tab_favorite), mContext.getString(R.string.tab_speed_dial));
        // Position 0 shows favorites; any other position shows FragmentAppContact under the
        // speed-dial header.
        mBinding.switchMultiButton.setOnSwitchListener((position, tabText) -> {
            if(position == 0){
                setFragment(new FragmentFavoriteContact(), mContext.getString(R.string.tab_favorite), false);
            } else {
                setFragment(new FragmentAppContact(), mContext.getString(R.string.tab_speed_dial), false);
            }
        });
    }

    /**
     * Set CustomToolbar
     * @param headline Headline String of Fragment
     */
    private void setCustomToolbar(String headline){
        // Both the menu icon and the default-account view are hidden for either tab.
        mBinding.mCustomToolbar.tvToolbarHeader.setText(headline);
        mBinding.mCustomToolbar.menuToolbar.setVisibility(View.GONE);
        mBinding.mCustomToolbar.defaultAccount.getRoot().setVisibility(View.GONE);
    }
}
