/*
 * Opens a vendor security package's permission editor for this app, passing the package name as an
 * extra. When the package manager cannot resolve that editor, it falls back to the platform's
 * app-details settings screen. The manufacturer check is separate and compares Build.MANUFACTURER
 * ignoring case.
 */
package net.alsanex.netsipp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens MIUI's permission editor for the app (pop-up and lock-screen permissions), or the app's
 * system settings where that editor is missing.
 */
public class XiaomiSettingsUtil {

    private static XiaomiSettingsUtil instance;

    public static XiaomiSettingsUtil getInstance() {
        if (instance == null) {
            instance = new XiaomiSettingsUtil();
        }
        return instance;
    }

    public boolean isDeviceManufacturerXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void launchAppSettings(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR")
                .setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
                .putExtra("extra_pkgname", context.getPackageName());
        // Resolving first avoids an ActivityNotFoundException on devices without the editor.
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK is added to whichever intent was chosen, so a non-activity context can start
        // it.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
