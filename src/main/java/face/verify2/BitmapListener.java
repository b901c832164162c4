/*
 * Bitmap source that also gets start, stop and release calls.
 */
package face.verify2;

public interface BitmapListener<T> extends BitmapSource<T> {

    void onStart();

    void onStop();

    void onRelease();
}
