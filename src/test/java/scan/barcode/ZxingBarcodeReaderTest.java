package scan.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ZxingBarcodeReaderTest {

    /** A camera frame (YUV420) with a QR code in its centre square is read; one with the code outside is not. */
    @Test
    public void readsTheCodeInTheCentreOfTheFrame() throws Exception {
        ZxingBarcodeReader reader = new ZxingBarcodeReader();
        Result result = reader.decodeYuv(frameWithCode(320, 240, 80, 40), 320, 240);
        assertEquals("https://127.0.0.1/scan?id=42", result.getText());
        assertEquals(BarcodeFormat.QR_CODE, result.getBarcodeFormat());

        // The same code moved to the left edge lies outside the centre crop (64..256 x 24..216).
        assertNull(reader.decodeYuv(frameWithCode(320, 240, 0, 40), 320, 240));
    }

    private static byte[] frameWithCode(int width, int height, int left, int top) throws Exception {
        BitMatrix code = new QRCodeWriter().encode("https://127.0.0.1/scan?id=42", BarcodeFormat.QR_CODE, 160, 160);
        byte[] yuv = new byte[width * height * 3 / 2];
        Arrays.fill(yuv, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x >= left && x < left + 160 && y >= top && y < top + 160 && code.get(x - left, y - top);
                yuv[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return yuv;
    }
}
