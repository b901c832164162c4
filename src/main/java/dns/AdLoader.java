package dns;

/**
 * The HTTP-DNS client's switch, read by NetworkChangeMonitor.canRegister: state 0 is on, and only
 * then does the monitor listen for network changes. It starts on; nothing in the app turns it off.
 */
public class AdLoader {

    private static final AdLoader INSTANCE = new AdLoader();

    private int state;

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    public int getState() {
        return state;
    }
}
