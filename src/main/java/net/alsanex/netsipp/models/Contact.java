/*
 * Wraps a ContactPerson with a contact id and a favorite flag. parseList flattens contacts that
 * have several numbers into one Contact per number. The copies share the id, favorite flag, name
 * and image, so each resulting entry carries a single number. A contact is parcelled as its id, a
 * favorite byte and then the nested person.
 */
package net.alsanex.netsipp.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import net.alsanex.netsipp.utils.ContactUtil;

public class Contact implements Parcelable {

    private String contactID;
    private boolean isFavorite;
    private ContactPerson contactPerson;

    public static final String BUNDLE_KEY = "contact";
    public static final String BUNDLE_KEY_LIST = "contactList";
    public static final String BUNDLE_KEY_LIST_2 = "contactList2";

    /**
     * Leaves the id and person null and the favorite flag false.
     */
    public Contact() {
    }

    public Contact(String contactID, boolean isFavorite, ContactPerson contactPerson) {
        this.contactID = contactID;
        this.isFavorite = isFavorite;
        this.contactPerson = contactPerson;
    }

    public String getContactID() {
        return contactID;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public ContactPerson getContactPerson() {
        return contactPerson;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactID);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeParcelable(contactPerson, flags);
    }

    private Contact(Parcel in) {
        contactID = in.readString();
        isFavorite = in.readByte() != 0;
        contactPerson = in.readParcelable(ContactPerson.class.getClassLoader());
    }

    public static final Creator<Contact> CREATOR =
            new Creator<Contact>() {
                @Override
                public Contact createFromParcel(Parcel in) {
                    return new Contact(in);
                }

                @Override
                public Contact[] newArray(int size) {
                    return new Contact[size];
                }
            };

    /**
     * Delegates to a new ContactUtil built from the given context. It does not read or change this
     * instance.
     */
    public List<Contact> fetchAllContactsFromPhoneContacts(Context context) {
        return new ContactUtil(context).fetchAllContacts();
    }

    public static List<Contact> parseList(List<Contact> contactList) {

        // A null input yields an empty result instead of an exception.
        if (contactList == null) {
            contactList = new ArrayList<>();
        }

        List<Contact> newContactList = new ArrayList<>();

        for (Contact contact : contactList) {
            // A contact with numbers [A, B] becomes two new Contacts with [A] and [B]. A contact
            // with zero or one number is added as the same object, not a copy. Each contact's
            // person and number list must be non-null here.
            if (contact.getContactPerson().getContactPersonNumbers().size() > 1) {
                for (String contactNumber : contact.getContactPerson().getContactPersonNumbers()) {
                    // A fresh one-element list for each number, so the split entries never share a
                    // list.
                    List<String> numberList = new ArrayList<>();
                    numberList.add(contactNumber);
                    newContactList.add(
                            new Contact(
                                    contact.getContactID(),
                                    contact.isFavorite(),
                                    new ContactPerson(
                                            contact.getContactPerson().getContactPersonName(),
                                            numberList,
                                            contact.getContactPerson().getContactPersonImage())));
                }
            } else {
                newContactList.add(contact);
            }
        }
        return newContactList;
    }
}
