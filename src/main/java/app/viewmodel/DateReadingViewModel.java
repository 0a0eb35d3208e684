package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.Date;
import java.util.List;

import net.evnozo.boibaitarot.data.room_sqlite.BoiBaiTarotRepository;
import model.TarotModel;

public class DateReadingViewModel extends AndroidViewModel {

    private final BoiBaiTarotRepository repository;
    private final MutableLiveData<Date> selectedDate = new MutableLiveData<>();


    public DateReadingViewModel(Application application) {
        super(application);
        repository = new BoiBaiTarotRepository(application);
    }

    /**
     * Despite the name, this deletes the readings of every other day, keeping the given date's one.
     */
    public void addDate(Date today) {
        repository.deleteOtherDates(today);
    }

    public void removeDate(Date item) {
        repository.deleteByDate(item);
    }

    // Reloads the reading whenever the selected date changes.
    public LiveData<TarotModel> getResults() {
        // The mapping is rebuilt on each call, so observers should keep the returned LiveData
        // rather than call this repeatedly; nothing is emitted until setSelectedDate runs.
        // A second "nothing stored" in a row is dropped: the table can be invalidated again while
        // the fetch that the first one started is in flight (draw again's delete does), and each
        // null would start another fetch and save a second reading for the day.
        return Transformations.distinctUntilChanged(
                Transformations.switchMap(selectedDate, repository::getByDate));
    }

    public LiveData<List<TarotModel>> getItems() {
        return repository.getAll();
    }

    public void saveItem(TarotModel item) {
        repository.insertItem(item);
    }

    public void setSelectedDate(Date selectedDate) {
        // setValue must be called on the main thread.
        this.selectedDate.setValue(selectedDate);
    }
}
