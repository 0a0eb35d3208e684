/*
 * Data-access contract for tarot readings kept per date: observe all or one day, insert, delete by
 * day.
 */
package tarot.data;

import androidx.lifecycle.LiveData;

import java.util.List;

import model.TarotModel;

public interface TarotDao {
    LiveData<List<TarotModel>> getAllTarot();

    void deleteOtherDates(String date);

    void deleteByDate(String date);

    void insertTarot(TarotModel tarotModel);
    LiveData<TarotModel> getTarotByDate(String date);
}
