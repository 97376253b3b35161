/*
 * Keeps an ongoing-call notification in the foreground while a call runs. onCreate posts it at
 * once with a fixed generic title and empty text. Each later start intent that carries a
 * ContactPerson under BUNDLE_CONTACT_PERSON posts it again under the same id, now with the
 * contact's name and first number, which replaces the generic one. Tapping the notification opens
 * CallActivity through a PendingIntent built for each notification, and the service cannot be
 * bound.
 */
package net.alsanex.netsipp.utils;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.models.ContactPerson;
import net.alsanex.netsipp.ui.activities.CallActivity;

public class ServiceOngoingCall extends Service {
    private static final String TAG = ServiceOngoingCall.class.getSimpleName();
    public static final String BUNDLE_CONTACT_PERSON = "BundleContactPerson";
    private FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();

    @Override
    public void onCreate() {
        super.onCreate();
        // Calls startForeground before any intent arrives, so the service is in the foreground
        // from creation; the null contact selects the generic title.
        startCommand(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent, as the system passes when it restarts a sticky service, leaves the
        // current notification in place and asks not to be restarted again.
        if (intent == null) {
            return Service.START_NOT_STICKY;
        }

        ContactPerson contactPerson = intent.getParcelableExtra(BUNDLE_CONTACT_PERSON);

        // Only an intent with a contact refreshes the notification and returns START_STICKY so the
        // system recreates the service after killing it; without a contact the generic
        // notification from onCreate stays.
        if (contactPerson != null) {
            startCommand(contactPerson);
            return Service.START_STICKY;
        } else
            return Service.START_NOT_STICKY;

    }

    private void startCommand(ContactPerson contactPerson) {

        if (contactPerson != null) {

            // A contact with no name is shown under the unsaved_number string resource.
            String title = (contactPerson.getContactPersonName() != null) ? contactPerson.getContactPersonName() : ServiceOngoingCall.this.getString(R.string.unsaved_number);
            String contactPersonNumber = "";

            // Only the first number is shown; an empty number skips clearTurkeyNumber, so the
            // notification text stays empty.
            if (contactPerson.getContactPersonNumbers().get(0) != null)
                contactPersonNumber = contactPerson.getContactPersonNumbers().get(0);
            contactPersonNumber = (contactPersonNumber != null && !contactPersonNumber.equals("")) ? ApplicationUtil.getInstance().clearTurkeyNumber(contactPersonNumber) : "";

            // Uses the same id as the generic branch, so this call updates the existing foreground
            // notification rather than adding a second one.
            startForeground(112879, createOngoingCallNotificationBuilder(title, contactPersonNumber).build());

        } else {
            startForeground(112879, createOngoingCallNotificationBuilder("Devam Eden Çağrı", "").build());

        }
    }

    private NotificationCompat.Builder createOngoingCallNotificationBuilder(String title, String contactPersonNumber) {

        firebaseCrashlytics.log(TAG + "------- createOngoingCallNotificationBuilder ---------- Notification oluşturuldu." );

        // Built on the ongoing-call channel from NotificationUtil; setOngoing keeps the user from
        // swiping it away, and setOnlyAlertOnce stops the contact update from sounding or
        // vibrating again.
        return new NotificationCompat.Builder(this, NotificationUtil.NOTIFICATION_CHANNEL_ONGOING_CALL)
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_call_black_36dp)
                .setContentTitle(title)
                .setContentText(contactPersonNumber)
                .setOnlyAlertOnce(true)
                .setContentIntent(createPendingIntentForOngoingCallNotification());

    }

    private PendingIntent createPendingIntentForOngoingCallNotification() {

        Intent intent = new Intent(this, CallActivity.class);
        // SINGLE_TOP makes a CallActivity already at the top of its task receive the intent
        // instead of a new copy being started.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int flagForPendingIntent;

        // From Android 12 (S) a PendingIntent must declare its mutability, so that branch passes
        // FLAG_MUTABLE; older versions use FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            flagForPendingIntent = PendingIntent.FLAG_MUTABLE;
        else
            flagForPendingIntent = PendingIntent.FLAG_UPDATE_CURRENT;


        // The request code is the current time cut to an int, so each build gets a different code
        // and thus its own PendingIntent.
        return PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, flagForPendingIntent);

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

}
