package face.verify2;

/**
 * A download that a DownloadListener hears about (Downloader.DownloadTask).
 */
public interface AppSettings {
}
