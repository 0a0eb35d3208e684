package tarot.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import room.InsertionAdapter;
import room.QueryStatement;
import room.SharedSQLiteStatement;

import util.CursorUtil;
import util.DbUtil;
import sqlite.SupportSQLiteStatement;

import model.MoreAppModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class MoreAppDaoImpl implements MoreAppDao {
  private final RoomDatabase database;

  private final InsertionAdapter<MoreAppModel> __insertAdapterOfMoreAppModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMoreApps;

  public MoreAppDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.__insertAdapterOfMoreAppModel = new InsertionAdapter<MoreAppModel>(database) {
      @Override
      public String d() {
        // Conflicting rows are skipped silently, so a batch insert keeps existing entries
        // unchanged.
        return "INSERT OR IGNORE INTO `tableMoreAppModel` (`package_android`,`package_ios`,`link_image`,`title_app`) VALUES (?,?,?,?)";
      }

      @Override
      public void g(final SupportSQLiteStatement statement, final MoreAppModel entity) {
        // Parameter indexes 1 to 4 must follow the column order in the INSERT text.
        if (entity.getPackageAndroid() == null) {
          statement.H(1);
        } else {
          statement.z(1, entity.getPackageAndroid());
        }
        if (entity.getPackageIos() == null) {
          statement.H(2);
        } else {
          statement.z(2, entity.getPackageIos());
        }
        if (entity.getLinkImage() == null) {
          statement.H(3);
        } else {
          statement.z(3, entity.getLinkImage());
        }
        if (entity.getTitleApp() == null) {
          statement.H(4);
        } else {
          statement.z(4, entity.getTitleApp());
        }
      }
    };
    this.__preparedStmtOfDeleteAllMoreApps = new SharedSQLiteStatement(database) {
      @Override
      public String d() {
        final String _query = "DELETE FROM tableMoreAppModel";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<MoreAppModel>> getAllMoreApps() {
    // No ORDER BY, so row order is not defined.
    final String _sql = "select * from tableMoreAppModel";
    final QueryStatement _statement = QueryStatement.k(_sql, 0);
    // The query reruns on any change to tableMoreAppModel.
    return database.k().e(new String[]{"tableMoreAppModel"}, false, new Callable<List<MoreAppModel>>() {
      @Override
      public List<MoreAppModel> call() throws Exception {
        final Cursor _cursor = DbUtil.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfPackageAndroid = CursorUtil.e(_cursor, "package_android");
          final int _cursorIndexOfPackageIos = CursorUtil.e(_cursor, "package_ios");
          final int _cursorIndexOfLinkImage = CursorUtil.e(_cursor, "link_image");
          final int _cursorIndexOfTitleApp = CursorUtil.e(_cursor, "title_app");
          // An empty table gives an empty list, never null.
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
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.y();
      }
    });
  }

  @Override
  public void insertMoreApps(final List<MoreAppModel> moreAppModels) {
    this.database.d();
    this.database.e();
    try {
      // The whole list is inserted in one transaction, so an exception rolls back every row of the
      // batch.
      this.__insertAdapterOfMoreAppModel.h(moreAppModels);
      this.database.A();
    } finally {
      this.database.i();
    }
  }

  @Override
  public void deleteAllMoreApps() {
    this.database.d();
    // The shared statement must be returned through f even when the delete throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllMoreApps.a();
    this.database.e();
    try {
      _stmt.B();
      // Without marking the transaction successful the delete is rolled back when i ends it.
      this.database.A();
    } finally {
      this.database.i();
      this.__preparedStmtOfDeleteAllMoreApps.f(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
