/*
 * Represents one live call as the UI sees it: the contact on the other end, the account id it runs
 * on, the numeric call id and an optional direction from the CALL_TYPE constants. The class also
 * holds the Bundle keys and status strings shared by code that hands calls between screens. A call
 * is parcelled as the contact first, then the type, account id and call id, and the Parcel
 * constructor reads them back in that order.
 */
package net.alsanex.netsipp.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Call implements Parcelable {

    private final ContactPerson mContactPerson;
    private String accountId;
    private final int callId;
    private String callType;

    public static final String BUNDLE_CALL_ID = "callID";
    public static final String BUNDLE_CALL_ACTIVE = "callActive";
    public static final String BUNDLE_CALL_FIRST = "callFirst";
    public static final String BUNDLE_CALL_SECOND = "callSecond";
    public static final String BUNDLE_CALL_ACCEPTED = "callAccepted";
    public static final String BUNDLE_CALL_PREFIX = "callPrefix";
    public static final String BUNDLE_CALL_TYPE = "callType";
    public static final String BUNDLE_OPEN_APP_REMOTE = "openAppRemote";

    /**
     * Display text containing non-ASCII characters, so the source file must stay UTF-8 encoded.
     */
    public static final String CALL_INVITATION_DIALOG = "Çekilen Çağrı";

    public static final String CALL_STATUS_DISCONNECTED = "disconnected";
    public static final String CALL_STATUS_CONFIRMED = "confirmed";
    public static final String CALL_STATUS_BUSY_HERE = "busyHere";
    public static final String CALL_TYPE_OUTGOING = "outgoing";
    public static final String CALL_TYPE_INCOMING = "incoming";
    public static final String CALL_TYPE_MISSED = "missed";

    public Call(ContactPerson mContactPerson, String accountId, int callId, String callType) {
        this.mContactPerson = mContactPerson;
        this.accountId = accountId;
        this.callId = callId;
        this.callType = callType;
    }

    /**
     * Leaves callType null until setCallType is called. A null type still survives parcelling,
     * because writeString and readString carry null through.
     */
    public Call(ContactPerson mContactPerson, String accountId, int callId) {
        this.mContactPerson = mContactPerson;
        this.accountId = accountId;
        this.callId = callId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested contact is written before the scalar fields. The Parcel constructor relies on
        // this order.
        dest.writeParcelable(mContactPerson, flags);
        dest.writeString(callType);
        dest.writeString(accountId);
        dest.writeInt(callId);
    }

    public ContactPerson getPerson() {
        return mContactPerson;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCallType() {
        return callType;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getCallId() {
        return callId;
    }


    protected Call(Parcel in) {
        // The ContactPerson class loader is needed so the nested Parcelable can be created. If a
        // null contact was written, null is read back.
        mContactPerson = in.readParcelable(ContactPerson.class.getClassLoader());
        callType = in.readString();
        accountId = in.readString();
        callId = in.readInt();
    }

    public static final Creator<Call> CREATOR =
            new Creator<Call>() {
                @Override
                public Call createFromParcel(Parcel in) {
                    return new Call(in);
                }

                @Override
                public Call[] newArray(int size) {
                    return new Call[size];
                }
            };

    /**
     * Includes the contact's own toString, so the output also lists its name, numbers and image.
     */
    @Override
    public String toString() {
        return "Call{" +
                "mContactPerson=" + mContactPerson +
                ", accountId='" + accountId + '\'' +
                ", callId=" + callId +
                ", callType='" + callType + '\'' +
                '}';
    }
}
