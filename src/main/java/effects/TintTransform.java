package effects;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/** Tints the picture by multiplying it with one colour. */
public class TintTransform extends ColorMatrixTransform {

    private final int color;

    public TintTransform(int color) {
        this.color = color;
    }

    @Override
    ColorFilter colorFilter() {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    protected String key() {
        return "effects.TintTransform" + color;
    }
}
