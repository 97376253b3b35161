package lib.kingja.switchbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the SwitchMultiButton library (not served by any registry): a row of tabs given by
 * setText, exactly one selected; selecting one tells the listener. It reads no XML attributes.
 */
public class SwitchMultiButton extends LinearLayout {

    private static final int SELECTED_COLOR = Color.rgb(0x15, 0x65, 0xC0);

    private OnSwitchListener mListener;
    private int mSelectedTab;

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public SwitchMultiButton setText(String... tabTexts) {
        removeAllViews();
        for (int i = 0; i < tabTexts.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts[i]);
            tab.setGravity(Gravity.CENTER);
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, padding, padding, padding);
            final int position = i;
            tab.setOnClickListener(v -> {
                setSelectedTab(position);
                if (mListener != null) {
                    mListener.onSwitch(position, tabTexts[position]);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setSelectedTab(Math.min(mSelectedTab, Math.max(tabTexts.length - 1, 0)));
        return this;
    }

    public SwitchMultiButton setOnSwitchListener(OnSwitchListener listener) {
        mListener = listener;
        return this;
    }

    public SwitchMultiButton setSelectedTab(int selectedTab) {
        mSelectedTab = selectedTab;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == selectedTab);
            tab.setTextColor(i == selectedTab ? Color.WHITE : SELECTED_COLOR);
            tab.setBackgroundColor(i == selectedTab ? SELECTED_COLOR : Color.TRANSPARENT);
        }
        return this;
    }

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }
}
