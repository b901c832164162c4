// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served here). Decoding and rendering
// are a device that is not rebuilt: the player accepts what it is given, reports play begin, and
// keeps a play clock. The licence is a server check that the stand-in always refuses.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TXLiveBase {

    /** The answer of the licence check: not licensed. */
    public static final int LICENCE_REFUSED = -1;

    private static final TXLiveBase INSTANCE = new TXLiveBase();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static TXLiveBaseListener listener;
    private static int logLevel;

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public static void setListener(TXLiveBaseListener baseListener) {
        listener = baseListener;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    /** Takes the device clock as the network time; reports success. */
    public static int updateNetworkTime() {
        HANDLER.post(() -> {
            if (listener != null) {
                listener.onUpdateNetworkTime(0, "");
            }
        });
        return 0;
    }

    /** Asks the licence server about the licence; the stand-in always refuses it. */
    public void setLicence(Context context, String url, String key) {
        HANDLER.post(() -> {
            if (listener != null) {
                listener.onLicenceLoaded(LICENCE_REFUSED, "licence not verified");
            }
        });
    }
}
