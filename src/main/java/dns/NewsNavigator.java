package dns;

import android.os.SystemClock;

/**
 * The HTTP-DNS side that NetworkChangeMonitor tells of each new connected network, through its
 * handler. The handler keeps when the network last changed, so that what was learnt before then
 * (on the old network) can be told apart.
 */
public class NewsNavigator {

    private static final NewsNavigator INSTANCE = new NewsNavigator();

    private final NetworkChangeHandler handler = new NetworkChangeHandler();

    public static NewsNavigator getInstance() {
        return INSTANCE;
    }

    public NetworkChangeHandler getHandler() {
        return handler;
    }

    public static class NetworkChangeHandler {

        /** SystemClock.elapsedRealtime() of the last change; 0 before the first. */
        public volatile long lastNetworkChange;

        public void onNetworkChanged() {
            lastNetworkChange = SystemClock.elapsedRealtime();
        }
    }
}
