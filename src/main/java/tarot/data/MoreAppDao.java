/*
 * Data-access contract for the stored app list: observe all rows as LiveData, delete every row,
 * insert a list.
 */
package tarot.data;

import androidx.lifecycle.LiveData;

import java.util.List;

import model.MoreAppModel;

public interface MoreAppDao {
    LiveData<List<MoreAppModel>> getAllMoreApps();

    void deleteAllMoreApps();

    void insertMoreApps(List<MoreAppModel> moreAppModels);
}
