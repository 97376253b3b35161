/*
 * Wraps the system Vibrator so callers can start one of two fixed patterns and stop it.
 */
package net.alsanex.netsipp.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibrationUtil {
    private final Vibrator mVibrator;
    /**
     * Each pattern lists a start delay followed by alternating on and off times in milliseconds.
     * CALL_PATTERN starts at once, buzzes for 1000 ms, then rests for 1000 ms.
     */
    public static final long[] CALL_PATTERN = new long[]{0, 1000, 1000};
    public static final long[] BUTTON_PRESS_PATTERN = new long[]{0, 200, 0};

    public VibrationUtil(Context context) {
        // May be null when the vibrator service is unavailable; both methods then do nothing.
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void vibrate(long[] pattern) {
        if (mVibrator != null) {
            // Repeat index 0 loops the whole pattern from its start until stop() cancels it.
            mVibrator.vibrate(pattern, 0);
        }
    }

    public void stop() {
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }
}
