package transforms;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import effects.KeyedTransform;

/** Resizes the picture by a factor. */
public class ScaleTransform extends KeyedTransform {

    private final float scale;

    public ScaleTransform(float scale) {
        this.scale = scale;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = Math.max(1, Math.round(toTransform.getWidth() * scale));
        int height = Math.max(1, Math.round(toTransform.getHeight() * scale));
        return Bitmap.createScaledBitmap(toTransform, width, height, true);
    }

    @Override
    protected String key() {
        return "transforms.ScaleTransform" + scale;
    }
}
