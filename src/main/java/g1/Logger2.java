package g1;

import android.util.Log;

/** The log of the photo viewer's gesture code. */
public class Logger2 {

    private static final Logger2 LOGGER = new Logger2();

    public static Logger2 getLogger() {
        return LOGGER;
    }

    public void i(String tag, String message) {
        Log.i(tag, message);
    }
}
