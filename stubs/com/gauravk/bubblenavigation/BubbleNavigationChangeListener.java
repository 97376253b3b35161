package com.gauravk.bubblenavigation;

import android.view.View;

/**
 * Stand-in for the bubble-navigation library (not served by any registry): told which item of a
 * BubbleNavigationLinearView the user picked.
 */
public interface BubbleNavigationChangeListener {
    void onNavigationChanged(View view, int position);
}
