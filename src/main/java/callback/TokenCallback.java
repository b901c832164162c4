package callback;

/**
 * Receives a device token request's result: the token (empty when there is none) and the result code.
 */
public interface TokenCallback {
    void onResult(String token, int code);
}
