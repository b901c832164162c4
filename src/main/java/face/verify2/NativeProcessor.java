package face.verify2;

/**
 * The frame processor that FrameProcessor builds once its native library is loaded.
 */
public final class NativeProcessor {
}
