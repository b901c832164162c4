package decode;

import com.google.zxing.BarcodeFormat;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * The sets of code formats a decoder looks for.
 */
public final class ScanFormats {

    public static final Set<BarcodeFormat> QR_CODE = Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.QR_CODE));

    private ScanFormats() {
    }
}
