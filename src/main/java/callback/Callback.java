package callback;

/**
 * Receives one result, or an error message when there is none to give.
 */
public interface Callback<T> {
    void onResult(T result);

    /**
     * Called in place of onResult; a call gets one or the other.
     */
    void onError(String error);
}
