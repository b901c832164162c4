// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served here). Recognition and synthesis
// are a cloud service and an audio device that are not rebuilt: recognition reports that no audio
// can be recorded, and synthesis runs through its callbacks without sound.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
