/*
 * Receives the result of an OAID fetch: the id, or the failure.
 */
package app.device.oaid;

public interface OaidCallback {
    void onSuccess(String oaid);

    void onError(Exception e);
}
