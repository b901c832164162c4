package face.verify2;

/**
 * One collected flash frame in CaptureController.frameList (PhotinusListener adds one per frame):
 * the screen colour shown while it was taken, as #RRGGBB.
 */
public final class FrameInfo {
    public final String color;

    public FrameInfo(String color) {
        this.color = color;
    }
}
