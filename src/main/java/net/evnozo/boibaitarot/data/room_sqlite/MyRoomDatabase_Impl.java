package net.evnozo.boibaitarot.data.room_sqlite;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import f1.g_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tarot.data.TarotDao;
import tarot.data.TarotDaoImpl;

/**
 * Room implementation for tableBoiBaiTarotModel at schema version 1.
 */
public final class MyRoomDatabase_Impl extends MyRoomDatabase {
    private volatile TarotDao dao;

    @Override
    public TarotDao getDao() {
        // Double-checked lazy creation of the DAO; volatile makes the fast path's read see a fully
        // built object.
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
    protected g1.c_2 h(DatabaseConfiguration configuration) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public void a(g1.b_2 _db) {
                // date_sql is the only NOT NULL column and the primary key, so there is at most
                // one row per date string and every other column may be null.
                _db.x("CREATE TABLE IF NOT EXISTS `tableBoiBaiTarotModel` (`tong_quan` TEXT, `tinh_than` TEXT, `tinh_cam` TEXT, `tai_chinh` TEXT, `suc_khoe` TEXT, `cong_viec` TEXT, `thumb` TEXT, `title` TEXT, `lang` TEXT, `img` TEXT, `file_name` TEXT, `id_file` TEXT, `date_sql` TEXT NOT NULL, PRIMARY KEY(`date_sql`))");
                _db.x("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This identity hash must equal the first hash passed to RoomOpenHelper, or Room
                // treats the stored schema as changed.
                _db.x("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '922003c3e010419cacb24888f185d3b3')");
            }

            public void b(g1.b_2 _db) {
                // A destructive reset drops every saved reading before the callbacks run.
                _db.x("DROP TABLE IF EXISTS `tableBoiBaiTarotModel`");
                if (h != null) {
                    int _size = h.size();

                    for (int _i = 0; _i < _size; ++_i) {
                        (h.get(_i)).b(_db);
                    }
                }
            }

            protected void c(g1.b_2 _db) {
                if (h != null) {
                    int _size = h.size();

                    for (int _i = 0; _i < _size; ++_i) {
                        (h.get(_i)).a(_db);
                    }
                }
            }

            public void d(g1.b_2 _db) {
                // The database is stored before the open callbacks are notified, so they can
                // already use it.
                MyRoomDatabase_Impl.this.a = _db;
                t(_db);
                if (h != null) {
                    int _size = h.size();

                    for (int _i = 0; _i < _size; ++_i) {
                        (h.get(_i)).c(_db);
                    }
                }
            }

            public void e(g1.b_2 _db) {
            }

            public void f(g1.b_2 _db) {
                f1.c_2.a(_db);
            }

            protected RoomOpenHelper.ValidationResult g(g1.b_2 _db) {
                // The map is sized 13 to hold the 13 columns of the CREATE statement; all 13 must
                // match for validation to pass.
                HashMap<String, g_2.a_2> _columnsTableBoiBaiTarotModel = new HashMap<>(13);
                _columnsTableBoiBaiTarotModel.put("tong_quan", new g_2.a_2("tong_quan", "TEXT", false, 0, null, 1));
                _columnsTableBoiBaiTarotModel.put("tinh_than", new g_2.a_2("tinh_than", "TEXT", false, 0, null, 1));
                _columnsTableBoiBaiTarotModel.put("tinh_cam", new g_2.a_2("tinh_cam", "TEXT", false, 0, null, 1));
                _columnsTableBoiBaiTarotModel.put("tai_chinh", new g_2.a_2("tai_chinh", "TEXT", false, 0, null, 1));
                _columnsTableBoiBaiTarotModel.put("suc_khoe", new g_2.a_2("suc_khoe", "TEXT", false, 0, null, 1));
                _columnsTableBoiBaiTarotModel.put("cong_viec", new g_2.a_2("cong_viec", "TEXT", false, 0, null, 1));
                _columnsTableBoiBaiTarotModel.put("thumb", new g_2.a_2("thumb", "TEXT", false, 0, null, 1));
                _columnsTableBoiBaiTarotModel.put("title", new g_2.a_2("title", "TEXT", false, 0, null, 1));
                _columnsTableBoiBaiTarotModel.put("lang", new g_2.a_2("lang", "TEXT", false, 0, null, 1));
                _columnsTableBoiBaiTarotModel.put("img", new g_2.a_2("img", "TEXT", false, 0, null, 1));
                _columnsTableBoiBaiTarotModel.put("file_name", new g_2.a_2("file_name", "TEXT", false, 0, null, 1));
                _columnsTableBoiBaiTarotModel.put("id_file", new g_2.a_2("id_file", "TEXT", false, 0, null, 1));
                // date_sql is flagged not null with primary-key position 1, the same as in the
                // CREATE statement above.
                _columnsTableBoiBaiTarotModel.put("date_sql", new g_2.a_2("date_sql", "TEXT", true, 1, null, 1));
                HashSet<g_2.b_2> _foreignKeysTableBoiBaiTarotModel = new HashSet<>(0);
                HashSet<g_2.d_2> _indicesTableBoiBaiTarotModel = new HashSet<>(0);
                g_2 _infoTableBoiBaiTarotModel = new g_2("tableBoiBaiTarotModel", _columnsTableBoiBaiTarotModel, _foreignKeysTableBoiBaiTarotModel, _indicesTableBoiBaiTarotModel);
                g_2 _existingTableBoiBaiTarotModel = g_2.a(_db, "tableBoiBaiTarotModel");
                // Any mismatch with the live table fails validation and reports the expected and
                // found layouts.
                if (!_infoTableBoiBaiTarotModel.equals(_existingTableBoiBaiTarotModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "tableBoiBaiTarotModel(net.evnozo.boibaitarot.models.table_room.BoiBaiTarotTableModel).\n Expected:\n" + _infoTableBoiBaiTarotModel + "\n Found:\n" + _existingTableBoiBaiTarotModel);
                } else {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }
        }, "922003c3e010419cacb24888f185d3b3", "3d30e8cb1206e82edfb7bfeece655a20");
        g1.c_2.b_2 _sqliteConfig = g1.c_2.b_2.a(configuration.b).c(configuration.c).b(_openCallback).a();
        return configuration.a.a(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker g() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Only tableBoiBaiTarotModel is observed, so LiveData from this database refreshes on
        // changes to that table only.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tableBoiBaiTarotModel");
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> n() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(TarotDao.class, TarotDaoImpl.getRequiredTypeConverters());
        return _typeConvertersMap;
    }
}
