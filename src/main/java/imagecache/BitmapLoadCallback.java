/*
 * Receives the result of one BitmapLoadTask and hands it to its AdImageCache under the url it was
 * created with, scaling it first when a dp size was given. Both the error path and the exception
 * path end in cache.checkReady, so readiness is re-evaluated even when no bitmap is stored.
 */
package imagecache;

import android.content.Context;
import android.graphics.Bitmap;

import ui.BitmapUtil;

import image2.BitmapLoadTask;

public class BitmapLoadCallback implements BitmapLoadTask.Callback {

    public final AdImageCache cache;
    public final int          sizeDp;
    public final String       key;

    public BitmapLoadCallback(AdImageCache cache, int sizeDp, String key) {
        this.cache = cache;
        this.sizeDp = sizeDp;
        this.key = key;
    }

    @Override
    public final void onLoaded(Bitmap bitmap) {
        try {
            if (null != bitmap && !bitmap.isRecycled()) {
                Context context = cache.contextRef.get();
                // If the context is gone, the bitmap is dropped without being stored.
                if (null == context) {
                    return;
                }
                // Size 0 keeps the bitmap as loaded; a positive size is converted to pixels with
                // half-up rounding, e.g. 16 dp at density 1.8 gives (int)(28.8 + 0.5) = 29.
                if (sizeDp > 0) {
                    //按 dp 尺寸换算成像素后缩放
                    float density = context.getResources().getDisplayMetrics().density;
                    int size = (int) (sizeDp * density + 0.5f);
                    Bitmap bitmap2 = BitmapUtil.scale(bitmap, size);
                    AdImageCache.putBitmap(cache, key, bitmap2);
                } else {
                    AdImageCache.putBitmap(cache, key, bitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            cache.checkReady();
        }
    }

    @Override
    public final void onError() {
        cache.checkReady();
    }
}
