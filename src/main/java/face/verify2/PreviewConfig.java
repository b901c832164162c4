package face.verify2;

/**
 * Preview size limits for CameraController: the narrowest preview and picture it takes (VGA).
 */
public final class PreviewConfig {
    public static int minWidth = 640;

    private PreviewConfig() {
    }
}
