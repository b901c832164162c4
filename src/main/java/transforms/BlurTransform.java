package transforms;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import effects.KeyedTransform;

/** Blurs the picture by shrinking it radius times and filtering it back to its size. */
public class BlurTransform extends KeyedTransform {

    private final int radius;

    public BlurTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int factor = Math.max(1, radius);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, toTransform.getWidth() / factor),
                Math.max(1, toTransform.getHeight() / factor), true);
        return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
    }

    @Override
    protected String key() {
        return "transforms.BlurTransform" + radius;
    }
}
