/*
 * Builds and shows the app's dialogs, each static method creating a dialog and showing it at once.
 * Two inflate their own layouts with a transparent window background, one uses a standard message
 * dialog, and one goes through AlertDialogBuilder. AlertDialogBuilder inflates one base layout in
 * its constructor, lets chained calls set icon, texts and positive-button behaviour, and creates
 * and shows the dialog only in build, which must be called last. Button listeners reach the dialog
 * through the mAlertDialog field, which build assigns before any click can happen.
 */
package net.alsanex.netsipp.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.databinding.AlertDialogBaseBinding;
import net.alsanex.netsipp.databinding.AlertDialogNoConnectionBinding;
import net.alsanex.netsipp.databinding.AlertDialogNotRespondingBinding;
import net.alsanex.netsipp.sip.SipServiceCommand;
import net.alsanex.netsipp.ui.activities.SingleActivity;
import net.alsanex.netsipp.ui.fragments.FragmentMainWrapper;

public class AlertDialogUtil {

    public static void showAlertDialogWarning(Activity activity) {
        AlertDialogNoConnectionBinding alertDialogNoConnectionBinding = AlertDialogNoConnectionBinding.inflate(
                LayoutInflater.from(activity));

        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setView(alertDialogNoConnectionBinding.getRoot())
                .create();
        if (alertDialog.getWindow() != null) {
            // The transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertDialog.show();

        // The listener is attached after show; cancel closes the dialog the same way a back press
        // would.
        alertDialogNoConnectionBinding.btnDismiss.setOnClickListener(v -> alertDialog.cancel());
    }

    public static void showAlertDialogNewAccountResponse(Activity activity) {
        new AlertDialogBuilder(activity)
                .createAlertDialogIcon(R.drawable.ic_success, R.color.colorGreen700)
                .createAlertDialogHeader(activity.getString(R.string.add_account))
                .createAlertDialogText(activity.getString(R.string.account_added_success))
                .createAlertDialogButtonPositive(activity.getString(R.string.action_ok))
                .setOnClickAlertDialogButtonPositive(activity, new FragmentMainWrapper())
                .createAlertDialogButtonNegative("", 0f)
                .build(false);
    }

    public static void showAlertDialogForNoAccount(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.new_user_close))
                .setPositiveButton(R.string.action_close, (dialog, which) -> activity.finish())
                .setNegativeButton(R.string.action_cancel, (dialog, which) -> dialog.cancel()).show();
    }

    public static void showAlertDialogForNotResponding(Activity activity) {
        AlertDialogNotRespondingBinding alertDialogNotRespondingBinding = AlertDialogNotRespondingBinding.inflate(
                LayoutInflater.from(activity));

        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setView(alertDialogNotRespondingBinding.getRoot())
                .setCancelable(false)
                .create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertDialog.show();

        alertDialogNotRespondingBinding.btnNotResponding.setOnClickListener(v -> {
                    alertDialog.dismiss();
                    activity.finishAndRemoveTask();
                }
        );
    }

    public static class AlertDialogBuilder {

        private final Activity mActivity;
        /**
         * Inflated once per builder; every create and set call writes into these views before
         * build attaches them to a dialog, so one builder backs one dialog.
         */
        private final AlertDialogBaseBinding mBindingForDialog;
        /**
         * Null until build runs; every positive-button listener dereferences it, which works
         * because a click can only come after build has shown the dialog.
         */
        private AlertDialog mAlertDialog;

        public AlertDialogBuilder(Activity activity) {
            mActivity = activity;
            mBindingForDialog = AlertDialogBaseBinding.inflate(LayoutInflater.from(activity));
        }

        public AlertDialogBuilder createAlertDialogIcon(int icon, int color) {
            // SRC_IN keeps the icon's shape and paints every visible pixel in the given color
            // resource.
            mBindingForDialog.ivAlertDialogIcon.setColorFilter(ContextCompat.getColor(mActivity, color), PorterDuff.Mode.SRC_IN);
            new ImageViewUtil.ImageViewUtilsBuilder(mActivity.getApplicationContext())
                    .addResource(icon)
                    .build(mBindingForDialog.ivAlertDialogIcon);
            return this;
        }

        public AlertDialogBuilder createAlertDialogHeader(String header) {
            mBindingForDialog.tvAlertDialogHeader.setText(header);
            return this;
        }

        public AlertDialogBuilder createAlertDialogText(String text) {
            mBindingForDialog.tvAlertDialogText.setText(text);
            return this;
        }

        public AlertDialogBuilder createAlertDialogButtonPositive(String btnText) {
            mBindingForDialog.btnAlertDialogPositive.setText(btnText);
            return this;
        }

        public AlertDialogBuilder createAlertDialogButtonNegative(String btnText, float alpha) {
            mBindingForDialog.btnAlertDialogNegative.setText(btnText);
            mBindingForDialog.btnAlertDialogNegative.setAlpha(alpha);
            return this;
        }

        public AlertDialogBuilder setOnClickAlertDialogButtonPositive() {
            // Closes the dialog with no other action.
            mBindingForDialog.btnAlertDialogPositive.setOnClickListener(v -> mAlertDialog.cancel());
            return this;
        }

        /**
         * Package-private; on click it closes the dialog, starts unregistering the account on a
         * new thread, and without waiting for that asks the SingleActivity to show the given
         * fragment.
         */
        AlertDialogBuilder setOnClickAlertDialogButtonPositive(Activity activity, Fragment fragment) {
            mBindingForDialog.btnAlertDialogPositive.setOnClickListener(v -> {
                mAlertDialog.cancel();
                new Thread(() -> SipServiceCommand.unregisterAccount(activity)).start();
                ((SingleActivity) activity).setFragment(fragment, FragmentMainWrapper.BACK_STACK_MAIN_WRAPPER,
                        R.anim.enter_from_right, R.anim.exit_to_left);
            });
            return this;
        }

        public AlertDialogBuilder setOnClickAlertDialogButtonPositive(SharedPreferencesUtil sharedPreferencesUtil, String action) {
            // An action string other than the two checked here attaches no listener, leaving the
            // positive button without a click handler. For either known action, the click opens a
            // settings screen, saves a flag through SharedPreferencesUtil, then closes the dialog.
            if (action.equals("autoStart")) {
                mBindingForDialog.btnAlertDialogPositive.setOnClickListener(v -> {
                    AutoStartUtil.getInstance().getAutoStartPermission(mActivity);
                    sharedPreferencesUtil.setProtectedApps();
                    mAlertDialog.cancel();
                });
            } else if (action.equals("xiaomiMIUI")) {
                mBindingForDialog.btnAlertDialogPositive.setOnClickListener(v -> {
                    XiaomiSettingsUtil.getInstance().launchAppSettings(mActivity);
                    sharedPreferencesUtil.setXiaomiSettings();
                    mAlertDialog.cancel();
                });
            }
            return this;
        }

        public AlertDialogBuilder setOnClickAlertDialogButtonPositive(String batteryPackageName, String action) {
            mBindingForDialog.btnAlertDialogPositive.setOnClickListener(v -> {
                Intent intent = new Intent(action);
                // The intent action comes from the caller, and the data is "package:" followed by
                // the given package name.
                intent.setData(Uri.parse("package:" + batteryPackageName));
                mActivity.startActivity(intent);
                mAlertDialog.cancel();
            });
            return this;
        }

        public void build(boolean cancelable) {
            mAlertDialog = new AlertDialog.Builder(mActivity)
                    .setView(mBindingForDialog.getRoot())
                    .setCancelable(cancelable)
                    .create();
            if (mAlertDialog.getWindow() != null) {
                mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            mAlertDialog.show();
        }
    }
}
