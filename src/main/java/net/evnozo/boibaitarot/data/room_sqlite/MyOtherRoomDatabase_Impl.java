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

import tarot.data.MoreAppDao;
import tarot.data.MoreAppDaoImpl;

/**
 * Room implementation for tableMoreAppModel at schema version 1.
 */
public final class MyOtherRoomDatabase_Impl extends MyOtherRoomDatabase {
    private volatile MoreAppDao dao;

    @Override
    public MoreAppDao getDao() {
        // Lazily creates the DAO once; the field is volatile so the unsynchronized first read sees
        // a fully built DAO.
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
    protected g1.c_2 h(DatabaseConfiguration configuration) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public void a(g1.b_2 _db) {
                // package_android is the only NOT NULL column and the primary key, so inserting
                // with an existing package hits that key.
                _db.x("CREATE TABLE IF NOT EXISTS `tableMoreAppModel` (`package_android` TEXT NOT NULL, `package_ios` TEXT, `link_image` TEXT, `title_app` TEXT, PRIMARY KEY(`package_android`))");
                _db.x("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash stored under id 42 must match the identity hash passed to
                // RoomOpenHelper below, or Room treats the schema as changed.
                _db.x("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b6eb0b570526c2c71c81fe73b91fa85c')");
            }

            public void b(g1.b_2 _db) {
                // Dropping the table loses every cached app; the callbacks run after the drop.
                _db.x("DROP TABLE IF EXISTS `tableMoreAppModel`");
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
                // The open database is stored before the callbacks run so that they can already
                // use it.
                MyOtherRoomDatabase_Impl.this.a = _db;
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
                HashMap<String, g_2.a_2> _columnsTableMoreAppModel = new HashMap<>(4);
                // Each expected column lists name, type, not-null flag and primary-key position;
                // only package_android has position 1.
                _columnsTableMoreAppModel.put("package_android", new g_2.a_2("package_android", "TEXT", true, 1, null, 1));
                _columnsTableMoreAppModel.put("package_ios", new g_2.a_2("package_ios", "TEXT", false, 0, null, 1));
                _columnsTableMoreAppModel.put("link_image", new g_2.a_2("link_image", "TEXT", false, 0, null, 1));
                _columnsTableMoreAppModel.put("title_app", new g_2.a_2("title_app", "TEXT", false, 0, null, 1));
                HashSet<g_2.b_2> _foreignKeysTableMoreAppModel = new HashSet<>(0);
                HashSet<g_2.d_2> _indicesTableMoreAppModel = new HashSet<>(0);
                g_2 _infoTableMoreAppModel = new g_2("tableMoreAppModel", _columnsTableMoreAppModel, _foreignKeysTableMoreAppModel, _indicesTableMoreAppModel);
                g_2 _existingTableMoreAppModel = g_2.a(_db, "tableMoreAppModel");
                // Any difference from the live table, such as a column type or nullability, fails
                // validation and the message shows both layouts.
                if (!_infoTableMoreAppModel.equals(_existingTableMoreAppModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "tableMoreAppModel(net.evnozo.boibaitarot.models.table_room.MoreAppTableModel).\n Expected:\n" + _infoTableMoreAppModel + "\n Found:\n" + _existingTableMoreAppModel);
                } else {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }
        }, "b6eb0b570526c2c71c81fe73b91fa85c", "60b952c5da7ecf6eb90aba9ed484d9a4");
        g1.c_2.b_2 _sqliteConfig = g1.c_2.b_2.a(configuration.b).c(configuration.c).b(_openCallback).a();
        return configuration.a.a(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker g() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Only tableMoreAppModel is tracked, so LiveData queries refresh only when that table
        // changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tableMoreAppModel");
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> n() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(MoreAppDao.class, MoreAppDaoImpl.getRequiredTypeConverters());
        return _typeConvertersMap;
    }
}
