/*
 * Keeps one repository for MoreAppModel entries and passes list reads, bulk inserts and full
 * deletes straight to it, so the entries stay reachable across configuration changes along with
 * the view model.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import net.evnozo.boibaitarot.data.room_sqlite.MoreAppRepository;
import model.MoreAppModel;

public class ReadingListViewModel extends AndroidViewModel {

    private final MoreAppRepository repository;

    /**
     * Builds the repository from the Application, not an activity, so it holds no reference to one
     * screen.
     */
    public ReadingListViewModel (Application application) {
        super(application);
        repository = new MoreAppRepository(application);
    }

    public void clearEntries() {
        repository.deleteAll();
    }

    public LiveData<List<MoreAppModel>> getEntries() {
        return repository.getAll();
    }

    public void saveEntries(List<MoreAppModel> newEntries) {
        repository.insertAll(newEntries);
    }

}
