package scanner;

import android.app.Activity;
import android.content.Intent;

import com.dravator.zxing.ScanConfig;

/**
 * Sets up a scan for an activity (builder() gives the ScanConfig the scan page takes under
 * "KEY_CONFIG"), and reads the scanned text from the page's result ("KEY_RESULT").
 */
public final class ScanHelper {

    private final Activity activity;

    private ScanHelper(Activity activity) {
        this.activity = activity;
    }

    public static ScanHelper create(Activity activity) {
        return new ScanHelper(activity);
    }

    public ScanConfig builder() {
        return new ScanConfig();
    }

    public static String getScanResult(Intent data) {
        return data == null ? null : data.getStringExtra("KEY_RESULT");
    }
}
