package ss;

import android.graphics.Bitmap;

/**
 * What a picture editing tool hands its result back through (PictureEditActivity implements it and
 * passes itself to each tool fragment): the edited picture, or that the edit was cancelled.
 */
public interface AdvertExposureReporter {

    void bitmapEditCancel();

    void bitmapEditFinish(Bitmap editBitmap);
}
