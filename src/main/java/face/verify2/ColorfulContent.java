package face.verify2;

/**
 * Where the colour-flash capture's files went: whether they were uploaded asynchronously, and the
 * OSS paths of its metadata (json) and its video (null when colour-flash upload is off).
 */
public final class ColorfulContent {
    public final boolean async;
    public final String metaUrl;
    public final String videoUrl;

    public ColorfulContent(boolean async, String metaUrl, String videoUrl) {
        this.async = async;
        this.metaUrl = metaUrl;
        this.videoUrl = videoUrl;
    }
}
