package net.dravator.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Image;

import androidx.camera.core.ImageProxy;

import com.dravator.basic.main.ScreenDriver;
import com.dravator.zxing.ScanActivity;
import com.dravator.zxing.ScanConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;

import analyze.AnalyzeResult;

/**
 * Scanning: the scan service reads the QR code in a picture (and nothing in a blank one), and the
 * scan page ends with the text of the code in a camera frame handed to its analyzer; the camera
 * permission note it shows lies above it and takes its taps and the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanServiceTest {

    private static BitMatrix encode(String text) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
    }

    @Test
    public void serviceReadsTheCodeOfAPictureAndNothingOfABlankOne() throws Exception {
        BitMatrix matrix = encode("https://example.org/item?id=7");
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap code = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        code.setPixels(pixels, 0, matrix.getWidth(), 0, 0, matrix.getWidth(), matrix.getHeight());
        ScanServiceImpl service = new ScanServiceImpl();

        assertEquals("https://example.org/item?id=7", service.analyse(RuntimeEnvironment.getApplication(), code));
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        assertNull(service.analyse(RuntimeEnvironment.getApplication(), blank));
    }

    @Test
    public void scanPageEndsWithTheTextOfTheCodeInACameraFrame() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class);
        start.putExtra("KEY_CONFIG", new ScanConfig().setAutoZoom(true));
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class, start).setup().get();

        AnalyzeResult<Result> found = activity.createAnalyzer().analyze(frameOf(encode("scan-me")));
        activity.onScanResultCallback(found);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("scan-me", shadowOf(activity).getResultIntent().getStringExtra("KEY_RESULT"));
    }

    @Test
    public void theCameraNoteLiesAboveThePageItIsShownFromAndTakesItsTapsAndBack() {
        Application app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        ScreenDriver screen = new ScreenDriver(new PrintStream(log, true), null);
        app.startActivity(new Intent(app, ScanActivity.class).putExtra("KEY_CONFIG", new ScanConfig().setAutoZoom(true))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        screen.settle(1000);

        screen.perform("tap:相册");
        assertFalse(log.toString().contains("system picker"));
        screen.perform("back");
        assertFalse(screen.current().isFinishing());
        assertFalse(screen.visibleTexts().contains("相机权限申请"));
        screen.perform("tap:相册");
        assertTrue(log.toString().contains("system picker"));
    }

    /** A camera frame whose luminance plane shows the code. */
    private static ImageProxy frameOf(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        ByteBuffer luminance = ByteBuffer.allocate(width * height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                luminance.put((byte) (matrix.get(x, y) ? 0 : 255));
            }
        }
        luminance.rewind();
        ImageProxy.PlaneProxy plane = new ImageProxy.PlaneProxy() {
            @Override
            public int getRowStride() {
                return width;
            }

            @Override
            public int getPixelStride() {
                return 1;
            }

            @Override
            public ByteBuffer getBuffer() {
                return luminance;
            }
        };
        return new ImageProxy() {
            @Override
            public int getFormat() {
                return 35;
            }

            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public Image getImage() {
                return null;
            }

            @Override
            public PlaneProxy[] getPlanes() {
                return new PlaneProxy[]{plane};
            }

            @Override
            public void close() {
            }
        };
    }
}
