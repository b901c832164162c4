package image2;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoadTaskTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** A picture the server has arrives decoded on the main thread; a missing one ends in onError. */
    @Test
    public void loadsAPictureAndReportsAMissingOne() throws Exception {
        String[] outcome = new String[2];
        Bitmap[] loaded = new Bitmap[1];
        new BitmapLoadTask(RuntimeEnvironment.getApplication(), new BitmapLoadTask.Callback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                loaded[0] = bitmap;
                outcome[0] = "loaded";
            }

            @Override
            public void onError() {
                outcome[0] = "error";
            }
        }).execute(server.baseUrl() + "img/logo.png");
        new BitmapLoadTask(RuntimeEnvironment.getApplication(), new BitmapLoadTask.Callback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                outcome[1] = "loaded";
            }

            @Override
            public void onError() {
                outcome[1] = "error";
            }
        }).execute(server.baseUrl() + "no-such-picture.png");

        long end = System.currentTimeMillis() + 10_000;
        while ((outcome[0] == null || outcome[1] == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("loaded", outcome[0]);
        assertEquals(64, loaded[0].getWidth());
        assertEquals("error", outcome[1]);
    }
}
