/*
 * Runs the reading screens end to end inside MainActivity under Robolectric, with a MockWebServer
 * as the reading API. setUp resets singletons, starts the server and puts its URL and a key into
 * remote config. Each test then builds the activity with start, queues answers with serve and
 * drives buttons with tap. Fetched readings are saved through BoiBaiTarotRepository, and request
 * counts show whether a later view of the same day came from Room or from the server. The helpers
 * wait for views by id and read texts from the RecyclerView on screen.
 */
package net.evnozo.boibaitarot.fragment;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import config.PrefKeys;
import model.TarotModel;
import util.DateUtils;

import net.evnozo.boibaitarot.R;
import net.evnozo.boibaitarot.TestSupport;
import net.evnozo.boibaitarot.activities.MainActivity;
import net.evnozo.boibaitarot.data.room_sqlite.BoiBaiTarotRepository;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static net.evnozo.boibaitarot.TestSupport.click;
import static net.evnozo.boibaitarot.TestSupport.reading;
import static net.evnozo.boibaitarot.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's reading, draw again, share and history through the real Page, Detail and History, Room, and the loader (MockWebServer as the server). */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    /**
     * One day in milliseconds, 86,400,000, used to place rows on past days.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        server.start();
        // The key "k" must appear in the request path, as the assertion in the first test shows.
        TestSupport.remoteConfig("{\"api_server_boibaitay\":\"" + server.url("/") + "\",\"key_pri_boibaitay\":\"k\"}");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void todayReadingIsFetchedSavedAndShownThenReadFromRoom() throws Exception {
        serve("The Sun");
        start();
        tap(R.id.today_button);
        waitForTitle("The Sun");
        // The path carries the key and a number from 1 to 5 chosen by the app.
        assertTrue(server.takeRequest().getPath().matches("/boibai/k/boibaitarot/vi/[1-5]"));
        assertEquals(View.INVISIBLE, view(R.id.loading_view).getVisibility());
        waitFor(() -> texts(R.id.tvContentCardAdapterItem).equals(List.of("Ngày sáng")));
        assertEquals(List.of("Tổng quan"), texts(R.id.tvTitleCardAdapterItem));
        // blank health, missing finance, love and spirit: one content item, its heading in bold
        Spanned work = (Spanned) ((TextView) ((RecyclerView) view(R.id.recycler_view)).getChildAt(1)
                .findViewById(R.id.tvContentAdapterItem)).getText();
        // The heading and its content are joined by a newline.
        assertEquals("Công việc\nCông việc tốt", work.toString());
        StyleSpan bold = work.getSpans(0, 1, StyleSpan.class)[0];
        assertEquals("Công việc", work.subSequence(work.getSpanStart(bold), work.getSpanEnd(bold)).toString());
        // The first ten characters of the formatted text hold the day, which the saved row must
        // match.
        String today = DateUtils.format(new Date()).substring(0, 10);
        assertTrue(TestSupport.firstValue(new BoiBaiTarotRepository(app).getAll()).get(0).getDateSql().startsWith(today));

        activity.onBackPressed();
        tap(R.id.today_button);
        waitForTitle("The Sun");
        // Still one request, so the second opening of today's reading came from Room.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void serverErrorReachesTheActivityAndHidesLoading() throws Exception {
        // With the error queued first, the first fetch gets a 500.
        server.enqueue(new MockResponse().setResponseCode(500));
        start();
        tap(R.id.today_button);
        waitFor(() -> ShadowLog.getLogsForTag("FirebaseCrashlytics").stream()
                .anyMatch(log -> log.msg.contains("Call failed:Call failed:Server Error")));
        assertEquals(View.INVISIBLE, view(R.id.loading_view).getVisibility());
    }

    @Test
    public void drawAgainReplacesTodayReadingAndThanksAfterTheAd() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences(PrefKeys.preferencesFile, 0);
        // The counter is preset to 3. After draw again and the thank-you toast, the test expects
        // it to be 0.
        prefs.edit().putInt("countInterstitialAds", 3).commit();
        BoiBaiTarotRepository repository = new BoiBaiTarotRepository(app);
        // Today already has a stored reading, and draw again must still fetch a new one.
        repository.insertItem(reading("Old", DateUtils.format(new Date())));
        serve("New");
        start();
        tap(R.id.draw_again_button);
        waitForTitle("New");
        waitFor(() -> app.getString(R.string.str_thank_you_for_your_help).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, prefs.getInt("countInterstitialAds", -1));
        List<TarotModel> stored = TestSupport.firstValue(repository.getAll());
        // One row, titled New, so the new reading replaced Old and no second row was added.
        assertEquals(1, stored.size());
        assertEquals("New", stored.get(0).getTitle());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void shareSendsTitleAndSectionsOnceLoaded() throws Exception {
        start();
        tap(R.id.today_button);
        // No answer is queued yet, so the request waits on the server and the reading is not yet
        // loaded.
        waitFor(() -> server.getRequestCount() == 1);
        tap(R.id.share_button);
        // Share does nothing before the reading has loaded.
        assertNull(shadowOf(app).getNextStartedActivity());

        serve("The Sun");
        waitForTitle("The Sun");
        tap(R.id.share_button);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("The Sun", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Title and content lines for each section present. The blank health section is left out.
        assertEquals("Tổng quan\nNgày sáng\nCông việc\nCông việc tốt", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void historyListsNewestFirstOpensStoredReadingsAndDeletesAllButToday() throws Exception {
        start();
        tap(R.id.history_button);
        waitFor(() -> view(R.id.empty_view).getVisibility() == View.VISIBLE);
        // Delete all is hidden while the history is empty.
        assertEquals(View.INVISIBLE, view(R.id.delete_all_button).getVisibility());

        long now = System.currentTimeMillis();
        BoiBaiTarotRepository repository = new BoiBaiTarotRepository(app);
        repository.insertItem(reading("Old", DateUtils.format(new Date(now - DAY))));
        repository.insertItem(reading("Today", DateUtils.format(new Date(now))));
        // The rows go in out of order, and the list must still show newest first.
        repository.insertItem(reading("Older", DateUtils.format(new Date(now - 3 * DAY))));
        waitFor(() -> texts(R.id.tvTitleAdapterItem).equals(List.of("Today", "Old", "Older")));
        // Each row shows the stored date text as written.
        assertEquals(DateUtils.format(new Date(now - DAY)), texts(R.id.tvDateAdapterItem).get(1));
        assertEquals(View.INVISIBLE, view(R.id.empty_view).getVisibility());

        click(((RecyclerView) view(R.id.recycler_view)).getChildAt(1).findViewById(R.id.vBgAdapterItem));
        waitForTitle("Old");
        // The stored reading opens with no request to the server.
        assertEquals(0, server.getRequestCount());

        activity.onBackPressed();
        tap(R.id.delete_all_button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.str_yes), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Yes is on the negative button. Confirming deletes every day but today.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        waitFor(() -> texts(R.id.tvTitleAdapterItem).equals(List.of("Today")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longOverviewIsCutBesideTheImageAndRunsOnBelowIt() throws Exception {
        // 100 repeats of an 8-character phrase, 800 characters, long enough to run past the image.
        String overview = "lời dài ".repeat(100);
        server.enqueue(new MockResponse().setBody("[{\"title\":\"Long\",\"tong_quan\":\"" + overview + "\"}]"));
        start();
        tap(R.id.today_button);
        waitForTitle("Long");
        // Waits for the newline that marks where the text was cut.
        waitFor(() -> texts(R.id.tvContentCardAdapterItem).stream().anyMatch(text -> text.indexOf('\n') > 0));
        // Removing that one newline gives back the whole overview, so nothing was lost at the cut.
        assertEquals(HtmlCompat.fromHtml(overview, 0).toString(),
                texts(R.id.tvContentCardAdapterItem).get(0).replaceFirst("\n", ""));
    }

    @Test
    public void pastDayWithNothingStoredSavesTheFetchedReadingUnderThatDay() throws Exception {
        serve("Past");
        start();
        // Three days back, a day with nothing stored.
        String past = DateUtils.format(new Date(System.currentTimeMillis() - 3 * DAY));
        Bundle arguments = new Bundle();
        // strDateTime tells the detail screen which day to show.
        arguments.putString("strDateTime", past);
        Navigation.findNavController(activity, R.id.nav_main_fragment)
                .navigate(R.id.action_homeFragment_to_detailBoiBaiTarotFragment, arguments);
        waitForTitle("Past");
        // The fetched reading is saved under the past date, not under today.
        assertEquals(past, TestSupport.firstValue(new BoiBaiTarotRepository(app).getAll()).get(0).getDateSql());
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void serve(String title) {
        server.enqueue(new MockResponse().setBody("[{\"title\":\"" + title
                + "\",\"tong_quan\":\"Ngày sáng\",\"cong_viec\":\"Công việc tốt\",\"suc_khoe\":\" \"}]"));
    }

    private void tap(int id) throws InterruptedException {
        // Waits until the view is on screen, since fragments appear after async work.
        waitFor(() -> view(id) != null && view(id).isShown());
        click(view(id));
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void waitForTitle(String title) throws InterruptedException {
        // contentEquals compares against the CharSequence without needing toString.
        waitFor(() -> view(R.id.title_view) != null && title.contentEquals(((TextView) view(R.id.title_view)).getText()));
    }

    /** The texts of the views with this id in the list on screen, top to bottom. */
    private List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = (RecyclerView) view(R.id.recycler_view);
        // The list may not be on screen yet, and only the attached children are read.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }
}
