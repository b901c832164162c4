package face.verify2;

/**
 * One file of a task: where it comes from, the name it is saved as and its expected MD5 (may be empty).
 */
public final class DownloadItem {
    public String url;
    public String fileName;
    public String md5;
}
