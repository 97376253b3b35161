package net.alsanex.netsipp.sip;

import android.Manifest;
import android.content.Intent;
import android.util.SparseArray;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import net.alsanex.netsipp.models.Call;
import net.alsanex.netsipp.models.Contact;
import net.alsanex.netsipp.models.ContactPerson;
import net.alsanex.netsipp.models.eventBus.EventBusCallOutgoing;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.CallUtil;
import net.alsanex.netsipp.utils.IncomingCallUtil;
import net.alsanex.netsipp.utils.PermissionUtil;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.CallSetting;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnRegStateParam;
import org.pjsip.pjsua2.pjsip_status_code;
import org.pjsip.pjsua2.pjsua_call_flag;

/**
 * SipAccount.java
 * <p>
 * This class is derived from pjsua2 Account class and override some functions
 * such as:
 * - onRegState() >> get the registration status
 * - onIncomingCall() >> receive incoming call
 */
public class SipAccount extends Account {

    // We keep the SipService here as our accounts and calls are created and used for this service.
    private final SipService service;

    // Keep a global static reference This will remain in memory singleton-like.
    public static String accountId;
    public static int callId;
    // Maintain a map of active calls
    public final static SparseArray<SipCall> activeCalls = new SparseArray<>();

    private FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
    // Save the model.Account object so that we can access when we need the address etc.
    private final net.alsanex.netsipp.models.Account mAccount;

    /**
     * Constructing this object registers the native account right away. create() can throw, which
     * aborts construction. Both fields are set before it runs.
     */
    SipAccount(final SipService service, final net.alsanex.netsipp.models.Account account, boolean isRestart) throws Exception {
        super();
        this.service = service;
        this.mAccount = account;

        // Create the account
        create(this.mAccount.getAccountConfig(isRestart));
    }

    public net.alsanex.netsipp.models.Account getAccount() {
        return mAccount;
    }

    /**
     * Send broadcast with registration status.
     *
     * @param prm account callback registration state object with code, status text and reason
     */
    @Override
    public void onRegState(OnRegStateParam prm) {
        // Construct an intent and broadcast this message
        Intent intent = new Intent();
        // Filter it
        intent.setAction("net.alsanex.netgsmsoftphone.registration");
        // Receivers tell accounts apart by the account ID URI. registrationStatus carries the SIP
        // status code of the last registration response.
        intent.putExtra("accountId", mAccount.getAccountIdUri());
        intent.putExtra("registrationStatus", prm.getCode());
        service.sendBroadcast(intent);
    }

    /**
     * A new incoming call has been started
     *
     * @param prm an incoming call object containing callId so we can work directly with the call
     */
    @Override
    public void onIncomingCall(OnIncomingCallParam prm) {
        // Create a new call object and add it to the active collection
        final SipCall call = addIncomingCall(prm.getCallId());
        firebaseCrashlytics.log("SipAccount ----- onIncomingCall ----- Arama geldi");
        try {
            CallerInfo callerInfo = new CallerInfo(call.getInfo());
            String displayName = callerInfo.getDisplayName();
            String remoteUri = callerInfo.getRemoteUri();
            // Gercek telefon numarasi CallerInfo'daki remote uri'den aliniyor.
            final String callerPhoneNumber = ApplicationUtil.getInstance().parseOutgoingPhoneNumber(remoteUri);
            // The display name is split against the caller number. If its last 11 characters equal
            // the number, the leading part is the prefix and no peer name is returned. Otherwise
            // the whole display name is the name and the prefix is null.
            final String outgoingNumberPrefix = getPrefix(displayName, callerPhoneNumber);
            final String contactName = getPeerName(displayName, callerPhoneNumber);
            if (!PermissionUtil.checkSinglePermission(service.getApplicationContext(), Manifest.permission.READ_CONTACTS)) {
                Contact contact = new Contact();
                SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(service.getApplicationContext());
                sharedPreferencesUtil.setContacts(contact.fetchAllContactsFromPhoneContacts(service.getApplicationContext()));
            }
            ContactPerson contactPerson = ApplicationUtil.getInstance().createPerson(service, callerPhoneNumber, contactName);
            // The new call is already in activeCalls, so a size above 1 means another call is in
            // progress. In that case, or when the DND mode value is 0, the call gets 486 Busy Here
            // and is stored as a missed call without any screen.
            if (mAccount != null) {
                // Start the call ringing for the first incoming call.
                if (activeCalls.size() > 1 ||
                        mAccount.getAccountDoNotDisturbMode() == net.alsanex.netsipp.models.Account.ACCOUNT_DO_NOT_DISTURB_MODE_ACTIVE) {
                    // Devam eden bir cağrı var VE aynı anda ikinci cağrıya sahipse veya DND modu 0 ise
                    // herhangi bir ekran göstermeden missed call olustur
                    call.sendBusyHereToIncomingCall();
                    saveSecondIncomingCall(contactPerson, mAccount.getAccountIdUri(), outgoingNumberPrefix);
                } else {
                    // Answering with 180 Ringing keeps the call pending while the ringtone and
                    // full-screen notification are shown. A later answer gives the final response.
                    final CallOpParam ringingParam = new CallOpParam();
                    ringingParam.setStatusCode(pjsip_status_code.PJSIP_SC_RINGING);
                    disableVideo(ringingParam.getOpt());
                    call.answer(ringingParam);
                    firebaseCrashlytics.log("SipAccount ----- onIncomingCall ----- Contact Person: " + contactPerson);
                    SipServiceCommand.startRingtone(service, mAccount.getAccountRingtoneUri());
                    // SHOW FULL SCREEN NOTIFICATION------------------------------------------------
                    IncomingCallUtil incomingCallUtil = new IncomingCallUtil();
                    incomingCallUtil.showNewCall(service, new Call(contactPerson,
                            mAccount.getAccountIdUri(),
                            prm.getCallId(),
                            Call.CALL_TYPE_INCOMING), outgoingNumberPrefix);
                }
            }
        } catch (Exception e) {
            // A failure after addIncomingCall turns the call away, so its DISCONNECTED state
            // removes it from activeCalls.
            e.printStackTrace();
            call.sendBusyHereToIncomingCall();
        }
    }

    /**
     * True for "*8", or for numbers of 3 to 6 characters starting with "82". For example "8201" is
     * true, while "82" and "8212345" are false.
     */
    private boolean isCallInvitationDialog(String phoneNumber) {
        return phoneNumber.equals("*8") || (phoneNumber.length() <= 6 && phoneNumber.length() > 2 && phoneNumber.startsWith("82"));
    }

    /**
     * The call is put in activeCalls only after makeCall returns, since its ID is known only then.
     * The first call opens the call screen. Later calls are posted on the EventBus with the new
     * call count.
     */
    void addOutgoingCall(String destNumber, String calleeName) {
        SipCall call = new SipCall(this);
        CallOpParam prm = new CallOpParam(true);
        prm.setStatusCode(pjsip_status_code.PJSIP_SC_RINGING);
        disableVideo(prm.getOpt());
        try {
            if (mAccount != null) {
                // Falls back to the built-in proxy address when the account has no register
                // server. The destination URI always uses port 5070.
                String proxyIp = net.alsanex.netsipp.models.Account.PROXY_SERVER_IP;
                if (mAccount.getAccountRegisterServer() != null) {
                    proxyIp = mAccount.getAccountRegisterServer();
                }
                String phoneNumber = ApplicationUtil.getInstance().parseOutgoingPhoneNumber(destNumber);
                call.makeCall("sip:" + phoneNumber + "@" + proxyIp + ":" + net.alsanex.netsipp.models.Account.PORT, prm);
                activeCalls.put(call.getId(), call);
                String callType = Call.CALL_TYPE_OUTGOING;
                // Dialled numbers matching isCallInvitationDialog get a different call type
                // instead of "outgoing".
                if (isCallInvitationDialog(destNumber)) {
                    callType = Call.CALL_INVITATION_DIALOG;
                }
                ContactPerson contactPerson = ApplicationUtil.getInstance().createPerson(service, phoneNumber, calleeName);
                firebaseCrashlytics.log("SipAccount ----- addOutgoingCall ----- Contact Person: " + contactPerson);
                Call currentCall = new Call(contactPerson, mAccount.getAccountIdUri(), call.getId(), callType);
                if (activeCalls.size() == 1) {
                    service.startActivity(CallUtil.getInstance().createCallActivityIntentForOutgoingCall(service, currentCall));
                } else {
                    EventBus.getDefault().post(new EventBusCallOutgoing(currentCall, activeCalls.size()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text before the last 11 characters only when those characters equal the caller
     * number and the name is longer than 11. Otherwise it returns null. Example: "X 05321234567"
     * with number "05321234567" gives "X ".
     */
    private String getPrefix(String displayName, String callerPhoneNumber) {
        if (displayName.length() > 11) {
            String displayNameLastElevenCharacters = displayName.substring(displayName.length() - 11);
            if (displayNameLastElevenCharacters.equals(callerPhoneNumber)) {
                return displayName.substring(0, displayName.length() - 11);
            }
        }
        return null;
    }

    /**
     * Returns null only when the display name equals the caller number or ends with it as its last
     * 11 characters. Names shorter than 11 characters are always returned unchanged.
     */
    private String getPeerName(String displayName, String callerPhoneNumber) {
        if (displayName.length() < 11) {
            return displayName;
        } else {
            if (displayName.length() == 11 && !displayName.equals(callerPhoneNumber)) {
                return displayName;
            } else if (displayName.length() > 11) {
                String displayNameLastElevenCharacters = displayName.substring(displayName.length() - 11);
                if (!displayNameLastElevenCharacters.equals(callerPhoneNumber)) {
                    return displayName;
                }
            }
        }
        return null;
    }

    /**
     * Create a new call object for the given call id and add it to our list of active calls.
     * The details of the call will be extracted once the call state is retrieved.
     *
     * @param callId - the SIP call's session id
     * @return the SipCall object
     */
    private SipCall addIncomingCall(int callId) {
        // For an incoming call the native call already exists. This only wraps the given ID and
        // keys it in activeCalls.
        final SipCall call = new SipCall(this, callId);
        activeCalls.put(callId, call);
        return call;
    }

    /**
     * Remove this call from our list of SipCalls.
     *
     * @param callId the call id to be removed from our active calls
     */
    void removeCall(int callId) {
        // Unknown IDs are ignored.
        SipCall call = activeCalls.get(callId);
        if (call != null) {
            activeCalls.remove(callId);
        }
    }

    SipService getService() {
        return service;
    }

    SipCall getCall(int id) {
        return activeCalls.get(id);
    }

    /**
     * Audio only: one audio stream and no video. setFlag replaces the whole flag value with
     * PJSUA_CALL_INCLUDE_DISABLED_MEDIA.
     */
    private void disableVideo(CallSetting callSetting) {
        callSetting.setAudioCount(1);
        callSetting.setVideoCount(0);
        callSetting.setFlag(pjsua_call_flag.PJSUA_CALL_INCLUDE_DISABLED_MEDIA);
    }

    private void saveSecondIncomingCall(ContactPerson contactPerson, String registeredAccountIdUri, String prefix) {
        CallUtil.getInstance().saveMissedCallToDatabaseAndShowMissedCallNotification(getService(), contactPerson, registeredAccountIdUri);
    }
}
