/*
 * Drives the menu screen inside a real MainActivity under Robolectric. setUp resets singletons,
 * feeds remote config the feedback address, builds the activity, sets its status bar height and
 * taps the menu button, so each test starts on the menu. click and answer run the main looper
 * after each tap, so navigation, dialogs and started intents have taken effect before the
 * assertions. destination reads the nav host's current destination.
 */
package net.evnozo.boibaitarot.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;

import net.evnozo.boibaitarot.R;
import net.evnozo.boibaitarot.TestSupport;
import net.evnozo.boibaitarot.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import app.tarot.util.StringUtils;
import model.ScreenSize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        // The address set here is the one the feedback mail intent is checked against at the end.
        TestSupport.remoteConfig("{\"email\":\"me@example.com\"}");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric's window has no status bar: give the activity the height a phone measures.
        Field screenSize = MainActivity.class.getDeclaredField("screenSize");
        // The field is private, so reflection needs access before it can read the ScreenSize
        // object.
        screenSize.setAccessible(true);
        ((ScreenSize) screenSize.get(activity)).setStatusBarHeight(48);
        // Tapped only after the height is set, so the menu built next gets 48 as its top padding.
        click(R.id.menu_button);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the navigation and click work that the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int destination() {
        return Navigation.findNavController(activity, R.id.nav_main_fragment).getCurrentDestination().getId();
    }

    /** The app's dialogs put "no" on the positive button and "yes" on the negative one. */
    private void answer(int button, String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Asserting the label first fails fast if the swapped yes/no layout ever changes, instead
        // of pressing the wrong answer.
        assertEquals(text, dialog.getButton(button).getText().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuShowsVersionAndPaddingAndGoesBack() {
        // setUp left the app on the menu.
        assertEquals(R.id.menuFragment, destination());
        assertEquals("v1.0.10(10)", ((TextView) activity.findViewById(R.id.version_text)).getText().toString());
        assertEquals(48, activity.findViewById(R.id.content_layout).getPaddingTop());
        // Back returns to home. The menu is then reopened to check that a tap on the content area
        // also closes it.
        click(R.id.back_button);
        assertEquals(R.id.homeFragment, destination());
        click(R.id.menu_button);
        click(R.id.content_layout);
        assertEquals(R.id.homeFragment, destination());
    }

    @Test
    public void feedbackAndRateAskThenStartTheirIntents() {
        click(R.id.feedback_button);
        // "Không" is the no answer, so nothing may be started.
        answer(DialogInterface.BUTTON_POSITIVE, "Không");
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(R.id.rate_button);
        // Answering yes to rate opens the store page for the app's own package.
        answer(DialogInterface.BUTTON_NEGATIVE, "Có");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=net.evnozo.boibaitarot", store.getDataString());

        // a menu opened anew: its buttons drop a second tap within 500 ms of wall-clock time
        click(R.id.back_button);
        click(R.id.menu_button);
        // Feedback is tapped a second time in this test, and it only goes through because the menu
        // was rebuilt.
        click(R.id.feedback_button);
        answer(DialogInterface.BUTTON_NEGATIVE, "Có");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent is wrapped in a chooser, so it is read from the chooser's EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("me@example.com", email.getData().getSchemeSpecificPart());
        assertEquals("Bói Bài Tarot - Góp ý", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the signature built with an empty message.
        assertEquals(StringUtils.getInstance().buildSignature(activity, ""), email.getStringExtra(Intent.EXTRA_TEXT));
    }
}
