package face.verify2;

/**
 * Hears the camera's preview frames (CameraController.callback, fed by CameraPreviewCallback).
 */
public interface CameraCallback {
    void processFrame(PreviewFrame frame);
}
