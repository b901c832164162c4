package effects;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;

/** Gives the picture a sepia tone. */
public class FilterTransform extends ColorMatrixTransform {

    @Override
    ColorFilter colorFilter() {
        return new ColorMatrixColorFilter(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }

    @Override
    protected String key() {
        return "effects.FilterTransform";
    }
}
