package net.evnozo.boibaitarot;

import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import model.TarotModel;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test steps: a fresh process's singletons, remote-config values, and waiting for the
 * app's background work.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Drops the process-wide singletons, so each test starts as a newly started process. */
    public static void resetSingletons() throws Exception {
        // lifecycle's AndroidViewModelFactory keeps the first Application it saw: without the reset,
        // a later test's view models would open the earlier test's database file.
        for (String name : new String[]{"net.evnozo.boibaitarot.data.room_sqlite.MyRoomDatabase.instance",
                "net.evnozo.boibaitarot.data.room_sqlite.MyOtherRoomDatabase.instance",
                "net.evnozo.boibaitarot.data.AppPreferences.instance", "app.tarot.util.ServerConfig.instance",
                "androidx.lifecycle.ViewModelProvider$AndroidViewModelFactory.sInstance"}) {
            // The last dot splits the class from the field; a nested class is written with $ so
            // its own dot stays out of the split.
            int dot = name.lastIndexOf('.');
            Field field = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
            // These are private static fields, so they are opened before writing null.
            field.setAccessible(true);
            field.set(null, null);
        }
        FirebaseRemoteConfig.reset();
        // With no config file named, the fetch fails, which
        // failedFetchShowsTheToastAndReportsTheError relies on.
        System.clearProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY);
    }

    /** Makes the remote-config "server" answer with these values (a JSON object). */
    public static void remoteConfig(String json) throws Exception {
        // A new temporary file on each call, so values from an earlier call are never read back.
        File file = File.createTempFile("remote_config", ".json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY, file.getAbsolutePath());
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep each is about 10 s, plus the time spent idling.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after idling, so results that background threads posted to the main thread
            // have been delivered.
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("condition not met in 10 s");
    }

    /** Taps a view the way a person would: past the app's 500 ms double-tap guard, a wall-clock one. */
    public static void click(View view) throws InterruptedException {
        // The double-tap guard reads the wall clock, so idling the looper alone would not get past
        // it.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** A reading with a title and an overview, stored under the given date_sql. */
    public static TarotModel reading(String title, String dateSql) {
        TarotModel reading = new TarotModel();
        reading.setTitle(title);
        reading.setTongQuan("Tổng quan của " + title);
        reading.setDateSql(dateSql);
        return reading;
    }

    /** The first value the LiveData delivers to an observer (null is a value too). */
    public static <T> T firstValue(LiveData<T> data) throws InterruptedException {
        List<T> seen = new ArrayList<>();
        // observeForever needs no lifecycle owner, so a value arrives without any screen being
        // started.
        data.observeForever(seen::add);
        waitFor(() -> !seen.isEmpty());
        // Later values may arrive; only the first one is returned.
        return seen.get(0);
    }
}
