/*
 * Builds a camera config from the adaptive ZXing config, overriding only camera selection so that
 * a caller-chosen lens facing is required before the base builder runs.
 */
package camera.vision;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;

import com.dravator.zxing.config.AdaptiveZxingCameraConfig;

public final class CameraConfigFactory {

    public static CameraConfig createCameraConfig(Context context, int lensFacing) {

        CameraConfig cameraConfig = new AdaptiveZxingCameraConfig(context) {
            @NonNull
            @Override
            public CameraSelector buildCameraSelector(@NonNull CameraSelector.Builder builder) {
                // -1 keeps the default lens
                if (lensFacing != -1) {
                    // lensFacing is captured by the anonymous subclass, so each call yields a
                    // config fixed to one lens.
                    builder.requireLensFacing(lensFacing);
                }
                return super.buildCameraSelector(builder);
            }

        };

        return cameraConfig;
    }
}
