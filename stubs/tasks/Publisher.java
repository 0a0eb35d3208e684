// Stand-in for the Google Play services task type (a finished Task) used by the Firebase
// stand-ins: holds a result or an exception and delivers listeners on the main thread.
// Not the real library.
package tasks;

import android.os.Handler;
import android.os.Looper;

public final class Publisher<T> {
    private final boolean successful;
    private final T value;
    private final Exception exception;

    private Publisher(boolean successful, T value, Exception exception) {
        this.successful = successful;
        this.value = value;
        this.exception = exception;
    }

    /** A successfully finished task carrying value (may be null, e.g. for Void). */
    public static <T> Publisher<T> forValue(T value) {
        return new Publisher<>(true, value, null);
    }

    /** A failed task carrying exception. */
    public static <T> Publisher<T> forException(Exception exception) {
        if (exception == null) throw new IllegalArgumentException("exception must not be null");
        return new Publisher<>(false, null, exception);
    }

    public boolean isSuccessful() {
        return successful;
    }

    /** The failure cause, or null for a successful task. */
    public Exception getException() {
        return exception;
    }

    /** The result, or null for a failed task. */
    public T getValue() {
        return value;
    }

    /** Runs listener with this task on the main thread (posted), whatever the outcome. */
    public Publisher<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        }
        return this;
    }

    /** Runs listener with the exception on the main thread (posted), only if the task failed. */
    public Publisher<T> addOnFailureListener(OnFailureListener listener) {
        if (listener != null && !successful) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(exception));
        }
        return this;
    }
}
