package face.verify2;

/**
 * Where the liveness video went: its OSS path (null when video upload is off) and whether it was
 * uploaded asynchronously.
 */
public final class VideoContent {
    public final String url;
    public final boolean async;

    public VideoContent(String url, boolean async) {
        this.url = url;
        this.async = async;
    }
}
