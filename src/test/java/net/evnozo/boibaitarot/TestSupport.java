package net.evnozo.boibaitarot;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
        for (String name : new String[]{"net.evnozo.boibaitarot.data.room_sqlite.MyRoomDatabase",
                "net.evnozo.boibaitarot.data.room_sqlite.MyOtherRoomDatabase",
                "net.evnozo.boibaitarot.data.AppPreferences", "app.tarot.util.ServerConfig"}) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // Keeps the first test's Application, whose files later tests' AndroidViewModels would open.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        FirebaseRemoteConfig.reset();
        System.clearProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY);
    }

    /** Makes the remote-config "server" answer with these values (a JSON object). */
    public static void remoteConfig(String json) throws Exception {
        File file = File.createTempFile("remote_config", ".json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY, file.getAbsolutePath());
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("condition not met in 10 s");
    }
}
