package face.verify2;

import android.hardware.Camera;

import com.alipay.face.network.model.ChameleonMetaInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraControllerTest {

    private CameraController controller;

    @Before
    public void addFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = 270;
        ShadowCamera.addCameraInfo(0, info);
        controller = new CameraController();
        controller.context = RuntimeEnvironment.getApplication();
    }

    @After
    public void reset() {
        CameraManager.INSTANCE.errorCode = null;
        CameraManager.INSTANCE.zoomRatio = null;
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void parameterChangeReachesTheChameleonReportAndStopReleasesTheCamera() throws Exception {
        controller.startCamera();
        shadowOf(getMainLooper()).idle();
        Camera camera = controller.camera;
        assertNotNull(camera);
        assertTrue(controller.cameraOpened);

        Camera.Parameters params = camera.getParameters();
        params.set("whitebalance-values", "auto,daylight");
        params.set("zoom-supported", "true");
        params.set("max-zoom", "4");
        params.set("zoom-ratios", "100,125,150,175,200");
        camera.setParameters(params);

        List<Object[]> results = new ArrayList<>();
        CameraManager.ParameterResultCallback callback = (reason, success) -> results.add(new Object[]{reason, success});
        Map<String, String> change = new HashMap<>();
        change.put("whiteBalance", "daylight");
        change.put("focal", "0.5");
        controller.changeCameraParameters(change, callback, true);
        shadowOf(getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(Boolean.TRUE, results.get(0)[1]);
        assertEquals("daylight", camera.getParameters().getWhiteBalance());
        // Half of zoom step 4 is step 2, whose ratio is 150 hundredths.
        assertEquals(2, camera.getParameters().getZoom());
        String report = ChameleonMetaInfo.getChameleonMetaInfo(Collections.singletonList(change), 480, 640);
        assertTrue(report, report.contains("\"actualZoomRatio\":\"1.50\""));

        change.put("whiteBalance", "incandescent");
        controller.changeCameraParameters(change, callback, false);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, results.size());
        assertEquals(Boolean.FALSE, results.get(1)[1]);
        assertEquals("2", CameraManager.INSTANCE.errorCode);
        assertEquals("daylight", camera.getParameters().getWhiteBalance());

        controller.stopCamera();
        assertFalse(controller.cameraOpened);
        controller.releaseTask.get(5, TimeUnit.SECONDS);
        assertTrue(shadowOf(camera).isReleased());
    }
}
