package net.evnozo.boibaitarot;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.evnozo.boibaitarot.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android does: the manifest's application, then its launcher
 * activity through create, start and resume, with the main looper run. Optionally taps views by id
 * name (system property clicks, e.g. "today_button"; a text's link, a dialog's buttons as
 * "android:button1"/"android:button2"), then prints the texts the user sees and the activities
 * started, and saves a PNG of the window after each step into target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // decor view is laid out before the first screenshot.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(activity, "start");
        String clicks = System.getProperty("clicks", "");
        // An unset property splits into one empty name, which the blank check skips.
        for (String name : clicks.split(",")) {
            if (name.isBlank()) continue;
            // "android:button2" names a framework id, e.g. a dialog's negative button
            int id = activity.getResources().getIdentifier(name.trim(), "id", activity.getPackageName());
            View view = activity.getWindow().getDecorView().findViewById(id);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog's views sit in their own window, not the activity's decor view, so the
            // dialog is searched only when the activity has no match.
            if (view == null && dialog != null && dialog.isShowing()) view = dialog.findViewById(id);
            if (view == null) throw new IllegalStateException("No view on screen with id " + name);
            ClickableSpan[] links = view instanceof TextView && ((TextView) view).getText() instanceof Spanned
                    ? ((Spanned) ((TextView) view).getText()).getSpans(0, ((TextView) view).length(), ClickableSpan.class)
                    : new ClickableSpan[0];
            // Only the first link in the text is tapped; a text with no link gets a plain click.
            if (links.length > 0) links[0].onClick(view); // a tap on the text's link
            else view.performClick();
            show(activity, name.trim());
        }
    }

    /** Runs the main looper while background work (database, server) finishes, then shows the window. */
    private static void show(MainActivity activity, String step) throws Exception {
        // Thirty rounds of 100 ms give about three seconds. idle() runs only main-looper tasks,
        // and the sleep lets other threads post their results between rounds.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("=== screen after " + step + " ===");
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) printTexts(dialog.getWindow().getDecorView());
        // getNextStartedActivity consumes each intent, so it prints once. The loop then follows an
        // EXTRA_INTENT wrapped inside it, as a chooser carries.
        for (Intent started = shadowOf(activity).getNextStartedActivity(); started != null;
             started = started.getParcelableExtra(Intent.EXTRA_INTENT)) {
            System.out.println("=== started " + started.toUri(0) + " ===");
        }
        // createBitmap throws when the window has zero width or height. The NATIVE graphics mode
        // is what lets draw() fill real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // A step name used twice overwrites the earlier PNG.
        File file = new File(dir, step + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== saved " + file.getAbsolutePath() + " ===");
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
