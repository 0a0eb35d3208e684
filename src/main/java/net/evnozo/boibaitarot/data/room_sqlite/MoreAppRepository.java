/*
 * Wraps MoreAppDao from MyOtherRoomDatabase. deleteAll and insertAll each queue one task on the
 * AppExecutors executor and return immediately, and getAll returns the DAO's LiveData. Replacing
 * the whole list with deleteAll then insertAll relies on the executor running those two tasks in
 * that order.
 */
package net.evnozo.boibaitarot.data.room_sqlite;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import executor.AppExecutors;
import tarot.data.MoreAppDao;
import model.MoreAppModel;

public class MoreAppRepository {

    //  Executor
    private final AppExecutors executor = new AppExecutors();

    //  Dao
    private final MoreAppDao dao;

    //  Constructor
    public MoreAppRepository(Application application) {
        MyOtherRoomDatabase db = MyOtherRoomDatabase.getInstance(application);
        this.dao = db.getDao();
    }

    //  Method
    public void deleteAll() {
        executor.getExecutor().execute(this::deleteAllInternal);
    }

    public LiveData<List<MoreAppModel>> getAll() {
        return dao.getAllMoreApps();
    }

    public void insertAll(List<MoreAppModel> apps) {
        executor.getExecutor().execute(() -> insertAllInternal(apps));
    }

    //  Method internal
    private void deleteAllInternal() {
        // A null dao makes the queued task do nothing.
        if (dao != null) {
            dao.deleteAllMoreApps();
        }
    }

    private void insertAllInternal(List<MoreAppModel> items) {
        // A null list is dropped here and never reaches the DAO.
        if (dao != null && items != null) {
            dao.insertMoreApps(items);
        }
    }
}
