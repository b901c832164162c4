package app.barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.FormatException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import org.junit.Test;

public class BarcodeDecoderTest {

    @Test
    public void correctsAnErrorInTheModeBlock() throws Exception {
        int[] block = new int[20];
        for (int i = 0; i < 10; i++) {
            block[i] = (i * 7 + 3) % 64;
        }
        new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64).encode(block, 10);
        byte[] expected = new byte[20];
        for (int i = 0; i < 20; i++) {
            expected[i] = (byte) block[i];
        }
        byte[] damaged = expected.clone();
        damaged[4] ^= 0x15;
        damaged[8] ^= 0x01;

        new BarcodeDecoder().correctErrors(damaged, 0, 10, 10, 0);

        byte[] data = new byte[10];
        System.arraycopy(damaged, 0, data, 0, 10);
        byte[] expectedData = new byte[10];
        System.arraycopy(expected, 0, expectedData, 0, 10);
        assertArrayEquals(expectedData, data);
    }

    @Test
    public void aBlankImageIsAFormatError() throws Exception {
        int[] pixels = new int[40 * 40];
        java.util.Arrays.fill(pixels, 0xFFFFFFFF);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(40, 40, pixels)));
        try {
            new BarcodeDecoder().decode(image, null);
            fail("a blank image has no symbol");
        } catch (FormatException expected) {
            // expected
        }
    }
}
