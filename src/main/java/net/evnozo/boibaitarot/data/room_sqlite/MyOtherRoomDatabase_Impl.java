/*
 * Concrete Room database for the single table tableMoreAppModel, keyed by package_android.
 * createOpenHelper supplies the delegate that Room drives: it creates the tables for a new file,
 * drops them on destructive migration, checks the schema after a migration, and starts the
 * invalidation tracker on open. getDao lazily builds one MoreAppDaoImpl bound to this database.
 * createInvalidationTracker names the table whose writes make LiveData queries re-run.
 */
package net.evnozo.boibaitarot.data.room_sqlite;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tarot.data.MoreAppDao;
import tarot.data.MoreAppDaoImpl;

public final class MyOtherRoomDatabase_Impl extends MyOtherRoomDatabase {
    /**
     * volatile, so a DAO stored by one thread is fully visible to another thread that reads it
     * without taking the lock.
     */
    private volatile MoreAppDao dao;

    @Override
    public MoreAppDao getDao() {
        // Once the DAO exists this path skips the lock. The second check inside the lock stops two
        // threads from each creating one.
        if (this.dao != null) {
            return this.dao;
        } else {
            synchronized(this) {
                if(this.dao == null) {
                    this.dao = new MoreAppDaoImpl(this);
                }
                return this.dao;
            }
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version, which Room compares with the version stored in the file to
        // choose between create, open and migrate.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase _db) {
                // package_android is NOT NULL and the primary key, so a second row for the same
                // Android package collides with the first.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tableMoreAppModel` (`package_android` TEXT NOT NULL, `package_ios` TEXT, `link_image` TEXT, `title_app` TEXT, PRIMARY KEY(`package_android`))");
                // Room stores the schema identity hash in room_master_table. On open it compares
                // the stored value with the hashes given to RoomOpenHelper below, and opening
                // fails on a mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b6eb0b570526c2c71c81fe73b91fa85c')");
            }

            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the app table is dropped. Room then recreates the schema through
                // createAllTables.
                _db.execSQL("DROP TABLE IF EXISTS `tableMoreAppModel`");
                // Each callback registered on the builder is told about the destructive migration
                // after the drop.
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();

                    for (int _i = 0; _i < _size; ++_i) {
                        (mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();

                    for (int _i = 0; _i < _size; ++_i) {
                        (mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // Keeps the opened database for the base class and starts the invalidation tracker
                // on it before any user callback runs, so LiveData queries receive change
                // notifications.
                MyOtherRoomDatabase_Impl.this.mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();

                    for (int _i = 0; _i < _size; ++_i) {
                        (mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Removes any leftover full-text-search sync triggers; this schema declares no FTS
                // table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsTableMoreAppModel = new HashMap<>(4);
                // Each Column gives the name, the type affinity, the not-null flag and the
                // primary-key position, where 0 means the column is not in the key.
                // package_android is the only column with true and 1.
                _columnsTableMoreAppModel.put("package_android", new TableInfo.Column("package_android", "TEXT", true, 1, null, 1));
                _columnsTableMoreAppModel.put("package_ios", new TableInfo.Column("package_ios", "TEXT", false, 0, null, 1));
                _columnsTableMoreAppModel.put("link_image", new TableInfo.Column("link_image", "TEXT", false, 0, null, 1));
                _columnsTableMoreAppModel.put("title_app", new TableInfo.Column("title_app", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysTableMoreAppModel = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTableMoreAppModel = new HashSet<>(0);
                TableInfo _infoTableMoreAppModel = new TableInfo("tableMoreAppModel", _columnsTableMoreAppModel, _foreignKeysTableMoreAppModel, _indicesTableMoreAppModel);
                // TableInfo.read inspects the table actually present in the file. equals compares
                // columns, foreign keys and indices, so a column that is missing, extra or retyped
                // fails validation.
                TableInfo _existingTableMoreAppModel = TableInfo.read(_db, "tableMoreAppModel");
                if (!_infoTableMoreAppModel.equals(_existingTableMoreAppModel)) {
                    // An invalid result makes Room throw with this text, which shows the expected
                    // and found schemas one after the other.
                    return new RoomOpenHelper.ValidationResult(false, "tableMoreAppModel(net.evnozo.boibaitarot.models.table_room.MoreAppTableModel).\n Expected:\n" + _infoTableMoreAppModel + "\n Found:\n" + _existingTableMoreAppModel);
                } else {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }
        }, "b6eb0b570526c2c71c81fe73b91fa85c", "60b952c5da7ecf6eb90aba9ed484d9a4");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tableMoreAppModel`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This sits in finally, so the checkpoint also runs after a failed delete. It copies
            // the write-ahead log back into the main database file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so compaction is skipped while a caller
            // still holds an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Only tableMoreAppModel is watched; any write to it marks the LiveData queries that read
        // it for refresh.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tableMoreAppModel");
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Maps the DAO interface to the type converters that MoreAppDaoImpl reports it needs.
        _typeConvertersMap.put(MoreAppDao.class, MoreAppDaoImpl.getRequiredTypeConverters());
        return _typeConvertersMap;
    }
}
