package com.dravator.basic.subscribe.utils.record;

import android.media.MediaRecorder;

import com.dravator.basic.common.utils.AppContextProvider;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice question or answer from the microphone into a file of the app's cache, through
 * the platform MediaRecorder (compressed, AAC). The callers take it for one take: setOutputFile,
 * prepare, start, then stop and release.
 */
public class ExtAudioRecorder {

    private final boolean compressed;
    private MediaRecorder recorder;
    private String outputFile;

    private ExtAudioRecorder(boolean compressed) {
        this.compressed = compressed;
    }

    /** A recorder for one take; compressed recordings are the only kind the callers ask for. */
    public static ExtAudioRecorder getInstance(boolean compressed) {
        return new ExtAudioRecorder(compressed);
    }

    public boolean isCompressed() {
        return compressed;
    }

    /** The path of a recording named by the tag, in the app's record folder (made when missing). */
    public String getFilePath(String tag, String extension) {
        File dir = new File(AppContextProvider.getContext().getCacheDir(), "record");
        dir.mkdirs();
        return new File(dir, tag + extension).getAbsolutePath();
    }

    public String createFilePath(String tag, String extension) {
        return getFilePath(tag, extension);
    }

    public void setOutputFile(String path) {
        this.outputFile = path;
    }

    /** Sets the recorder up for the output file; a recorder that cannot be set up records nothing. */
    public void prepare() {
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(outputFile);
            recorder.prepare();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
        }
    }

    public void start() {
        if (recorder != null) {
            recorder.start();
        }
    }

    public void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // a take stopped before any sound was written leaves no usable file
                new File(outputFile).delete();
            }
        }
    }

    public void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
