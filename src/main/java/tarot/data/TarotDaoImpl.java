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

import model.TarotModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class TarotDaoImpl implements TarotDao {
  private final RoomDatabase database;

  private final InsertionAdapter<TarotModel> __insertAdapterOfTarotModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOtherDates;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDate;

  public TarotDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.__insertAdapterOfTarotModel = new InsertionAdapter<TarotModel>(database) {
      @Override
      public String d() {
        // INSERT OR IGNORE drops a row that hits a constraint conflict instead of replacing it, so
        // re-inserting an existing entry keeps the old data.
        return "INSERT OR IGNORE INTO `tableBoiBaiTarotModel` (`tong_quan`,`tinh_than`,`tinh_cam`,`tai_chinh`,`suc_khoe`,`cong_viec`,`thumb`,`title`,`lang`,`img`,`file_name`,`id_file`,`date_sql`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(final SupportSQLiteStatement statement, final TarotModel entity) {
        // Parameter indexes 1 to 13 follow the column order in the INSERT text; reordering either
        // side writes values into the wrong columns.
        if (entity.getTongQuan() == null) {
          statement.H(1);
        } else {
          statement.z(1, entity.getTongQuan());
        }
        if (entity.getTinhThan() == null) {
          statement.H(2);
        } else {
          statement.z(2, entity.getTinhThan());
        }
        if (entity.getTinhCam() == null) {
          statement.H(3);
        } else {
          statement.z(3, entity.getTinhCam());
        }
        if (entity.getTaiChinh() == null) {
          statement.H(4);
        } else {
          statement.z(4, entity.getTaiChinh());
        }
        if (entity.getSucKhoe() == null) {
          statement.H(5);
        } else {
          statement.z(5, entity.getSucKhoe());
        }
        if (entity.getCongViec() == null) {
          statement.H(6);
        } else {
          statement.z(6, entity.getCongViec());
        }
        if (entity.getThumb() == null) {
          statement.H(7);
        } else {
          statement.z(7, entity.getThumb());
        }
        if (entity.getTitle() == null) {
          statement.H(8);
        } else {
          statement.z(8, entity.getTitle());
        }
        if (entity.getLang() == null) {
          statement.H(9);
        } else {
          statement.z(9, entity.getLang());
        }
        if (entity.getImg() == null) {
          statement.H(10);
        } else {
          statement.z(10, entity.getImg());
        }
        if (entity.getFileName() == null) {
          statement.H(11);
        } else {
          statement.z(11, entity.getFileName());
        }
        if (entity.getIdFile() == null) {
          statement.H(12);
        } else {
          statement.z(12, entity.getIdFile());
        }
        if (entity.getDateSql() == null) {
          statement.H(13);
        } else {
          statement.z(13, entity.getDateSql());
        }
      }
    };
    this.__preparedStmtOfDeleteOtherDates = new SharedSQLiteStatement(database) {
      @Override
      public String d() {
        // Rows are matched by day only, so times within the same day count as equal; a date_sql
        // that strftime cannot parse gives NULL, and NULL != x is not true, so such rows are never
        // deleted here.
        final String _query = "DELETE FROM tableBoiBaiTarotModel where strftime('%Y %m %d',date_sql) != strftime('%Y %m %d',?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDate = new SharedSQLiteStatement(database) {
      @Override
      public String d() {
        // A null or unparseable argument makes strftime return NULL, so the comparison matches no
        // row and nothing is deleted.
        final String _query = "DELETE FROM tableBoiBaiTarotModel where strftime('%Y %m %d',date_sql) == strftime('%Y %m %d',?)";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<TarotModel>> getAllTarot() {
    // Newest day first; rows with the same day keep no defined order.
    final String _sql = "select * from tableBoiBaiTarotModel order by date(date_sql) desc";
    final QueryStatement _statement = QueryStatement.k(_sql, 0);
    // The query reruns whenever tableBoiBaiTarotModel changes, so observers see inserts and
    // deletes.
    return database.k().e(new String[]{"tableBoiBaiTarotModel"}, false, new Callable<List<TarotModel>>() {
      @Override
      public List<TarotModel> call() throws Exception {
        // Column indexes are looked up by name, so the mapping survives column reordering in the
        // table.
        final Cursor _cursor = DbUtil.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfTongQuan = CursorUtil.e(_cursor, "tong_quan");
          final int _cursorIndexOfTinhThan = CursorUtil.e(_cursor, "tinh_than");
          final int _cursorIndexOfTinhCam = CursorUtil.e(_cursor, "tinh_cam");
          final int _cursorIndexOfTaiChinh = CursorUtil.e(_cursor, "tai_chinh");
          final int _cursorIndexOfSucKhoe = CursorUtil.e(_cursor, "suc_khoe");
          final int _cursorIndexOfCongViec = CursorUtil.e(_cursor, "cong_viec");
          final int _cursorIndexOfThumb = CursorUtil.e(_cursor, "thumb");
          final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "title");
          final int _cursorIndexOfLang = CursorUtil.e(_cursor, "lang");
          final int _cursorIndexOfImg = CursorUtil.e(_cursor, "img");
          final int _cursorIndexOfFileName = CursorUtil.e(_cursor, "file_name");
          final int _cursorIndexOfIdFile = CursorUtil.e(_cursor, "id_file");
          final int _cursorIndexOfDateSql = CursorUtil.e(_cursor, "date_sql");
          // An empty table gives an empty list, never null.
          final List<TarotModel> _result = new ArrayList<TarotModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TarotModel _item = new TarotModel();
            final String _tmpTong_quan;
            if (_cursor.isNull(_cursorIndexOfTongQuan)) {
              _tmpTong_quan = null;
            } else {
              _tmpTong_quan = _cursor.getString(_cursorIndexOfTongQuan);
            }
            _item.setTongQuan(_tmpTong_quan);
            final String _tmpTinh_than;
            if (_cursor.isNull(_cursorIndexOfTinhThan)) {
              _tmpTinh_than = null;
            } else {
              _tmpTinh_than = _cursor.getString(_cursorIndexOfTinhThan);
            }
            _item.setTinhThan(_tmpTinh_than);
            final String _tmpTinh_cam;
            if (_cursor.isNull(_cursorIndexOfTinhCam)) {
              _tmpTinh_cam = null;
            } else {
              _tmpTinh_cam = _cursor.getString(_cursorIndexOfTinhCam);
            }
            _item.setTinhCam(_tmpTinh_cam);
            final String _tmpTai_chinh;
            if (_cursor.isNull(_cursorIndexOfTaiChinh)) {
              _tmpTai_chinh = null;
            } else {
              _tmpTai_chinh = _cursor.getString(_cursorIndexOfTaiChinh);
            }
            _item.setTaiChinh(_tmpTai_chinh);
            final String _tmpSuc_khoe;
            if (_cursor.isNull(_cursorIndexOfSucKhoe)) {
              _tmpSuc_khoe = null;
            } else {
              _tmpSuc_khoe = _cursor.getString(_cursorIndexOfSucKhoe);
            }
            _item.setSucKhoe(_tmpSuc_khoe);
            final String _tmpCong_viec;
            if (_cursor.isNull(_cursorIndexOfCongViec)) {
              _tmpCong_viec = null;
            } else {
              _tmpCong_viec = _cursor.getString(_cursorIndexOfCongViec);
            }
            _item.setCongViec(_tmpCong_viec);
            final String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumb)) {
              _tmpThumb = null;
            } else {
              _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            }
            _item.setThumb(_tmpThumb);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpLang;
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _tmpLang = null;
            } else {
              _tmpLang = _cursor.getString(_cursorIndexOfLang);
            }
            _item.setLang(_tmpLang);
            final String _tmpImg;
            if (_cursor.isNull(_cursorIndexOfImg)) {
              _tmpImg = null;
            } else {
              _tmpImg = _cursor.getString(_cursorIndexOfImg);
            }
            _item.setImg(_tmpImg);
            final String _tmpFile_name;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFile_name = null;
            } else {
              _tmpFile_name = _cursor.getString(_cursorIndexOfFileName);
            }
            _item.setFileName(_tmpFile_name);
            final String _tmpId_file;
            if (_cursor.isNull(_cursorIndexOfIdFile)) {
              _tmpId_file = null;
            } else {
              _tmpId_file = _cursor.getString(_cursorIndexOfIdFile);
            }
            _item.setIdFile(_tmpId_file);
            final String _tmpDate_sql;
            if (_cursor.isNull(_cursorIndexOfDateSql)) {
              _tmpDate_sql = null;
            } else {
              _tmpDate_sql = _cursor.getString(_cursorIndexOfDateSql);
            }
            _item.setDateSql(_tmpDate_sql);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query statement is released only when the callable is garbage-collected, since it is
        // reused on every rerun.
        _statement.y();
      }
    });
  }

  @Override
  public void deleteOtherDates(final String date) {
    // Checks the calling thread is allowed to touch the database before acquiring the shared
    // statement.
    this.database.d();
    // The shared statement is reused across calls and must be handed back through f in the finally
    // block.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteOtherDates.a();
    if (date == null) {
      _stmt.H(1);
    } else {
      _stmt.z(1, date);
    }
    // The delete only persists if A marks the transaction successful before i ends it; an
    // exception rolls it back.
    this.database.e();
    try {
      _stmt.B();
      this.database.A();
    } finally {
      this.database.i();
      this.__preparedStmtOfDeleteOtherDates.f(_stmt);
    }
  }

  @Override
  public void deleteByDate(final String date) {
    this.database.d();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByDate.a();
    if (date == null) {
      _stmt.H(1);
    } else {
      _stmt.z(1, date);
    }
    this.database.e();
    try {
      _stmt.B();
      this.database.A();
    } finally {
      this.database.i();
      this.__preparedStmtOfDeleteByDate.f(_stmt);
    }
  }

  @Override
  public void insertTarot(final TarotModel tarotModel) {
    this.database.d();
    this.database.e();
    try {
      // One insert runs inside its own transaction, so a failure leaves the table unchanged.
      this.__insertAdapterOfTarotModel.i(tarotModel);
      this.database.A();
    } finally {
      this.database.i();
    }
  }

  @Override
  public LiveData<TarotModel> getTarotByDate(final String date) {
    // Day-level match like the deletes; if several rows share the day only the first one read is
    // returned.
    final String _sql = "SELECT * FROM tableBoiBaiTarotModel  WHERE strftime('%Y %m %d',date_sql) == strftime('%Y %m %d',?)";
    final QueryStatement _statement = QueryStatement.k(_sql, 1);
    if (date == null) {
      _statement.H(1);
    } else {
      _statement.z(1, date);
    }
    return database.k().e(new String[]{"tableBoiBaiTarotModel"}, false, new Callable<TarotModel>() {
      @Override
      public TarotModel call() throws Exception {
        final Cursor _cursor = DbUtil.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfTongQuan = CursorUtil.e(_cursor, "tong_quan");
          final int _cursorIndexOfTinhThan = CursorUtil.e(_cursor, "tinh_than");
          final int _cursorIndexOfTinhCam = CursorUtil.e(_cursor, "tinh_cam");
          final int _cursorIndexOfTaiChinh = CursorUtil.e(_cursor, "tai_chinh");
          final int _cursorIndexOfSucKhoe = CursorUtil.e(_cursor, "suc_khoe");
          final int _cursorIndexOfCongViec = CursorUtil.e(_cursor, "cong_viec");
          final int _cursorIndexOfThumb = CursorUtil.e(_cursor, "thumb");
          final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "title");
          final int _cursorIndexOfLang = CursorUtil.e(_cursor, "lang");
          final int _cursorIndexOfImg = CursorUtil.e(_cursor, "img");
          final int _cursorIndexOfFileName = CursorUtil.e(_cursor, "file_name");
          final int _cursorIndexOfIdFile = CursorUtil.e(_cursor, "id_file");
          final int _cursorIndexOfDateSql = CursorUtil.e(_cursor, "date_sql");
          final TarotModel _result;
          // No matching row gives null, so observers must handle a null value.
          if (_cursor.moveToFirst()) {
            _result = new TarotModel();
            final String _tmpTong_quan;
            if (_cursor.isNull(_cursorIndexOfTongQuan)) {
              _tmpTong_quan = null;
            } else {
              _tmpTong_quan = _cursor.getString(_cursorIndexOfTongQuan);
            }
            _result.setTongQuan(_tmpTong_quan);
            final String _tmpTinh_than;
            if (_cursor.isNull(_cursorIndexOfTinhThan)) {
              _tmpTinh_than = null;
            } else {
              _tmpTinh_than = _cursor.getString(_cursorIndexOfTinhThan);
            }
            _result.setTinhThan(_tmpTinh_than);
            final String _tmpTinh_cam;
            if (_cursor.isNull(_cursorIndexOfTinhCam)) {
              _tmpTinh_cam = null;
            } else {
              _tmpTinh_cam = _cursor.getString(_cursorIndexOfTinhCam);
            }
            _result.setTinhCam(_tmpTinh_cam);
            final String _tmpTai_chinh;
            if (_cursor.isNull(_cursorIndexOfTaiChinh)) {
              _tmpTai_chinh = null;
            } else {
              _tmpTai_chinh = _cursor.getString(_cursorIndexOfTaiChinh);
            }
            _result.setTaiChinh(_tmpTai_chinh);
            final String _tmpSuc_khoe;
            if (_cursor.isNull(_cursorIndexOfSucKhoe)) {
              _tmpSuc_khoe = null;
            } else {
              _tmpSuc_khoe = _cursor.getString(_cursorIndexOfSucKhoe);
            }
            _result.setSucKhoe(_tmpSuc_khoe);
            final String _tmpCong_viec;
            if (_cursor.isNull(_cursorIndexOfCongViec)) {
              _tmpCong_viec = null;
            } else {
              _tmpCong_viec = _cursor.getString(_cursorIndexOfCongViec);
            }
            _result.setCongViec(_tmpCong_viec);
            final String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumb)) {
              _tmpThumb = null;
            } else {
              _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            }
            _result.setThumb(_tmpThumb);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle);
            final String _tmpLang;
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _tmpLang = null;
            } else {
              _tmpLang = _cursor.getString(_cursorIndexOfLang);
            }
            _result.setLang(_tmpLang);
            final String _tmpImg;
            if (_cursor.isNull(_cursorIndexOfImg)) {
              _tmpImg = null;
            } else {
              _tmpImg = _cursor.getString(_cursorIndexOfImg);
            }
            _result.setImg(_tmpImg);
            final String _tmpFile_name;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFile_name = null;
            } else {
              _tmpFile_name = _cursor.getString(_cursorIndexOfFileName);
            }
            _result.setFileName(_tmpFile_name);
            final String _tmpId_file;
            if (_cursor.isNull(_cursorIndexOfIdFile)) {
              _tmpId_file = null;
            } else {
              _tmpId_file = _cursor.getString(_cursorIndexOfIdFile);
            }
            _result.setIdFile(_tmpId_file);
            final String _tmpDate_sql;
            if (_cursor.isNull(_cursorIndexOfDateSql)) {
              _tmpDate_sql = null;
            } else {
              _tmpDate_sql = _cursor.getString(_cursorIndexOfDateSql);
            }
            _result.setDateSql(_tmpDate_sql);
          } else {
            _result = null;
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

  /**
   * No type converters are needed because every column is stored as text.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
