package analyze;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageProxy;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;

import decode.DecodeOptionsBuilder;

/**
 * Decodes a code in the luminance (Y) plane of a camera frame with ZXing, with the formats and
 * options of its DecodeOptionsBuilder.
 */
public class ZxingAnalyzer implements Analyzer<Result> {

    private final DecodeOptionsBuilder options;
    private final MultiFormatReader reader = new MultiFormatReader();

    public ZxingAnalyzer(DecodeOptionsBuilder options) {
        this.options = options;
        reader.setHints(options.build());
    }

    @Nullable
    @Override
    public AnalyzeResult<Result> analyze(@NonNull ImageProxy image) {
        ImageProxy.PlaneProxy[] planes = image.getPlanes();
        if (planes == null || planes.length == 0) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        ImageProxy.PlaneProxy plane = planes[0];
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        byte[] luminance = new byte[width * height];
        for (int row = 0; row < height; row++) {
            buffer.position(row * rowStride);
            buffer.get(luminance, row * width, width);
        }
        LuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
        for (int turns = options.getRotation() / 90 % 4; turns > 0 && source.isRotateSupported(); turns--) {
            source = source.rotateCounterClockwise();
        }
        try {
            return new AnalyzeResult<>(reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))));
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
