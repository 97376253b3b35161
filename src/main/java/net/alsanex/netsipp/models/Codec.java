/*
 * Holds a codec's name, its priority and whether it is enabled: ACTIVE_CODEC (0) or PASSIVE_CODEC
 * (1). Priority and status can change after construction. Two comparators sort codec lists by
 * priority or by status. Because active is 0, sorting by status puts enabled codecs ahead of
 * disabled ones.
 */
package net.alsanex.netsipp.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

public class Codec implements Parcelable {

    private final String codecName;
    private int codecPriority;
    private int codecStatus;

    public static final int ACTIVE_CODEC = 0;
    public static final int PASSIVE_CODEC = 1;

    public Codec(String codecName, int codecPriority, int codecStatus) {
        this.codecName = codecName;
        this.codecPriority = codecPriority;
        this.codecStatus = codecStatus;
    }

    public String getCodecName() {
        return codecName;
    }

    public int getCodecPriority() {
        return codecPriority;
    }

    public void setCodecPriority(int codecPriority) {
        this.codecPriority = codecPriority;
    }

    public int getCodecStatus() {
        return codecStatus;
    }

    public void setCodecStatus(int codecStatus) {
        this.codecStatus = codecStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codecName);
        dest.writeInt(codecPriority);
        dest.writeInt(codecStatus);
    }

    /**
     * Reads the name, priority and status in the order writeToParcel writes them.
     */
    private Codec(Parcel in) {
        codecName = in.readString();
        codecPriority = in.readInt();
        codecStatus = in.readInt();
    }

    public static final Creator<Codec> CREATOR =
            new Creator<Codec>() {
                @Override
                public Codec createFromParcel(Parcel source) {
                    return new Codec(source);
                }

                @Override
                public Codec[] newArray(int size) {
                    return new Codec[size];
                }
            };

    public static class SortCodecByPriority implements Comparator<Codec> {
        @Override
        public int compare(Codec o1, Codec o2) {
            // Sorts in ascending order of priority. For priorities 2 and 5 the result is -3, so
            // the codec with priority 2 comes first.
            return o1.getCodecPriority() - o2.getCodecPriority();
        }
    }

    public static class SortCodecByStatus implements Comparator<Codec> {
        @Override
        public int compare(Codec o1, Codec o2) {
            // Sorts in ascending order of status. Active (0) minus passive (1) gives -1, so active
            // codecs come first.
            return o1.getCodecStatus() - o2.getCodecStatus();
        }
    }
}
