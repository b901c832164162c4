package reporting;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The event log of the Advista ads: SDK start, load, show, click, video and reward stages, and
 * the errors on the way, each written to Logcat under "ADVISTA" as type, sub-type, status and
 * message. The log and report rules that the init answer carries are kept in two maps.
 */
public final class AdLogger {

    private static final String TAG = "ADVISTA";

    public static final Object ruleLock = new Object();
    public static final HashMap<String, Object> logRuleMap = new HashMap<>();
    public static final HashMap<String, Object> reportRuleMap = new HashMap<>();

    private AdLogger() {
    }

    public static void init(Application application) {
        Log.i(TAG, "log ready for " + application.getPackageName());
    }

    /** Puts each rule of the array in the map, keyed by its text; a null array leaves it empty. */
    public static void fillRuleMap(JSONArray rules, HashMap map) {
        if (rules == null) {
            return;
        }
        for (int i = 0; i < rules.length(); i++) {
            Object rule = rules.opt(i);
            if (rule != null) {
                map.put(String.valueOf(rule), rule);
            }
        }
    }

    public static void logError(String tag, Throwable e) {
        Log.e(TAG, tag, e);
    }

    /** A stage of the SDK (1 init, 3 show, 4 click ...) with its status (0 done, -1 failed). */
    public static void reportStatus(Context context, int stage, int status, String message) {
        Log.i(TAG, "stage " + stage + " status " + status + " " + message);
    }

    public static void trackEvent(Context context, int type, int subType, int status, String message) {
        Log.i(TAG, "event " + type + "/" + subType + " status " + status + " " + message);
    }

    public static void reportEvent(JSONObject logData, int type, int subType, int status, int value, Activity activity) {
        Log.i(TAG, "event " + type + "/" + subType + " status " + status + " value " + value + " " + logData);
    }

    public static void reportError(Context context, JSONObject logData, int code) {
        Log.e(TAG, "error " + code + " " + logData);
    }

    public static void logInitDuration(Context context, long millis) {
        Log.i(TAG, "init took " + millis + " ms");
    }

    public static void logInitFailure(Context context, String message) {
        Log.e(TAG, "init failed " + message);
    }

    public static void onInitComplete(Context context) {
        Log.i(TAG, "init complete");
    }
}
