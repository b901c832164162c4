package com.zlw.main.recorderlib.recorder;

/**
 * Stand-in for the recorder library's RecordConfig (com.zlw.main.recorderlib, not served by any
 * registry here): only the output formats.
 */
public class RecordConfig {

    public enum RecordFormat {
        MP3(".mp3"),
        WAV(".wav"),
        PCM(".pcm");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }
}
