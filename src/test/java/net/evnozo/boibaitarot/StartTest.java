/*
 * Starts MainActivity under Robolectric and checks the launch state. It expects the custom
 * Application class, the Home destination on the main nav host with its page's today and history
 * buttons shown, and six data items.
 */
package net.evnozo.boibaitarot;

import android.os.Looper;

import androidx.navigation.Navigation;

import net.evnozo.boibaitarot.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsHomeWithItsPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever the launch posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals(R.id.homeFragment,
                Navigation.findNavController(activity, R.id.nav_main_fragment).getCurrentDestination().getId());
        assertTrue(activity.findViewById(R.id.today_button).isShown());
        assertTrue(activity.findViewById(R.id.history_button).isShown());
        assertEquals(6, activity.getDataItems().size());
    }
}
