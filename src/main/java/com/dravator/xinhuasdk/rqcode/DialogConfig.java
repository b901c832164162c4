/*
 * Holds the options for the image action dialog: which actions are enabled, whether long press
 * opens it, and the analyze and share callbacks. Builder collects the values through chained
 * setters, and build wraps that same Builder instance in a new DialogConfig, which only exposes it
 * through getBuilder. Because the builder is stored rather than copied, setting values on it after
 * build still shows through every config built from it.
 */
package com.dravator.xinhuasdk.rqcode;

public class DialogConfig {
    public Builder builder;

    public Builder getBuilder() {
        return builder;
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public boolean shareEnabled;
        public boolean saveEnabled;
        public boolean analyzeEnabled;
        public boolean cancelEnabled;
        /** Whether a long press on a picture of the page opens the dialog at all. */
        public boolean longPressEnabled;
        public AnalyzeCallback analyzeCallback;
        public ShareCallback shareCallback;

        /**
         * Each call returns a new DialogConfig that shares this builder.
         */
        public DialogConfig build() {
            DialogConfig config = new DialogConfig();
            config.setBuilder(this);
            return config;
        }

        public Builder setAnalyzeCallback(AnalyzeCallback analyzeCallback) {
            this.analyzeCallback = analyzeCallback;
            return this;
        }

        public AnalyzeCallback getAnalyzeCallback() {
            return analyzeCallback;
        }

        public ShareCallback getShareCallback() {
            return shareCallback;
        }

        public boolean isAnalyzeEnabled() {
            return analyzeEnabled;
        }

        public boolean isSaveEnabled() {
            return saveEnabled;
        }

        public boolean isCancelEnabled() {
            return cancelEnabled;
        }

        public boolean isShareEnabled() {
            return shareEnabled;
        }

        public Builder setAnalyzeEnabled(boolean analyzeEnabled) {
            this.analyzeEnabled = analyzeEnabled;
            return this;
        }

        public Builder setSaveEnabled(boolean saveEnabled) {
            this.saveEnabled = saveEnabled;
            return this;
        }

        public boolean isLongPressEnabled() {
            return longPressEnabled;
        }

        public Builder setLongPressEnabled(boolean longPressEnabled) {
            this.longPressEnabled = longPressEnabled;
            return this;
        }

        public Builder setShareEnabled(boolean shareEnabled) {
            this.shareEnabled = shareEnabled;
            return this;
        }
    }

    /**
     * Receives the text decoded from the image when the analyze row is clicked.
     */
    public interface AnalyzeCallback {
        void analyze(String text);
    }

    /**
     * Receives the image source, a link or data URI, when the share row is clicked.
     */
    public interface ShareCallback {
        void share(String url);
    }
}
