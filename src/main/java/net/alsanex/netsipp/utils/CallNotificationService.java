/*
 * Receives push messages and push-token changes. A data message becomes a CallNotification, and
 * when it has an account and its invite type is "1", the account is added to the SIP service only
 * if telephony is idle, do-not-disturb is off, the network check passes and SipAccount.activeCalls
 * is empty. In every other case of that invite type, the call is rejected through the proxy and
 * saved as a missed call. A new token is written into each stored account and sent to the proxy
 * for accounts that are not passive, and the list is then saved back.
 */
package net.alsanex.netsipp.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.CallNotification;
import net.alsanex.netsipp.models.ProxyMethod;
import net.alsanex.netsipp.sip.SipAccount;
import net.alsanex.netsipp.sip.SipServiceCommand;

public class CallNotificationService extends FirebaseMessagingService {
    /**
     * Only this invite type is acted on; messages with any other type are ignored.
     */
    private static final String CALL_TYPE_INCOMING = "1";
    private String TAG = "CallNotificationService";
    private FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A message without a data payload is ignored entirely.
        if (remoteMessage.getData().size() > 0) {
            CallNotification callNotification = new CallNotification(remoteMessage.getData(), this);
            // Messages whose account cannot be resolved stop here, with no rejection and no call
            // log entry.
            if (callNotification.isCallAccountNull()) {
                return;
            }
            if (!(callNotification.isCallInviteTypeEmpty())) {
                if (CALL_TYPE_INCOMING.equals(callNotification.getCallInviteType())) {
                    if (isCallAcceptable(callNotification.getAccount())) {
                        // A second incoming call while any call is active is treated as busy,
                        // rejected and logged.
                        if (SipAccount.activeCalls.size() < 1) {
                            SipServiceCommand.addAccount(this, callNotification.getAccount(), true);
                        } else {
                            sendBusyAndSaveCallLog(callNotification);
                            firebaseCrashlytics.log(
                                    TAG + "----- onMessageReceived ----- " + "Hesap : " + callNotification.getAccount().getAccountIdUri() + " -- Uygulamada Aktif Çağrı Var"
                            );
                            RemoteLogUtil.getInstance().postLog(
                                    "Hesap : " + callNotification.getAccount().getAccountIdUri() + " -- Uygulamada Aktif Çağrı Var"
                            );
                        }
                    } else {
                        sendBusyAndSaveCallLog(callNotification);
                    }
                }
            }
        }
    }



    /**
     * Runs the same two steps for every refused call, whatever the reason: a reject request to the
     * proxy, then a missed-call log entry with a notification for this account.
     */
    private void sendBusyAndSaveCallLog(CallNotification callNotification) {
        HttpOperationsUtil.getInstance().sendProxyRequests(
                ProxyServerUtil.getInstance().rejectCall(callNotification.getAccount()), ProxyMethod.CALL_REJECT, callNotification.getAccount().getAccountIdUri()
        );
        CallUtil.getInstance().saveMissedCallToDatabaseAndShowMissedCallNotification(
                this,
                ApplicationUtil.getInstance().createPerson(
                        this,
                        callNotification.getSourceNumber(),
                        ""
                ),
                callNotification.getAccount().getAccountIdUri()
        );
    }

    /**
     * Every check runs and logs its own failure before the result is combined, so a refused call
     * can have several reasons logged. The call is accepted only when telephony is idle,
     * do-not-disturb is not active and checkNetworkConnectionTypesPermission returned false.
     */
    private boolean isCallAcceptable(Account account) {
        boolean networkType = NetworkUtil.getInstance().checkNetworkConnectionTypesPermission(
                this,
                NetworkUtil.getInstance().checkInternetConnection(this));
        if (account.getAccountDoNotDisturbMode() == Account.ACCOUNT_DO_NOT_DISTURB_MODE_ACTIVE) {
            firebaseCrashlytics.log(
                    TAG + " ----- isCallAcceptable ----- " + "Hesap : " + account.getAccountIdUri() + " -- Rahatsız Etme Modu Aktif"
            );
            RemoteLogUtil.getInstance().postLog(
                    "Hesap : " + account.getAccountIdUri() + " -- Rahatsız Etme Modu Aktif"
            );
        }
        if (networkType) {
            firebaseCrashlytics.log(
                    TAG + " ----- isCallAcceptable ----- " + "Hesap : " + account.getAccountIdUri() + " -- İnternet İzin Vermiyor"
            );
            RemoteLogUtil.getInstance().postLog(
                    "Hesap : " + account.getAccountIdUri() + " -- İnternet İzin Vermiyor"
            );
        }
        return isDeviceAvailableForCall(account)
                && (account.getAccountDoNotDisturbMode() != Account.ACCOUNT_DO_NOT_DISTURB_MODE_ACTIVE)
                && (!networkType);
    }

    private boolean isDeviceAvailableForCall(Account account) {
        TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // Any state other than idle, whether ringing or off-hook, counts as busy.
        if (manager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            // GSM in active call
            firebaseCrashlytics.log(
                    TAG + " ----- isDeviceAvailableForCall ----- " + "Hesap : " + account.getAccountIdUri() + " -- GSM'de Aktif Çağrı Var"
            );
            RemoteLogUtil.getInstance().postLog(
                    "Hesap : " + account.getAccountIdUri() + " -- GSM'de Aktif Çağrı Var"
            );
        }
        // Reads the call state a second time, so the logged state and the returned result come
        // from separate reads.
        return manager.getCallState() == TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * Stores the new token on every account and re-sends insertAccount for accounts that are not
     * passive.
     */
    @Override
    public void onNewToken(String token) {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this);
        List<Account> accountList = sharedPreferencesUtil.getAccounts();

        if (accountList != null) {
            for (Account account : accountList) {
                account.setAccountNotificationToken(token);
                // Passive accounts still get the new token stored locally, but are not
                // re-registered with the proxy.
                if (account.getAccountActivateStatus() != Account.ACCOUNT_ACTIVATE_STATUS_PASSIVE) {
                    HttpOperationsUtil.getInstance().sendProxyRequests(ProxyServerUtil.getInstance().insertAccount(account), ProxyMethod.ACCOUNT_INSERT, account.getAccountIdUri());
                }
            }
        }
        // The loop changes only the in-memory accounts, so the new tokens persist only through
        // this save.
        sharedPreferencesUtil.setAccounts(accountList);
    }
}
