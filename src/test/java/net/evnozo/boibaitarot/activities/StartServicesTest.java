/*
 * Starts MainActivity under Robolectric and checks what the app sets up around its screens:
 * remote-config dialogs, the consent form, banner and interstitial ads, opened push notifications,
 * analytics and crash logs, back and up navigation, dialog rules and the status bar height. Every
 * test begins from reset singletons. start closes any earlier activity before building a new one,
 * and tearDown ends the last one so late background results cannot reach the next test. Results
 * are read from Robolectric shadows: log lines by tag, the latest dialog and toast, and the next
 * started intent.
 */
package net.evnozo.boibaitarot.activities;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import ads.AdView;
import app.tarot.util.CrashReporter;
import callback.Callback;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;
import consent.ConsentInformation;
import consent.UserMessagingPlatform;
import dialog.DialogResult;

import net.evnozo.boibaitarot.R;
import net.evnozo.boibaitarot.TestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The services that MyApplication and MainActivity start, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class StartServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Records what a callback receives: results as they are, errors as "error:" + message. */
    static final class Recorder<T> implements Callback<T> {
        /**
         * Results and errors land in one list in arrival order, so a test can assert the whole
         * sequence at once.
         */
        final List<Object> got = new ArrayList<>();

        public void onResult(T result) {
            got.add(result);
        }

        public void onError(String error) {
            got.add("error:" + error);
        }
    }

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    private MainActivity start() {
        // Closing the previous activity first lets one test call start twice and get a fresh
        // activity each time.
        tearDown();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Ends the activity, so no screen of this test takes late background results in the next. */
    @After
    public void tearDown() {
        // Skips an activity a test already destroyed, as the banner test does, so it is not
        // destroyed twice.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps only the message text, in logging order.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static void clickPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted before the test looks at its effects.
        idle();
    }

    // Remote-config checks
    @Test
    public void newerServerVersionAsksToUpdateThenOpensTheStoreAndFinishes() throws Exception {
        // A server version the app takes as newer makes startup show an update dialog. Its
        // positive button opens the market page of the app's own package and finishes the
        // activity.
        TestSupport.remoteConfig("{\"version_server_net_evnozo_boibaitarot\":11}");
        MainActivity activity = start();
        clickPositive();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=net.evnozo.boibaitarot", store.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherPackageAsksToDownloadItThenOpensItsListingAndFinishes() throws Exception {
        // A different package named for this app asks the user to download it; accepting opens
        // that package's listing instead of the app's own.
        TestSupport.remoteConfig("{\"package_net_evnozo_boibaitarot\":\"com.example.next\"}");
        MainActivity activity = start();
        clickPositive();
        assertEquals("market://details?id=com.example.next", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void defaultsShowNoDialog() throws Exception {
        // An empty object leaves every key at its default, which shows no dialog.
        TestSupport.remoteConfig("{}");
        MainActivity activity = start();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedFetchShowsTheToastAndReportsTheError() {
        // No config file is set, so the fetch fails: a toast asks the user to reopen the app, and
        // the first crash log carries the failure.
        MainActivity activity = start();
        assertEquals(activity.getString(R.string.str_please_open_app_again), ShadowToast.getTextOfLatestToast());
        assertTrue(logs("FirebaseCrashlytics").get(0).contains("Fetch failed:Remote config server unreachable"));
    }

    // Consent
    SharedPreferences.OnSharedPreferenceChangeListener keepRequiredOnce;

    @Test
    public void consentFormIsShownWhileConsentIsRequired() {
        SharedPreferences consent = app.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
        int[] recorded = {0};
        // The first consent the form records is taken back: consent is still required once more.
        keepRequiredOnce = (prefs, key) -> {
            // Counts only writes of OBTAINED, so the status is set back to REQUIRED once and later
            // consent stays.
            if (prefs.getInt(key, 0) == ConsentInformation.ConsentStatus.OBTAINED && ++recorded[0] == 1) {
                prefs.edit().putInt(key, ConsentInformation.ConsentStatus.REQUIRED).commit();
            }
        };
        // Kept in a field because SharedPreferences holds its listeners weakly; a local one could
        // be collected before the form writes.
        consent.registerOnSharedPreferenceChangeListener(keepRequiredOnce);
        start();
        // Two form logs: the first consent was undone, so the form showed again, and the second
        // consent stayed.
        assertEquals(2, logs("ConsentForm").size());
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED,
                UserMessagingPlatform.getConsentInformation(app).getConsentStatus());

        // A second start with consent already obtained shows no form, so the count stays at two.
        start();
        assertEquals(2, logs("ConsentForm").size());
    }

    // Ads
    @Test
    @Config(qualifiers = "w392dp-h850dp-440dpi")
    public void bannerIsSizedLoadedAndFollowsTheActivity() {
        MainActivity activity = start();
        FrameLayout container = activity.findViewById(R.id.banner_container);
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals(activity.getString(R.string.str_ads_banner), banner.getAdUnitId());
        // 392 is the qualifier's width in dp, so the banner spans the full screen width.
        assertEquals(392, banner.getAdSize().getWidth());
        assertTrue(banner.isLoaded());
        // Pause, resume and destroy of the activity reach the banner in turn.
        controller.pause();
        assertTrue(banner.isPaused());
        controller.resume();
        assertFalse(banner.isPaused());
        controller.pause().stop().destroy();
        assertTrue(banner.isDestroyed());
    }

    @Test
    public void interstitialShowsOnTheFourthCountAndReportsItsDismissal() {
        SharedPreferences prefs = app.getSharedPreferences("net.evnozo.boibaitarot", Context.MODE_PRIVATE);
        MainActivity activity = start();
        Recorder<Boolean> callback = new Recorder<>();
        activity.showInterstitialAd(callback);
        assertEquals(0, prefs.getInt("countInterstitialAds", -1));
        // Jumps the stored count so the next two calls reach the point where the ad shows.
        prefs.edit().putInt("countInterstitialAds", 2).commit();
        activity.showInterstitialAd(callback);
        assertEquals(3, prefs.getInt("countInterstitialAds", -1));
        activity.showInterstitialAd(callback);
        assertEquals(0, prefs.getInt("countInterstitialAds", -1));
        idle();
        activity.showInterstitialAd(callback);
        // Trace: the first call leaves the count at 0 and the second takes it from 2 to 3, each
        // with a "none ads" error. At 3 the next call resets the count to 0 and shows the ad,
        // whose dismissal after idling reports true. The call after that reports "empty".
        assertEquals(List.of("error:none ads", "error:none ads", Boolean.TRUE, "error:empty"), callback.got);
    }

    // Opened notifications
    private static void open(String launchUrl, JSONObject data) {
        OneSignal.openNotification(new OSNotificationOpenedResult(new OSNotification(launchUrl, data)));
    }

    @Test
    public void openedNotificationStartsItsUrlOrTheAppOrNothing() {
        // A launch URL opens as a VIEW intent started from the application.
        open("https://example.com/tarot", null);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/tarot", view.getDataString());
        // With no URL but some data, MainActivity starts; NEW_TASK is needed when an activity is
        // started from a non-activity context.
        open(null, new JSONObject());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // With neither, nothing starts.
        open(null, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // Tracking and crash reports
    @Test
    public void screensAreTrackedAndErrorsReported() {
        MainActivity activity = start();
        activity.findViewById(R.id.menu_button).performClick();
        idle();
        List<String> events = logs("FirebaseAnalytics");
        // Each screen reached (Home, its page, Menu) logs all three events, with the screen name
        // in every parameter.
        for (String screen : new String[]{"HomeFragment", "PageBoiBaiTarotFragment", "MenuFragment"}) {
            for (String event : new String[]{"select_item", "view_item", "screen_view"}) {
                assertTrue(events.contains("event: " + event + " item_name=" + screen
                        + " params={content=" + screen + ", item_category=" + screen + ", item_id=" + screen
                        + ", item_name=" + screen + ", virtual_currency_name=" + screen + "}"));
            }
        }
        int before = logs("FirebaseCrashlytics").size();
        activity.logCallFailure(new Exception("boom"));
        // A blank report adds no log line, which the count check below confirms.
        CrashReporter.getInstance().reportError(" ");
        List<String> crashes = logs("FirebaseCrashlytics");
        assertEquals(before + 1, crashes.size());
        // The recorded line joins the prefix, the message, the debug flag and the device model
        // with the separators shown.
        assertEquals("Non-fatal exception recorded: Call failed:boom--BuildConfig.DEBUG:false--" + Build.MODEL,
                crashes.get(before));
    }

    // Up and back
    @Test
    public void upAndBackButtonsReturnToThePreviousScreen() throws Exception {
        // Servers named, on a closed port: the screens' loads fail as offline ones do.
        TestSupport.remoteConfig("{\"api_server_boibaitay\":\"http://127.0.0.1:9/\",\"json_data_app_v1\":\"http://127.0.0.1:9/\"}");
        MainActivity activity = start();
        NavController nav = Navigation.findNavController(activity, R.id.nav_main_fragment);
        // Pairs of a button id and the destination it should reach from Home.
        int[][] opens = {{R.id.menu_button, R.id.menuFragment}, {R.id.history_button, R.id.historyBoiBaiTarotFragment},
                {R.id.today_button, R.id.detailBoiBaiTarotFragment}};
        for (int[] open : opens) {
            activity.findViewById(open[0]).performClick();
            idle();
            assertEquals(open[1], nav.getCurrentDestination().getId());
            // Each screen's back button must return to Home.
            activity.findViewById(R.id.back_button).performClick();
            idle();
            assertEquals(R.id.homeFragment, nav.getCurrentDestination().getId());
        }
        activity.findViewById(R.id.menu_button).performClick();
        // More-apps is reached through the menu's action, so back returns to Menu, not Home.
        nav.navigate(R.id.action_menuFragment_to_moreAppFragment);
        idle();
        activity.findViewById(R.id.back_button).performClick();
        idle();
        assertEquals(R.id.menuFragment, nav.getCurrentDestination().getId());
        // Up from Menu is handled and lands on Home.
        assertTrue(activity.onSupportNavigateUp());
        assertEquals(R.id.homeFragment, nav.getCurrentDestination().getId());
    }

    // Rules
    @Test
    public void blankDialogTitleReportsCancelAndShowsNothing() throws Exception {
        MainActivity activity = start();
        // showDialog is private, so it is reached through reflection.
        Method showDialog = MainActivity.class.getDeclaredMethod("showDialog",
                String.class, String.class, String.class, String.class, Callback.class);
        showDialog.setAccessible(true);
        Recorder<DialogResult> callback = new Recorder<>();
        // A blank title shows no dialog and reports KEY_CANCEL straight away.
        showDialog.invoke(activity, " ", "message", "yes", "no", callback);
        assertNull(ShadowDialog.getLatestDialog());
        activity.showRateDialog(callback);
        clickPositive();
        // The cancel from the blank title comes first, then the positive press on the rate dialog.
        assertEquals(List.of(DialogResult.KEY_CANCEL, DialogResult.KEY_POSITIVE_BUTTON), callback.got);
    }

    @Test
    @Config(qualifiers = "w392dp-h850dp-440dpi")
    public void statusBarHeightComesFromTheWindowAndFallsBackToZero() {
        MainActivity activity = start();
        // SDK 35 takes the R branch: the window's bounds and its system-bar inset (none here).
        assertEquals(1078, activity.screenSize.getWidth());
        assertEquals(0, activity.getStatusBarHeight());
        // A positive stored height is returned as set.
        activity.screenSize.setStatusBarHeight(63);
        assertEquals(63, activity.getStatusBarHeight());
        activity.screenSize.setStatusBarHeight(-5);
        // A negative height and a missing screenSize both give 0.
        assertEquals(0, activity.getStatusBarHeight());
        activity.screenSize = null;
        assertEquals(0, activity.getStatusBarHeight());
    }
}
