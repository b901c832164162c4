/*
 * Supplies a Bitmap and an int size, with a type parameter T.
 */
package face.verify2;

import android.graphics.Bitmap;

public interface BitmapSource<T> {

    int size();

    Bitmap getBitmap();
}
