/*
 * Room row of the contacts table that holds a number and a name taken from a ContentValues insert,
 * with an id that Room assigns.
 */
package net.alsanex.netsipp.models;

import android.content.ContentValues;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import net.alsanex.netsipp.utils.ContentProviderCall;

/**
 * A number handed over by another app through ContentProviderCall, waiting to be dialled.
 */
@Entity(tableName = "contacts")
public class ContentProviderContactPojo {

    /**
     * Boxed Long, so an unsaved row can carry null and Room's autoGenerate then assigns the key on
     * insert.
     */
    @PrimaryKey(autoGenerate = true)
    public Long id;
    private final String contactNumber;
    private final String contactName;

    public ContentProviderContactPojo(String contactNumber, String contactName) {
        this.contactNumber = contactNumber;
        this.contactName = contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getContactName() {
        return contactName;
    }

    /**
     * Reads both fields by the ContentProviderCall key names, and a key that is absent gives null
     * for that field.
     */
    public static ContentProviderContactPojo getFromContentValues(ContentValues values) {
        return new ContentProviderContactPojo(values.getAsString(ContentProviderCall.CONTACT_NUMBER_FOR_CALL),
                values.getAsString(ContentProviderCall.CONTACT_NAME_FOR_CALL));
    }
}
