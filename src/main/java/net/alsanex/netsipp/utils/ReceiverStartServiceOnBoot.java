/*
 * Receives broadcasts but does nothing with them, since onReceive has an empty body.
 */
package net.alsanex.netsipp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverStartServiceOnBoot extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
