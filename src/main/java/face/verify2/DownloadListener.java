package face.verify2;

/**
 * Hears how a download goes: started, done, or failed with a code and message.
 */
public interface DownloadListener {
    void onStart();

    void onSuccess(AppSettings info);

    void onError(AppSettings info, int code, String message);
}
