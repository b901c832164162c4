package com.dravator.basic.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The cover of a share poster: cropped to the poster's size, with its lower share (the mask
 * ratio) shaded to black for the text over it.
 */
public class PosterCornerTransform extends BitmapTransformation {

    private final String url;
    private final float maskRatio;

    public PosterCornerTransform(String url, float maskRatio) {
        this.url = url == null ? "" : url;
        this.maskRatio = Math.max(0f, Math.min(1f, maskRatio));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = cropped.isMutable() ? cropped : cropped.copy(Bitmap.Config.ARGB_8888, true);
        int height = result.getHeight();
        float top = height * (1f - maskRatio);
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, top, 0, height, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        new Canvas(result).drawRect(0, top, result.getWidth(), height, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("PosterCornerTransform" + url + maskRatio).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PosterCornerTransform && ((PosterCornerTransform) o).url.equals(url)
                && ((PosterCornerTransform) o).maskRatio == maskRatio;
    }

    @Override
    public int hashCode() {
        return url.hashCode() * 31 + Float.floatToIntBits(maskRatio);
    }
}
