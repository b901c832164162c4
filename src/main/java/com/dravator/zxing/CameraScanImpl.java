package com.dravator.zxing;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import analyze.AnalyzeResult;
import analyze.Analyzer;
import camera.vision.CameraConfig;
import camera.vision.CameraConfigFactory;

/**
 * CameraScan on CameraX: the preview and the frame analysis come from the adaptive camera config
 * and are bound to the activity's lifecycle; frames are analysed one at a time off the main
 * thread.
 */
public class CameraScanImpl<T> extends CameraScan<T> {

    private final FragmentActivity activity;
    private final PreviewView previewView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService analysisExecutor = Executors.newSingleThreadExecutor();
    private ProcessCameraProvider cameraProvider;
    private Camera camera;
    private Analyzer<T> analyzer;
    private OnScanResultCallback<T> callback;
    private volatile boolean analyzeImage = true;
    private boolean torchOn;

    public CameraScanImpl(@NonNull FragmentActivity activity, @NonNull PreviewView previewView) {
        this.activity = activity;
        this.previewView = previewView;
    }

    @Override
    public CameraScan<T> analyzer(@Nullable Analyzer<T> analyzer) {
        this.analyzer = analyzer;
        return this;
    }

    @Override
    public CameraScan<T> setOnScanResultCallback(@Nullable OnScanResultCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public CameraScan<T> setAnalyzeImage(boolean analyze) {
        this.analyzeImage = analyze;
        return this;
    }

    @Override
    public void startCamera() {
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(activity);
        future.addListener(() -> {
            try {
                bind(future.get());
            } catch (Exception ignored) {
                // no camera: the page stays without a preview
            }
        }, ContextCompat.getMainExecutor(activity));
    }

    private void bind(ProcessCameraProvider provider) {
        cameraProvider = provider;
        CameraConfig config = CameraConfigFactory.createCameraConfig(activity, -1);
        Preview preview = config.buildPreview(new Preview.Builder());
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        ImageAnalysis analysis = config.buildImageAnalysis(new ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST));
        analysis.setAnalyzer(analysisExecutor, image -> {
            Analyzer<T> current = analyzer;
            AnalyzeResult<T> result = null;
            if (analyzeImage && current != null) {
                result = current.analyze(image);
            }
            image.close();
            if (result != null) {
                final AnalyzeResult<T> found = result;
                mainHandler.post(() -> {
                    if (analyzeImage && callback != null) {
                        callback.onScanResultCallback(found);
                    }
                });
            }
        });
        CameraSelector selector = config.buildCameraSelector(new CameraSelector.Builder());
        provider.unbindAll();
        camera = provider.bindToLifecycle(activity, selector, preview, analysis);
    }

    @Override
    public void enableTorch(boolean torch) {
        if (camera != null) {
            camera.getCameraControl().enableTorch(torch);
            torchOn = torch;
        }
    }

    @Override
    public boolean isTorchOn() {
        return torchOn;
    }

    @Override
    public void release() {
        analyzeImage = false;
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
        }
        analysisExecutor.shutdown();
    }
}
