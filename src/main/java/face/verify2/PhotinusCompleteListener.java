package face.verify2;

/**
 * Told when a colour-flash capture has its files ready (CaptureController.completeListener).
 */
public interface PhotinusCompleteListener {
    void onPhotinusComplete();
}
