/*
 * Runs submitted Runnables one at a time, in the order posted, on a dedicated foreground-priority
 * HandlerThread created in onCreate and stopped in onDestroy.
 */
package net.alsanex.netsipp.sip;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;

public class SipBackgroundService extends Service {
    private HandlerThread mWorkerThread;
    private Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mWorkerThread = new HandlerThread(this.getClass().getSimpleName(), Process.THREAD_PRIORITY_FOREGROUND);
        mWorkerThread.setPriority(Thread.MAX_PRIORITY);
        mWorkerThread.start();
        mHandler = new Handler(mWorkerThread.getLooper());
    }

    @Override
    public void onDestroy() {
        mWorkerThread.quitSafely();
        super.onDestroy();
    }

    /**
     * Valid only after onCreate has set mHandler. Jobs posted after onDestroy are not run once the
     * looper has quit.
     */
    public void enqueueJob(Runnable task) {
        mHandler.post(task);
    }

    /**
     * Returns null, so the service cannot be bound and is used only as a started service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
