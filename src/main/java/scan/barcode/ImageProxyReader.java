/*
 * Turns a YUV_420_888 camera frame into one byte array, optionally gives it a quarter turn, and
 * hands it with matching dimensions to the subclass's decodeYuv. Any other image format is logged
 * and yields null.
 */
package scan.barcode;

import android.graphics.ImageFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageProxy;

import com.google.zxing.Result;

import java.nio.ByteBuffer;

import util.ImageUtils;
import com.dravator.basic.common.utils.LogUtils2;

/**
 * Base class for processing barcodes which use the YUV420 format.
 */
public abstract class ImageProxyReader implements BarcodeReader {

    @Override
    public Result decode(@NonNull ImageProxy image, int rotationDegrees) {
        if (image.getFormat() == ImageFormat.YUV_420_888) {
            int width = image.getWidth();
            int height = image.getHeight();
            ByteBuffer buf = ImageUtils.toYuvBuffer(image.getImage().getPlanes(), width, height);
            byte[] bytes = buf.array();
            // Only the value 1 triggers rotation; any other rotation value decodes the frame as
            // captured.
            if (rotationDegrees == 1) {//90 degrees
                byte[] rotateBuffer = new byte[bytes.length];
                // rotate by swapping x and y with origin bottom left
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // Pixel (x, y) lands at row x, column height-1-y of a height-wide image;
                        // for a 4x2 frame, (0,0) goes to index 1 and (3,1) to index 6. Only
                        // width*height bytes are written, and the rest of the buffer stays zero.
                        rotateBuffer[x * height + height - y - 1] = bytes[x + y * width];
                    }
                }
                return decodeYuv(rotateBuffer, height, width);
            }
            return decodeYuv(bytes, width, height);
        }

        LogUtils2.warn("imageFormat: " + image.getFormat());
        return null;
    }

    @Nullable
    public abstract Result decodeYuv(byte[] yuv, int width, int height);
}
