package com.zlw.main.recorderlib;

import android.app.Application;
import android.media.MediaRecorder;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;

/**
 * Stand-in for the recorder library's RecordManager (com.zlw.main.recorderlib, not served by any
 * registry here). The microphone is a device, so this records through the platform MediaRecorder:
 * AAC in an MPEG-4 container, whatever format is asked for (the platform has no MP3 encoder); the
 * file takes the extension of the chosen format. stop() hands the file to the result listener.
 */
public class RecordManager {

    private static final String TAG = "RecordManager";
    private static final RecordManager INSTANCE = new RecordManager();

    private RecordConfig.RecordFormat format = RecordConfig.RecordFormat.MP3;
    private String recordDir;
    private RecordResultListener resultListener;
    private MediaRecorder recorder;
    private File recordingFile;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
        if (recordDir == null && application != null) {
            recordDir = application.getCacheDir().getPath();
        }
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        this.format = format;
    }

    public void changeRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        this.resultListener = listener;
    }

    public void start() {
        if (recorder != null || recordDir == null) {
            return;
        }
        File dir = new File(recordDir);
        dir.mkdirs();
        recordingFile = new File(dir, "record_" + System.currentTimeMillis() + format.getExtension());
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(recordingFile.getPath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            recorder = mediaRecorder;
        } catch (Exception e) {
            Log.e(TAG, "cannot start recording", e);
            mediaRecorder.release();
            recordingFile = null;
        }
    }

    public void stop() {
        File result = null;
        if (recorder != null) {
            try {
                recorder.stop();
                result = recordingFile;
            } catch (RuntimeException e) {
                Log.e(TAG, "recording failed", e);
            } finally {
                recorder.release();
                recorder = null;
                recordingFile = null;
            }
        }
        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }
}
