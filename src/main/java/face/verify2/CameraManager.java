package face.verify2;

import com.alipay.zoloz.toyger.ToygerLog;

/**
 * Stand-in for the face vendor's camera manager, the layer above CameraController that takes its
 * frames to the face detection engine and shows camera errors. That engine and its screen are not
 * rebuilt: frames are dropped and a camera error is logged. It keeps what the camera reports for
 * the verification: the last error code of a parameter change ("-1", "2" white balance, "3" zoom)
 * and the camera's actual zoom ratio as text ("-1" when it has none; null until a camera reports it).
 */
public class CameraManager implements CameraCallback {
    public static final CameraManager INSTANCE = new CameraManager();

    public volatile String errorCode;
    public volatile String zoomRatio;

    /** Hears whether CameraController.changeCameraParameters took (and why not). */
    public interface ParameterResultCallback extends ResultCallback {
        void onResult(String reason, boolean success);
    }

    public void onCameraError() {
        ToygerLog.e("CameraManager", "camera error");
    }

    @Override
    public void processFrame(PreviewFrame frame) {
    }
}
