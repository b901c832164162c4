// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served here). Recognition and synthesis
// are a cloud service and an audio device that are not rebuilt: recognition reports that no audio
// can be recorded, and synthesis runs through its callbacks without sound; the parameters each
// utterance is spoken with (voice, speed) go to the log.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private SynthesizerListener listener;
    private boolean paused;

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (initListener != null) {
            initListener.onInit(0);
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    /** Speaks the text: begin, progress to the end of the text, and completion are reported. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        // System.out, which a device writes to its log
        System.out.println("SpeechSynthesizer: speaking with " + new java.util.TreeMap<>(params));
        this.listener = listener;
        paused = false;
        int length = text == null ? 0 : text.length();
        handler.post(() -> {
            listener.onSpeakBegin();
            listener.onBufferProgress(100, 0, length, null);
            listener.onSpeakProgress(100, 0, length);
        });
        handler.post(() -> {
            if (!paused) {
                listener.onCompleted(null);
                this.listener = null;
            }
        });
        return 0;
    }

    public void pauseSpeaking() {
        if (listener != null && !paused) {
            paused = true;
            listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (listener != null && paused) {
            paused = false;
            listener.onSpeakResumed();
            SynthesizerListener current = listener;
            handler.post(() -> {
                current.onCompleted(null);
                listener = null;
            });
        }
    }

    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }
}
