package effects;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/** Shows the picture in shades of grey. */
public class GrayscaleTransform extends ColorMatrixTransform {

    @Override
    ColorFilter colorFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        return new ColorMatrixColorFilter(matrix);
    }

    @Override
    protected String key() {
        return "effects.GrayscaleTransform";
    }
}
