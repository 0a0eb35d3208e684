/*
 * Room implementation of the app-list DAO over a RoomDatabase. The constructor builds an insert
 * adapter and a shared delete statement once, and each call reuses them. Reads return LiveData
 * whose Callable re-queries the whole table whenever the invalidation tracker reports a change to
 * tableMoreAppModel. Each write runs in its own transaction and must not be called during a
 * suspending transaction.
 */
package tarot.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.MoreAppModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class MoreAppDaoImpl implements MoreAppDao {
  private final RoomDatabase database;

  /**
   * Built once; binds the four string fields of each entity into the INSERT by position.
   */
  private final EntityInsertionAdapter<MoreAppModel> __insertAdapterOfMoreAppModel;

  /**
   * Pooled DELETE statement; every acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMoreApps;

  public MoreAppDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.__insertAdapterOfMoreAppModel = new EntityInsertionAdapter<MoreAppModel>(database) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that breaks a key or unique constraint is skipped silently, so
        // re-inserting an existing app leaves the stored row unchanged.
        return "INSERT OR IGNORE INTO `tableMoreAppModel` (`package_android`,`package_ios`,`link_image`,`title_app`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final MoreAppModel entity) {
        // A null getter is bound as SQL NULL; indices 1 to 4 follow the column list above, so
        // reordering either one silently misplaces values.
        if (entity.getPackageAndroid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPackageAndroid());
        }
        if (entity.getPackageIos() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPackageIos());
        }
        if (entity.getLinkImage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLinkImage());
        }
        if (entity.getTitleApp() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitleApp());
        }
      }
    };
    this.__preparedStmtOfDeleteAllMoreApps = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tableMoreAppModel";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<MoreAppModel>> getAllMoreApps() {
    final String _sql = "select * from tableMoreAppModel";
    // Zero bind arguments; the pooled query is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag keeps the query outside a transaction; the Callable runs again each time the
    // table is invalidated, including by the insert and delete here.
    return database.getInvalidationTracker().createLiveData(new String[]{"tableMoreAppModel"}, false, new Callable<List<MoreAppModel>>() {
      @Override
      public List<MoreAppModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // select * returns every column, but the lookup by name throws if one is missing, so the
          // schema and this mapping must agree.
          final int _cursorIndexOfPackageAndroid = CursorUtil.getColumnIndexOrThrow(_cursor, "package_android");
          final int _cursorIndexOfPackageIos = CursorUtil.getColumnIndexOrThrow(_cursor, "package_ios");
          final int _cursorIndexOfLinkImage = CursorUtil.getColumnIndexOrThrow(_cursor, "link_image");
          final int _cursorIndexOfTitleApp = CursorUtil.getColumnIndexOrThrow(_cursor, "title_app");
          // An empty table yields an empty list, never null.
          final List<MoreAppModel> _result = new ArrayList<MoreAppModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MoreAppModel _item = new MoreAppModel();
            final String _tmpPackage_android;
            if (_cursor.isNull(_cursorIndexOfPackageAndroid)) {
              _tmpPackage_android = null;
            } else {
              _tmpPackage_android = _cursor.getString(_cursorIndexOfPackageAndroid);
            }
            _item.setPackageAndroid(_tmpPackage_android);
            final String _tmpPackage_ios;
            if (_cursor.isNull(_cursorIndexOfPackageIos)) {
              _tmpPackage_ios = null;
            } else {
              _tmpPackage_ios = _cursor.getString(_cursorIndexOfPackageIos);
            }
            _item.setPackageIos(_tmpPackage_ios);
            final String _tmpLink_image;
            if (_cursor.isNull(_cursorIndexOfLinkImage)) {
              _tmpLink_image = null;
            } else {
              _tmpLink_image = _cursor.getString(_cursorIndexOfLinkImage);
            }
            _item.setLinkImage(_tmpLink_image);
            final String _tmpTitle_app;
            if (_cursor.isNull(_cursorIndexOfTitleApp)) {
              _tmpTitle_app = null;
            } else {
              _tmpTitle_app = _cursor.getString(_cursorIndexOfTitleApp);
            }
            _item.setTitleApp(_tmpTitle_app);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a failure while mapping a row does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when the Callable is garbage-collected, because the
        // LiveData may run it again until then.
        _statement.release();
      }
    });
  }

  @Override
  public void insertMoreApps(final List<MoreAppModel> moreAppModels) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // The whole list goes in one transaction; if any insert throws, endTransaction runs without
      // setTransactionSuccessful and rolls back every row.
      this.__insertAdapterOfMoreAppModel.insert(moreAppModels);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteAllMoreApps() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllMoreApps.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // Released after the transaction ends, even on failure, so the next delete can reuse the
      // statement.
      this.__preparedStmtOfDeleteAllMoreApps.release(_stmt);
    }
  }

  /**
   * No type converters are needed because every column is a plain string.
   */
  public static List<Class<?>> getRequiredTypeConverters() {
    return Collections.emptyList();
  }
}
