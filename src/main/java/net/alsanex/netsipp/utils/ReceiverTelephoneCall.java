/*
 * Forwards phone call state broadcasts to EventBus by posting the EXTRA_STATE value as an
 * EventBusTelephoneCallState; a null intent, missing extras or missing state posts nothing.
 */
package net.alsanex.netsipp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import net.alsanex.netsipp.models.eventBus.EventBusTelephoneCallState;

import org.greenrobot.eventbus.EventBus;

public class ReceiverTelephoneCall extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String state = null;
        if (intent != null){
            if (intent.getExtras() != null && intent.getExtras().getString(TelephonyManager.EXTRA_STATE) != null){
                state =  intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            }
        }

        // Subscribers therefore only ever receive a non-null state string.
        if (state != null){
            EventBus.getDefault().post(new EventBusTelephoneCallState(state));
        }
    }
}
