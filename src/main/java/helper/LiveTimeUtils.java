package helper;

/** Times of a live. */
public final class LiveTimeUtils {

    private LiveTimeUtils() {
    }

    /** Milliseconds from now until the live starts at startTime (epoch millis); 0 or less once it has started. */
    public static long getRemainingMillis(long startTime) {
        return startTime - System.currentTimeMillis();
    }
}
