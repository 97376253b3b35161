/*
 * Answers whether runtime permissions are missing: both checks return true when a permission is
 * not granted, and false when everything checked is granted.
 */
package net.alsanex.netsipp.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtil {

    /**
     * Returns true when this single permission is denied; a granted permission gives false.
     */
    public static boolean checkSinglePermission(Context context, String permission) {
        int result = ContextCompat.checkSelfPermission(context, permission);

        return result != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shared request code for permission requests.
     */
    public final static int PERMISSION_REQUEST_CODE = 200;

    /**
     * Checks seven permissions and returns true if any one of them is not granted, and false only
     * when all seven are granted. For example, with only VIBRATE denied the result is true.
     */
    public static boolean checkPermissionsSIP(Context context) {
        int result1 = ContextCompat.checkSelfPermission(context, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        int result2 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        int result3 = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE);
        int result4 = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
        int result5 = ContextCompat.checkSelfPermission(context, Manifest.permission.WAKE_LOCK);
        int result6 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result7 = ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE);

        return result1 != PackageManager.PERMISSION_GRANTED ||
                result2 != PackageManager.PERMISSION_GRANTED ||
                result3 != PackageManager.PERMISSION_GRANTED ||
                result4 != PackageManager.PERMISSION_GRANTED ||
                result5 != PackageManager.PERMISSION_GRANTED ||
                result6 != PackageManager.PERMISSION_GRANTED ||
                result7 != PackageManager.PERMISSION_GRANTED;
    }

}
