/*
 * Implements ContentProviderContactDao on a RoomDatabase using two reusable statements built once
 * in the constructor, an INSERT OR IGNORE adapter and a shared DELETE. Each write runs in a
 * transaction that is marked successful only after its statement completes, so an exception rolls
 * it back. The read returns a raw cursor from a fresh query, and the caller must close that
 * cursor.
 */
package net.alsanex.netsipp.utils;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.alsanex.netsipp.models.ContentProviderContactPojo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContentProviderContactDao_Impl implements ContentProviderContactDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContentProviderContactPojo> __insertionAdapterOfContentProviderContactPojo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteContentProviderContact;

  public ContentProviderContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContentProviderContactPojo = new EntityInsertionAdapter<ContentProviderContactPojo>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that violates a constraint is skipped rather than throwing, and
        // insertAndReturnId then reports -1.
        return "INSERT OR IGNORE INTO `contacts` (`id`,`contactNumber`,`contactName`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentProviderContactPojo value) {
        // Fields bind by position to the column list above, and each null value binds SQL NULL.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.getContactNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContactNumber());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContactName());
        }
      }
    };
    this.__preparedStmtOfDeleteContentProviderContact = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contacts";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ContentProviderContactPojo contentProviderContactPojo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert takes place inside the transaction opened just above.
      final long _result = __insertionAdapterOfContentProviderContactPojo.insertAndReturnId(contentProviderContactPojo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran; otherwise the insert is
      // rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public int deleteContentProviderContact() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so the next
    // call can reuse it even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContentProviderContact.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteContentProviderContact.release(_stmt);
    }
  }

  @Override
  public Cursor fetchAllContentProviderContact() {
    final String _sql = "SELECT * FROM contacts";
    // The query has zero bind arguments, and the resulting cursor goes straight to the caller.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }
}
