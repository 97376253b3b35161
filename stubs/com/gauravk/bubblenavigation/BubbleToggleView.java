package com.gauravk.bubblenavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the bubble-navigation library (not served by any registry): one item of a
 * BubbleNavigationLinearView, its label (android:text) shown on a highlighted bubble while active.
 */
public class BubbleToggleView extends AppCompatTextView {

    private static final int ACTIVE_COLOR = Color.rgb(0x15, 0x65, 0xC0);
    private static final int INACTIVE_COLOR = Color.rgb(0x75, 0x75, 0x75);

    public BubbleToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setActive(false);
    }

    void setActive(boolean active) {
        setSelected(active);
        setTextColor(active ? Color.WHITE : INACTIVE_COLOR);
        setBackgroundColor(active ? ACTIVE_COLOR : Color.TRANSPARENT);
    }
}
