package face.verify2;

/**
 * Hears the outcome of CameraController.changeCameraParameters (see CameraManager.ParameterResultCallback).
 */
public interface ResultCallback {
}
