/*
 * Turns each SIP command into an explicit Intent for SipService, with an action string and extras,
 * and delivers it with startService. stop is the exception and uses stopService instead. The
 * action names and extra keys here must match what SipService reads, because nothing else ties the
 * two together. The per-call commands go through callCommand, so they all attach the same
 * accountID and callId extras.
 */
package net.alsanex.netsipp.sip;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import net.alsanex.netsipp.BuildConfig;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.SettingsMedia;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;

/**
 * Sends each command to SipService as an action with the extras its handlers read.
 */
public final class SipServiceCommand {

    /**
     * EndpointConfig sends this as the SIP User-Agent; it follows the build's version name.
     */
    public static final String AGENT_NAME = "Netsipp Android " + BuildConfig.VERSION_NAME;

    private SipServiceCommand() {
    }

    /**
     * The intent names SipService as its component, so only that service receives it.
     */
    private static Intent command(Context context, String action) {
        Intent intent = new Intent(context, SipService.class);
        intent.setAction(action);
        return intent;
    }

    /**
     * Adds the two extras that identify one call of one account to the named action.
     */
    private static Intent callCommand(Context context, String action, String accountID, int callId) {
        return command(context, action).putExtra("accountID", accountID).putExtra("callId", callId);
    }

    /**
     * The codecs saved in the settings go along, so the account's calls offer them in that order.
     */
    public static void addAccount(Context context, Account account, boolean isRegisterRequire) {
        Intent intent = command(context, "setAccounts")
                .putExtra("accountData", account)
                .putExtra("isRegisterRequire", isRegisterRequire);
        // Read when the account is added, so codec changes saved later reach SipService only with
        // the next addAccount.
        SettingsMedia settingsMedia = new SharedPreferencesUtil(context).getSettingsMedia();
        // When no codecs are saved, the codecPriorities extra is left out entirely.
        if (settingsMedia != null && settingsMedia.getCodecList() != null) {
            // Copied into an ArrayList because putParcelableArrayListExtra takes that type, which
            // also requires Codec to be Parcelable.
            intent.putParcelableArrayListExtra("codecPriorities", new ArrayList<>(settingsMedia.getCodecList()));
        }
        context.startService(intent);
    }

    public static void removeAccount(Context context, String accountID) {
        context.startService(command(context, "removeAccount").putExtra("accountID", accountID));
    }

    /**
     * Takes no account id because the action covers all accounts.
     */
    public static void unregisterAccount(Context context) {
        context.startService(command(context, "unregisterAllAccounts"));
    }

    public static void makeCall(Context context, String accountID, String number, String name) {
        context.startService(command(context, "makeCall").putExtra("accountID", accountID)
                .putExtra("number", number).putExtra("name", name));
    }

    public static void acceptIncomingCall(Context context, String accountID, int callId) {
        context.startService(callCommand(context, "acceptIncomingCall", accountID, callId));
    }

    public static void declineIncomingCall(Context context, String accountID, int callId) {
        context.startService(callCommand(context, "declineIncomingCall", accountID, callId));
    }

    public static void hangUpCall(Context context, String accountID, int callId) {
        context.startService(callCommand(context, "hangUpCall", accountID, callId));
    }

    public static void setCallHold(Context context, String accountID, int callId, boolean hold) {
        context.startService(callCommand(context, "callSetHold", accountID, callId).putExtra("hold", hold));
    }

    public static void setCallMute(Context context, String accountID, int callId, boolean mute) {
        context.startService(callCommand(context, "callSetMute", accountID, callId).putExtra("mute", mute));
    }

    /**
     * Besides the call id, this carries a second call's id as pausedCallId, unlike
     * transferCallBlind, which carries a destination string.
     */
    public static void transferCall(Context context, String accountID, int callId, int pausedCallId) {
        context.startService(callCommand(context, "callTransfer", accountID, callId).putExtra("pausedCallId", pausedCallId));
    }

    public static void transferCallBlind(Context context, String accountID, int callId, String destination) {
        context.startService(callCommand(context, "callTransferBlind", accountID, callId).putExtra("destination", destination));
    }

    public static void sendDualToneMultiFrequency(Context context, String accountID, int callId, String dtmf) {
        context.startService(callCommand(context, "sendDualToneMultiFrequency", accountID, callId)
                .putExtra("dualToneMultiFrequency", dtmf));
    }

    public static void getActiveCodec(Context context, String accountID, int callId) {
        context.startService(callCommand(context, "activeCodec", accountID, callId));
    }

    public static void sendKeepAlive(Context context, String accountID, int callId) {
        context.startService(callCommand(context, "keepAlive", accountID, callId));
    }

    public static void startRingtone(Context context, String ringtoneUri) {
        context.startService(command(context, "startRingtone").putExtra("ringtoneUri", ringtoneUri));
    }

    public static void stopRingtone(Context context) {
        context.startService(command(context, "stopRingtone"));
    }

    /**
     * Sent with no extras.
     */
    public static void handleIpChange(Context context) {
        context.startService(command(context, "ipChange"));
    }

    /**
     * Stops the service itself instead of sending it an action, so no command handler runs.
     */
    public static void stop(Context context) {
        context.stopService(new Intent(context, SipService.class));
    }
}
