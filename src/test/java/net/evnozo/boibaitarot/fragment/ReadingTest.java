package net.evnozo.boibaitarot.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.evnozo.boibaitarot.R;
import net.evnozo.boibaitarot.TestSupport;
import net.evnozo.boibaitarot.activities.MainActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        server.start();
        TestSupport.remoteConfig("{\"api_server_boibaitay\":\"" + server.url("/") + "\",\"key_pri_boibaitay\":\"k\"}");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void todayReadingIsFetchedSavedAndShown() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"title\":\"The Sun\",\"tong_quan\":\"Ngày sáng\",\"cong_viec\":\"Công việc tốt\",\"suc_khoe\":\" \"}]"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.today_button).performClick();
        TestSupport.waitFor(() -> "The Sun".contentEquals(((TextView) activity.findViewById(R.id.title_view)).getText()));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(server.takeRequest().getPath().startsWith("/boibai/k/boibaitarot/vi/"));
    }
}
