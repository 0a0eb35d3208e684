/*
 * Room implementation of the tarot DAO over a RoomDatabase, storing one reading per row in
 * tableBoiBaiTarotModel with thirteen string columns. The constructor builds an insert adapter and
 * two pooled delete statements once. Each write acquires what it needs, runs in its own
 * transaction and releases the statement afterward. Date matching happens in SQL: both date_sql
 * and the argument are formatted with strftime to year, month and day, so the time of day is
 * ignored. Reads return LiveData whose Callable re-queries whenever the invalidation tracker
 * reports a change to the table.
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

import model.TarotModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class TarotDaoImpl implements TarotDao {
  private final RoomDatabase database;

  /**
   * Built once; binds the thirteen string fields of a TarotModel into the INSERT by position.
   */
  private final EntityInsertionAdapter<TarotModel> __insertAdapterOfTarotModel;

  /**
   * Pooled statement that deletes every row whose day differs from the bound date; acquire and
   * release must be paired.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOtherDates;

  /**
   * Pooled statement that deletes the rows whose day equals the bound date.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDate;

  public TarotDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.__insertAdapterOfTarotModel = new EntityInsertionAdapter<TarotModel>(database) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that breaks a key or unique constraint is dropped silently and the
        // stored row is kept, so insertTarot never overwrites a conflicting reading.
        return "INSERT OR IGNORE INTO `tableBoiBaiTarotModel` (`tong_quan`,`tinh_than`,`tinh_cam`,`tai_chinh`,`suc_khoe`,`cong_viec`,`thumb`,`title`,`lang`,`img`,`file_name`,`id_file`,`date_sql`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TarotModel entity) {
        // Each getter that returns null is bound as SQL NULL. Parameter numbers 1 to 13 must stay
        // in the column-list order above, because a mismatch stores values in the wrong columns
        // without any error.
        if (entity.getTongQuan() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTongQuan());
        }
        if (entity.getTinhThan() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTinhThan());
        }
        if (entity.getTinhCam() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTinhCam());
        }
        if (entity.getTaiChinh() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTaiChinh());
        }
        if (entity.getSucKhoe() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSucKhoe());
        }
        if (entity.getCongViec() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCongViec());
        }
        if (entity.getThumb() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getThumb());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTitle());
        }
        if (entity.getLang() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getLang());
        }
        if (entity.getImg() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getImg());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFileName());
        }
        if (entity.getIdFile() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getIdFile());
        }
        // date_sql is stored as given; unless strftime can parse it, the date-based deletes and
        // the lookup never match this row.
        if (entity.getDateSql() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getDateSql());
        }
      }
    };
    this.__preparedStmtOfDeleteOtherDates = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // strftime returns NULL for a null or unparseable input, and != against NULL is never
        // true. A null argument therefore deletes nothing, and rows with an unparseable date_sql
        // survive. Example: a stored value with a time part and a bare date of the same day format
        // to the same year-month-day string, so that row is kept.
        final String _query = "DELETE FROM tableBoiBaiTarotModel where strftime('%Y %m %d',date_sql) != strftime('%Y %m %d',?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDate = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The same day-level comparison with ==, so any time on the bound day matches, and a null
        // argument matches no row.
        final String _query = "DELETE FROM tableBoiBaiTarotModel where strftime('%Y %m %d',date_sql) == strftime('%Y %m %d',?)";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<TarotModel>> getAllTarot() {
    // date() normalises the stored value for sorting, newest day first. A null or unparseable
    // date_sql gives NULL, which SQLite sorts last in descending order. Rows within one day have
    // no fixed order.
    final String _sql = "select * from tableBoiBaiTarotModel order by date(date_sql) desc";
    // No bind arguments; the pooled query is released in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false keeps the query outside a transaction; the Callable runs again each time the table is
    // invalidated, including by the inserts and deletes in this class.
    return database.getInvalidationTracker().createLiveData(new String[]{"tableBoiBaiTarotModel"}, false, new Callable<List<TarotModel>>() {
      @Override
      public List<TarotModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Each lookup throws if select * lacks the column, so a schema change without matching
          // code fails on the first read instead of silently.
          final int _cursorIndexOfTongQuan = CursorUtil.getColumnIndexOrThrow(_cursor, "tong_quan");
          final int _cursorIndexOfTinhThan = CursorUtil.getColumnIndexOrThrow(_cursor, "tinh_than");
          final int _cursorIndexOfTinhCam = CursorUtil.getColumnIndexOrThrow(_cursor, "tinh_cam");
          final int _cursorIndexOfTaiChinh = CursorUtil.getColumnIndexOrThrow(_cursor, "tai_chinh");
          final int _cursorIndexOfSucKhoe = CursorUtil.getColumnIndexOrThrow(_cursor, "suc_khoe");
          final int _cursorIndexOfCongViec = CursorUtil.getColumnIndexOrThrow(_cursor, "cong_viec");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfIdFile = CursorUtil.getColumnIndexOrThrow(_cursor, "id_file");
          final int _cursorIndexOfDateSql = CursorUtil.getColumnIndexOrThrow(_cursor, "date_sql");
          // Presized from the row count; an empty table yields an empty list rather than null.
          final List<TarotModel> _result = new ArrayList<TarotModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // One TarotModel per row, filled column by column in the same order as the insert.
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
          // Closed in finally so an exception while mapping does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query only when the Callable is collected, because the LiveData may
        // run it again until then.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteOtherDates(final String date) {
    // Fails fast if a suspending transaction is in progress, since this method opens its own
    // blocking transaction.
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteOtherDates.acquire();
    // The argument is bound before the transaction opens; a null binds SQL NULL, which with !=
    // deletes nothing.
    if (date == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, date);
    }
    this.database.beginTransaction();
    try {
      // Afterwards only rows from the bound day remain, plus any row whose date_sql strftime
      // cannot parse.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // Released in finally after endTransaction, so the statement returns to the pool even when
      // the delete throws.
      this.__preparedStmtOfDeleteOtherDates.release(_stmt);
    }
  }

  @Override
  public void deleteByDate(final String date) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByDate.acquire();
    // A null date binds SQL NULL, which the == comparison never matches, so nothing is deleted.
    if (date == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, date);
    }
    this.database.beginTransaction();
    try {
      // Removes every row of the bound day, not just one, since the match ignores the time of day.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.__preparedStmtOfDeleteByDate.release(_stmt);
    }
  }

  @Override
  public void insertTarot(final TarotModel tarotModel) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // A single-row insert in its own transaction; if it throws, setTransactionSuccessful is
      // skipped and endTransaction rolls it back.
      this.__insertAdapterOfTarotModel.insert(tarotModel);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public LiveData<TarotModel> getTarotByDate(final String date) {
    // Matches by day like deleteByDate, so a row with any time on the bound date qualifies.
    final String _sql = "SELECT * FROM tableBoiBaiTarotModel  WHERE strftime('%Y %m %d',date_sql) == strftime('%Y %m %d',?)";
    // One bind argument, filled once here, so every re-run of the LiveData query reuses the same
    // bound date.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (date == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, date);
    }
    return database.getInvalidationTracker().createLiveData(new String[]{"tableBoiBaiTarotModel"}, false, new Callable<TarotModel>() {
      @Override
      public TarotModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The same column lookups as getAllTarot; this mapping must stay in step with it and
          // with the insert column list.
          final int _cursorIndexOfTongQuan = CursorUtil.getColumnIndexOrThrow(_cursor, "tong_quan");
          final int _cursorIndexOfTinhThan = CursorUtil.getColumnIndexOrThrow(_cursor, "tinh_than");
          final int _cursorIndexOfTinhCam = CursorUtil.getColumnIndexOrThrow(_cursor, "tinh_cam");
          final int _cursorIndexOfTaiChinh = CursorUtil.getColumnIndexOrThrow(_cursor, "tai_chinh");
          final int _cursorIndexOfSucKhoe = CursorUtil.getColumnIndexOrThrow(_cursor, "suc_khoe");
          final int _cursorIndexOfCongViec = CursorUtil.getColumnIndexOrThrow(_cursor, "cong_viec");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfIdFile = CursorUtil.getColumnIndexOrThrow(_cursor, "id_file");
          final int _cursorIndexOfDateSql = CursorUtil.getColumnIndexOrThrow(_cursor, "date_sql");
          final TarotModel _result;
          // Only the first matching row is mapped. With several rows on one day, which one comes
          // first is not fixed, because the query has no ORDER BY.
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
            // No match yields null, so observers receive a null value rather than no emission.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query once the Callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Empty because all thirteen columns are strings that need no converter.
   */
  public static List<Class<?>> getRequiredTypeConverters() {
    return Collections.emptyList();
  }
}
