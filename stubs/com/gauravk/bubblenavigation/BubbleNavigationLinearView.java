package com.gauravk.bubblenavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the bubble-navigation library (not served by any registry): a row of
 * BubbleToggleView children, one of them active; a tap activates it and tells the listener.
 */
public class BubbleNavigationLinearView extends LinearLayout {

    private BubbleNavigationChangeListener mListener;

    public BubbleNavigationLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(v -> {
                setCurrentActiveItem(position);
                if (mListener != null) {
                    mListener.onNavigationChanged(v, position);
                }
            });
        }
        setCurrentActiveItem(0);
    }

    public void setNavigationChangeListener(BubbleNavigationChangeListener listener) {
        mListener = listener;
    }

    public void setCurrentActiveItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BubbleToggleView) {
                ((BubbleToggleView) child).setActive(i == position);
            }
        }
    }
}
