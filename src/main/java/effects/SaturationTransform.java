package effects;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/** Doubles the colour saturation of the picture. */
public class SaturationTransform extends ColorMatrixTransform {

    @Override
    ColorFilter colorFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(2f);
        return new ColorMatrixColorFilter(matrix);
    }

    @Override
    protected String key() {
        return "effects.SaturationTransform";
    }
}
