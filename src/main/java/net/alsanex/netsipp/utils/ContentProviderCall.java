/*
 * Exposes a Room-backed contacts table to other apps through a ContentProvider under
 * AUTHORITY_NAME. onCreate takes the DAO from AppDatabase. query returns every row whatever
 * arguments it gets, insert accepts only the "contacts" path, and delete clears the whole table.
 * insert and delete notify the content resolver of the change.
 */
package net.alsanex.netsipp.utils;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import net.alsanex.netsipp.models.ContentProviderContactPojo;

public class ContentProviderCall extends ContentProvider {

    static final String AUTHORITY_NAME = "net.alsanex.netsipp.ContentProviderCall";
    public static final String CONTACT_NAME_FOR_CALL = "contactName";
    public static final String CONTACT_ID_FOR_CALL = "id";
    public static final String CONTACT_NUMBER_FOR_CALL = "contactNumber";
    static final String URL = "content://" + AUTHORITY_NAME + "/" + "contacts";
    public static final Uri CONTENT_URI = Uri.parse(URL);
    static final UriMatcher URI_MATCHER;

    private ContentProviderContactDao mContentProviderContactDao;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(
                AUTHORITY_NAME,
                "contacts",
                1);
    }

    @Override
    public boolean onCreate() {
        AppDatabase db = AppDatabase.getInstance(getContext().getApplicationContext());
        mContentProviderContactDao = db.getContentProviderContactDao();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection and sort order are ignored, so every row is returned. The
        // notification URI registers the cursor for change notifications on the queried URI.
        Cursor cursor = mContentProviderContactDao.fetchAllContentProviderContact();
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // The database allows queries on any thread, so the insert runs here and its own id is
        // returned.
        if (URI_MATCHER.match(uri) == 1) {
            long id = mContentProviderContactDao.insert(ContentProviderContactPojo.getFromContentValues(contentValues));
            // The DAO uses INSERT OR IGNORE, so a skipped row returns -1, and any id of 0 or below
            // makes insert return null.
            if (id > 0) {
                // Example: id 7 on .../contacts gives .../contacts/7, which is also the URI that
                // gets the change notification.
                Uri insertedUri = ContentUris.withAppendedId(uri, id);
                getContext().getContentResolver().notifyChange(insertedUri, null);
                return insertedUri;
            }
        }

        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The selection is ignored: every row is deleted, and the number of removed rows is
        // returned after the URI is notified.
        int count = mContentProviderContactDao.deleteContentProviderContact();
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
