/*
 * Tests the More apps screen against a MockWebServer that setUp names in remote config as
 * json_data_app_v1, before MainActivity is built. The dispatcher records every request path. It
 * answers the apps JSON with whatever appsAnswer holds and every other path with 404. openMoreApps
 * stores a list through ReadingListViewModel, waits until Room delivers it, clears that record and
 * then navigates through the menu's link. After that, stored holds only the table changes caused
 * by the screen's own fetch. The tests check what the list shows, which paths were requested and
 * whether the table was rewritten.
 */
package net.evnozo.boibaitarot.fragment;

import android.content.DialogInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.evnozo.boibaitarot.R;
import net.evnozo.boibaitarot.TestSupport;
import net.evnozo.boibaitarot.activities.MainActivity;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.viewmodel.ReadingListViewModel;
import model.MoreAppModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreAppTest {
    /**
     * Each %s is filled with the server's base URL, so image loads also hit the mock server and
     * land in paths.
     */
    private static final String A = "{\"package_android\":\"a.pkg\",\"title_app\":\"App A\",\"link_image\":\"%sa.png\"}";
    private static final String B = "{\"package_android\":\"b.pkg\",\"title_app\":\"App B\",\"link_image\":\"%sb.png\"}";
    private final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher adds to this list on the server's thread while the test reads it, so a
     * thread-safe list is used.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    /**
     * Each value the entries LiveData delivers, appended by the observer set in openMoreApps.
     */
    private final List<List<MoreAppModel>> stored = new CopyOnWriteArrayList<>();
    /**
     * Read by the dispatcher at request time, so it must be set before navigation starts the
     * fetch. The blank-key test leaves it null, since no request is made there.
     */
    private MockResponse appsAnswer;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                // Image requests get 404 but are still recorded, which is how a test sees that an
                // image was asked for.
                return request.getPath().equals("/json_data_app.json") ? appsAnswer : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The key must be in place before the activity is built, because the screen reads it when
        // it fetches.
        TestSupport.remoteConfig("{\"json_data_app_v1\":\"" + server.url("/") + "\"}");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private List<MoreAppModel> apps(String... json) {
        // The base URL is passed twice, one for each template. For apps(A), the single %s gets the
        // URL and the spare argument is ignored. For apps(A, B), the first %s goes to A and the
        // second to B.
        String text = String.format("[" + String.join(",", json) + "]", server.url("/"), server.url("/"));
        // The anonymous TypeToken subclass keeps the generic list type for Gson.
        return new Gson().fromJson(text, new TypeToken<List<MoreAppModel>>() { }.getType());
    }

    /**
     * Stores a list through the app's view model, then opens More apps by the menu's link;
     * {@link #stored} then collects the stored lists that the table's later changes deliver.
     */
    private void openMoreApps(List<MoreAppModel> storedList, MockResponse answer) throws Exception {
        appsAnswer = answer;
        ReadingListViewModel viewModel = new ViewModelProvider(activity).get(ReadingListViewModel.class);
        // observeForever needs no lifecycle owner, and every emission is appended.
        viewModel.getEntries().observeForever(stored::add);
        viewModel.saveEntries(storedList);
        // Waits until the latest emission has the stored list's size, which shows the write is
        // visible through Room.
        TestSupport.waitFor(() -> !stored.isEmpty() && stored.get(stored.size() - 1).size() == storedList.size());
        settle();
        // Settling and then clearing keeps the emissions caused by this save from counting as
        // rewrites by the screen.
        stored.clear();
        tapMenuAndLink();
        // The screen requests the JSON when it opens. Waiting for the request means the fetch has
        // begun before the list is looked up.
        TestSupport.waitFor(() -> paths.contains("/json_data_app.json"));
        list = activity.findViewById(R.id.recycler_view);
    }

    /** Opens the menu and taps its "other apps" link, which leads to More apps. */
    private void tapMenuAndLink() {
        activity.findViewById(R.id.menu_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView link = activity.findViewById(R.id.recommend_text);
        Spanned text = (Spanned) link.getText();
        // Only the first clickable span is used, and the next line checks that it covers the
        // other-apps words.
        ClickableSpan span = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("các ứng dụng khác", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        span.onClick(link);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.moreAppFragment, currentDestination());
    }

    private int currentDestination() {
        return Navigation.findNavController(activity, R.id.nav_main_fragment).getCurrentDestination().getId();
    }

    private String shownName(int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null while the row is not yet bound, so callers inside waitFor simply retry.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tvNameAppAdapterItem)).getText().toString();
    }

    /** Lets the app's background and main-thread work run for a second. */
    private static void settle() throws InterruptedException {
        // 50 rounds of 20 ms let roughly one second of work run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The list shown is the stored one, so B alone on screen means the table now holds B alone. */
    @Test
    public void serverListReplacesStoredOneAndTapOpensStore() throws Exception {
        // Room holds A, and the server answers with B.
        openMoreApps(apps(A), new MockResponse().setBody(new Gson().toJson(apps(B))));
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 && "App B".equals(shownName(0)));
        // The image URL from B's JSON points at the mock server, so the request shows up in paths.
        TestSupport.waitFor(() -> paths.contains("/b.png"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Có", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The negative button carries the yes answer.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=b.pkg", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** The server's list holds the same apps in another order, which hashes the same. */
    @Test
    public void sameHashRewritesNothing() throws Exception {
        // Stored A, B and served B, A have the same members.
        openMoreApps(apps(A, B), new MockResponse().setBody(new Gson().toJson(apps(B, A))));
        settle();
        // No emission after the clear means the table was not written again.
        assertTrue(stored.isEmpty());
    }

    /** A failed remote-config fetch leaves json_data_app_v1 blank: no request, and the screen still works. */
    @Test
    public void blankServerKeyOpensStoredListWithoutRequest() throws Exception {
        // A second reset and a new activity, with no remoteConfig call after them, leave the
        // screen with a blank key.
        TestSupport.resetSingletons();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapMenuAndLink();
        settle();
        // This test stores nothing, so the list is empty.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(paths.isEmpty());

        TestSupport.click(activity.findViewById(R.id.back_button));
        shadowOf(Looper.getMainLooper()).idle();
        // Back returns to the menu, the screen More apps was opened from.
        assertEquals(R.id.menuFragment, currentDestination());
    }

    @Test
    public void serverErrorKeepsStoredListAndIsReported() throws Exception {
        openMoreApps(apps(A), new MockResponse().setResponseCode(500));
        // A 500 answer is logged under this tag with the failure message.
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("FirebaseCrashlytics").stream()
                .anyMatch(log -> log.msg.contains("Call failed:Call failed:Server Error")));
        settle();
        // The stored A stays on screen, and stored is still empty, so the failure left the table
        // untouched.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("App A", shownName(0));
        assertTrue(stored.isEmpty());
    }
}
