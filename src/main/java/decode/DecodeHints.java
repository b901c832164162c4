package decode;

import com.google.zxing.DecodeHintType;

import java.util.Collections;
import java.util.Map;

/**
 * The ZXing hints a camera-frame reader (scan.barcode.CroppedYuvReader) starts with: the defaults of
 * DecodeOptionsBuilder.
 */
public final class DecodeHints {

    public static final Map<DecodeHintType, ?> DEFAULT_HINTS =
            Collections.unmodifiableMap(new DecodeOptionsBuilder().build());

    private DecodeHints() {
    }
}
