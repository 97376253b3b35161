/*
 * Looks up a settings screen that lets the app start on its own. It probes a fixed list of
 * activity components in order and takes the first one the package manager can resolve. Both
 * public calls run the same probe, so checking availability and then opening the screen resolves
 * the list twice. The lazily created singleton holds no state of its own.
 */
package net.alsanex.netsipp.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Finds the manufacturer's auto-start settings screen, where one is installed, and opens it.
 */
public class AutoStartUtil {

    /**
     * Order matters: the first resolvable entry wins, so where one package lists two candidate
     * screens, the earlier one is opened.
     */
    private static final ComponentName[] AUTO_START_COMPONENTS = {
            new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"),
            new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"),
            new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"),
            new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
            new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity")
    };

    private static AutoStartUtil instance;

    /**
     * Lazily creates the shared instance; instances carry no fields, so any one of them behaves
     * the same.
     */
    public static AutoStartUtil getInstance() {
        if (instance == null) {
            instance = new AutoStartUtil();
        }
        return instance;
    }

    public boolean isAutoStartPermissionAvailable(Context context) {
        return findAutoStartIntent(context) != null;
    }

    /**
     * Does nothing when no listed screen resolves, so callers need not check availability first.
     */
    public void getAutoStartPermission(Context context) {
        Intent intent = findAutoStartIntent(context);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    private Intent findAutoStartIntent(Context context) {
        for (ComponentName component : AUTO_START_COMPONENTS) {
            // NEW_TASK lets the intent be started from a context that is not an activity, such as
            // the application context.
            Intent intent = new Intent().setComponent(component).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                return intent;
            }
        }
        return null;
    }
}
