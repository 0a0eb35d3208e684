/*
 * Wraps TarotDao from MyRoomDatabase. Inserts and deletes are queued as tasks on the AppExecutors
 * executor and return at once, while reads hand back the DAO's LiveData directly. Each Date
 * becomes a string through DateUtils.toSqlDate. That string goes into date_sql, the primary key,
 * so each date string maps to at most one row.
 */
package net.evnozo.boibaitarot.data.room_sqlite;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.Date;
import java.util.List;

import executor.AppExecutors;
import util.DateUtils;
import tarot.data.TarotDao;
import model.TarotModel;

public class BoiBaiTarotRepository {

    //  Executor
    private final AppExecutors executor = new AppExecutors();

    //  Dao
    private final TarotDao dao;

    //  Constructor
    public BoiBaiTarotRepository(Application application) {
        // Creates the database singleton on first use from the application.
        MyRoomDatabase db = MyRoomDatabase.getInstance(application);
        this.dao = db.getDao();
    }

    //  Method
    public void deleteOtherDates(Date date) {
        // The delete runs later on the executor, so a read made right after this may still see the
        // old rows until its LiveData refreshes.
        executor.getExecutor().execute(() -> deleteOtherDatesInternal(date));
    }

    public void deleteByDate(Date date) {
        executor.getExecutor().execute(() -> deleteByDateInternal(date));
    }

    public LiveData<List<TarotModel>> getAll() {
        return dao.getAllTarot();
    }

    public LiveData<TarotModel> getByDate(Date date) {
        final String sqlDate = DateUtils.toSqlDate(date);

        return dao.getTarotByDate(sqlDate);
    }

    public void insertItem(final TarotModel item) {
        executor.getExecutor().execute(() -> insertItemInternal(item));
    }

    //  Method internal
    private void deleteOtherDatesInternal(Date date) {
        // A null date or dao turns the task into a no-op instead of an exception on the executor
        // thread.
        if (dao != null && date != null) {
            final String sqlDate = DateUtils.toSqlDate(date);

            dao.deleteOtherDates(sqlDate);
        }
    }

    private void deleteByDateInternal(Date date) {
        if (dao != null && date != null) {
            final String sqlDate = DateUtils.toSqlDate(date);

            dao.deleteByDate(sqlDate);
        }
    }

    private void insertItemInternal(final TarotModel item) {
        if (dao != null && item != null) {
            // TarotDao.insertTarot decides what happens when a row with the same date_sql already
            // exists.
            dao.insertTarot(item);
        }
    }
}
