package camera.vision;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;

/**
 * 相机配置
 */
public class CameraConfig {
    /**
     * 预览配置
     *
     * @param builder CameraX 预览配置生成器
     * @return 预览配置
     */
    @NonNull
    public Preview buildPreview(@NonNull Preview.Builder builder) {
        // Each default builds the builder unchanged. Subclasses set options on the builder and
        // then call super to build it.
        return builder.build();
    }

    /**
     * 帧配置
     *
     * @param builder CameraX 帧分析生成器
     * @return 帧分析
     */
    @NonNull
    public ImageAnalysis buildImageAnalysis(@NonNull ImageAnalysis.Builder builder) {
        return builder.build();
    }

    /**
     * 相机选择配置
     *
     * @param builder CameraX 相机选择配置生成器
     * @return 相机选择配置
     */
    @NonNull
    public CameraSelector buildCameraSelector(@NonNull CameraSelector.Builder builder) {
        return builder.build();
    }
}
