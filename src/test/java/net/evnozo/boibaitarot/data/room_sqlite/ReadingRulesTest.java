/*
 * Checks the Room DAO's date rules, plus the date-text and URL helpers that the reading jobs use.
 * Each test starts from fresh singletons, with three rows inserted off the main thread: A, B and C
 * on three days in a row. The DAO's live queries are then read back through firstValue. Writes go
 * through onDatabaseThread, and titles reads getAllTarot back as titles in the order the DAO
 * returns them.
 */
package net.evnozo.boibaitarot.data.room_sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.tarot.util.StringUtils;
import model.TarotModel;
import tarot.data.TarotDao;
import util.DateUtils;

import net.evnozo.boibaitarot.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static net.evnozo.boibaitarot.TestSupport.firstValue;
import static net.evnozo.boibaitarot.TestSupport.reading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules the reading jobs rest on: dates matched by day, the two deletes, the stored date format, the server URL. */
@RunWith(RobolectricTestRunner.class)
public class ReadingRulesTest {
    /**
     * Taken from the database singleton after resetSingletons, so each test sees only the rows
     * setUp inserts.
     */
    private TarotDao dao;

    @Before
    public void setUp() throws Exception {
        // Runs before getInstance so that it builds a new database instead of reusing one that
        // still holds the last test's rows.
        TestSupport.resetSingletons();
        dao = MyRoomDatabase.getInstance(RuntimeEnvironment.getApplication()).getDao();
        onDatabaseThread(() -> {
            dao.insertTarot(reading("A", "2024-03-01 08:00:00"));
            // C goes in before B, so the newest-first order checked later must come from the query
            // and not from insert order.
            dao.insertTarot(reading("C", "2024-03-03 00:00:00"));
            // B at 23:59:59 and C at 00:00:00 are one second apart but on different days, so any
            // match by day must tell them apart.
            dao.insertTarot(reading("B", "2024-03-02 23:59:59"));
        });
    }

    @Test
    public void queriesMatchByDayAndListNewestFirst() throws Exception {
        // A time of 00:00:01 on the 2nd finds B at 23:59:59, so only the day is compared, not the
        // time.
        assertEquals("B", firstValue(dao.getTarotByDate("2024-03-02 00:00:01")).getTitle());
        // No row falls on the 4th, and the query then yields null rather than a reading.
        assertNull(firstValue(dao.getTarotByDate("2024-03-04 23:59:59")));
        // C (3rd), then B (2nd), then A (1st), although B was inserted last.
        assertEquals(List.of("C", "B", "A"), titles());
    }

    @Test
    public void deleteByDateRemovesThatDayAndDeleteOtherDatesKeepsOnlyThatDay() throws Exception {
        // Noon on the 2nd removes B, which was stored just before midnight, so the delete also
        // matches by day.
        onDatabaseThread(() -> dao.deleteByDate("2024-03-02 12:00:00"));
        assertEquals(List.of("C", "A"), titles());
        // The evening of the 1st keeps A, stored at 08:00 that day, and removes C.
        onDatabaseThread(() -> dao.deleteOtherDates("2024-03-01 19:30:00"));
        assertEquals(List.of("A"), titles());
    }

    @Test
    public void storedDateTextRoundTripsToTheSecond() {
        // The instant has no milliseconds, so equality after format and parse holds only if the
        // text keeps the seconds.
        Date date = new Date(1709251199000L);
        assertEquals(date, DateUtils.parseToYMDH(DateUtils.format(date)));
        // Both helpers must give the same text, so rows written through either one match each
        // other by day.
        assertEquals(DateUtils.format(date), DateUtils.toSqlDate(date));
    }

    @Test
    public void encodeUrlKeepsPortQueryAndFragmentAndEncodesThePath() {
        // The space in the path becomes %20, and the scheme, host and port are kept.
        assertEquals("http://127.0.0.1:8765/boibai/k%20v/",
                StringUtils.getInstance().encodeUrl("http://127.0.0.1:8765/boibai/k v/"));
        // The query and fragment after the path come back unchanged.
        assertEquals("http://127.0.0.1:8765/boibai/k%20v/?lang=vi#top",
                StringUtils.getInstance().encodeUrl("http://127.0.0.1:8765/boibai/k v/?lang=vi#top"));
    }

    private List<String> titles() throws InterruptedException {
        List<String> titles = new ArrayList<>();
        for (TarotModel reading : firstValue(dao.getAllTarot())) titles.add(reading.getTitle());
        return titles;
    }

    /** Room refuses writes on the main thread, which is the test's thread. */
    private static void onDatabaseThread(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        // join blocks until the write is done, so the next assertion sees it.
        thread.join();
    }
}
