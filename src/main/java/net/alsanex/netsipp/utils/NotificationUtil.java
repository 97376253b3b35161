/*
 * Builds notification channels and the missed-call notification, and hands notification
 * cancellation to IncomingCallUtil. createNotificationChannel removes a retired channel and
 * registers the requested one, giving the silent new-call channel its own vibration and
 * lock-screen settings. showNotificationMissedCall gets a builder from private helpers for the
 * text, the inbox style and a tap intent that opens SingleActivity, then posts it under one fixed
 * id.
 */
package net.alsanex.netsipp.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.models.CallLog;
import net.alsanex.netsipp.ui.activities.SingleActivity;

/**
 * Bildirim oluşturmaya yarayan hazır metotları içerir
 */

public class NotificationUtil {

    public static final String NOTIFICATION_CHANNEL_AWAKE = "notificationService";

    public static final String NOTIFICATION_CHANNEL_NEW_CALL_WITHOUT_SOUND = "newCallWithoutCall";
    private static final String NOTIFICATION_CHANNEL_NEW_CALL = "newCall";
    public static final String NOTIFICATION_CHANNEL_ONGOING_CALL = "ongoingCall";
    public static final String NOTIFICATION_CHANNEL_ID_MISSED_CALL = "missed";
    /**
     * Ids passed to notify; posting again under the same id replaces the notification already
     * shown.
     */
    static final int NOTIFICATION_AWAKE = 2020;
    public static final int NOTIFICATION_NEW_CALL = 900;
    public static final int NOTIFICATION_MISSED_CALL = 700;

    private static final int NOTIFICATION_ONGOING_CALL = 2019;
    public static final String BUNDLE_NOTIFICATION_ID = "notificationId";

    private static NotificationUtil mNotificationUtilInstance;

    /**
     * NotificationUtil singleton instance döner
     *
     * @return NotificationUtil instance
     */
    public static NotificationUtil getInstance(){
        //singleton işlemi
        if (mNotificationUtilInstance == null){
            mNotificationUtilInstance = new NotificationUtil();
        }

        return mNotificationUtilInstance;
    }


    /**
     * Bildirim kanalı oluşturur
     *
     * @param activity
     * @param channelForShowNotification Bildirim göstermek için kullanılacak kanal adı
     * @param channelForShowNotificationName Kullanılacak kanal adı (Kullanıcıya gösterilen)
     * @param importance Bildirim kanal önceliği
     */
    public void createNotificationChannel(Activity activity ,String channelForShowNotification, String channelForShowNotificationName, int importance) {

        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {

                // eski kanal silinir
                notificationManager.deleteNotificationChannel(NOTIFICATION_CHANNEL_NEW_CALL);

                NotificationChannel channel = new NotificationChannel(channelForShowNotification, channelForShowNotificationName, importance);

                // Only the silent new-call channel gets custom settings: no sound, public
                // lock-screen display, and a pattern that alternates one-second pauses and
                // vibrations, starting with a pause.
                if (channelForShowNotification.equals(NOTIFICATION_CHANNEL_NEW_CALL_WITHOUT_SOUND)) {
                    channel.setSound(null, null);
                    channel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000, 1000});
                    channel.enableVibration(true);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                }

                notificationManager.createNotificationChannel(channel);
            }
    }

    /**
     * Cevapsız çağrı bildirimi gösterir
     *
     * @param context
     * @param callLog Cevapsız çağrının kaydı
     * @param accountNumber Çağrının geldiği sipaccount
     */
    public void showNotificationMissedCall(Context context, CallLog callLog, String accountNumber) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        NotificationCompat.Builder builder = createMissedCallNotificationBuilder(context, callLog, accountNumber);

        Notification notification = builder.build();
        // Auto-cancel is also set on the builder. The fixed id makes each missed call replace the
        // previous one, and a null NotificationManager posts nothing.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        if (notificationManager != null)
            notificationManager.notify(NOTIFICATION_MISSED_CALL, notification);
    }

    /**
     * Delegates to a new IncomingCallUtil each time; this class keeps no notification state of its
     * own.
     */
    public void cancelNotification(Context context, int notificationId) {
        IncomingCallUtil incomingCallUtil = new IncomingCallUtil();
        incomingCallUtil.cancelNotification(context, notificationId);
    }


    /**
     * Shows the contact's name, or the cleaned first number when the name is empty, followed by
     * the call date cut to its first 16 characters. A date shorter than 16 characters makes
     * substring throw StringIndexOutOfBoundsException.
     */
    private NotificationCompat.Builder createMissedCallNotificationBuilder(Context context,CallLog callLog, String accountNumber) {

        String callerPhoneNumber = ApplicationUtil.getInstance().clearTurkeyNumber(callLog.getCallContactPerson().getContactPersonNumbers().get(0));

        String contactNameOrNumber;

        if (ApplicationUtil.getInstance().checkStringIsEmpty((callLog.getCallContactPerson().getContactPersonName()))){
            contactNameOrNumber = callerPhoneNumber;
        }else{
            contactNameOrNumber = callLog.getCallContactPerson().getContactPersonName();
        }

        String content = contactNameOrNumber + " - " + callLog.getCallDate().substring(0,16);

        String title = context.getString(R.string.notification_missed_call);

        // Only the account label goes through Html.fromHtml, so markup in the string resource is
        // rendered while the account number is appended as plain text.
        CharSequence accountText = Html.fromHtml(context.getString(R.string.notification_missed_call_account));
        CharSequence account = TextUtils.concat(accountText, accountNumber);

        return new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_MISSED_CALL)
                .setOngoing(false)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.ic_netgsm_lines)
                .setColor(context.getColor(R.color.colorRed700))
                .setContentIntent(createPendingIntentForMissedCallNotification(context))
                .setStyle(createMissedCallNotificationStyle(title,account,content));
    }

    /**
     * When expanded, the notification lists the account line above the name-and-date line under
     * the title; collapsed, it shows only the title and content.
     */
    private NotificationCompat.InboxStyle createMissedCallNotificationStyle(String title, CharSequence account, String content){
        return new NotificationCompat.InboxStyle()
                .setBigContentTitle(title)
                .addLine(account)
                .addLine(content);
    }

    /**
     * Request code 0 with no update flag means every missed-call notification shares one
     * PendingIntent, and CLEAR_TOP with SINGLE_TOP brings an existing SingleActivity forward
     * instead of stacking a new one. From Android S a mutability flag is required, so FLAG_MUTABLE
     * is passed there and 0 before.
     */
    private PendingIntent createPendingIntentForMissedCallNotification(Context context){
        Intent intent = new Intent(context, SingleActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        }else{
            return PendingIntent.getActivity(context, 0, intent,0);
        }

    }
}
