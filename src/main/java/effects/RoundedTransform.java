package effects;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/** Rounds the picture's corners by a tenth of its shorter side. */
public class RoundedTransform extends KeyedTransform {

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int radius = Math.max(1, Math.min(toTransform.getWidth(), toTransform.getHeight()) / 10);
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    protected String key() {
        return "effects.RoundedTransform";
    }
}
