package exif;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The parser reads the orientation that a JPEG's EXIF block holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ExifOrientationParserTest {

    @Test
    public void readsTheOrientationOfTheExifBlock() throws Exception {
        ExifOrientationParser parser = new ExifOrientationParser();

        assertEquals(6, parser.getOrientation(new ByteArrayInputStream(jpeg(6))));
    }

    /** A JPEG of markers only, with an APP1 EXIF block holding the one orientation tag. */
    private static byte[] jpeg(int orientation) {
        byte[] exif = {'E', 'x', 'i', 'f', 0, 0};
        byte[] tiff = {
                'M', 'M', 0, 42, 0, 0, 0, 8,          // big-endian header, first IFD at 8
                0, 1,                                 // one entry
                0x01, 0x12, 0, 3, 0, 0, 0, 1,         // Orientation, SHORT, count 1
                0, (byte) orientation, 0, 0,          // its value
                0, 0, 0, 0,                           // no next IFD
        };
        int length = 2 + exif.length + tiff.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xFF);
        out.write(0xD8);
        out.write(0xFF);
        out.write(0xE1);
        out.write(length >> 8);
        out.write(length & 0xFF);
        out.write(exif, 0, exif.length);
        out.write(tiff, 0, tiff.length);
        out.write(0xFF);
        out.write(0xD9);
        return out.toByteArray();
    }
}
