/*
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad), which no registry serves: the members that
 * the project's Sigmob adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Sigmob")), else with a
 * no-fill error.
 */
package com.sigmob.windad;

public class WindAdError {
    public static final WindAdError NO_FILL = new WindAdError(200000, "no ad");

    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
