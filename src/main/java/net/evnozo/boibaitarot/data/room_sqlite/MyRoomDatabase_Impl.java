/*
 * Concrete Room database for tableBoiBaiTarotModel, which holds thirteen text columns keyed by
 * date_sql. Room calls createOpenHelper once to get a helper whose delegate does the work. The
 * delegate creates the table and the identity record for a new file, drops the table on
 * destructive migration, validates the live schema against the expected one, and attaches the
 * invalidation tracker when the file opens. getDao lazily creates a single TarotDaoImpl.
 * clearAllTables empties the table and then compacts the file.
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

import tarot.data.TarotDao;
import tarot.data.TarotDaoImpl;

public final class MyRoomDatabase_Impl extends MyRoomDatabase {
    /**
     * volatile, so a thread reading the DAO outside the lock sees a fully built object.
     */
    private volatile TarotDao dao;

    @Override
    public TarotDao getDao() {
        // The unlocked check serves every call after the first. The locked re-check ensures only
        // one TarotDaoImpl is ever created.
        if (this.dao != null) {
            return this.dao;
        } else {
            synchronized(this) {
                if(this.dao == null) {
                    this.dao = new TarotDaoImpl(this);
                }
                return this.dao;
            }
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 is checked against the version recorded in the file to decide whether to
        // create, open or migrate.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase _db) {
                // date_sql is NOT NULL and the sole primary key, so the table holds at most one
                // row per date string. The other twelve columns are nullable text.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tableBoiBaiTarotModel` (`tong_quan` TEXT, `tinh_than` TEXT, `tinh_cam` TEXT, `tai_chinh` TEXT, `suc_khoe` TEXT, `cong_viec` TEXT, `thumb` TEXT, `title` TEXT, `lang` TEXT, `img` TEXT, `file_name` TEXT, `id_file` TEXT, `date_sql` TEXT NOT NULL, PRIMARY KEY(`date_sql`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash recorded here is compared on every open with the hashes passed
                // to RoomOpenHelper, and a mismatch stops the database from opening.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '922003c3e010419cacb24888f185d3b3')");
            }

            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs during destructive migration, before Room recreates the table with
                // createAllTables.
                _db.execSQL("DROP TABLE IF EXISTS `tableBoiBaiTarotModel`");
                // Builder callbacks learn of the destructive migration only after the table is
                // gone.
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();

                    for (int _i = 0; _i < _size; ++_i) {
                        (mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            protected void onCreate(SupportSQLiteDatabase _db) {
                // User callbacks run once for a newly created file, after the table exists.
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();

                    for (int _i = 0; _i < _size; ++_i) {
                        (mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // Storing the database and starting the tracker before the user callbacks means
                // LiveData from getAllTarot and getTarotByDate is notified of writes from this
                // point on.
                MyRoomDatabase_Impl.this.mDatabase = _db;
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
                // Clears any full-text-search sync triggers; this schema has no FTS table, so
                // nothing matches.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The capacity of 13 equals the number of columns added below.
                HashMap<String, TableInfo.Column> _columnsTableBoiBaiTarotModel = new HashMap<>(13);
                _columnsTableBoiBaiTarotModel.put("tong_quan", new TableInfo.Column("tong_quan", "TEXT", false, 0, null, 1));
                _columnsTableBoiBaiTarotModel.put("tinh_than", new TableInfo.Column("tinh_than", "TEXT", false, 0, null, 1));
                _columnsTableBoiBaiTarotModel.put("tinh_cam", new TableInfo.Column("tinh_cam", "TEXT", false, 0, null, 1));
                _columnsTableBoiBaiTarotModel.put("tai_chinh", new TableInfo.Column("tai_chinh", "TEXT", false, 0, null, 1));
                _columnsTableBoiBaiTarotModel.put("suc_khoe", new TableInfo.Column("suc_khoe", "TEXT", false, 0, null, 1));
                _columnsTableBoiBaiTarotModel.put("cong_viec", new TableInfo.Column("cong_viec", "TEXT", false, 0, null, 1));
                _columnsTableBoiBaiTarotModel.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0, null, 1));
                _columnsTableBoiBaiTarotModel.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsTableBoiBaiTarotModel.put("lang", new TableInfo.Column("lang", "TEXT", false, 0, null, 1));
                _columnsTableBoiBaiTarotModel.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, 1));
                _columnsTableBoiBaiTarotModel.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, 1));
                _columnsTableBoiBaiTarotModel.put("id_file", new TableInfo.Column("id_file", "TEXT", false, 0, null, 1));
                // Only date_sql has not-null true and primary-key position 1. All other columns
                // carry false and 0, which matches the CREATE statement.
                _columnsTableBoiBaiTarotModel.put("date_sql", new TableInfo.Column("date_sql", "TEXT", true, 1, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysTableBoiBaiTarotModel = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTableBoiBaiTarotModel = new HashSet<>(0);
                TableInfo _infoTableBoiBaiTarotModel = new TableInfo("tableBoiBaiTarotModel", _columnsTableBoiBaiTarotModel, _foreignKeysTableBoiBaiTarotModel, _indicesTableBoiBaiTarotModel);
                // Reads the table as it exists in the file. Any difference in columns, keys or
                // indices makes equals false.
                TableInfo _existingTableBoiBaiTarotModel = TableInfo.read(_db, "tableBoiBaiTarotModel");
                if (!_infoTableBoiBaiTarotModel.equals(_existingTableBoiBaiTarotModel)) {
                    // Room turns an invalid result into an exception carrying this text, which
                    // lists the expected schema and then the found one.
                    return new RoomOpenHelper.ValidationResult(false, "tableBoiBaiTarotModel(net.evnozo.boibaitarot.models.table_room.BoiBaiTarotTableModel).\n Expected:\n" + _infoTableBoiBaiTarotModel + "\n Found:\n" + _existingTableBoiBaiTarotModel);
                } else {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }
        }, "922003c3e010419cacb24888f185d3b3", "3d30e8cb1206e82edfb7bfeece655a20");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public void clearAllTables() {
        // Room refuses this call on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // DELETE empties the table but keeps it and its schema, so no migration or validation
            // is triggered.
            _db.execSQL("DELETE FROM `tableBoiBaiTarotModel`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The FULL checkpoint runs even when the delete throws, writing the log contents into
            // the database file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM is not allowed inside a transaction, so it runs only when no outer
            // transaction is open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // tableBoiBaiTarotModel is the only observed table, so any insert or delete through
        // TarotDao refreshes the LiveData reads over it.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tableBoiBaiTarotModel");
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Registers the type converters that TarotDaoImpl reports for TarotDao.
        _typeConvertersMap.put(TarotDao.class, TarotDaoImpl.getRequiredTypeConverters());
        return _typeConvertersMap;
    }
}
