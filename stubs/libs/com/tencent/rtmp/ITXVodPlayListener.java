// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served here). Decoding and rendering
// are a device that is not rebuilt: the player accepts what it is given, reports play begin, and
// keeps a play clock. The licence is a server check that the stand-in always refuses.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
