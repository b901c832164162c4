package effects;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/** Covers the picture's opaque parts with one colour. */
public class ColorFilterTransform extends ColorMatrixTransform {

    private final int color;

    public ColorFilterTransform(int color) {
        this.color = color;
    }

    @Override
    ColorFilter colorFilter() {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected String key() {
        return "effects.ColorFilterTransform" + color;
    }
}
