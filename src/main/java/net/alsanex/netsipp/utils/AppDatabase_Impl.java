/*
 * Room database implementation for the call log and contacts tables. It builds the SQLite open
 * helper, whose delegate creates both tables, drops them on destructive migration, checks their
 * columns on open against the expected definitions, and passes each lifecycle event on to any
 * registered callbacks. The invalidation tracker watches the same two tables. clearAllTables
 * empties them in one transaction, and the DAO getters lazily create one DAO instance each, bound
 * to this database.
 */
package net.alsanex.netsipp.utils;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Created on first call to callLogDao(); volatile so the unlocked first read in that getter
     * sees a fully built instance published by another thread.
     */
    private volatile CallLogDao _callLogDao;

    /**
     * Lazily created by getContentProviderContactDao() under the same double-checked locking as
     * the call log DAO.
     */
    private volatile ContentProviderContactDao _contentProviderContactDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 is the schema version; RoomOpenHelper compares it and the identity hash stored in
        // room_master_table with the hashes passed after the delegate, to decide whether to
        // create, migrate or only validate the file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `call_log` (`callId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `callDuration` TEXT, `callDate` TEXT, `callType` TEXT, `callAccount` TEXT, `contactPersonName` TEXT, `contactPersonNumbers` TEXT, `contactPersonImage` TEXT)");
                // Unlike callId, id is not declared NOT NULL, which matches the notNull false that
                // validation expects for this column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `contactNumber` TEXT, `contactName` TEXT)");
                // Room's own bookkeeping table; its single row under the fixed key 42 holds the
                // identity hash read on later opens, and INSERT OR REPLACE keeps it to one row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7f3a0c6adb4f4740b6e6922ec1f49912')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the entity tables are dropped; room_master_table stays, and callbacks are
                // then told the data was lost through onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `call_log`");
                _db.execSQL("DROP TABLE IF EXISTS `contacts`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the invalidation tracker set up on it before user
                // callbacks run, so their onOpen sees a ready database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes full-text-search sync triggers before any migration step changes tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // TableInfo.Column arguments are name, SQL type, notNull, position in the primary
                // key (0 when not part of it) and default value; callId is the only NOT NULL
                // column and is primary key position 1.
                final HashMap<String, TableInfo.Column> _columnsCallLog = new HashMap<String, TableInfo.Column>(8);
                _columnsCallLog.put("callId", new TableInfo.Column("callId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCallLog.put("callDuration", new TableInfo.Column("callDuration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCallLog.put("callDate", new TableInfo.Column("callDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCallLog.put("callType", new TableInfo.Column("callType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCallLog.put("callAccount", new TableInfo.Column("callAccount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCallLog.put("contactPersonName", new TableInfo.Column("contactPersonName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCallLog.put("contactPersonNumbers", new TableInfo.Column("contactPersonNumbers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCallLog.put("contactPersonImage", new TableInfo.Column("contactPersonImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCallLog = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCallLog = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCallLog = new TableInfo("call_log", _columnsCallLog, _foreignKeysCallLog, _indicesCallLog);
                // Reads the live table shape from the database so it can be compared field by
                // field with the expected TableInfo.
                final TableInfo _existingCallLog = TableInfo.read(_db, "call_log");
                // A mismatch in columns, foreign keys or indices fails validation at once with an
                // expected/found dump; the contacts table is then not checked.
                if (!_infoCallLog.equals(_existingCallLog)) {
                    return new RoomOpenHelper.ValidationResult(false, "call_log(net.alsanex.netsipp.models.CallLog).\n"
                            + " Expected:\n" + _infoCallLog + "\n"
                            + " Found:\n" + _existingCallLog);
                }
                final HashMap<String, TableInfo.Column> _columnsContacts = new HashMap<String, TableInfo.Column>(3);
                _columnsContacts.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContacts.put("contactNumber", new TableInfo.Column("contactNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContacts.put("contactName", new TableInfo.Column("contactName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContacts = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesContacts = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoContacts = new TableInfo("contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
                final TableInfo _existingContacts = TableInfo.read(_db, "contacts");
                if (!_infoContacts.equals(_existingContacts)) {
                    return new RoomOpenHelper.ValidationResult(false, "contacts(net.alsanex.netsipp.models.ContentProviderContactPojo).\n"
                            + " Expected:\n" + _infoContacts + "\n"
                            + " Found:\n" + _existingContacts);
                }
                // Reached only when both tables match their expected definitions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7f3a0c6adb4f4740b6e6922ec1f49912", "bbf2b32d537307acd77ab9c684dca175");
        // The helper is built with the configured context and file name, and the RoomOpenHelper
        // callback drives create, upgrade and open through the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no full-text-search shadow tables or views; only
        // call_log and contacts are tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "call_log","contacts");
    }

    @Override
    public void clearAllTables() {
        // Clearing does disk I/O, so a call from the main thread is rejected.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction, so either both tables are emptied or neither
            // is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `call_log`");
            _db.execSQL("DELETE FROM `contacts`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes pending pages into the main
            // file; VACUUM cannot run inside a transaction, so it is skipped if an outer
            // transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CallLogDao callLogDao() {
        // Fast path without locking once the DAO exists; the synchronized block rechecks the field
        // so racing first callers still create only one CallLogDao_Impl.
        if (_callLogDao != null) {
            return _callLogDao;
        } else {
            synchronized(this) {
                if(_callLogDao == null) {
                    _callLogDao = new CallLogDao_Impl(this);
                }
                return _callLogDao;
            }
        }
    }

    @Override
    public ContentProviderContactDao getContentProviderContactDao() {
        // Same double-checked locking as callLogDao(), locking on the same database object.
        if (_contentProviderContactDao != null) {
            return _contentProviderContactDao;
        } else {
            synchronized(this) {
                if(_contentProviderContactDao == null) {
                    _contentProviderContactDao = new ContentProviderContactDao_Impl(this);
                }
                return _contentProviderContactDao;
            }
        }
    }
}
