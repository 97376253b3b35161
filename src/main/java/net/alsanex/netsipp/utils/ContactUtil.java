/*
 * Reads phone and email rows from the device contacts provider and folds them into one Contact per
 * person, merging rows by display name or by normalized phone number. The constructor loads the
 * saved favourites from SharedPreferencesUtil. fetchAllContacts marks each newly built contact
 * whose id is among those favourites, gathers the marked ones into a fresh list and stores that
 * list, which drops favourites whose contacts no longer exist. While it builds the list, it also
 * renames matching entries in the shared CallLog.mCallLogList.
 */
package net.alsanex.netsipp.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import net.alsanex.netsipp.models.CallLog;
import net.alsanex.netsipp.models.Contact;
import net.alsanex.netsipp.models.ContactPerson;

public class ContactUtil {

    private final Context mContext;
    /**
     * These are the columns read for each row; DATA holds the phone number or the email address,
     * depending on MIMETYPE.
     */
    private final String[] projection = {
            ContactsContract.CommonDataKinds.Contactables.MIMETYPE,
            ContactsContract.CommonDataKinds.Contactables._ID,
            ContactsContract.CommonDataKinds.Contactables.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Contactables.DATA,
            ContactsContract.CommonDataKinds.Contactables.DATA2,
            ContactsContract.CommonDataKinds.Contactables.PHOTO_URI,
    };
    /**
     * These values are bound to the two placeholders of the MIMETYPE "in (?, ?)" selection, so
     * only email and phone rows are returned.
     */
    private final String[] selectionArgs = {
            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
    };
    private final List<Contact> mContactList;
    private final List<Contact> mFavoriteList;
    /**
     * Holds the favourites confirmed during the current fetch; at the end of fetchAllContacts it
     * replaces the stored favourite list.
     */
    private final List<Contact> mFavoriteListNew;
    private final SharedPreferencesUtil mSharedPreferencesUtil;
    private final Uri uri = ContactsContract.CommonDataKinds.Contactables.CONTENT_URI;

    public ContactUtil(Context context) {
        mContext = context;
        mContactList = new ArrayList<>();
        mSharedPreferencesUtil = new SharedPreferencesUtil(mContext);
        List<Contact> favoriteList = mSharedPreferencesUtil.getContactFavorite();
        // A null stored list becomes an empty one, so isContactFavorite and
        // addContactToFavoriteFromIndex can use it without a null check.
        mFavoriteList = favoriteList != null ? favoriteList : new ArrayList<>();
        mFavoriteListNew = new ArrayList<>();
    }

    public List<Contact> fetchAllContacts() {
        // Rows are sorted by display name, so all rows of one person arrive together; a person
        // with several numbers or emails yields several rows.
        Cursor cursor = mContext.getContentResolver().query(uri, projection,
                ContactsContract.Data.MIMETYPE + " in (?, ?)",
                selectionArgs, ContactsContract.Contacts.DISPLAY_NAME);

        if (cursor != null) {
            int mimeTypeIdx = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE);
            int idIdx = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            int nameIdx = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            int dataIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Contactables.DATA);
            int photoIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Contactables.PHOTO_URI);

            while (cursor.moveToNext()) {
                long contactCommonId = cursor.getLong(idIdx);
                String contactName = cursor.getString(nameIdx);
                String pictureUri = cursor.getString(photoIdx);
                String data = cursor.getString(dataIdx);
                // Email rows keep an empty number, which merges a row only into a contact of the
                // same name.
                String numberValue = "";

                // Only phone rows get a number, normalized by ApplicationUtil.clearPhoneNumber
                // before any comparison.
                if (cursor.getString(mimeTypeIdx).equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                    numberValue = ApplicationUtil.getInstance().clearPhoneNumber(data);
                }

                // checkIsExistPerson can add this number to an existing contact as a side effect;
                // only an unmatched row creates a new Contact. Example, with numbers already
                // normalized: rows (Ann, 555), (Ann, 777), (Bob, 555) give one contact Ann with
                // [555, 777]; Bob's row is dropped because Ann already holds 555.
                if (!checkIsExistPerson(numberValue, contactName)) {
                    List<String> numberList = new ArrayList<>();
                    numberList.add(numberValue);

                    // This gives call-log entries that contain the number the address-book name.
                    changeContactNameFromContactNumber(numberValue, contactName);
                    ContactPerson contactPerson = new ContactPerson(contactName, numberList, pictureUri);
                    // The _ID of the first row seen for this person becomes the contact id, and
                    // favourites are matched on this string.
                    Contact contact = new Contact(Long.toString(contactCommonId), false, contactPerson);
                    // The favourite flag is set only when a contact is created; rows merged into
                    // it later don't change it.
                    if (mFavoriteList != null && !mFavoriteList.isEmpty()) {
                        if (isContactFavorite(contact)) {
                            contact.setFavorite(true);
                            mFavoriteListNew.add(contact);
                        }
                    }
                    mContactList.add(contact);
                }
            }
            cursor.close();
        }

        // This runs even when the cursor is null; mFavoriteListNew is then empty, so the stored
        // favourites are deleted.
        saveFavoriteContactList();
        return mContactList;
    }

    /**
     * The index refers to the list from SharedPreferencesUtil.getContacts, not to mContactList,
     * and an out-of-range index throws. Returns false, and writes nothing, when that contact's id
     * is already a favourite.
     */
    public boolean addContactToFavoriteFromIndex(int index) {
        List<Contact> contactList = mSharedPreferencesUtil.getContacts();
        if (!isContactFavorite(contactList.get(index))) {
            contactList.get(index).setFavorite(true);
            // The flag is saved in the stored contact list first; the contact is then added to
            // mFavoriteList, which is stored as well.
            mSharedPreferencesUtil.setContacts(contactList);
            contactList.get(index).setFavorite(true);
            mFavoriteList.add(contactList.get(index));
            mSharedPreferencesUtil.setContactFavorite(mFavoriteList);
            return true;
        }
        return false;
    }

    /**
     * Returns the index of the first stored contact whose number list contains this exact string,
     * or -1 when none does or no list is stored.
     */
    public int getIndexIfNumberExistOnContactList(String contactPhoneNumber) {
        List<Contact> contactList = mSharedPreferencesUtil.getContacts();
        if (contactList != null) {
            for (int i = 0; i < contactList.size(); i++) {
                if (contactList.get(i).getContactPerson().getContactPersonNumbers().contains(contactPhoneNumber)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void changeContactNameFromContactNumber(String contactPhoneNumber, String contactName) {
        // CallLog.mCallLogList is filled by a background thread started in
        // NetsippApplication.onCreate, so it can still be null here; in that case nothing is
        // renamed.
        if (CallLog.mCallLogList != null) {
            for (CallLog call : CallLog.mCallLogList) {
                try {
                    if (call.getCallContactPerson().getContactPersonNumbers().contains(contactPhoneNumber)) {
                        call.getCallContactPerson().setContactPersonName(contactName);
                    }
                } catch (NullPointerException e) {
                    FirebaseCrashlytics.getInstance().log("ContactUtil ----- changeContactNameFromContactNumber - " + e.getMessage());
                    RemoteLogUtil.getInstance().postLog("changeContactNameFromContactNumber - " + e.getMessage());
                }
            }
        }
    }

    /**
     * Returns true when the row belongs to a known contact: same name (its number is added when
     * new) or, for another name, the same non-empty number. Side effect: the matched contact's
     * number list can grow.
     */
    private boolean checkIsExistPerson(String numberValue, String contactName) {
        if (mContactList.size() == 0) {
            return false;
        }
        for (Contact contactPerson : mContactList) {
            // A name match is checked before the number and ends the search at the first contact
            // that matches. An email row brings an empty number, which is added once to the
            // matched contact's number list.
            if (contactPerson.getContactPerson().getContactPersonName() != null
                    && contactPerson.getContactPerson().getContactPersonName().equals(contactName)) {
                if (!contactPerson.getContactPerson().getContactPersonNumbers().contains(numberValue))
                    contactPerson.getContactPerson().getContactPersonNumbers().add(numberValue);
                return true;
            } else {
                if (!numberValue.isEmpty() && contactPerson.getContactPerson().getContactPersonNumbers().contains(numberValue))
                    return true;
            }
        }
        return false;
    }

    /**
     * Compares by contact id only, so the checked contact's getContactID must not be null.
     */
    private boolean isContactFavorite(Contact contact) {
        for (Contact favoriteContact : mFavoriteList) {
            if (contact.getContactID().equals(favoriteContact.getContactID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * When no favourites were confirmed, the stored favourites are deleted instead of being saved
     * as an empty list.
     */
    private void saveFavoriteContactList() {
        if (!mFavoriteListNew.isEmpty()) {
            mSharedPreferencesUtil.setContactFavorite(mFavoriteListNew);
        } else {
            mSharedPreferencesUtil.deleteContactFavorite();
        }
    }

}
