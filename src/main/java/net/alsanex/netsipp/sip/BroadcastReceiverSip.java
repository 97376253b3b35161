package net.alsanex.netsipp.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Receives the registration and call-state broadcasts that SipAccount, SipCall and SipService
 * send, and hands them to onRegistration and onCallState.
 */
public class BroadcastReceiverSip extends BroadcastReceiver {

    private static final String ACTION_REGISTRATION = "net.alsanex.netgsmsoftphone.registration";
    private static final String ACTION_CALL_STATE = "net.alsanex.netgsmsoftphone.callState";

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_REGISTRATION);
        filter.addAction(ACTION_CALL_STATE);
        // RECEIVER_NOT_EXPORTED exists from API 33 and stops other apps from delivering these
        // actions. Older versions have no flag, so the plain call is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    /**
     * Must follow register on the same context. Unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions other than the two registered ones are ignored.
        if (ACTION_REGISTRATION.equals(intent.getAction())) {
            // A missing extra gives a null account id and a status of -1, which is no SIP status
            // code.
            onRegistration(intent.getStringExtra("accountId"), intent.getIntExtra("registrationStatus", -1));
        } else if (ACTION_CALL_STATE.equals(intent.getAction())) {
            // A missing call id comes through as -1.
            onCallState(intent.getIntExtra("callId", -1), intent.getStringExtra("callState"));
        }
    }

    /**
     * @param registrationStatus the SIP status code of the last registration response
     */
    public void onRegistration(String accountID, int registrationStatus) {
    }

    /**
     * @param callState "confirmed", "disconnected" or "busyHere"
     */
    public void onCallState(int callId, String callState) {
    }
}
