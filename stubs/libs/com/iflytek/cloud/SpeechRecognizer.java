// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served here). Recognition and synthesis
// are a cloud service and an audio device that are not rebuilt: recognition reports that no audio
// can be recorded, and synthesis runs through its callbacks without sound.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    /** No audio can be recorded here. */
    public static final int ERROR_AUDIO_RECORD = 20006;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(0);
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    /** Starts listening; here it fails at once because no audio can be recorded. */
    public int startListening(RecognizerListener listener) {
        handler.post(() -> listener.onError(new SpeechError(ERROR_AUDIO_RECORD, "录音失败")));
        return ERROR_AUDIO_RECORD;
    }

    public boolean isListening() {
        return false;
    }

    public void stopListening() {
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        handler.removeCallbacksAndMessages(null);
        return true;
    }
}
