package decode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

/**
 * The options of one decoder: the formats it looks for, whether it tries harder, and the scale,
 * blur level and rotation (in degrees, a multiple of 90) of the frames it gets.
 */
public class DecodeOptionsBuilder {

    private Set<BarcodeFormat> formats = ScanFormats.QR_CODE;
    private boolean tryHarder;
    private float scale = 1f;
    private int blurLevel;
    private int rotation;

    public DecodeOptionsBuilder setFormats(Set<BarcodeFormat> formats) {
        this.formats = formats;
        return this;
    }

    public DecodeOptionsBuilder setTryHarder(boolean tryHarder) {
        this.tryHarder = tryHarder;
        return this;
    }

    public DecodeOptionsBuilder setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public DecodeOptionsBuilder setBlurLevel(int blurLevel) {
        this.blurLevel = blurLevel;
        return this;
    }

    public DecodeOptionsBuilder setRotation(int rotation) {
        this.rotation = rotation;
        return this;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * The ZXing hints of these options.
     */
    public Map<DecodeHintType, Object> build() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        if (tryHarder) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        return hints;
    }
}
