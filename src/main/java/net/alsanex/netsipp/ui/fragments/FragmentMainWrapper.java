/*
 * Builds the main screen: a ViewPager of four child fragments kept in step with a bottom
 * navigation view, plus a series of system-settings prompts. On creation it requests the SIP
 * runtime permissions, onViewCreated wires the navigation listener and the pager, and every
 * onResume re-checks each system setting and offers a prompt for the ones still missing. Static
 * flags record which prompts were already offered so they are not repeated on later resumes, and
 * onDestroy clears them.
 */
package net.alsanex.netsipp.ui.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.databinding.FragmentMainWrapperBinding;
import net.alsanex.netsipp.utils.AlertDialogUtil;
import net.alsanex.netsipp.utils.AutoStartUtil;
import net.alsanex.netsipp.utils.NetsippApplication;
import net.alsanex.netsipp.utils.PermissionUtil;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;
import net.alsanex.netsipp.utils.XiaomiSettingsUtil;

public class FragmentMainWrapper extends Fragment {
    public static final String BACK_STACK_MAIN_WRAPPER = "FragmentMainWrapper";

    // flags
    static boolean isWriteSettingsShown;
    /**
     * These flags are static, so every instance of this fragment shares them and they outlive view
     * recreation; each is set when its prompt is offered and cleared in onDestroy.
     */
    static boolean isBatteryOptimizationShown;
    static boolean isOverlaySettingsShown;
    static boolean isAutoStartSettingsShown;
    static boolean isXiaomiSettingsShown;

    // variables
    private FragmentMainWrapperBinding mBinding;
    private Context mContext;

    public FragmentMainWrapper() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetsippApplication.isApplicationBackgroundForQrCodeFromGallery = false;

        // ask for permissions required by SIP
        if (getActivity() != null && PermissionUtil.checkPermissionsSIP(getActivity())) {
            // The request goes through the activity, so the result for request code 200 arrives in
            // the activity's onRequestPermissionsResult, not in this fragment.
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.VIBRATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_ADMIN,
            }, 200);
        }
    }

    // onCreateView
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned root to the
        // container itself.
        mBinding = FragmentMainWrapperBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The navigation listener moves the pager and the pager listener moves the navigation
        // highlight, so both must be set for the two to stay in sync.
        setTabLayout();
        setupViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a system settings screen, so a setting
        // granted there is simply skipped while still-missing ones are checked again.
        setSystemSettings(); // set system settings (write, battery optimization, overlay and auto start)
    }

    // onDestroyView
    @Override
    public void onDestroyView() {
        // The fragment instance can outlive its view, so the binding is dropped here; any later
        // use of mBinding before the next onCreateView would throw a NullPointerException.
        mBinding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared flags lets the next created instance offer the prompts again.
        isWriteSettingsShown = false;
        isBatteryOptimizationShown = false;
        isOverlaySettingsShown = false;
        isAutoStartSettingsShown = false;
        isXiaomiSettingsShown = false;
    }

    // Other methods

    private void setSystemSettings() {
        // getActivity is null when the fragment is not attached, in which case no setting is
        // checked.
        if (getActivity() != null) {
            // variables
            final String packageName = getActivity().getPackageName();

            PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(getActivity());

            // write permission
            if (!Settings.System.canWrite(getActivity()) && !isWriteSettingsShown) {
                // The positive button is given the package name and the write-settings action to
                // open the matching system screen.
                showDialogWriteSettings(packageName);
            }

            // battery optimization permission
            if (powerManager != null) {
                // Unlike the other checks, this one opens the system request directly instead of
                // showing an in-app dialog.
                if (!powerManager.isIgnoringBatteryOptimizations(getActivity().getPackageName()) && !isBatteryOptimizationShown) {
                    showDialogBatteryOptimization(packageName);
                }
            }

            // overlay permission
            if (!Settings.canDrawOverlays(getActivity()) && !isOverlaySettingsShown) {
                showDialogOverlayPermission(packageName);
            }

            // auto start permission
            if (AutoStartUtil.getInstance().isAutoStartPermissionAvailable(getActivity())
                    && !sharedPreferencesUtil.getProtectedApps() && !isAutoStartSettingsShown) {
                // Shown only when the utility reports an auto-start screen for this device and the
                // stored protected-apps preference is still false; the "autoStart" key is handed
                // to the positive button together with the preferences object.
                showDialogAutoStartSettings(sharedPreferencesUtil);
            }

            // xiaomi devices permissions
            if (XiaomiSettingsUtil.getInstance().isDeviceManufacturerXiaomi()
                    && !sharedPreferencesUtil.getXiaomiSettings() && !isXiaomiSettingsShown) {
                // Same pattern as auto-start, gated on the manufacturer check and the stored
                // Xiaomi preference, with "xiaomiMIUI" as the key.
                showDialogXiaomiSettings(sharedPreferencesUtil);
            }
        }
    }

    private void showDialogXiaomiSettings(SharedPreferencesUtil sharedPreferencesUtil) {
        // The negative button is created with empty text and a zero value, and build(true)
        // finishes the chain.
        new AlertDialogUtil.AlertDialogBuilder(getActivity())
                .createAlertDialogHeader(mContext.getString(R.string.header_permission_mi_ui))
                .createAlertDialogIcon(R.drawable.ic_permission_xiaomi,
                        R.color.colorGreySettings)
                .createAlertDialogText(mContext.getString(R.string.system_overlay_permissions))
                .createAlertDialogButtonPositive(mContext.getString(R.string.action_allow))
                .setOnClickAlertDialogButtonPositive(sharedPreferencesUtil, "xiaomiMIUI")
                .createAlertDialogButtonNegative("", 0f)
                .build(true);
        // The flag is set as soon as the dialog is built, whatever the user then chooses, so it
        // will not be offered again until onDestroy.
        isXiaomiSettingsShown = true;
    }

    private void showDialogAutoStartSettings(SharedPreferencesUtil sharedPreferencesUtil) {
        new AlertDialogUtil.AlertDialogBuilder(getActivity())
                .createAlertDialogHeader(mContext.getString(R.string.header_permission_auto_start))
                .createAlertDialogIcon(R.drawable.ic_permission_auto_start,
                        R.color.colorGreySettings)
                .createAlertDialogText(mContext.getString(R.string.system_overlay_permissions))
                .createAlertDialogButtonPositive(mContext.getString(R.string.action_allow))
                .setOnClickAlertDialogButtonPositive(sharedPreferencesUtil, "autoStart")
                .createAlertDialogButtonNegative("", 0f)
                .build(true);
        isAutoStartSettingsShown = true;
    }

    private void showDialogWriteSettings(String packageName) {
        new AlertDialogUtil.AlertDialogBuilder(getActivity())
                .createAlertDialogHeader(mContext.getString(R.string.header_system_settings))
                .createAlertDialogIcon(R.drawable.ic_settings_for_dialog,
                        R.color.colorGreySettings)
                .createAlertDialogText(mContext.getString(R.string.system_permissions))
                .createAlertDialogButtonPositive(mContext.getString(R.string.action_allow))
                .setOnClickAlertDialogButtonPositive(packageName, Settings.ACTION_MANAGE_WRITE_SETTINGS)
                .createAlertDialogButtonNegative("", 0f)
                .build(true);
        isWriteSettingsShown = true;
    }

    private void showDialogBatteryOptimization(String packageName) {
        // The "package:" URI names this app as the target of the battery-optimization exemption
        // request.
        startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + packageName)));
        isBatteryOptimizationShown = true;
    }

    private void showDialogOverlayPermission(String packageName) {
        new AlertDialogUtil.AlertDialogBuilder(getActivity())
                .createAlertDialogHeader(mContext.getString(R.string.header_call_settings))
                .createAlertDialogIcon(R.drawable.ic_permission_bell,
                        R.color.colorGreySettings)
                .createAlertDialogText(mContext.getString(R.string.system_overlay_permissions))
                .createAlertDialogButtonPositive(mContext.getString(R.string.action_allow))
                .setOnClickAlertDialogButtonPositive(packageName, Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                .createAlertDialogButtonNegative("", 0f)
                .build(true);
        isOverlaySettingsShown = true;
    }

    private void setupViewPager() {
        // With this behavior only the page on screen reaches RESUMED; the other pages stay at most
        // STARTED, so their onResume runs only when they become current.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The order of these calls fixes page positions 0 to 3, and those positions are passed
        // unchanged to and from the navigation view, so its items must be in the same order.
        viewPagerAdapter.addFragment(new FragmentDialPad());
        viewPagerAdapter.addFragment(new FragmentContactFavoriteAndContactAppWrapper());
        viewPagerAdapter.addFragment(new FragmentContact());
        viewPagerAdapter.addFragment(new FragmentCallLog());
        mBinding.vpMainWrapper.setAdapter(viewPagerAdapter);
        mBinding.vpMainWrapper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors a swipe into the navigation view; e.g. swiping to page 2 highlights
                // navigation item 2.
                mBinding.nvMainWrapper.setCurrentActiveItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setTabLayout() {
        // Tapping item 3 smooth-scrolls the pager to page 3, which in turn fires onPageSelected
        // and re-highlights the same item.
        mBinding.nvMainWrapper.setNavigationChangeListener((view, position) -> mBinding.vpMainWrapper.setCurrentItem(position, true));
    }

    // Class for ViewPager
    static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds the page fragments created once in setupViewPager; getItem hands back these same
         * instances when the pager asks for a page.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager fragmentManager, int behavior) {
            super(fragmentManager, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // position must lie between 0 and the list size minus one, otherwise the list throws
            // IndexOutOfBoundsException.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * All four pages are added before setAdapter, so getCount is already final when the pager
         * first reads it.
         */
        void addFragment(@NonNull Fragment fragment) {
            mFragmentList.add(fragment);
        }
    }
}
