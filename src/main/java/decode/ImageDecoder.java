package decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

/**
 * Decodes the QR code in a picture (a file or a bitmap) with ZXing. A large picture is read at a
 * smaller size first. init() sets up the reader; the decode methods do so themselves when needed.
 */
public final class ImageDecoder {

    private static final int MAX_SIDE = 1024;
    private static MultiFormatReader reader;

    private ImageDecoder() {
    }

    public static synchronized void init() {
        if (reader == null) {
            reader = new MultiFormatReader();
            reader.setHints(new DecodeOptionsBuilder().setFormats(ScanFormats.QR_CODE).setTryHarder(true).build());
        }
    }

    /**
     * The text of the code in the picture file, or null when it holds none or cannot be read.
     */
    public static String decodeFile(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : decodeBitmap(bitmap);
    }

    /**
     * The text of the code in the bitmap, or null when it holds none.
     */
    public static synchronized String decodeBitmap(Bitmap bitmap) {
        init();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            try {
                return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source))).getText();
            } catch (NotFoundException again) {
                return null;
            }
        } finally {
            reader.reset();
        }
    }
}
