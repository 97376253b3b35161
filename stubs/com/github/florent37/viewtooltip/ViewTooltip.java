package com.github.florent37.viewtooltip;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the ViewTooltip library (not served by any registry): a rounded text bubble shown
 * in a PopupWindow beside a view, hidden again after a delay when asked.
 */
public class ViewTooltip {

    public enum Position {LEFT, RIGHT, TOP, BOTTOM}

    private final View mView;
    private final TextView mText;
    private final GradientDrawable mBackground = new GradientDrawable();
    private Position mPosition = Position.BOTTOM;
    private boolean mAutoHide;
    private long mDuration;
    private int mDistance;

    private ViewTooltip(View view) {
        mView = view;
        mText = new TextView(view.getContext());
        int padding = (int) (8 * view.getResources().getDisplayMetrics().density);
        mText.setPadding(padding, padding, padding, padding);
        mText.setBackground(mBackground);
    }

    /**
     * The fragment is ignored in this stub; the library takes the window to draw in from it.
     */
    public static ViewTooltip on(Fragment fragment, View view) {
        return new ViewTooltip(view);
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        mAutoHide = autoHide;
        mDuration = duration;
        return this;
    }

    public ViewTooltip corner(int corner) {
        mBackground.setCornerRadius(corner);
        return this;
    }

    public ViewTooltip position(Position position) {
        mPosition = position;
        return this;
    }

    public ViewTooltip text(String text) {
        mText.setText(text);
        return this;
    }

    public ViewTooltip textColor(int color) {
        mText.setTextColor(color);
        return this;
    }

    public ViewTooltip color(int color) {
        mBackground.setColor(color);
        return this;
    }

    public ViewTooltip distanceWithView(int distance) {
        mDistance = distance;
        return this;
    }

    public ViewTooltip withShadow(boolean withShadow) {
        mText.setElevation(withShadow ? 4f : 0f);
        return this;
    }

    public void show() {
        PopupWindow popup = new PopupWindow(mText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        mText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = 0;
        int y = mDistance;
        switch (mPosition) {
            case LEFT:
                x = -mText.getMeasuredWidth() - mDistance;
                y = -mView.getHeight();
                break;
            case RIGHT:
                x = mView.getWidth() + mDistance;
                y = -mView.getHeight();
                break;
            case TOP:
                y = -mView.getHeight() - mText.getMeasuredHeight() - mDistance;
                break;
            default:
                break;
        }
        popup.showAsDropDown(mView, x, y, Gravity.START);
        if (mAutoHide) {
            mText.postDelayed(popup::dismiss, mDuration);
        }
    }
}
