/*
 * Declares the three operations ContentProviderCall runs on the contacts table: insert one row and
 * return its id, delete all rows and return the count, and read all rows as a Cursor.
 */
package net.alsanex.netsipp.utils;

import android.database.Cursor;

import net.alsanex.netsipp.models.ContentProviderContactPojo;

public interface ContentProviderContactDao {

    long insert(ContentProviderContactPojo contentProviderContactPojo);

    int deleteContentProviderContact();

    Cursor fetchAllContentProviderContact();

}
