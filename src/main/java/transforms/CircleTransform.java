package transforms;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import effects.KeyedTransform;

/** Crops the picture to the largest centred circle. */
public class CircleTransform extends KeyedTransform {

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        return TransformationUtils.circleCrop(pool, toTransform, size, size);
    }

    @Override
    protected String key() {
        return "transforms.CircleTransform";
    }
}
