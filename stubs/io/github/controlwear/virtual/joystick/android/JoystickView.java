package io.github.controlwear.virtual.joystick.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the controlwear virtual joystick library (not served by any registry): a round pad
 * whose knob follows the finger; each move reports the angle (degrees, counter-clockwise from the
 * right) and strength (percent of the radius), and letting go re-centres it.
 */
public class JoystickView extends View {

    private final Paint mBasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mKnobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mKnobX;
    private float mKnobY;
    private OnMoveListener mListener;

    /**
     * Only the fixed colours set below are used in this stub; the library also styles the pad from
     * its XML attributes (colours, sizes, border).
     */
    public JoystickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBasePaint.setColor(Color.rgb(0xCF, 0xD8, 0xDC));
        mKnobPaint.setColor(Color.rgb(0x38, 0x8E, 0x3C));
    }

    public void setOnMoveListener(OnMoveListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mKnobX = w / 2f;
        mKnobY = h / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mBasePaint);
        canvas.drawCircle(mKnobX, mKnobY, radius / 3f, mKnobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mKnobX = centerX;
            mKnobY = centerY;
            invalidate();
            report(0, 0);
            return true;
        }
        float dx = event.getX() - centerX;
        float dy = event.getY() - centerY;
        double distance = Math.min(Math.hypot(dx, dy), radius);
        double angle = Math.atan2(-dy, dx);
        mKnobX = (float) (centerX + distance * Math.cos(angle));
        mKnobY = (float) (centerY - distance * Math.sin(angle));
        invalidate();
        // This stub reports only when a touch event arrives; the library also repeats onMove on a
        // timer while the finger stays down.
        report((int) ((Math.toDegrees(angle) + 360) % 360), radius == 0 ? 0 : (int) (distance * 100 / radius));
        return true;
    }

    private void report(int angle, int strength) {
        if (mListener != null) {
            mListener.onMove(angle, strength);
        }
    }

    public interface OnMoveListener {
        void onMove(int angle, int strength);
    }
}
