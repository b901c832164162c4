/*
 * A source of the OAID that reports its result through an OaidCallback.
 */
package app.device.oaid;

public interface OaidProvider {
    boolean isSupported();

    void fetchOaid(OaidCallback callback);
}
