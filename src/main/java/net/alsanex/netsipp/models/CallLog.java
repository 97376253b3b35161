/*
 * Holds one call-history entry: contact, duration, date, type and account, all fixed at
 * construction except the id. saveCallLog inserts the entry through CallLogDao on a new background
 * thread. It then stores the database-generated id in callId and prepends the entry to the static
 * mCallLogList, so the newest entry comes first. Entries are parcelled with the id first and the
 * nested contact second.
 */
package net.alsanex.netsipp.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import net.alsanex.netsipp.utils.AppDatabase;
import net.alsanex.netsipp.utils.CallLogDao;

public class CallLog implements Parcelable {

    /**
     * Stays 0 until the insert started by saveCallLog returns a row id.
     */
    private int callId;
    private final ContactPerson callContactPerson;
    private final String callDuration;
    private final String callDate;
    private final String callType;
    private final String callAccount;

    public static final String BUNDLE_KEY = "callLog";

    /**
     * Shared in-memory list, newest entry first. It is created lazily and written from background
     * threads, which take the class lock for it.
     */
    public static List<CallLog> mCallLogList;

    public CallLog(ContactPerson callContactPerson, String callDuration, String callDate, String callType, String callAccount) {
        this.callContactPerson = callContactPerson;
        this.callDuration = callDuration;
        this.callDate = callDate;
        this.callType = callType;
        this.callAccount = callAccount;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public int getCallId() {
        return callId;
    }

    public ContactPerson getCallContactPerson() {
        return callContactPerson;
    }

    public String getCallDuration() {
        return callDuration;
    }

    public String getCallDate() {
        return callDate;
    }

    public String getCallType() {
        return callType;
    }

    public String getCallAccount() {
        return callAccount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(callId);
        dest.writeParcelable(callContactPerson, flags);
        dest.writeString(callDuration);
        dest.writeString(callDate);
        dest.writeString(callType);
        dest.writeString(callAccount);
    }

    private CallLog(Parcel in) {
        callId = in.readInt();
        callContactPerson = in.readParcelable(ContactPerson.class.getClassLoader());
        callDuration = in.readString();
        callDate = in.readString();
        callType = in.readString();
        callAccount = in.readString();
    }

    public static final Creator<CallLog> CREATOR =
            new Creator<CallLog>() {
                @Override
                public CallLog createFromParcel(Parcel in) {
                    return new CallLog(in);
                }

                @Override
                public CallLog[] newArray(int size) {
                    return new CallLog[size];
                }
            };

    /**
     * Returns at once. The insert, the id update and the list update all happen later on the
     * worker thread, so getCallId may still return 0 right after this call.
     */
    public void saveCallLog(Context context) {
        // Uses the application context, so the database instance keeps no reference to the
        // caller's activity or service.
        final CallLogDao callLogDao = AppDatabase.getInstance(context.getApplicationContext()).callLogDao();
        new Thread(() -> {
            // The DAO returns a long id, which is narrowed to int before it is stored.
            int id = (int) callLogDao.setCallLog(this);
            setCallId(id);
            // Takes the class lock described on mCallLogList. Both the lazy creation and the
            // prepend happen inside the lock, so two concurrent saves cannot each create a
            // separate list.
            synchronized (CallLog.class) {
                if (mCallLogList == null)
                    mCallLogList = new ArrayList<>();
                mCallLogList.add(0, this);
            }
        }).start();
    }
}
