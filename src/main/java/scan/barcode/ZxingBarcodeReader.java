/*
 * Decodes a barcode from a rectangle of a YUV frame with ZXing. decodeCropped wraps the region as
 * a luminance source, applies the current decodeHints to the shared reader and calls
 * decodeInternal. decodeInternal tries a hybrid binarizer first and, only when tryHarder is set
 * and that fails, a global-histogram one. Every failure is swallowed and reported as null, and the
 * reader is reset after each frame.
 */
package scan.barcode;

import androidx.annotation.Nullable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;

import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import decode.ResultSink;
import com.dravator.basic.common.utils.LogUtils2;

/**
 * Barcode reader backed by ZXing's {@link MultiFormatReader}.
 */
public class ZxingBarcodeReader extends CroppedYuvReader {

    public MultiFormatReader reader;

    public ZxingBarcodeReader() {
        this(null);
    }

    public ZxingBarcodeReader(@Nullable ResultSink resultSink) {
        super(resultSink);
        createReader();
    }

    public final void createReader() {
        reader = new MultiFormatReader();
    }

    @Nullable
    @Override
    public Result decodeCropped(byte[] yuv, int width, int height, int left, int top, int croppedWidth, int croppedHeight) {
        Result barcode = null;
        try {
            long startTs = System.currentTimeMillis();
            // Hints are applied on every call, so a change to decodeHints takes effect on the next
            // frame; decodeWithState below relies on them being set.
            reader.setHints(decodeHints);
            // A crop lying partly outside the frame, for example when offsetX or offsetY push it
            // past an edge, makes the source constructor throw, and the catch below then returns
            // null.
            barcode = decodeInternal(new PlanarYUVLuminanceSource(yuv, width, height, left, top, croppedWidth, croppedHeight, false),
                    tryHarder);
            if (barcode != null) {
                LogUtils2.debug("Found barcode in " + (System.currentTimeMillis() - startTs) + " ms");
            }
        } catch (Exception ignored) {
        } finally {
            reader.reset();
        }
        return barcode;
    }

    /**
     * Attempt to decode an image with multiple attempts.
     * @param source image to decode
     * @param tryHarder whether to run the second attempt or not
     */
    public final Result decodeInternal(LuminanceSource source, boolean tryHarder) {
        Result barcode = null;

        try {
            //快速尝试识别
            barcode = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception ignored) {}

        if (tryHarder && barcode == null) {
            try {
                //慢速尝试识别
                barcode = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            } catch (Exception ignored) {}
        }
        return barcode;
    }
}
