/*
 * Colours a view that sits behind a translucent status bar. The constructor makes the window's
 * status bar translucent and adds the status bar height to the view's layout height, so the view
 * also covers the area under the bar. changeNotificationBarColor then sets the view's background
 * to green for the call screen and red otherwise.
 */
package net.alsanex.netsipp.utils;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import net.alsanex.netsipp.R;

public class UtilNotificationBar {
    private final Context mContext;
    private final View mView;
    private final Window mWindow;

    public UtilNotificationBar(Context context, View view, Window window) {
        this.mContext = context;
        this.mView = view;
        this.mWindow = window;
        prepareStatusBar();
    }

    public void changeNotificationBarColor(boolean isCallActivity) {
        if (isCallActivity) {
            mView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreenNetgsmCall));
        } else {
            mView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorRed700));
        }
    }

    private void prepareStatusBar() {
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The view must already have layout params. The height is added to the current value, so
        // building this class twice for one view adds the status bar height twice.
        mView.getLayoutParams().height += getStatusBarHeight();
    }

    private int getStatusBarHeight() {
        // Looks up the platform dimen by name; if it is not found this returns 0 and the view
        // keeps its height.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return (resourceId > 0) ? mContext.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
