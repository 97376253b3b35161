/*
 * Keeps process-wide state in static fields and follows the whole app moving between foreground
 * and background through ProcessLifecycleOwner. On creation it builds the shared
 * SharedPreferencesUtil and loads the call log into CallLog.mCallLogList on a background thread.
 * Entering the foreground sets isApplicationAlive and re-registers the stored accounts with the
 * proxy. Entering the background clears it and, unless a call is ongoing, releases audio and stops
 * the SIP service.
 */
package net.alsanex.netsipp.utils;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Iterator;
import java.util.List;

import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.CallLog;
import net.alsanex.netsipp.models.ProxyMethod;
import net.alsanex.netsipp.sip.SipEndpoint;
import net.alsanex.netsipp.sip.SipLog;
import net.alsanex.netsipp.sip.SipServiceCommand;

public class NetsippApplication extends Application implements LifecycleObserver {

    /**
     * IncomingCallUtil.showNewCall reads this to choose between starting the call activity and
     * posting a notification.
     */
    public static boolean isApplicationAlive = false;
    public static boolean isCallOnGoing = false;
    public static boolean hasActiveCall = false;
    public static boolean isIncomingCallOpenWithCallActivity = false;
    public static SipEndpoint mEndpoint;
    public static SipLog sipLog;
    public static SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * While this is true, returning to the foreground skips account re-registration.
     */
    public static boolean isApplicationBackgroundForQrCodeFromGallery = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here makes ON_START and ON_STOP follow the whole process rather than one
        // activity; ON_STOP arrives shortly after the last activity stops.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // This must be set before the first ON_START, because onEnteredForeground reads it.
        mSharedPreferencesUtil = new SharedPreferencesUtil(this);
        readCallLogFromDb();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnteredForeground() {
        isApplicationAlive = true;
        if (!isApplicationBackgroundForQrCodeFromGallery)
            sendRegisterInsertCommand();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnteredBackground() {
        isApplicationAlive = false;
        // Audio and the SIP service stay up while isCallOnGoing is true.
        if (!isCallOnGoing) {
            AudioManagerUtil.getInstance().releaseAudioManager(this);
            SipServiceCommand.stop(this);
        }
    }

    private void readCallLogFromDb() {
        CallLogDao callLogDao = AppDatabase.getInstance(getApplicationContext()).callLogDao();
        // The query runs off the main thread, and CallLog.mCallLogList keeps its previous value
        // until the query finishes.
        if (callLogDao != null)
            new Thread(() -> CallLog.mCallLogList = callLogDao.getAllCallLog()).start();
    }

    private void sendRegisterInsertCommand() {
        List<Account> accountList = mSharedPreferencesUtil.getAccounts();
        if (accountList != null) {
            // An explicit iterator lets unnamed accounts be removed during the loop without a
            // ConcurrentModificationException.
            Iterator<Account> iterator = accountList.iterator();
            while (iterator.hasNext()) {
                Account account = iterator.next();

                if (account != null) {
                    if (account.getAccountName() == null || account.getAccountName().isEmpty()) {

                        // Unnamed accounts are removed locally and deleted on the proxy; named
                        // ones that are not passive are re-registered.
                        iterator.remove();
                        HttpOperationsUtil.getInstance().sendProxyRequests(
                                ProxyServerUtil.getInstance().deleteAccount(account),
                                ProxyMethod.ACCOUNT_DELETE,
                                account.getAccountIdUri());

                    } else {

                        // Passive accounts stay in the stored list but are not re-registered.
                        if (account.getAccountActivateStatus() != Account.ACCOUNT_ACTIVATE_STATUS_PASSIVE) {
                            HttpOperationsUtil.getInstance().sendProxyRequests(
                                    ProxyServerUtil.getInstance().insertAccount(account),
                                    ProxyMethod.ACCOUNT_INSERT,
                                    account.getAccountIdUri());
                        }
                    }
                }
            }
            // The pruned list is written back, so removed accounts disappear from storage too.
            mSharedPreferencesUtil.setAccounts(accountList);
        }
    }

}
