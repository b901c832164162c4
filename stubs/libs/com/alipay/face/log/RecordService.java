// Stand-in for the vendor face SDK's event recorder (com.alipay.face.log, not served here). The
// vendor's log collection service is not rebuilt: an event is written to the platform log with its
// key/value pairs.
package com.alipay.face.log;

import android.util.Log;

public final class RecordService {

    private static final RecordService INSTANCE = new RecordService();

    public static RecordService getInstance() {
        return INSTANCE;
    }

    /** keyValues: key, value, key, value ... */
    public void recordEvent(RecordLevel level, String event, String... keyValues) {
        StringBuilder text = new StringBuilder(event);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            text.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        if (level == RecordLevel.LOG_ERROR) {
            Log.e("RecordService", text.toString());
        } else {
            Log.i("RecordService", text.toString());
        }
    }
}
