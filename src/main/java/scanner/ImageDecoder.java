package scanner;

import android.graphics.Bitmap;

/**
 * The scan service's decoder of a picture: the text of the QR code in it, or null.
 */
public final class ImageDecoder {

    private ImageDecoder() {
    }

    public static String decode(Bitmap bitmap) {
        return decode.ImageDecoder.decodeBitmap(bitmap);
    }
}
