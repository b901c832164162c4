// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served here). Decoding and rendering
// are a device that is not rebuilt: the player accepts what it is given, reports play begin, and
// keeps a play clock. The licence is a server check that the stand-in always refuses.
package com.tencent.rtmp;

public abstract class TXLiveBaseListener {

    public void onLog(int level, String message, String module) {
    }

    public void onUpdateNetworkTime(int errCode, String errMsg) {
    }

    public void onLicenceLoaded(int result, String reason) {
    }
}
