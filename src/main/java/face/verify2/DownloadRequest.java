package face.verify2;

/**
 * One file to download: its address, the folder and name to save it as, and its MD5 hash.
 */
public final class DownloadRequest {
    private final String url;
    private final String savePath;
    private final String fileName;
    private final String hash;

    public DownloadRequest(String url, String savePath, String fileName, String hash) {
        this.url = url;
        this.savePath = savePath;
        this.fileName = fileName;
        this.hash = hash;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getHash() {
        return hash;
    }
}
