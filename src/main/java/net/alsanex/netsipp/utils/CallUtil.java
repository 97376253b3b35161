/*
 * Call-screen helpers served from one lazily created instance: choosing a contact avatar for an
 * ImageView, building CallActivity intents for outgoing and incoming calls, and saving a missed
 * call with its notification. The avatar uses the stored image URI if one exists, otherwise a
 * picture built from the name. The fixed unsaved-contact drawable is used only when both the image
 * and the name are empty.
 */
package net.alsanex.netsipp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.models.Call;
import net.alsanex.netsipp.models.CallLog;
import net.alsanex.netsipp.models.ContactPerson;
import net.alsanex.netsipp.ui.activities.CallActivity;

public class CallUtil {
    private static CallUtil instance;
    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static CallUtil getInstance() {
        if(instance==null){
            instance = new CallUtil();
        }

        return instance;
    }

    private CallUtil() {
    }

    public void setCallPersonImageView(@NotNull Context context, @NotNull ContactPerson person, @NotNull ImageView imageView) {
        // Case order matters. When both the image and the name are empty, the unsaved-contact
        // drawable is shown. When only the image is empty, a picture built from the name is shown.
        // When an image exists, its URI is loaded.
        if (ApplicationUtil.getInstance().checkStringIsEmpty(person.getContactPersonImage()) && ApplicationUtil.getInstance().checkStringIsEmpty(person.getContactPersonName())) {
            new ImageViewUtil.ImageViewUtilsBuilder(context.getApplicationContext())
                    .addTransform(RequestOptions.circleCropTransform())
                    .addResource(R.drawable.ic_unsaved_contact)
                    .build(imageView);
        } else if (ApplicationUtil.getInstance().checkStringIsEmpty(person.getContactPersonImage())) {
            setContactImageFromContactPersonName(person.getContactPersonName(), context, imageView);
        } else {
            // An exception while parsing the URI or building the request switches to the
            // name-based picture.
            try {
                new ImageViewUtil.ImageViewUtilsBuilder(context.getApplicationContext())
                        .addTransform(RequestOptions.circleCropTransform())
                        .addResource(Uri.parse(person.getContactPersonImage()))
                        .build(imageView);
            } catch (Exception e) {
                setContactImageFromContactPersonName(person.getContactPersonName(), context, imageView);
            }
        }
    }

    public Intent createCallActivityIntentForOutgoingCall(Context context, Call call) {
        Intent callIntent = new Intent(context, CallActivity.class);
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK combined with it
        // replaces any existing task, so the call screen opens in a fresh task.
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Outgoing calls are never auto-accepted or opened remotely, and they carry an empty
        // prefix.
        callIntent.putExtra(Call.BUNDLE_CALL_ACCEPTED, false);
        callIntent.putExtra(Call.BUNDLE_OPEN_APP_REMOTE, false);
        callIntent.putExtra(Call.BUNDLE_CALL_FIRST, call);
        callIntent.putExtra(Call.BUNDLE_CALL_PREFIX, "");
        return callIntent;
    }

    /**
     * Uses the same flags as the outgoing intent; the caller supplies auto-accept, remote opening
     * and the prefix.
     */
    public Intent createCallActivityIntentForIncomingCall(Context context, boolean isAutoAccept, boolean openAppRemote, Call call, String callPrefix) {
        Intent callIntent = new Intent(context, CallActivity.class);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        callIntent.putExtra(Call.BUNDLE_CALL_ACCEPTED, isAutoAccept);
        callIntent.putExtra(Call.BUNDLE_OPEN_APP_REMOTE, openAppRemote);
        callIntent.putExtra(Call.BUNDLE_CALL_FIRST, call);
        callIntent.putExtra(Call.BUNDLE_CALL_PREFIX, callPrefix);
        return callIntent;
    }

    public void saveMissedCallToDatabaseAndShowMissedCallNotification(
            @NotNull Context context,
            @NotNull ContactPerson contactPerson,
            @NotNull String accountId) {

        // Day/month/year with 24-hour time in the Turkish locale, taken when this method runs
        // rather than when the call arrived.
        String callDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", new Locale("tr")).format(Calendar.getInstance().getTime());
        // A missed call is always stored with zero duration.
        CallLog callLog = new CallLog(contactPerson, "00:00:00", callDate, Call.CALL_TYPE_MISSED, accountId);
        // Only the first number is checked. The call is saved and the notification shown only when
        // that number is non-null and non-empty; otherwise nothing is recorded.
        if (callLog.getCallContactPerson().getContactPersonNumbers().get(0) != null) {
            if (!(callLog.getCallContactPerson().getContactPersonNumbers().get(0).equals(""))) {
                callLog.saveCallLog(context);
                // The notification receives the account id parsed from accountId, while the log
                // entry keeps the raw string.
                NotificationUtil.getInstance().showNotificationMissedCall(context, callLog, AccountUtil.getInstance().parseAccountID(accountId));
            }
        }
    }

    /**
     * Uses the picture that createPersonPhoto builds from the name, with the same circular crop as
     * the other avatar cases.
     */
    private void setContactImageFromContactPersonName(String contactPersonName, Context context, ImageView imageView) {
        new ImageViewUtil.ImageViewUtilsBuilder(context.getApplicationContext())
                .addTransform(RequestOptions.circleCropTransform())
                .addResource(ApplicationUtil.getInstance().createPersonPhoto(context, contactPersonName))
                .build(imageView);
    }
}
