package scan.barcode;

import androidx.annotation.Nullable;

import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.Map;

import decode.DecodeHints;
import decode.ResultSink;

/**
 * Base class for processing barcodes which use the YUV420 format and decoding
 * a specific and cropped image rectangle within the image.
 */
public abstract class CroppedYuvReader extends ImageProxyReader {

    public ResultSink resultSink;

    public boolean tryHarder = true;

    /**
     * Size of barcode relative to the viewport
     */
    public float cropRatio = 0.8f;

    /**
     * Offset of the actual viewport to camera source image
     */
    public int offsetX = 0;
    public int offsetY = 0;

    public Map<DecodeHintType, ?> decodeHints = DecodeHints.DEFAULT_HINTS;

    public CroppedYuvReader(@Nullable ResultSink resultSink) {
        this.resultSink = resultSink;
    }

    @Override
    @Nullable
    public Result decodeYuv(byte[] yuv, int width, int height) {
        // Square crop centred in the frame. With 640x480 and ratio 0.8, the size is 384, left is
        // 128 and top is 48.
        int croppedSize = (int) (Math.min(width, height) * cropRatio);
        // The offsets are not clamped. The crop rectangle must still fit inside the frame, or
        // PlanarYUVLuminanceSource rejects it.
        int left = (width - croppedSize) / 2 + offsetX;
        int top = (height - croppedSize) / 2 + offsetY;
        return decodeCropped(yuv, width, height, left, top, croppedSize, croppedSize);
    }

    /**
     * Attempt to decode barcode from image.
     * @param yuv frame to decode, with a YUV420 format
     */
    @Nullable
    public abstract Result decodeCropped(byte[] yuv, int width, int height, int left, int top, int croppedWidth, int croppedHeight);
}
