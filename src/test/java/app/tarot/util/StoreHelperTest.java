/*
 * Checks which link StoreHelper.openApp starts for a package, depending on which schemes an
 * installed activity can view. Each test starts from reset singletons and an activity whose
 * startActivity fails when nothing resolves the intent.
 */
package app.tarot.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import net.evnozo.boibaitarot.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreHelperTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With this on, starting an intent that nothing resolves throws ActivityNotFoundException
        // instead of being recorded.
        shadowOf(activity.getApplication()).checkActivities(true);
    }

    /** Installs an app whose activity answers ACTION_VIEW for links of this scheme. */
    private void installViewerOf(String scheme) throws Exception {
        // Each scheme gets its own package, so the two installs in one test do not collide.
        ComponentName viewer = new ComponentName("viewer." + scheme, "viewer.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        packageManager.addActivityIfNotPresent(viewer);
        packageManager.addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void storeListingFallsBackToTheWebWhenNoStoreAppAnswers() throws Exception {
        // Only a web viewer exists, so the market link cannot start and the web listing is used.
        installViewerOf("http");
        StoreHelper.getInstance().openApp(activity, "x.pkg");
        assertEquals("http://play.google.com/store/apps/details?id=x.pkg",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // With both viewers installed, the market link wins.
        installViewerOf("market");
        StoreHelper.getInstance().openApp(activity, "x.pkg");
        assertEquals("market://details?id=x.pkg", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
