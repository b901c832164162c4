// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served here). Decoding and rendering
// are a device that is not rebuilt: the player accepts what it is given, reports play begin, and
// keeps a play clock. The licence is a server check that the stand-in always refuses.
package com.tencent.rtmp;

public class TXPlayInfoParams {

    public final int appId;
    public final String fileId;
    public final String pSign;

    public TXPlayInfoParams(int appId, String fileId, String pSign) {
        this.appId = appId;
        this.fileId = fileId;
        this.pSign = pSign;
    }
}
