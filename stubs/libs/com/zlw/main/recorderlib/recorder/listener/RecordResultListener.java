package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

/**
 * Stand-in for the recorder library's RecordResultListener (com.zlw.main.recorderlib, not served by
 * any registry here): receives the finished recording, or null when nothing was recorded.
 */
public interface RecordResultListener {
    void onResult(File result);
}
