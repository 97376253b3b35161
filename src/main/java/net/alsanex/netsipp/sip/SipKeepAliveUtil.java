/*
 * Sends a keep-alive for one call through SipServiceCommand every 60 seconds, starting 60 seconds
 * after startHandler, until stopHandler is called with the same call id.
 */
package net.alsanex.netsipp.sip;

import android.content.Context;
import android.os.Handler;

public class SipKeepAliveUtil {
    private static final int KEEP_ALIVE_TIME = 60000;
    private final int callId;
    private final String accountIdUri;
    /**
     * The no-argument Handler uses the Looper of the thread that creates this object, so every
     * keep-alive runs on that thread.
     */
    private final Handler mHandler = new Handler();
    private final Context mContext;
    private Runnable runnable;

    public SipKeepAliveUtil(int callId, String accountIdUri, Context context) {
        this.callId = callId;
        this.accountIdUri = accountIdUri;
        this.mContext = context;
    }

    public SipKeepAliveUtil startHandler() {
        // The runnable reposts itself after each send, which keeps the 60-second cycle going.
        runnable = () -> {
            SipServiceCommand.sendKeepAlive(mContext, accountIdUri, callId);
            mHandler.postDelayed(runnable, KEEP_ALIVE_TIME);
        };
        mHandler.postDelayed(runnable, KEEP_ALIVE_TIME);
        return this;
    }

    /**
     * Ignores ids for other calls, so one stop request only affects the keep-alive of the matching
     * call.
     */
    public void stopHandler(int callId) {
        if (callId == this.callId && runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
    }
}
