/*
 * Implements CallLogDao on a RoomDatabase, mapping CallLog objects to the eight call_log columns
 * and back. The constructor sets up insertion and deletion adapters and one reusable shared
 * statement per bulk write. Each write runs in its own transaction that always ends in finally,
 * and shared statements are released after use. Reads acquire a RoomSQLiteQuery, walk a cursor and
 * rebuild each CallLog with its nested ContactPerson. The contact is flattened into three columns
 * on write and regrouped on read, with its number list stored as a single string through
 * TypeConverter.
 */
package net.alsanex.netsipp.utils;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import net.alsanex.netsipp.models.CallLog;
import net.alsanex.netsipp.models.ContactPerson;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CallLogDao_Impl implements CallLogDao {
    // Database that runs every statement, query and transaction in this class.
    private final RoomDatabase __db;

    // Binds all eight columns of a CallLog for an INSERT OR IGNORE.
    private final EntityInsertionAdapter<CallLog> __insertionAdapterOfCallLog;

    // Deletes the single row whose callId matches; the other fields of the passed CallLog play no
    // part.
    private final EntityDeletionOrUpdateAdapter<CallLog> __deletionAdapterOfCallLog;

    // Each shared statement is reused across calls, so every acquire must be paired with a
    // release.
    private final SharedSQLiteStatement __preparedStmtOfDeleteCallLogFromType;

    private final SharedSQLiteStatement __preparedStmtOfDeleteCallLogFromAccount;

    private final SharedSQLiteStatement __preparedStmtOfDeleteCallLogAll;

    private final SharedSQLiteStatement __preparedStmtOfUpdateCallLog;

    // Only supplies the SQL and the binding for each adapter and statement; nothing is compiled
    // until a statement is first acquired.
    public CallLogDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCallLog = new EntityInsertionAdapter<CallLog>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a callId of 0 into NULL, so a CallLog whose id was never set
                // gets a key assigned by the database. With OR IGNORE, a row that conflicts is
                // skipped without an error.
                return "INSERT OR IGNORE INTO `call_log` (`callId`,`callDuration`,`callDate`,`callType`,`callAccount`,`contactPersonName`,`contactPersonNumbers`,`contactPersonImage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CallLog value) {
                // Parameter indexes start at 1 and follow the order of the INSERT column list;
                // every nullable string is bound with bindNull rather than passing null to
                // bindString.
                stmt.bindLong(1, value.getCallId());
                if (value.getCallDuration() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCallDuration());
                }
                if (value.getCallDate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCallDate());
                }
                if (value.getCallType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCallType());
                }
                if (value.getCallAccount() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCallAccount());
                }
                // A null contact writes NULL into all three contact columns, and on read that
                // all-NULL case turns back into a null contact.
                final ContactPerson _tmpCallContactPerson = value.getCallContactPerson();
                if (_tmpCallContactPerson != null) {
                    if (_tmpCallContactPerson.getContactPersonName() == null) {
                        stmt.bindNull(6);
                    } else {
                        stmt.bindString(6, _tmpCallContactPerson.getContactPersonName());
                    }
                    // The number list becomes one string through saveList and is split again by
                    // restoreList when read.
                    final String _tmp = TypeConverter.saveList(_tmpCallContactPerson.getContactPersonNumbers());
                    if (_tmp == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, _tmp);
                    }
                    if (_tmpCallContactPerson.getContactPersonImage() == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, _tmpCallContactPerson.getContactPersonImage());
                    }
                } else {
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                }
            }
        };
        this.__deletionAdapterOfCallLog = new EntityDeletionOrUpdateAdapter<CallLog>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `call_log` WHERE `callId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CallLog value) {
                stmt.bindLong(1, value.getCallId());
            }
        };
        this.__preparedStmtOfDeleteCallLogFromType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM call_log WHERE callType = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteCallLogFromAccount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The || operator concatenates, so the bound value is wrapped in % wildcards; a %
                // or _ inside the value also acts as a wildcard.
                final String _query = "DELETE FROM call_log WHERE callAccount LIKE '%' || ? || '%'";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteCallLogAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM call_log";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateCallLog = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE call_log SET contactPersonName = ? WHERE callId = ?";
                return _query;
            }
        };
    }

    @Override
    public long setCallLog(CallLog callLog) {
        // Throws if the current thread is inside a suspending transaction, which this blocking
        // call cannot join.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the new row id, or -1 when OR IGNORE skipped the row.
            long _result = __insertionAdapterOfCallLog.insertAndReturnId(callLog);
            // Without this call, endTransaction in finally rolls the insert back, so an exception
            // during the insert leaves the table unchanged.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteCallLogSelected(CallLog callLog) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A CallLog whose callId is not in the table deletes nothing and raises no error.
            __deletionAdapterOfCallLog.handle(callLog);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteCallLogFromType(String type) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction starts, and is released only
        // after endTransaction, so no other caller receives it while it is still in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCallLogFromType.acquire();
        // Binding NULL makes the condition callType = NULL, which is never true in SQL, so nothing
        // is deleted.
        if (type == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, type);
        }
        __db.beginTransaction();
        try {
            // The affected-row count is discarded, so callers cannot tell whether any row matched.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteCallLogFromType.release(_stmt);
        }
    }

    @Override
    public void deleteCallLogFromAccount(String accountID) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCallLogFromAccount.acquire();
        // With NULL bound, the pattern '%' || NULL || '%' is itself NULL and LIKE matches no row.
        if (accountID == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, accountID);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteCallLogFromAccount.release(_stmt);
        }
    }

    @Override
    public void deleteCallLogAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCallLogAll.acquire();
        __db.beginTransaction();
        try {
            // Removes every row but keeps the table.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteCallLogAll.release(_stmt);
        }
    }

    @Override
    public void updateCallLog(String contactPersonName, int callId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCallLog.acquire();
        if (contactPersonName == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, contactPersonName);
        }
        // A callId with no matching row changes nothing; a null name clears the stored name.
        _stmt.bindLong(2, callId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateCallLog.release(_stmt);
        }
    }

    @Override
    public List<CallLog> getAllCallLog() {
        final String _sql = "SELECT * from call_log ORDER BY callId DESC";
        // The 0 means the query has no bound arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not first copied into memory; null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, and a missing column
            // throws rather than returning wrong data.
            final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
            final int _cursorIndexOfCallDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "callDuration");
            final int _cursorIndexOfCallDate = CursorUtil.getColumnIndexOrThrow(_cursor, "callDate");
            final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "callType");
            final int _cursorIndexOfCallAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "callAccount");
            final int _cursorIndexOfContactPersonName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPersonName");
            final int _cursorIndexOfContactPersonNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPersonNumbers");
            final int _cursorIndexOfContactPersonImage = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPersonImage");
            // Sized to the row count; an empty table returns an empty list, never null.
            final List<CallLog> _result = new ArrayList<CallLog>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpCallDuration;
                _tmpCallDuration = _cursor.getString(_cursorIndexOfCallDuration);
                final String _tmpCallDate;
                _tmpCallDate = _cursor.getString(_cursorIndexOfCallDate);
                final String _tmpCallType;
                _tmpCallType = _cursor.getString(_cursorIndexOfCallType);
                final String _tmpCallAccount;
                _tmpCallAccount = _cursor.getString(_cursorIndexOfCallAccount);
                final ContactPerson _tmpCallContactPerson;
                // The contact is null only when all three contact columns are NULL. For example, a
                // row with a NULL name but stored numbers still produces a ContactPerson whose
                // name is null.
                if (_cursor.isNull(_cursorIndexOfContactPersonName) && _cursor.isNull(_cursorIndexOfContactPersonNumbers) && _cursor.isNull(_cursorIndexOfContactPersonImage)) {
                    _tmpCallContactPerson = null;
                } else {
                    final String _tmpContactPersonName;
                    _tmpContactPersonName = _cursor.getString(_cursorIndexOfContactPersonName);
                    final List<String> _tmpContactPersonNumbers;
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfContactPersonNumbers);
                    _tmpContactPersonNumbers = TypeConverter.restoreList(_tmp);
                    final String _tmpContactPersonImage;
                    _tmpContactPersonImage = _cursor.getString(_cursorIndexOfContactPersonImage);
                    _tmpCallContactPerson = new ContactPerson(_tmpContactPersonName,_tmpContactPersonNumbers,_tmpContactPersonImage);
                }
                // callId is not a constructor argument, so it is set from the cursor after the
                // object is built.
                final CallLog _item = new CallLog(_tmpCallContactPerson,_tmpCallDuration,_tmpCallDate,_tmpCallType,_tmpCallAccount);
                final int _tmpCallId;
                _tmpCallId = _cursor.getInt(_cursorIndexOfCallId);
                _item.setCallId(_tmpCallId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and the query are released in finally, even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public CallLog getCallLogLast() {
        // Returns the newest row whose callType is exactly 'outgoing'; rows of any other type are
        // never returned.
        final String _sql = "SELECT * from call_log WHERE callType = 'outgoing' ORDER BY callId DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
            final int _cursorIndexOfCallDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "callDuration");
            final int _cursorIndexOfCallDate = CursorUtil.getColumnIndexOrThrow(_cursor, "callDate");
            final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "callType");
            final int _cursorIndexOfCallAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "callAccount");
            final int _cursorIndexOfContactPersonName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPersonName");
            final int _cursorIndexOfContactPersonNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPersonNumbers");
            final int _cursorIndexOfContactPersonImage = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPersonImage");
            final CallLog _result;
            // An empty result gives null, so callers must check for it.
            if (_cursor.moveToFirst()) {
                final String _tmpCallDuration;
                _tmpCallDuration = _cursor.getString(_cursorIndexOfCallDuration);
                final String _tmpCallDate;
                _tmpCallDate = _cursor.getString(_cursorIndexOfCallDate);
                final String _tmpCallType;
                _tmpCallType = _cursor.getString(_cursorIndexOfCallType);
                final String _tmpCallAccount;
                _tmpCallAccount = _cursor.getString(_cursorIndexOfCallAccount);
                final ContactPerson _tmpCallContactPerson;
                // Same all-NULL rule as in getAllCallLog: a row that holds only an image still
                // builds a ContactPerson.
                if (_cursor.isNull(_cursorIndexOfContactPersonName) && _cursor.isNull(_cursorIndexOfContactPersonNumbers) && _cursor.isNull(_cursorIndexOfContactPersonImage)) {
                    _tmpCallContactPerson = null;
                } else {
                    final String _tmpContactPersonName;
                    _tmpContactPersonName = _cursor.getString(_cursorIndexOfContactPersonName);
                    final List<String> _tmpContactPersonNumbers;
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfContactPersonNumbers);
                    _tmpContactPersonNumbers = TypeConverter.restoreList(_tmp);
                    final String _tmpContactPersonImage;
                    _tmpContactPersonImage = _cursor.getString(_cursorIndexOfContactPersonImage);
                    _tmpCallContactPerson = new ContactPerson(_tmpContactPersonName,_tmpContactPersonNumbers,_tmpContactPersonImage);
                }
                _result = new CallLog(_tmpCallContactPerson,_tmpCallDuration,_tmpCallDate,_tmpCallType,_tmpCallAccount);
                final int _tmpCallId;
                _tmpCallId = _cursor.getInt(_cursorIndexOfCallId);
                _result.setCallId(_tmpCallId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
