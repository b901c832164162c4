package cn.garteno.dylan.photoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.garteno.dylan.photoview.library.PhotoViewAttacher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The picture page: the spinner goes once the load ends; the loaded picture first fits the page,
 * centred; zooming stays between 1x and 3x; a tap beside the picture closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailFragmentTest {

    @Test
    public void thePictureFitsZoomsWithinBoundsAndATapBesideItClosesThePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageDetailFragment fragment = ImageDetailFragment.newInstance(null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        // A null url fails the load, which ends the loading spinner.
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        int width = fragment.imageView.getWidth();
        int height = fragment.imageView.getHeight();
        assertTrue(width > 0 && height > width / 2);

        // The picture arrives after the page is laid out, as the image loader delivers it.
        fragment.imageView.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        idle();

        RectF fitted = fragment.photoViewAttacher.getDisplayRect();
        assertEquals(width, fitted.width(), 0.5f);
        assertEquals(width / 2f, fitted.height(), 0.5f);
        assertEquals(height / 2f, fitted.centerY(), 0.5f);

        fragment.photoViewAttacher.onScale(10f, width / 2f, height / 2f);
        assertEquals(PhotoViewAttacher.MAX_SCALE, fragment.photoViewAttacher.getScale(), 0.01f);
        RectF zoomed = fragment.photoViewAttacher.getDisplayRect();
        assertTrue(zoomed.left <= 0 && zoomed.right >= width);
        fragment.photoViewAttacher.onScale(0.01f, width / 2f, height / 2f);
        assertEquals(PhotoViewAttacher.MIN_SCALE, fragment.photoViewAttacher.getScale(), 0.01f);

        assertFalse(activity.isFinishing());
        long down = SystemClock.uptimeMillis();
        fragment.imageView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, width / 2f, 2f, 0));
        fragment.imageView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, width / 2f, 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
