package face.verify2;

/**
 * The answer to one gateway request: its reply, or an error message to show.
 */
public interface Callback2<T> {
    void onSuccess(T result);

    void onError(String message);
}
