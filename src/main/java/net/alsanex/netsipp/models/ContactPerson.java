/*
 * Holds a contact's display name, its phone numbers and an image string, and each can be replaced
 * through its setter. It is parcelled as name, number list, then image. The list is written with
 * writeStringList and rebuilt as a new ArrayList by createStringArrayList.
 */
package net.alsanex.netsipp.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContactPerson implements Parcelable {

    private String contactPersonName;
    private List<String> contactPersonNumbers;
    private String contactPersonImage;

    public static final String BUNDLE_CONTACT_PERSON = "contactPerson";

    public ContactPerson(String contactPersonName,
                         List<String> contactPersonNumbers,
                         String contactPersonImage) {
        this.contactPersonName = contactPersonName;
        // Stores the caller's list by reference. Later changes to that list are visible through
        // this object.
        this.contactPersonNumbers = contactPersonNumbers;
        this.contactPersonImage = contactPersonImage;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    /**
     * Returns the stored list itself, so changing it changes this contact's numbers.
     */
    public List<String> getContactPersonNumbers() {
        return contactPersonNumbers;
    }

    public String getContactPersonImage() {
        return contactPersonImage;
    }

    public void setContactPersonNumbers(List<String> contactPersonNumbers) {
        this.contactPersonNumbers = contactPersonNumbers;
    }

    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public void setContactPersonImage(String contactPersonImage) {
        this.contactPersonImage = contactPersonImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactPersonName);
        dest.writeStringList(contactPersonNumbers);
        dest.writeString(contactPersonImage);
    }

    private ContactPerson(Parcel in) {
        contactPersonName = in.readString();
        // A list written as null comes back as null, not as an empty list.
        contactPersonNumbers = in.createStringArrayList();
        contactPersonImage = in.readString();
    }

    public static final Creator<ContactPerson> CREATOR =
            new Creator<ContactPerson>() {
                @Override
                public ContactPerson createFromParcel(Parcel in) {
                    return new ContactPerson(in);
                }

                @Override
                public ContactPerson[] newArray(int size) {
                    return new ContactPerson[size];
                }
            };

    /**
     * Prints all three fields and the full number list.
     */
    @Override
    public String toString() {
        return "ContactPerson{" +
                "contactPersonName='" + contactPersonName + '\'' +
                ", contactPersonNumbers=" + contactPersonNumbers +
                ", contactPersonImage='" + contactPersonImage + '\'' +
                '}';
    }
}
