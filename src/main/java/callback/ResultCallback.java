package callback;

/**
 * Receives the outcome of a load: its data, or the error that stopped it.
 */
public interface ResultCallback<T, E> {
    void onSuccess(T data);

    /**
     * The error type is chosen by each user, not fixed to a message string.
     */
    void onError(E error);
}
