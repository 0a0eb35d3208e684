package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Database work runs in order on one shared thread, list diffs on another, results on the main
 * thread.
 */
public class AppExecutors {
    /**
     * Static, so every AppExecutors instance shares the same threads. One thread keeps database
     * tasks in submission order.
     */
    private static final ExecutorService DATABASE = Executors.newSingleThreadExecutor();
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public Executor getExecutor() {
        return DATABASE;
    }

    public Executor background() {
        return BACKGROUND;
    }

    public Executor mainThread() {
        // Each task is posted to the main looper and runs after what is already queued there.
        return MAIN::post;
    }
}
