// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served here). Decoding and rendering
// are a device that is not rebuilt: the player accepts what it is given, reports play begin, and
// keeps a play clock. The licence is a server check that the stand-in always refuses.
package com.tencent.rtmp;

public class TXVodPlayConfig {

    private long preferredResolution;
    private float maxBufferSize;

    public void setPreferredResolution(long preferredResolution) {
        this.preferredResolution = preferredResolution;
    }

    public void setMaxBufferSize(float maxBufferSize) {
        this.maxBufferSize = maxBufferSize;
    }
}
