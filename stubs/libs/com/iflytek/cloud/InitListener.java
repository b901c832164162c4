// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served here). Recognition and synthesis
// are a cloud service and an audio device that are not rebuilt: recognition reports that no audio
// can be recorded, and synthesis runs through its callbacks without sound.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
