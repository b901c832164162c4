package face.verify2;

/**
 * The caller's listener of one download (Downloader.download).
 */
public interface DownloadCallback extends DownloadListener {
}
