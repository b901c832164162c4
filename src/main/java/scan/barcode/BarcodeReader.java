/*
 * Contract for decoding one camera frame, with a rotation value, into a barcode result or null.
 */
package scan.barcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageProxy;

import com.google.zxing.Result;

/**
 * Wrapper around barcode decoding library.
 */
public interface BarcodeReader {
    @Nullable
    Result decode(@NonNull ImageProxy image, int rotationDegrees);
}
