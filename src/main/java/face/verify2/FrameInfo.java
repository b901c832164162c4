package face.verify2;

/**
 * One collected flash frame in CaptureController.frameList (PhotinusListener adds one per frame).
 */
public final class FrameInfo {
}
