package transforms;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import effects.KeyedTransform;

/** Mirrors the picture left to right. */
public class FlipTransform extends KeyedTransform {

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.setScale(-1f, 1f, toTransform.getWidth() / 2f, 0f);
        new Canvas(result).drawBitmap(toTransform, matrix, null);
        return result;
    }

    @Override
    protected String key() {
        return "transforms.FlipTransform";
    }
}
