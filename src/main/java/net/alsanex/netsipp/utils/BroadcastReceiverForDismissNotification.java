/*
 * When a call notification is dismissed, declines the call carried in the intent through the SIP
 * service, records it as a missed call with its own notification, and cancels the dismissed
 * notification.
 */
package net.alsanex.netsipp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.alsanex.netsipp.models.Call;
import net.alsanex.netsipp.sip.SipServiceCommand;

public class BroadcastReceiverForDismissNotification extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id falls back to 0, and that value is still passed to cancelNotification.
        int notificationId = intent.getIntExtra(NotificationUtil.BUNDLE_NOTIFICATION_ID, 0);

        Call call = intent.getParcelableExtra(Call.BUNDLE_CALL_FIRST);
        if (call != null) {
            SipServiceCommand.declineIncomingCall(context, call.getAccountId(), call.getCallId());
            CallUtil.getInstance().saveMissedCallToDatabaseAndShowMissedCallNotification(context, call.getPerson(), call.getAccountId());
        }
        NotificationUtil.getInstance().cancelNotification(context, notificationId);
    }
}
