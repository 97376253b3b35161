/*
 * Describes one selectable audio option: an int resource id, an internal name, a display name and
 * whether it is currently active. Only the active flag can change after construction. The object
 * is passed between components as a Parcelable.
 */
package net.alsanex.netsipp.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioSource implements Parcelable {

    private final int resource;
    private final String name;
    private final String shownName;
    private boolean activateStatus;

    public AudioSource(int resource, String name, String shownName, boolean activateStatus) {
        this.resource = resource;
        this.name = name;
        this.shownName = shownName;
        this.activateStatus = activateStatus;
    }

    public void setActivateStatus(boolean activateStatus) {
        this.activateStatus = activateStatus;
    }

    public int getResource() {
        return resource;
    }

    public String getName() {
        return name;
    }

    public String getShownName() {
        return shownName;
    }

    public boolean isActivateStatus() {
        return activateStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resource);
        dest.writeString(name);
        dest.writeString(shownName);
        // The boolean is written as a single byte, 1 or 0. The Parcel constructor treats any
        // nonzero byte as true.
        dest.writeByte((byte) (activateStatus ? 1 : 0));
    }

    /**
     * Must read the int, the two strings and the byte in the same order writeToParcel writes them.
     */
    private AudioSource(Parcel in) {
        resource = in.readInt();
        name = in.readString();
        shownName = in.readString();
        activateStatus = in.readByte() != 0;
    }

    public static final Creator<AudioSource> CREATOR =
            new Creator<AudioSource>() {
                @Override
                public AudioSource createFromParcel(Parcel source) {
                    return new AudioSource(source);
                }

                @Override
                public AudioSource[] newArray(int size) {
                    return new AudioSource[size];
                }
            };
}
