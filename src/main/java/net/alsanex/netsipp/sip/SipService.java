/*
 * Runs the SIP side of the app as a started Android service: each start intent names an action,
 * and onStartCommand hands it to a queued job that dispatches to a handler. Handlers look up a
 * live SipAccount in a static map, keyed by the account ID with its port removed, and then act on
 * the account or on one of its calls through the shared pjsua2 endpoint held in
 * NetsippApplication. Adding an account creates the endpoint, sets codec priorities and registers
 * the account, and removing the last account destroys the endpoint again. The configured account
 * list is kept in SharedPreferencesUtil, and the service stops itself once that in-memory list is
 * empty or null. Failures are logged to Crashlytics and the remote log, and most are also posted
 * as an EventBusSipException tagged with the action.
 */
package net.alsanex.netsipp.sip;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.Call;
import net.alsanex.netsipp.models.Codec;
import net.alsanex.netsipp.models.eventBus.EventBusSipException;
import net.alsanex.netsipp.utils.AccountUtil;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.NetsippApplication;
import net.alsanex.netsipp.utils.RemoteLogUtil;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;
import net.alsanex.netsipp.utils.VibrationUtil;

import org.greenrobot.eventbus.EventBus;
import org.pjsip.pjsua2.AudDevManager;
import org.pjsip.pjsua2.CallSendRequestParam;
import org.pjsip.pjsua2.IpChangeParam;

public class SipService extends SipBackgroundService {

    public static final String STUN_SERVER = "stun.sipvendor.example";

    /**
     * Live SIP accounts keyed by parseIpWithoutPort of the account ID URI, so two IDs that differ
     * only in port share one slot. The map is static, so it outlives any one service instance and
     * is shared by all of them.
     */
    private final static HashMap<String, SipAccount> mActiveSipAccounts = new HashMap<>();
    /**
     * Mirror of the stored account list, kept so that onStartCommand can tell when no account is
     * left and stop the service.
     */
    private List<Account> mConfiguredAccounts = new ArrayList<>();
    private Ringtone mRingTone;
    private VibrationUtil mVibrationUtil;
    private FirebaseCrashlytics firebaseCrashlytics;


    @Override
    public void onCreate() {
        super.onCreate();
        firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        // The vibration helper and the account list are set inside the queued job, so methods that
        // run before this job must handle a null mVibrationUtil and an empty list.
        enqueueJob(() -> {
            mVibrationUtil = new VibrationUtil(this);
            loadConfiguredAccounts();
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; they can only drive the service with start
        // intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every action runs as a queued job rather than on the calling thread, and checkThread
        // inside the handlers registers whichever thread runs it with the SIP library.
        enqueueJob(() -> {
            // START_STICKY lets the system restart the service with a null intent, and that case
            // is dropped here.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "setAccounts":
                    handleSetAccount(intent);
                    break;
                case "removeAccount":
                    handleRemoveAccount(intent);
                    break;
                case "makeCall":
                    handleMakeCall(intent);
                    break;
                case "activeCodec":
                    handleActiveCodec(intent);
                    break;
                case "callSetHold":
                    handleSetCallHold(intent);
                    break;
                case "callSetMute":
                    handleSetCallMute(intent);
                    break;
                case "callTransfer":
                    handleTransferCall(intent);
                    break;
                case "callTransferBlind":
                    handleTransferCallBlind(intent);
                    break;
                case "acceptIncomingCall":
                    handleAcceptIncomingCall(intent);
                    break;
                case "declineIncomingCall":
                    handleDeclineIncomingCall(intent);
                    break;
                case "hangUpCall":
                    handleHangUpCall(intent);
                    break;
                case "sendDualToneMultiFrequency":
                    handleSendDualToneMultiFrequency(intent);
                    break;
                case "startRingtone":
                    startRingtone(intent);
                    break;
                case "stopRingtone":
                    stopRingtone();
                    break;
                case "keepAlive":
                    sendKeepAlive(intent);
                    break;
                case "unregisterAllAccounts":
                    removeAllActiveAccounts();
                    break;
                case "setCodecPriorities":
                    handleSetCodecPriorities(intent);
                    break;
                case "ipChange":
                    handleIpChange();
                    break;
                default:
                    break;
            }
            // Checked after every action, so for example "unregisterAllAccounts" empties the list
            // and the service then stops. A stored list that is missing leaves this null and stops
            // it as well.
            if (mConfiguredAccounts == null || mConfiguredAccounts.isEmpty()) {
                stopSelf();
            }
        });
        // Asks the system to recreate the service if it is killed, which gives the null-intent
        // restart handled above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Runs directly rather than as a queued job, so all SIP accounts are torn down before the
        // base class shuts down.
        removeAllActiveAccounts();
        super.onDestroy();
    }

    /**
     * Synchronized with stopRingtone so that a start and a stop from different threads do not
     * interleave on mRingTone or the vibrator.
     */
    public synchronized void startRingtone(Intent intent) {
        // A ringtone still playing from an earlier start is stopped before its reference is lost.
        stopRingtone();
        String ringtoneUri = intent.getStringExtra("ringtoneUri");
        // Created here on demand because the job queued in onCreate may not have run yet.
        if (mVibrationUtil == null) {
            mVibrationUtil = new VibrationUtil(this);
        }
        mVibrationUtil.vibrate(VibrationUtil.CALL_PATTERN);
        try {
            // RingtoneManager.getRingtone can return null for a URI it cannot resolve. The play()
            // call then throws, and the catch below reports it as STARTRINGTONE.
            mRingTone = RingtoneManager.getRingtone(this, getAccountRingtoneUri(ringtoneUri));
            mRingTone.play();
        } catch (Exception e) {
            firebaseCrashlytics.log("SIP_ERROR : " + e.getMessage());
            RemoteLogUtil.getInstance().postLog("SIP_ERROR : " + e.getMessage());
            EventBus.getDefault().post(new EventBusSipException("STARTRINGTONE"));
            e.printStackTrace();
        }
    }

    /**
     * Vibration is stopped even when no ringtone was ever created, so a stop request also ends
     * vibration that was started on its own.
     */
    public synchronized void stopRingtone() {
        if (mVibrationUtil == null) {
            mVibrationUtil = new VibrationUtil(this);
        }
        mVibrationUtil.stop();
        if (mRingTone != null) {
            try {
                // Stops the ringtone only while it plays; the reference is kept and is replaced on
                // the next start.
                if (mRingTone.isPlaying()) {
                    mRingTone.stop();
                }
            } catch (Exception e) {
                firebaseCrashlytics.log("SIP_ERROR : " + e.getMessage());
                RemoteLogUtil.getInstance().postLog("SIP_ERROR : " + e.getMessage());
                EventBus.getDefault().post(new EventBusSipException("STOPRINGTONE"));
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers the calling thread first, because pjsua2 calls must come from a thread the library
     * knows.
     */
    protected synchronized AudDevManager getAudDevManager() {
        checkThread();
        return NetsippApplication.mEndpoint.audDevManager();
    }

    /**
     * Replaces the list only when storage holds at least one account; otherwise the empty list set
     * at construction stays in place.
     */
    private void loadConfiguredAccounts() {
        try {
            if (NetsippApplication.mSharedPreferencesUtil.getAccounts() != null && !NetsippApplication.mSharedPreferencesUtil.getAccounts().isEmpty()) {
                mConfiguredAccounts = NetsippApplication.mSharedPreferencesUtil.getAccounts();
            }
        } catch (NullPointerException e) {
            firebaseCrashlytics.log("SIP_SERVICE_NULL - 1 - " + e.getMessage());
            RemoteLogUtil.getInstance().postLog("SIP_SERVICE_NULL - 1 - " + e.getMessage());
        }
    }

    /**
     * Compares by account ID URI through AccountUtil rather than by Account.equals, so an account
     * with the same ID but other settings counts as present and is not added again.
     */
    private void addAccountToListIfNotExist(Account account) {
        boolean isAccountInList = false;
        Account accountInList;
        for (Iterator<Account> iterator = mConfiguredAccounts.iterator(); iterator.hasNext(); ) {
            accountInList = iterator.next();
            if (AccountUtil.getInstance().isAccountsEquals(accountInList, account.getAccountIdUri())) {
                isAccountInList = true;
                break;
            }
        }
        if (!isAccountInList) {
            mConfiguredAccounts.add(account);
        }
    }

    /**
     * Reloads the list from storage first, so that accounts stored but absent from memory are also
     * unregistered.
     */
    private void removeAllActiveAccounts() {
        try {
            // Makes sure the preferences helper exists before it is read, since the service can
            // run after the helper was lost.
            SharedPreferencesUtil.recreateIfNotExistSharedPreferences(this);
            mConfiguredAccounts = NetsippApplication.mSharedPreferencesUtil.getAccounts();
            if (mConfiguredAccounts != null) {
                for (Account account : mConfiguredAccounts) {
                    if (account != null) {
                        // Each stored account is looked up by its port-stripped ID; those with no
                        // live SipAccount are skipped inside removeAccount.
                        removeAccount(account.getAccountIdUri());
                    }
                }
                // The list is written back and then cleared in memory, so the check after the
                // action in onStartCommand sees it empty and stops the service.
                NetsippApplication.mSharedPreferencesUtil.setAccounts(mConfiguredAccounts);
                mConfiguredAccounts.clear();
            }
        } catch (NullPointerException e) {
            firebaseCrashlytics.log("SIP_SERVICE_NULL - " + e.getMessage());
            RemoteLogUtil.getInstance().postLog("SIP_SERVICE_NULL - " + e.getMessage());
            // On failure the list is reset to empty rather than null, so the stop check still runs
            // and later adds have a list to append to.
            mConfiguredAccounts = new ArrayList<>();
        }
    }

    private void handleRemoveAccount(Intent intent) {

        String accountIdUri = intent.getStringExtra("accountID");
        removeAccount(accountIdUri);
    }

    /**
     * Removes the live SIP account only; the stored account list is not changed here. A null
     * result, for an unknown ID, returns at once and leaves the endpoint alone.
     */
    private void removeAccount(String accountID) {
        SipAccount sipAccount = mActiveSipAccounts
                .remove(AccountUtil.getInstance().parseIpWithoutPort(accountID));

        if (sipAccount == null) {
            return;
        }

        // Registers this thread before delete(), which calls into the SIP library.
        checkThread();
        sipAccount.delete();
        // The endpoint is shared, so it is destroyed only with the last active account.
        if (mActiveSipAccounts.isEmpty()) {
            EndpointConfig.getInstance().destroyEndpoint();
        }
    }

    /**
     * Tells the endpoint that the network address changed so it can recover its registrations and
     * calls. setRestartListener(false) keeps the existing transport listeners instead of
     * restarting them.
     */
    private void handleIpChange() {
        try {
            IpChangeParam ipChangeParam = new IpChangeParam();
            ipChangeParam.setRestartListener(false);
            NetsippApplication.mEndpoint.handleIpChange(ipChangeParam);
        } catch (Exception e) {
            firebaseCrashlytics.log("SIP_ERROR : " + e.getMessage());
            RemoteLogUtil.getInstance().postLog("SIP_ERROR : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the account is not live; otherwise the result of the account's own call
     * lookup, which may also be null.
     */
    private SipCall getCall(String accountID, int callId) {
        SipAccount sipAccount = mActiveSipAccounts.get(AccountUtil.getInstance().parseIpWithoutPort(accountID));
        if (sipAccount == null) {
            return null;
        }
        return sipAccount.getCall(callId);
    }

    /**
     * Broadcasts a DISCONNECTED state for the call ID so that listeners drop a call the service
     * can no longer act on.
     */
    private void notifyCallDisconnected(int callId) {
        Intent intent = new Intent();
        intent.setAction("net.alsanex.netgsmsoftphone.callState");
        intent.putExtra("callId", callId);
        intent.putExtra("callState", Call.CALL_STATUS_DISCONNECTED);
        sendBroadcast(intent);
    }

    private void handleSendDualToneMultiFrequency(Intent intent) {
        String accountID = intent.getStringExtra("accountID");
        // A missing callId extra defaults to 0, so a lookup may find call 0 even when the sender
        // gave no ID.
        int callId = intent.getIntExtra("callId", 0);
        String code = intent.getStringExtra("dualToneMultiFrequency");

        checkThread();
        SipCall call = getCall(accountID, callId);
        // A call that cannot be found is reported as disconnected rather than as an error; the
        // same pattern recurs in each call handler below.
        if (call == null) {
            notifyCallDisconnected(callId);
            return;
        }
        try {
            // The whole code string is handed to the call, which dials the tones.
            call.dialDtmf(code);
        } catch (Exception e) {
            firebaseCrashlytics.log("SIP_ERROR : " + e.getMessage());
            RemoteLogUtil.getInstance().postLog("SIP_ERROR : " + e.getMessage());
            EventBus.getDefault().post(new EventBusSipException("DTMF"));
        }
    }

    private void handleAcceptIncomingCall(Intent intent) {
        String accountID = intent.getStringExtra("accountID");
        int callId = intent.getIntExtra("callId", 0);

        // Registered before getCall so that the call lookup and the answer run on a thread the
        // library knows.
        checkThread();
        SipCall call = getCall(accountID, callId);
        if (call == null) {
            notifyCallDisconnected(callId);
            return;
        }
        try {
            // Failures here post an event but do not broadcast a disconnect, so the call stays in
            // the caller's view.
            call.acceptIncomingCall();
        } catch (Exception e) {
            firebaseCrashlytics.log("SIP_ERROR : " + e.getMessage());
            RemoteLogUtil.getInstance().postLog("SIP_ERROR : " + e.getMessage());
            EventBus.getDefault().post(new EventBusSipException("ACCEPTINCOMINGCALL"));
        }
    }

    private void handleSetCallHold(Intent intent) {
        String accountID = intent.getStringExtra("accountID");
        int callId = intent.getIntExtra("callId", 0);
        // A missing "hold" extra means false, so the call is resumed rather than held.
        boolean hold = intent.getBooleanExtra("hold", false);
        checkThread();
        SipCall call = getCall(accountID, callId);
        if (call == null) {
            notifyCallDisconnected(callId);
            return;
        }

        try {
            call.toggleHold(hold);
        } catch (Exception e) {
            firebaseCrashlytics.log("SIP_ERROR : " + e.getMessage());
            RemoteLogUtil.getInstance().postLog("SIP_ERROR : " + e.getMessage());
            EventBus.getDefault().post(new EventBusSipException("HOLDCALL"));
        }
    }

    private void handleSetCallMute(Intent intent) {
        String accountID = intent.getStringExtra("accountID");
        int callId = intent.getIntExtra("callId", 0);
        // A missing "mute" extra means false, so the request unmutes.
        boolean mute = intent.getBooleanExtra("mute", false);
        checkThread();
        SipCall call = getCall(accountID, callId);
        if (call == null) {
            notifyCallDisconnected(callId);
            return;
        }
        try {
            call.toggleMute(mute);
        } catch (Exception e) {
            firebaseCrashlytics.log("SIP_ERROR : " + e.getMessage());
            RemoteLogUtil.getInstance().postLog("SIP_ERROR : " + e.getMessage());
            EventBus.getDefault().post(new EventBusSipException("CALLMUTE"));
        }
    }

    private void handleDeclineIncomingCall(Intent intent) {
        String accountID = intent.getStringExtra("accountID");
        int callId = intent.getIntExtra("callId", 0);
        checkThread();
        SipCall call = getCall(accountID, callId);
        if (call == null) {
            notifyCallDisconnected(callId);
            return;
        }
        try {
            // Declining answers the incoming call with a busy response rather than a plain
            // hang-up.
            call.sendBusyHereToIncomingCall();
        } catch (Exception e) {
            firebaseCrashlytics.log("SIP_ERROR : " + e.getMessage());
            RemoteLogUtil.getInstance().postLog("SIP_ERROR : " + e.getMessage());
            EventBus.getDefault().post(new EventBusSipException("DECLINEINCOMINGCALL"));
        }
    }

    private void handleHangUpCall(Intent intent) {
        String accountID = intent.getStringExtra("accountID");
        int callId = intent.getIntExtra("callId", 0);
        checkThread();
        SipCall call = getCall(accountID, callId);
        if (call == null) {
            notifyCallDisconnected(callId);
            return;
        }
        try {
            // Unlike most handlers, a failed hang-up also broadcasts a disconnect, so the call
            // leaves the caller's view even if the SIP hang-up did not go through.
            call.hangUp();
        } catch (Exception e) {
            firebaseCrashlytics.log("SIP_ERROR : " + e.getMessage());
            RemoteLogUtil.getInstance().postLog("SIP_ERROR : " + e.getMessage());
            EventBus.getDefault().post(new EventBusSipException("HANGUPCALL"));
            notifyCallDisconnected(callId);
        }
    }

    private void sendKeepAlive(Intent intent) {
        String accountID = intent.getStringExtra("accountID");
        int callId = intent.getIntExtra("callId", 0);
        // checkThread and the lookup sit inside the try here, so any failure of this request is
        // reported as a disconnect of the call.
        try {
            checkThread();
            SipCall call = getCall(accountID, callId);
            if (call == null) {
                notifyCallDisconnected(callId);
                return;
            }

            // Sends an in-dialog OPTIONS request on the call to show whether the remote side and
            // the path to it still answer.
            CallSendRequestParam param = new CallSendRequestParam();
            param.setMethod("OPTIONS");
            call.sendRequest(param);
        } catch (Exception e) {
            firebaseCrashlytics.log("SIP_ERROR : " + e.getMessage());
            RemoteLogUtil.getInstance().postLog("SIP_ERROR : " + e.getMessage());
            EventBus.getDefault().post(new EventBusSipException("KEEPALIVE"));
            notifyCallDisconnected(callId);
        }
    }

    private void handleTransferCall(Intent intent) {
        String accountID = intent.getStringExtra("accountID");
        int callId = intent.getIntExtra("callId", 0);
        // The paused call ID defaults to 1 and the active one to 0, so a bare intent refers to the
        // first two call IDs.
        int pausedCallId = intent.getIntExtra("pausedCallId", 1);
        checkThread();
        SipCall call = getCall(accountID, callId);
        SipCall pausedCall = getCall(accountID, pausedCallId);
        // Both calls must be found; the missing one is reported as disconnected, the active call
        // checked first.
        if (call == null) {
            notifyCallDisconnected(callId);
            return;
        }
        if (pausedCall == null) {
            notifyCallDisconnected(pausedCallId);
            return;
        }
        try {
            // Attended transfer: the active call is handed over to the party of the paused call.
            // On failure both calls are reported as disconnected.
            call.transferTo(pausedCall);
        } catch (Exception e) {
            firebaseCrashlytics.log("SIP_ERROR : " + e.getMessage());
            RemoteLogUtil.getInstance().postLog("SIP_ERROR : " + e.getMessage());
            EventBus.getDefault().post(new EventBusSipException("TRANSFERCALL"));
            notifyCallDisconnected(callId);
            notifyCallDisconnected(pausedCallId);
        }
    }

    private void handleTransferCallBlind(Intent intent) {
        String accountID = intent.getStringExtra("accountID");
        int callId = intent.getIntExtra("callId", 0);
        String destination = intent.getStringExtra("destination");
        checkThread();
        SipCall call = getCall(accountID, callId);
        if (call == null) {
            notifyCallDisconnected(callId);
            return;
        }
        try {
            // Blind transfer to the destination string, with no consulting call. A failure reports
            // the call as disconnected and uses the same TRANSFERCALL tag as attended transfer.
            call.transferToBlind(destination);
        } catch (Exception e) {
            firebaseCrashlytics.log("SIP_ERROR : " + e.getMessage());
            RemoteLogUtil.getInstance().postLog("SIP_ERROR : " + e.getMessage());
            EventBus.getDefault().post(new EventBusSipException("TRANSFERCALL"));
            notifyCallDisconnected(callId);
        }
    }


    private void handleActiveCodec(Intent intent) {
        String accountID = intent.getStringExtra("accountID");
        int callId = intent.getIntExtra("callId", 0);
        checkThread();
        SipCall call = getCall(accountID, callId);
        if (call == null) {
            notifyCallDisconnected(callId);
            return;
        }
        try {
            // Failures post ACTIVECODEC, but a missing call is still reported as disconnected
            // first.
            call.getActiveCodec();
        } catch (Exception e) {
            firebaseCrashlytics.log("SIP_ERROR : " + e.getMessage());
            RemoteLogUtil.getInstance().postLog("SIP_ERROR : " + e.getMessage());
            EventBus.getDefault().post(new EventBusSipException("ACTIVECODEC"));
        }
    }

    /**
     * Static and synchronized so that any thread, in this class or elsewhere, can register itself
     * once with the SIP library before making calls. A null endpoint skips the check, and errors
     * are logged but not rethrown.
     */
    public synchronized static void checkThread() {
        try {
            if (NetsippApplication.mEndpoint != null
                    && !NetsippApplication.mEndpoint.libIsThreadRegistered()) {
                // The thread's current name is used as its name in the library.
                NetsippApplication.mEndpoint.libRegisterThread(Thread.currentThread().getName());
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("SIP_ERROR : " + e.getMessage());
            RemoteLogUtil.getInstance().postLog("SIP_ERROR : " + e.getMessage());
        }
    }

    private void handleMakeCall(Intent intent) {
        checkThread();
        String accountId = intent.getStringExtra("accountID");
        // A null account ID, or an ID with no live account, places no call and sends no error or
        // disconnect.
        if (accountId != null) {
            String parsedIp = AccountUtil.getInstance().parseIpWithoutPort(accountId);
            String outgoingNumber = intent.getStringExtra("number");
            String outgoingName = intent.getStringExtra("name");
            try {
                SipAccount sipAccount = mActiveSipAccounts.get(parsedIp);
                if (sipAccount != null) {
                    sipAccount.addOutgoingCall(outgoingNumber, outgoingName);
                }
            } catch (Exception e) {
                firebaseCrashlytics.log("SIP_ERROR : " + e.getMessage());
                RemoteLogUtil.getInstance().postLog("SIP_ERROR : " + e.getMessage());
                EventBus.getDefault().post(new EventBusSipException("MAKECALL"));
            }
        }
    }

    private void handleSetAccount(Intent intent) {
        // The "isRegisterRequire" extra defaults to true, so the account registers with its server
        // unless told not to.
        Account accountConfig = intent.getParcelableExtra("accountData");
        boolean isRegisterRequired = intent.getBooleanExtra("isRegisterRequire", true);

        // The list may be null after loadConfiguredAccounts or removeAllActiveAccounts read a
        // missing stored list.
        if (mConfiguredAccounts == null) {
            mConfiguredAccounts = new ArrayList<>();
        }

        if (accountConfig != null) {
            SharedPreferencesUtil.recreateIfNotExistSharedPreferences(this);
            // Uses Account.equals. A matching account is torn down (SIP account deleted, and the
            // endpoint with the last one) and dropped from storage before being re-added, so new
            // settings replace the old.
            int indexOfAccountInList = mConfiguredAccounts.indexOf(accountConfig);

            try {
                if (indexOfAccountInList != -1) {
                    removeAccount(accountConfig.getAccountIdUri());
                    mConfiguredAccounts.remove(indexOfAccountInList);
                    NetsippApplication.mSharedPreferencesUtil.setAccounts(mConfiguredAccounts);
                }
                // Runs for both new and re-added accounts; any exception from removal or creation
                // is reported as SETACCOUNT.
                addAccountOperation(intent, accountConfig, isRegisterRequired);
            } catch (Exception e) {
                e.printStackTrace();
                firebaseCrashlytics.log("SIP_ERROR : " + e.getMessage());
                RemoteLogUtil.getInstance().postLog("SIP_ERROR : " + e.getMessage());
                EventBus.getDefault().post(new EventBusSipException("SETACCOUNT"));
            }
        }
    }

    /**
     * Order matters: the endpoint must exist before codec priorities can be set on it, and both
     * before a SipAccount is created on it.
     */
    private void addAccountOperation(Intent intent, Account account, boolean isRegisterRequired) throws Exception {
        EndpointConfig.getInstance().createEndpoint(this);
        handleSetCodecPriorities(intent);
        addAccount(account, isRegisterRequired);
    }

    /**
     * When a live account already holds this port-stripped key, nothing is created or stored, so
     * the new settings are not applied. The previous account must first be removed, as
     * handleSetAccount does for an equal Account.
     */
    private void addAccount(Account accountConfig, boolean isRegisterRequired) throws Exception {
        String parsedIpWithoutPort = AccountUtil.getInstance().parseIpWithoutPort(accountConfig.getAccountIdUri());
        if (!mActiveSipAccounts.containsKey(parsedIpWithoutPort)) {
            checkThread();
            mActiveSipAccounts.put(parsedIpWithoutPort, new SipAccount(this, accountConfig, isRegisterRequired));
            addAccountToListIfNotExist(accountConfig);
            SharedPreferencesUtil.recreateIfNotExistSharedPreferences(this);
            // The list is saved only after the SipAccount constructor succeeds, so an account that
            // failed to build is not stored.
            NetsippApplication.mSharedPreferencesUtil.setAccounts(mConfiguredAccounts);
        }
    }

    /**
     * A missing "codecPriorities" extra leaves the endpoint's current priorities as they are;
     * makes no call to the endpoint otherwise.
     */
    private void handleSetCodecPriorities(Intent intent) {
        ArrayList<Codec> codecPrioritiesList = intent
                .getParcelableArrayListExtra("codecPriorities");
        if (codecPrioritiesList == null) {
            return;
        }
        try {
            checkThread();
            for (Codec codec : codecPrioritiesList) {
                // Enabled codecs get a priority derived from their order; disabled and excluded codecs get 0
                if (codec.getCodecStatus() == Codec.ACTIVE_CODEC
                        && !codec.getCodecName().equals("G722/16000/1")
                        && !codec.getCodecName().equals("G729/8000")
                        && !codec.getCodecName().equals("GSM/8000/1")) {
                    // A lower priority number means a higher endpoint priority: priority 0 becomes
                    // 254, and priority 3 becomes 251.
                    NetsippApplication.mEndpoint.codecSetPriority(codec.getCodecName(),
                            (short) (254 - codec.getCodecPriority()));
                } else {
                    // Priority 0 on the endpoint turns the codec off, so inactive codecs and the
                    // three named ones are never offered.
                    NetsippApplication.mEndpoint.codecSetPriority(codec.getCodecName(), (short) 0);
                }
            }
        } catch (Exception e) {
            firebaseCrashlytics.log("SIP_ERROR : " + e.getMessage());
            RemoteLogUtil.getInstance().postLog("SIP_ERROR : " + e.getMessage());
            EventBus.getDefault().post(new EventBusSipException("SETCODECPRIORITIES"));
            e.printStackTrace();
        }
    }

    /**
     * A non-empty URI string is used as given; an empty or null one falls back to the device's
     * default ringtone.
     */
    private Uri getAccountRingtoneUri(String ringtoneUri) {
        if (!ApplicationUtil.getInstance().checkStringIsEmpty(ringtoneUri)) {
            return Uri.parse(ringtoneUri);
        } else {
            return RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
        }
    }
}
