package report;

/** Whether an upload was accepted. */
public interface UploadCallback {
    void onResult(boolean result);
}
