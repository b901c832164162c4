package ad.template;

/**
 * Fills a tracking URL's macros with the values of the tracked event: the ad's size, the touch
 * points, the video's duration and progress, and the time.
 */
public final class TrackUrlUtils {

    private TrackUrlUtils() {
    }

    public static String replaceMacros(String url, int width, int height, int downX, int downY, int upX, int upY,
                                       long duration, int progress, long timestamp) {
        if (url == null) {
            return null;
        }
        return url.replace("__WIDTH__", String.valueOf(width))
                .replace("__HEIGHT__", String.valueOf(height))
                .replace("__DOWN_X__", String.valueOf(downX))
                .replace("__DOWN_Y__", String.valueOf(downY))
                .replace("__UP_X__", String.valueOf(upX))
                .replace("__UP_Y__", String.valueOf(upY))
                .replace("__DURATION__", String.valueOf(duration))
                .replace("__PROGRESS__", String.valueOf(progress))
                .replace("__TS__", String.valueOf(timestamp));
    }
}
