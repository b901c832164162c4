/*
 * Drives the front-facing camera through the android.hardware.Camera API. Public calls such as
 * start, stop, preview, white-balance lock and parameter changes are run on a handler bound to the
 * main looper, and their exceptions are logged instead of thrown. Stopping increments a generation
 * counter and hands the Camera to a single low-priority thread for release. Starting first waits
 * for that release, and a start whose captured generation no longer matches is dropped. Opening
 * picks the preview size, picture size, orientation, zoom and focus in applyPreviewSettings.
 * Parameter-change results are written to CameraManager.INSTANCE errorCode and zoomRatio, and are
 * reported to a callback posted back to the caller's looper.
 */
package face.verify2;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.alipay.zoloz.toyger.ToygerLog;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class CameraController implements CameraInterface {
    /**
     * Singleton created lazily by getInstance.
     */
    public static CameraController instance;
    public Context context;
    /**
     * Cast to CameraManager whenever an open or preview failure is reported; doStopCamera clears
     * it, so later errors go unreported until it is set again.
     */
    public volatile CameraCallback callback;
    /**
     * Index of the opened front camera; applyPreviewSettings reads its mounting orientation from
     * here.
     */
    public volatile int cameraId;
    public volatile Camera camera;
    public volatile Camera.Parameters cameraParameters;
    /**
     * Created lazily on the main looper by runOnCameraThread or runOnHandler; every camera task is
     * posted to or run on this looper.
     */
    public volatile Handler handler;
    /**
     * Starts at 90 and is replaced by the angle applyPreviewSettings computes whenever
     * deviceSetting is non-null.
     */
    public volatile int displayOrientation = 90;
    public volatile com.alipay.face.config.DeviceSetting deviceSetting = new com.alipay.face.config.DeviceSetting();
    /**
     * Guards lazy handler creation and the hand-off of the camera in doStopCamera, so two stops
     * cannot both take the same Camera.
     */
    public final Object lock = new Object();
    public volatile int previewWidth = 0;
    public volatile int previewHeight = 0;
    /**
     * Both the best and the preview dimensions receive the same chosen preview size in
     * applyPreviewSettings.
     */
    public volatile int bestWidth = 0;
    public volatile int bestHeight = 0;
    public volatile boolean cameraOpened = false;
    public volatile boolean previewing = false;

    /**
     * When true, the preview size is chosen with the sorter's comparator and
     * PreviewConfig.minWidth, and the picture size is left unchanged.
     */
    public volatile boolean isLargePictureSizeMode = false;
    /**
     * Incremented by each stop. A start captures it, and openCamera compares it again, so a start
     * queued before a later stop opens nothing.
     */
    public volatile int cameraGeneration = 0;

    /**
     * Single-threaded, so camera releases and the waits in awaitReleaseThenStart run one at a time
     * in submission order.
     */
    public static final ExecutorService releaseExecutor = newReleaseExecutor();
    /**
     * Future of the most recent release. A start waits on it so that a new open does not overlap
     * the old camera's release.
     */
    public volatile Future<?> releaseTask;

    public CameraController() {
        this.cameraOpened = false;
        this.previewing = false;
    }

    /**
     * Synchronized so that concurrent first calls still create only one controller.
     */
    public static synchronized CameraController getInstance() {
        if (instance == null) instance = new CameraController();
        return instance;
    }

    /**
     * These entry points only hand work to runOnCameraThread, so unless the caller is already on
     * the main looper they return before the work runs.
     */
    public void stopCamera() {
        runOnCameraThread(() -> doStopCamera(), "stopCamera");
    }

    public void startCamera() {
        runOnCameraThread(() -> doStartCamera(), "startCamera");
    }

    public void lockCameraWhiteBalanceAndExposure() {
        runOnCameraThread(() -> doLockWhiteBalance(), "lockCameraWhiteBalanceAndExposure");
    }

    public void stopPreview() {
        runOnCameraThread(this::stopPreviewAsync, "stopPreview");
    }

    public void changeCameraParameters(Map<String, String> parameters, ResultCallback resultListener, boolean isDoubleCheck) {
        // A null listener gets errorCode "-1" and no callback at all.
        if (resultListener == null) {
            CameraManager.INSTANCE.errorCode = "-1";
            return;
        }

        // Validation failures are reported synchronously on the calling thread, before anything is
        // posted.
        if (parameters == null) {
            ToygerLog.e("AndroidImpl", "Invalid input parameter1");
            CameraManager.INSTANCE.errorCode = "-1";
            ((CameraManager.ParameterResultCallback) resultListener).onResult("Invalid input parameter1", false);
            return;
        }

        String wbMode = parameters.get("whiteBalance");

        // A map without a "whiteBalance" key is rejected with errorCode "2".
        if (wbMode == null) {
            ToygerLog.e("AndroidImpl", "Invalid input parameter2");
            CameraManager.INSTANCE.errorCode = "2";
            ((CameraManager.ParameterResultCallback) resultListener).onResult("Invalid input parameter2", false);
            return;
        }

        // Captures the caller's looper so that the result is posted back to the calling thread. On
        // a thread without a looper the handler is null, and the callback runs on the camera
        // thread.
        Looper myLooper = Looper.myLooper();
        Handler callbackHandler = (myLooper == null) ? null : new Handler(myLooper);
        runOnCameraThread(() -> doChangeParameters(callbackHandler, resultListener, wbMode, parameters, isDoubleCheck), "changeCameraParame");
    }

    public void startPreview(SurfaceHolder holder) {
        runOnCameraThread(() -> doStartPreview(holder), "startPreview");
    }

    public AppFlavorConfig getCapabilities() {
        // Blocks until loadCameraCapabilities has run on the handler; the cast result is null
        // whenever that method or the wait fails.
        return (AppFlavorConfig) runOnHandler(this::loadCameraCapabilities);
    }

    private void doStartCamera() {
        // The generation is read before any waiting, so a stop issued while the release is pending
        // makes openCamera skip this start.
        int taskGeneration = this.cameraGeneration;
        Future<?> previousTask = this.releaseTask;
        if (previousTask != null) {
            // An unfinished release defers the open to scheduleStart, which waits off the main
            // looper and then posts openCamera back.
            if (!previousTask.isDone()) {
                scheduleStart(previousTask, taskGeneration);
                return;
            }
            // Clears the future only when no newer release has replaced it in the meantime.
            if (this.releaseTask == previousTask) {
                this.releaseTask = null;
            }
        }
        openCamera(taskGeneration);
    }

    private void doStopCamera() {
        ToygerLog.d("AndroidImpl", "stopCamera 1");
        // Incremented first, so any start already queued or waiting on a release sees a stale
        // generation and opens nothing.
        this.cameraGeneration++;
        stopPreviewAsync();

        Camera cameraToRelease = null;

        // The camera fields are cleared under the lock, so handler tasks that run afterwards find
        // no camera and become no-ops.
        synchronized (this.lock) {
            // When nothing is open, the method returns early and releaseTask keeps its previous
            // value.
            if (!this.cameraOpened && this.camera == null) {
                return;
            }
            cameraToRelease = this.camera;
            this.camera = null;
            this.cameraParameters = null;
            this.cameraOpened = false;
            this.callback = null;
        }

        if (cameraToRelease != null) {
            final Camera camera = cameraToRelease;
            // Release runs on the release executor rather than the main looper; the stored future
            // lets the next start wait for it.
            this.releaseTask = releaseExecutor.submit(() -> releaseCamera(camera));
        } else {
            this.releaseTask = null;
        }
    }

    private void doLockWhiteBalance() {
        // With no camera this does nothing, and any failure to set either lock is swallowed
        // without a log.
        if (this.camera != null) {
            try {
                Camera.Parameters params = this.camera.getParameters();
                params.setAutoExposureLock(true);
                params.setAutoWhiteBalanceLock(true);
                this.camera.setParameters(params);
            } catch (Throwable e) {
            }
        }
    }

    private void doStartPreview(SurfaceHolder holder) {
        // Runs only once per preview; a second call while previewing, or a call without a camera,
        // does nothing.
        if (!this.previewing && this.camera != null) {
            try {
                if (holder != null) {
                    this.camera.setPreviewDisplay(holder);
                }
                // Frames are delivered to a CameraPreviewCallback that holds this controller.
                this.camera.setPreviewCallback(new CameraPreviewCallback(this));
                this.camera.startPreview();
                this.previewing = true;

            } catch (Exception e) {
                ToygerLog.e("AndroidImpl", e);
                // On failure previewing stays false and the manager is told through onCameraError.
                if (this.callback != null) {
                    ((CameraManager) this.callback).onCameraError();
                }
            }
        }
    }

    /**
     * Runs directly on its caller's thread; stopPreview posts it to the handler and doStopCamera
     * calls it inline.
     */
    public void stopPreviewAsync() {
        ToygerLog.d("AndroidImpl", "stopPreview 1");
        if (this.camera == null) {
            this.previewing = false;
            return;
        }

        try {
            // Frame callbacks are detached before stopping, so no further frames are delivered to
            // the old callback.
            this.camera.setOneShotPreviewCallback(null);
            this.camera.setPreviewCallback(null);
            if (this.previewing) {
                this.camera.stopPreview();
            }
        } catch (Exception e) {
        } finally {
            // Set in finally, so previewing is false even when stopPreview throws.
            this.previewing = false;
        }
    }

    /**
     * Reads capabilities from the open camera, or briefly opens the first front-facing camera when
     * none is open. Returns null when there is no front camera, when the parameters are null, or
     * when any step throws.
     */
    public AppFlavorConfig loadCameraCapabilities() {
        Camera tempCamera = this.camera;
        boolean openedTemp = false;
        try {
            if (tempCamera == null) {
                int frontId = -1;
                try {
                    int count = Camera.getNumberOfCameras();
                    int i = 0;
                    while (true) {
                        if (i >= count) break;
                        Camera.CameraInfo info = new Camera.CameraInfo();
                        Camera.getCameraInfo(i, info);
                        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            frontId = i;
                            break;
                        }
                        i++;
                    }
                    if (frontId == -1) {
                        ToygerLog.d("AndroidImpl", "findFrontCameraId is fail，But there was no exception thrown");
                    }
                } catch (Throwable e) {
                    ToygerLog.e("AndroidImpl", "findFrontCameraId is fail:" + e.getMessage());
                    frontId = -1;
                }
                // Without a front camera, null is returned before any camera is opened.
                if (frontId == -1) {
                    return null;
                }
                tempCamera = Camera.open(frontId);
                openedTemp = true;
            }

            Camera.Parameters params = tempCamera.getParameters();
            if (params != null) {
                // Snapshot holds the supported white-balance modes, whether zoom is supported and
                // the maximum zoom index.
                return new AppFlavorConfig(params.getSupportedWhiteBalance(), params.isZoomSupported(), params.getMaxZoom());
            }
            return null;
        } catch (Exception e) {
            ToygerLog.e("AndroidImpl", "loadCameraCapabilitySnapshot error: " + e.getMessage());
            return null;
        } finally {
            // Only a camera opened here is released; the controller's own camera stays open.
            if (openedTemp && tempCamera != null) {
                try {
                    tempCamera.release();
                } catch (Exception e) {
                    ToygerLog.e("AndroidImpl", "release temporary camera error: " + e.getMessage());
                }
            }
        }
    }

    private void doChangeParameters(Handler callbackHandler, ResultCallback resultCallback, String finalWbMode, Map<String, String> parameters, boolean isDoubleCheck) {

        boolean success;
        int zoom_value = 0;
        String reason = "";
        try {
            // No open camera fails at once with errorCode "-1" and changes nothing.
            if (this.camera == null) {
                CameraManager.INSTANCE.errorCode = "-1";
                reason = "mCamera为空或willStart";
                notifyCallback(callbackHandler, resultCallback, false, reason);
                return;
            }

            Camera.Parameters cameraParameters = this.camera.getParameters();
            List<String> whiteBalanceModes = cameraParameters.getSupportedWhiteBalance();
            boolean isZoomSupported = cameraParameters.isZoomSupported();
            // A camera reporting no white-balance list fails with errorCode "2", as does a
            // requested mode missing from that list.
            if (whiteBalanceModes == null) {
                CameraManager.INSTANCE.errorCode = "2";
                reason = "相机不支持白平衡";
                success = false;
            } else if (!whiteBalanceModes.contains(finalWbMode)) {
                reason = "不支持下发的白平衡参数" + finalWbMode;
                CameraManager.INSTANCE.errorCode = "2";
                success = false;
            } else {
                String zoomRatio = parameters.get("focal");
                // The request needs zoom support and a "focal" entry. Otherwise it fails with
                // errorCode "3", and even the white balance is not applied.
                if (isZoomSupported && zoomRatio != null) {
                    cameraParameters.setWhiteBalance(finalWbMode);
                    success = true;
                    // A "focal" of "0" applies only the white balance and leaves the current zoom
                    // untouched, while zoom_value stays 0.
                    if (!zoomRatio.equals("0")) {
                        // A "focal" of "-1" skips parsing, so zoom_value stays 0 and the zoom is
                        // reset to index 0.
                        if (!"-1".equals(zoomRatio)) {
                            try {
                                float zoomRatioF = Float.parseFloat(zoomRatio);
                                int maxZoom = cameraParameters.getMaxZoom();
                                // Because zoom_value starts at 0, this is the ratio times maxZoom,
                                // truncated. For example, 0.5 with maxZoom 99 gives 49, and 1.5
                                // gives 148, which is clamped to 99.
                                zoom_value = zoom_value + ((int) (zoomRatioF * (maxZoom - zoom_value)));
                                if (zoom_value >= maxZoom) {
                                    zoom_value = maxZoom;
                                }
                            } catch (Throwable e) {
                                CameraManager cameraManager = CameraManager.INSTANCE;
                                cameraManager.errorCode = "3";
                                reason = "Zoom parse error: " + zoomRatio + "," + e.getMessage();
                                ToygerLog.e("Zoom parse error: " + zoomRatio, e.getMessage());
                                // A parse failure clears success, so neither the zoom nor the
                                // white balance is written.
                                success = false;
                            }
                        }
                        // A zoom value that failed to parse is not applied
                        if (success) {
                            cameraParameters.setZoom(zoom_value);
                        }
                    }
                } else {
                    CameraManager.INSTANCE.errorCode = "3";
                    reason = "相机不支持变焦";
                    success = false;
                }
            }

            if (success) {
                // Parameters are written only on success, so any failure leaves the camera's
                // settings unchanged.
                this.camera.setParameters(cameraParameters);
            }

            // The double check runs even after a failure. It re-reads the live parameters, and any
            // mismatch overrides success and errorCode.
            if (isDoubleCheck) {
                // 读取相机实际设定的的参数
                final Camera.Parameters actualParams = this.camera.getParameters();

                // 核对白平衡
                if (!finalWbMode.equals(actualParams.getWhiteBalance())) {
                    CameraManager.INSTANCE.errorCode = "2";
                    success = false;
                }

                // 核对变焦
                if (zoom_value != actualParams.getZoom()) {
                    CameraManager.INSTANCE.errorCode = "3";
                    success = false;
                }

                // 获取该相机的焦距实际参数
                List<Integer> zoomRatios = actualParams.getZoomRatios();
                // Zoom ratios are percentages indexed by zoom step. For example, 150 at the
                // current index is stored as "1.50", and a missing list or out-of-range index
                // stores "-1".
                if (zoomRatios != null && actualParams.getZoom() >= 0 && actualParams.getZoom() < zoomRatios.size()) {
                    float zoom_ratio = ((float) zoomRatios.get(actualParams.getZoom()).intValue()) / 100.0f;
                    CameraManager.INSTANCE.zoomRatio = String.format(Locale.US, "%.2f", zoom_ratio);
                } else {
                    CameraManager.INSTANCE.zoomRatio = "-1";
                }
            }

            // On success the reason is still the empty string.
            notifyCallback(callbackHandler, resultCallback, success, reason);

        } catch (Throwable th) {
            // Any throwable ends the request with errorCode "-1" and the throwable's toString as
            // the message.
            CameraManager.INSTANCE.errorCode = "-1";
            String errorMsg = th.toString();
            if (errorMsg == null) {
                errorMsg = "异常捕获";
            }
            notifyCallback(callbackHandler, resultCallback, false, errorMsg);
        }
    }

    public void openCamera(final int taskGeneration) {
        // A stop issued after this start was scheduled cancels it
        if (this.cameraGeneration != taskGeneration) {
            return;
        }
        // A second start while the camera is open does nothing.
        if (this.cameraOpened) {
            return;
        }

        // Uses the first camera reporting front facing. frontCamId stays -1 when none matches or
        // the query throws.
        int frontCamId = -1;
        try {
            int numCams = Camera.getNumberOfCameras();
            int i = 0;
            while (true) {
                if (i >= numCams) break;
                Camera.CameraInfo ci = new Camera.CameraInfo();
                Camera.getCameraInfo(i, ci);
                if (ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    frontCamId = i;
                    break;
                }
                i++;
            }
            if (frontCamId == -1) {
                ToygerLog.d("AndroidImpl", "findFrontCameraId is fail，But there was no exception thrown");
            }
        } catch (Throwable e) {
            ToygerLog.e("AndroidImpl", "findFrontCameraId is fail:" + e.getMessage());
            frontCamId = -1;
        }

        // With no front camera and a callback set, the manager receives onCameraError and nothing
        // is opened.
        if (frontCamId == -1 && this.callback != null) {
            ((CameraManager) this.callback).onCameraError();
        } else {
            try {
                this.camera = Camera.open(frontCamId);
                if (this.camera == null) {
                    if (this.callback != null) ((CameraManager) this.callback).onCameraError();
                    return;
                }

                this.cameraId = frontCamId;
                // Parameters are fetched once, adjusted by applyPreviewSettings, then written back
                // in a single setParameters call.
                this.cameraParameters = this.camera.getParameters();
                applyPreviewSettings();
                this.camera.setParameters(this.cameraParameters);
            } catch (Exception e) {
                e.printStackTrace();
                if (this.callback != null) ((CameraManager) this.callback).onCameraError();
                return;
            } catch (Throwable th) {
                if (this.callback != null) ((CameraManager) this.callback).onCameraError();
                return;
            }
            // Reached only when open and configuration both succeeded. Any failure returns first,
            // so cameraOpened stays false and a later start tries again.
            this.cameraOpened = true;
        }
    }

    /**
     * Expects cameraParameters from the open camera; it chooses sizes, orientation, zoom and focus
     * into cameraParameters, which openCamera then writes back.
     */
    public void applyPreviewSettings() {
        if (this.cameraParameters != null) {
            Camera.Size bestPreview = null;
            // A fixed width from deviceSetting takes the first size, in the sorter's order, whose
            // width reaches that target. With no such size the preview size is left unchanged.
            if (this.deviceSetting != null && !this.deviceSetting.isWidthAuto()) {
                PreviewSizeSorter sizeSorter = PreviewSizeSorter.getInstance();
                List<Camera.Size> supportedPreviewSizes = this.cameraParameters.getSupportedPreviewSizes();
                int targetWidth = this.deviceSetting.getWidth();
                if (supportedPreviewSizes != null) {
                    Collections.sort(supportedPreviewSizes, sizeSorter.comparator);
                    for (Camera.Size size : supportedPreviewSizes) {
                        if (size.width >= targetWidth && size.height >= 0) {
                            bestPreview = size;
                            break;
                        }
                    }
                }
            } else if (this.isLargePictureSizeMode) {
                PreviewSizeSorter sizeSorter = PreviewSizeSorter.getInstance();
                List<Camera.Size> supportedPreviewSizes = this.cameraParameters.getSupportedPreviewSizes();
                int minWidth = PreviewConfig.minWidth;
                if (supportedPreviewSizes != null) {
                    Collections.sort(supportedPreviewSizes, sizeSorter.comparator);
                    for (Camera.Size size : supportedPreviewSizes) {
                        if (size.width >= minWidth && size.height >= 0) {
                            bestPreview = size;
                            break;
                        }
                    }
                }
            } else {
                // Creates the sorter singleton here, though this branch sorts with
                // AspectRatioComparator, built from the screen's aspect ratio, instead of the
                // sorter.
                synchronized (PreviewSizeSorter.class) {
                    if (PreviewSizeSorter.instance == null) {
                        PreviewSizeSorter.instance = new PreviewSizeSorter();
                    }
                }
                List<Camera.Size> supportedPreviewSizes = this.cameraParameters.getSupportedPreviewSizes();
                float targetRatio = ScreenUtil.getAspectRatio(this.context);
                int minWidth = PreviewConfig.minWidth;
                if (supportedPreviewSizes != null) {
                    Collections.sort(supportedPreviewSizes, new AspectRatioComparator(targetRatio));
                    int idx = 0;
                    Iterator<Camera.Size> it = supportedPreviewSizes.iterator();
                    // Counts leading sizes narrower than minWidth. For example, with sorted widths
                    // 320, 480 and 1280 and minWidth 640, idx ends at 2, which picks 1280.
                    while (it.hasNext() && it.next().width < minWidth) {
                        idx++;
                    }
                    // When every size is narrower than minWidth, the last size in sorted order is
                    // used.
                    if (idx == supportedPreviewSizes.size()) {
                        bestPreview = supportedPreviewSizes.get(supportedPreviewSizes.size() - 1);
                    } else {
                        bestPreview = supportedPreviewSizes.get(idx);
                    }
                }
            }

            if (bestPreview != null) {
                this.bestWidth = bestPreview.width;
                this.bestHeight = bestPreview.height;
                this.previewWidth = this.bestWidth;
                this.previewHeight = this.bestHeight;
                this.cameraParameters.setPreviewSize(this.bestWidth, this.bestHeight);

                // Outside large mode the picture size is chosen by the same aspect-ratio and
                // minimum-width rule as the default preview.
                if (!this.isLargePictureSizeMode) {
                    PreviewSizeSorter sizeSorter = PreviewSizeSorter.getInstance();
                    List<Camera.Size> supportedPictureSizes = this.cameraParameters.getSupportedPictureSizes();
                    float targetRatio = ScreenUtil.getAspectRatio(this.context);
                    int minWidth = PreviewConfig.minWidth;

                    Camera.Size bestPicture = null;
                    if (supportedPictureSizes != null) {
                        Collections.sort(supportedPictureSizes, new AspectRatioComparator(targetRatio));
                        int idx = 0;
                        Iterator<Camera.Size> it = supportedPictureSizes.iterator();
                        while (it.hasNext() && it.next().width < minWidth) {
                            idx++;
                        }
                        if (idx == supportedPictureSizes.size()) {
                            bestPicture = supportedPictureSizes.get(supportedPictureSizes.size() - 1);
                        } else {
                            bestPicture = supportedPictureSizes.get(idx);
                        }
                    }
                    if (bestPicture != null) {
                        this.cameraParameters.setPictureSize(bestPicture.width, bestPicture.height);
                    }
                }
            }

            if (this.deviceSetting != null) {
                if (this.deviceSetting == null) {
                    throw new IllegalArgumentException("deviceSetting can't be null");
                }
                int displayAngle;
                // Auto mode maps display rotation values 0 to 3 to 0, 90, 180 or 270 degrees,
                // using the context's window manager.
                if (this.deviceSetting.isDisplayAuto()) {
                    int cameraId = this.cameraId;
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(cameraId, cameraInfo);

                    int degrees = 0;
                    int display = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
                    switch (display) {
                        case 0:
                            degrees = 0;
                            break;
                        case 1:
                            degrees = 90;
                            break;
                        case 2:
                            degrees = 180;
                            break;
                        case 3:
                            degrees = 270;
                            break;
                    }

                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        // Front cameras are mirrored, so the sum is inverted. For example,
                        // orientation 270 at rotation 0 gives (360 - 270) % 360 = 90, while a back
                        // camera with orientation 90 at 90 degrees gives 0.
                        displayAngle = (360 - ((cameraInfo.orientation + degrees) % 360)) % 360;
                    } else {
                        displayAngle = ((cameraInfo.orientation - degrees) + 360) % 360;
                    }
                } else {
                    displayAngle = this.deviceSetting.getDisplayAngle();
                }
                this.displayOrientation = displayAngle;
                this.camera.setDisplayOrientation(displayAngle);
            }

            if (this.deviceSetting != null && this.cameraParameters.isZoomSupported()) {
                // Clamps the configured zoom to the range 0 to maxZoom. For example, 50 with a
                // maximum of 30 gives 30, and -5 gives 0.
                int zoom = Math.min(Math.max(this.deviceSetting.getZoom(), 0), this.cameraParameters.getMaxZoom());
                if (zoom != this.cameraParameters.getZoom()) {
                    this.cameraParameters.setZoom(zoom);
                }
            }

            List<String> focusList = this.cameraParameters.getSupportedFocusModes();
            if (focusList != null) {
                // Prefers continuous video focus, then auto. If neither is supported, the focus
                // mode stays as the camera reported it.
                if (focusList.contains("continuous-video")) {
                    this.cameraParameters.setFocusMode("continuous-video");
                } else if (focusList.contains("auto")) {
                    this.cameraParameters.setFocusMode("auto");
                }
            }
        }
    }

    /**
     * Runs the action inline when the caller is already on the handler's looper; otherwise it
     * posts the action. Either way runSafely logs any throwable with the label.
     */
    public void runOnCameraThread(Runnable action, String label) {
        synchronized (lock) {
            if (handler == null) handler = new Handler(Looper.getMainLooper());
        }
        Handler cameraHandler = handler;
        if (cameraHandler == null) {
            ToygerLog.e("AndroidImpl", "camera handler unavailable: " + label);
            return;
        }
        Runnable safeAction = () -> runSafely(action, label);
        if (this.handler != null && Looper.myLooper() == this.handler.getLooper()) {
            safeAction.run();
        } else if (!cameraHandler.post(safeAction)) {
            ToygerLog.e("AndroidImpl", "post camera task failed: " + label);
        }
    }

    private void runSafely(Runnable action, String label) {
        try {
            action.run();
        } catch (Throwable t) {
            ToygerLog.e("AndroidImpl", label + " error: " + t.getMessage());
        }
    }

    /**
     * Unlike runOnCameraThread, this waits for the result. It runs inline on the handler's own
     * looper, because blocking there on its own posted task would never return.
     */
    public Object runOnHandler(Callable<Object> action) {
        synchronized (lock) {
            if (handler == null) handler = new Handler(Looper.getMainLooper());
        }
        Handler targetHandler = this.handler;
        if (targetHandler == null) {
            ToygerLog.e("AndroidImpl", "camera handler unavailable: getCameraCapabilitySnapshot");
            return null;
        }
        if (this.handler != null && Looper.myLooper() == this.handler.getLooper()) {
            return callSafely(action, "getCameraCapabilitySnapshot", null);
        }

        // Post failure, interruption, or an exception inside the action all end in null, since
        // callSafely's fallback is null.
        FutureTask<Object> task = new FutureTask<>(() -> callSafely(action, "getCameraCapabilitySnapshot", null));
        if (!targetHandler.post(task)) {
            ToygerLog.e("AndroidImpl", "post camera task failed: getCameraCapabilitySnapshot");
            return null;
        }
        try {
            return task.get();
        } catch (Exception e) {
            ToygerLog.e("AndroidImpl", "wait camera task failed: getCameraCapabilitySnapshot, " + e.getMessage());
            return null;
        }
    }

    /**
     * Catches Exception only, so Errors still propagate to the caller.
     */
    private Object callSafely(Callable<Object> action, String label, Object fallback) {
        try {
            return action.call();
        } catch (Exception e) {
            ToygerLog.e("AndroidImpl", label + " error: " + e.getMessage());
            return fallback;
        }
    }

    /**
     * A null callback means nothing is reported. The result is posted to the caller's handler, and
     * it runs inline when there is no handler or the post is refused.
     */
    public static void notifyCallback(Handler callbackHandler, ResultCallback resultCallback, boolean success, String errorMsg) {
        if (resultCallback == null) return;
        Runnable notify = () -> ((CameraManager.ParameterResultCallback) resultCallback).onResult(errorMsg, success);
        if (callbackHandler == null) {
            notify.run();
            return;
        }
        if (!callbackHandler.post(notify)) notify.run();
    }

    /**
     * One daemon thread at minimum priority, so pending releases never keep the JVM alive.
     */
    public static ExecutorService newReleaseExecutor() {
        return Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "CameraReleaseThread");
            t.setPriority(Thread.MIN_PRIORITY);
            t.setDaemon(true);
            return t;
        });
    }

    /**
     * Queued on the same single-threaded executor behind the release it waits for, so the blocking
     * wait never occupies the main looper.
     */
    public void scheduleStart(final Future<?> previousTask, final int taskGeneration) {
        releaseExecutor.execute(() -> awaitReleaseThenStart(previousTask, taskGeneration));
    }

    private void awaitReleaseThenStart(Future<?> previousTask, final int taskGeneration) {
        if (previousTask != null) {
            try {
                // A failed or interrupted wait is only logged, and the start proceeds anyway.
                previousTask.get();
            } catch (Exception e) {
                ToygerLog.e("AndroidImpl", "await camera release error: " + e.getMessage());
            } finally {
                if (this.releaseTask == previousTask) {
                    this.releaseTask = null;
                }
            }
        }
        Handler targetHandler = this.handler;
        // Without a handler, the deferred start is dropped.
        if (targetHandler == null) return;
        if (!targetHandler.post(() -> startCameraAfterRelease(taskGeneration))) {
            ToygerLog.e("AndroidImpl", "post camera task failed: startCameraAfterRelease");
        }
    }

    private void startCameraAfterRelease(final int taskGeneration) {
        // Carries the generation captured before the wait, so a stop during the release makes
        // openCamera skip this start.
        openCamera(taskGeneration);
    }

    /**
     * Release errors are only logged, and the camera reference is already cleared from the
     * controller.
     */
    private void releaseCamera(Camera camera) {
        try {
            camera.release();
            ToygerLog.d("AndroidImpl", "camera release success");
        } catch (Exception e) {
            ToygerLog.e("AndroidImpl", "camera release error: " + e.getMessage());
        }
    }
}
