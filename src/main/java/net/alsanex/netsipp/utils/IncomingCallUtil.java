/*
 * Presents an incoming call either by starting the call activity directly or by posting a
 * full-screen notification with open and decline actions. The notification path starts
 * PlayerService, and cancelNotification undoes it. The intents come from CallUtil. The decline
 * action is a broadcast to BroadcastReceiverForDismissNotification that carries the notification
 * id and the call.
 */
package net.alsanex.netsipp.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.models.Call;
import net.alsanex.netsipp.models.ContactPerson;

/**
 * Shows an incoming call as a full-screen activity or as a heads-up notification, id
 * NotificationUtil.NOTIFICATION_NEW_CALL.
 */
public class IncomingCallUtil {

    /**
     * NOTIFICATION_NEW_CALL is the incoming-call notification, so its ringtone service is stopped too.
     */
    public void cancelNotification(Context context, int notifyId) {
        if (notifyId == NotificationUtil.NOTIFICATION_NEW_CALL) {
            Intent serviceIntent = new Intent(context, PlayerService.class);
            context.stopService(serviceIntent);
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.cancel(notifyId);
    }

    /**
     * A null call does nothing. In the foreground, or below Android P, the activity is started
     * directly; otherwise the notification is posted only when the caller text is non-empty, so a
     * call without a person gets none.
     */
    public void showNewCall(Context context, Call call, String token) {
        if (call != null) {
            if (NetsippApplication.isApplicationAlive || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                context.startActivity(createStartActivityIntent(context, call, false, false, token));
            } else {
                if (!ApplicationUtil.getInstance().checkStringIsEmpty(createPersonInformation(context, call.getPerson())))
                    showNotification(context, call, token);
            }
        }
    }

    private void showNotification(Context context, Call call, String token) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The fixed id means a newer incoming call replaces the earlier notification instead
            // of stacking. PlayerService starts only when the manager exists, and
            // cancelNotification stops it under the same id.
            notificationManager.notify(NotificationUtil.NOTIFICATION_NEW_CALL, createNotification(context, call, token));
            Intent serviceIntent = new Intent(context, PlayerService.class);
            context.startService(serviceIntent);
        }
    }

    private Notification createNotification(Context context, Call call, String token) {

        int flag;
        // On Android S and later a PendingIntent must declare mutability. Both paths replace the
        // extras of an existing intent with the same request code, so the actions act on this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        // Distinct request codes keep the full-screen and open-app PendingIntents apart; with the
        // same code, FLAG_UPDATE_CURRENT would let one overwrite the other's extras. The
        // full-screen intent opens without answering, while the open-app action passes isAnswer
        // true.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1903,
                createStartActivityIntent(context, call, false, true, token),
                flag);

        PendingIntent pendingIntentOpenApp = PendingIntent.getActivity(context, 1993,
                createStartActivityIntent(context, call, true, true, token),
                flag);

        PendingIntent pendingIntentDismiss = PendingIntent.getBroadcast(context, 0,
                createDismissNotificationIntent(context, call),
                flag);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationUtil.NOTIFICATION_CHANNEL_NEW_CALL_WITHOUT_SOUND)
                .setOngoing(false)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_app_icon)
                .setContentTitle(createPersonInformation(context, call.getPerson()))
                .setContentText(context.getString(R.string.notification_account) + " : " + AccountUtil.getInstance().getAccountFromAccountIdUri(call.getAccountId(), context).getAccountName())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setFullScreenIntent(pendingIntent, true)
                .addAction(R.drawable.ic_phone_white_24dp, context.getString(R.string.notification_open_app), pendingIntentOpenApp)
                .addAction(R.drawable.ic_cancel_black_24dp, context.getString(R.string.notification_decline), pendingIntentDismiss);

        // Below N priority drives heads-up display. On N and later the PRIORITY_MAX set above
        // stays.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }


        return builder.build();
    }

    /**
     * Builds "name / first number", or "first number / unsaved label" when the name is empty, and
     * returns "" for a null person. Example: name Ann with numbers [555] gives "Ann / 555". The
     * number list must hold at least one entry.
     */
    private String createPersonInformation(Context context, ContactPerson person) {
        String personInformation = "";
        if (person != null) {
            if (!ApplicationUtil.getInstance().checkStringIsEmpty(person.getContactPersonName()))
                personInformation = person.getContactPersonName()
                        + " / "
                        + person.getContactPersonNumbers().get(0);
            else
                personInformation = person.getContactPersonNumbers().get(0)
                        + " / " + context.getString(R.string.unsaved_number);

        }
        return personInformation;
    }

    private Intent createStartActivityIntent(Context context, Call call, boolean isAnswer, boolean isFromNotification, String token) {

        return CallUtil.getInstance().createCallActivityIntentForIncomingCall(context, isAnswer, isFromNotification, call, token);
    }

    private Intent createDismissNotificationIntent(Context context, Call call) {

        Intent dismissIntent = new Intent(context, BroadcastReceiverForDismissNotification.class);
        // The receiver gets the notification id to cancel plus the call, so Call is Parcelable or
        // Serializable.
        dismissIntent.putExtra(NotificationUtil.BUNDLE_NOTIFICATION_ID, NotificationUtil.NOTIFICATION_NEW_CALL);
        dismissIntent.putExtra(Call.BUNDLE_CALL_FIRST, call);
        return dismissIntent;
    }

}
