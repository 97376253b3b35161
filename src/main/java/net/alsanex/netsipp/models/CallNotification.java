/*
 * Turns a push message's key-value data into an incoming-call description: source number,
 * destination number, invite type, and the local Account that owns the destination number. The
 * account lookup runs once in the constructor through AccountUtil. It first maps the number to an
 * identity URI, then maps that URI to an Account. Callers check isCallAccountNull and
 * isCallInviteTypeEmpty before using the fields.
 */
package net.alsanex.netsipp.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

import net.alsanex.netsipp.utils.AccountUtil;
import net.alsanex.netsipp.utils.RemoteLogUtil;

public class CallNotification implements Parcelable {

    private final String sourceNumber;
    private final String destinationNumber;
    private final String callInviteType;
    private final Account mAccount;

    public CallNotification(Map<String, String> data, Context context) {
        // Map.get returns null for a missing key, so any of the three fields can be null.
        sourceNumber = data.get("Source");
        destinationNumber = data.get("Destination");
        callInviteType = data.get("CallInvite");
        mAccount = createAccountFromDestination(destinationNumber, context);
    }

    /**
     * Returns true both when no account was found and when the account has no identity URI. Before
     * returning, it records the failure in Crashlytics and through the remote log.
     */
    public boolean isCallAccountNull() {
        if (mAccount == null || mAccount.getAccountIdUri() == null) {
            FirebaseCrashlytics.getInstance().log("CallNotification ----- isCallAccountNull ----- Hesap bulunamadı");
            RemoteLogUtil.getInstance().postLog("PATLADIK HACI");
            return true;
        }
        return false;
    }

    public boolean isCallInviteTypeEmpty() {
        // Treats null and "" the same.
        return callInviteType == null || callInviteType.isEmpty();
    }

    public String getSourceNumber() {
        return sourceNumber;
    }

    public String getDestinationNumber() {
        return destinationNumber;
    }

    public String getCallInviteType() {
        return callInviteType;
    }

    public Account getAccount() {
        return mAccount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sourceNumber);
        dest.writeString(destinationNumber);
        dest.writeString(callInviteType);
        // The nested Account is parcelled with its own field order. A null account is written as a
        // null marker and read back as null.
        dest.writeParcelable(mAccount, flags);
    }

    protected CallNotification(Parcel in) {
        sourceNumber = in.readString();
        destinationNumber = in.readString();
        callInviteType = in.readString();
        mAccount = in.readParcelable(Account.class.getClassLoader());
    }

    public static final Creator<CallNotification> CREATOR =
            new Creator<CallNotification>() {
                @Override
                public CallNotification createFromParcel(Parcel in) {
                    return new CallNotification(in);
                }

                @Override
                public CallNotification[] newArray(int size) {
                    return new CallNotification[size];
                }
            };

    /**
     * Two lookups in sequence. An unknown destination number can leave the id URI null, and that
     * null is passed straight into the second lookup.
     */
    private Account createAccountFromDestination(String destinationNumber, Context context) {
        String accountID = AccountUtil.getInstance().getAccountIdUriFromAccountNumber(destinationNumber, context);
        return AccountUtil.getInstance().getAccountFromAccountIdUri(accountID, context);
    }
}
