package com.dravator.basic.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.security.MessageDigest;

/**
 * Loads images into views with Glide. The first argument of most calls is the shape: 0 as the
 * view's scale type shows it, 1 centre-cropped, 2 centre-cropped with rounded corners, 3 cut to a
 * circle. With the "Wi-Fi only pictures" setting on and no Wi-Fi, only cached images are shown.
 */
public final class ImageLoader2 {

    public static final int TYPE_PLAIN = 0;
    public static final int TYPE_CROP = 1;
    public static final int TYPE_ROUNDED = 2;
    public static final int TYPE_CIRCLE = 3;
    /** Corner radius in dp of shape 2 when the caller gives none. */
    private static final float DEFAULT_RADIUS = 4f;

    private ImageLoader2() {
    }

    /** True when images should come from the cache only: the Wi-Fi-only switch is on, off Wi-Fi. */
    public static boolean isCacheOnly(Context context) {
        return context != null && SpUtils.getBoolean(context, "WIFI_SWITCH") && !NetWorkUtil.isWifi(context);
    }

    public static boolean isOnlyRetrieveFromCache(Context context) {
        return isCacheOnly(context);
    }

    public static boolean isOnlyLoadFromCache(Context context) {
        return isCacheOnly(context);
    }

    public static boolean shouldUseCacheOnly(Context context) {
        return isCacheOnly(context);
    }

    public static boolean shouldRetrieveFromCache(Context context) {
        return isCacheOnly(context);
    }

    public static boolean shouldLoadFromCacheOnly(Context context) {
        return isCacheOnly(context);
    }

    public static boolean onlyFromCache(Context context) {
        return isCacheOnly(context);
    }

    /**
     * The one load that every other form calls: shape, corner radius in dp (shape 2), an optional
     * listener, placeholder and error images (0 for none).
     */
    public static void loadImage(int type, Context context, ImageView view, Object source, float radius,
                                 RequestListener<Drawable> listener, int placeholder, int error) {
        if (view == null || !isAlive(context)) {
            return;
        }
        RequestOptions options = options(type, context, radius, placeholder, error);
        Glide.with(context).load(source).apply(options).listener(listener).into(view);
    }

    public static void loadImage(int type, Context context, ImageView view, Object source) {
        loadImage(type, context, view, source, 0f, null, 0, 0);
    }

    public static void loadImage(int type, Context context, ImageView view, Object source, int placeholder) {
        loadImage(type, context, view, source, 0f, null, placeholder, placeholder);
    }

    public static void loadImage(int type, Context context, ImageView view, Object source, float radius) {
        loadImage(type, context, view, source, radius, null, 0, 0);
    }

    public static void loadImage(int type, Context context, ImageView view, Object source, int placeholder, int error) {
        loadImage(type, context, view, source, 0f, null, placeholder, error);
    }

    /** Centre-cropped, with a dark gradient over the lower maskRatio share of the image. */
    public static void loadImage(Context context, ImageView view, float maskRatio, Object source, int placeholder) {
        if (view == null || !isAlive(context)) {
            return;
        }
        RequestOptions options = options(TYPE_PLAIN, context, 0f, placeholder, placeholder)
                .transform(new CenterCrop(), new BottomMask(maskRatio));
        Glide.with(context).load(source).apply(options).into(view);
    }

    public static void loadMaskedImage(Context context, ImageView view, float maskRatio, Object source, int placeholder) {
        loadImage(context, view, maskRatio, source, placeholder);
    }

    public static void loadMaskImage(Context context, ImageView view, float maskRatio, Object source, int placeholder) {
        loadImage(context, view, maskRatio, source, placeholder);
    }

    /** With the mask switched on, as loadMaskedImage with half the image masked; else centre-cropped. */
    public static void loadImageWithOption(Context context, ImageView view, boolean mask, Object source, int placeholder) {
        if (mask) {
            loadImage(context, view, 0.5f, source, placeholder);
        } else {
            loadImage(TYPE_CROP, context, view, source, placeholder);
        }
    }

    public static void load(int type, Context context, ImageView view, Object source) {
        loadImage(type, context, view, source);
    }

    public static void load(int type, Context context, ImageView view, Object source, float radius) {
        loadImage(type, context, view, source, radius);
    }

    public static void load(int type, Context context, ImageView view, Object source, int placeholder, int error) {
        loadImage(type, context, view, source, placeholder, error);
    }

    public static void displayImage(int type, Context context, ImageView view, Object source, int placeholder, int error) {
        loadImage(type, context, view, source, placeholder, error);
    }

    public static void showImage(int type, Context context, ImageView view, Object source, int placeholder) {
        loadImage(type, context, view, source, placeholder);
    }

    public static void loadWithPlaceholder(int type, Context context, ImageView view, Object source, int placeholder, int error) {
        loadImage(type, context, view, source, placeholder, error);
    }

    public static void loadImageWithPlaceholder(int type, Context context, ImageView view, Object source, int placeholder, int error) {
        loadImage(type, context, view, source, placeholder, error);
    }

    public static void loadImageWithError(int type, Context context, ImageView view, Object source, int placeholder, int error) {
        loadImage(type, context, view, source, placeholder, error);
    }

    public static void loadCircleImage(int type, Context context, ImageView view, Object source, int placeholder, int error) {
        loadImage(TYPE_CIRCLE, context, view, source, placeholder, error);
    }

    public static void loadRoundImage(int type, Context context, ImageView view, Object source, float radius) {
        loadImage(type, context, view, source, radius);
    }

    public static void loadRoundedImage(int type, Context context, ImageView view, Object source, float radius, int placeholder, int error) {
        loadImage(type, context, view, source, radius, null, placeholder, error);
    }

    public static void loadImageWithRadius(int type, Context context, ImageView view, Object source, float radius, int placeholder, int error) {
        loadImage(type, context, view, source, radius, null, placeholder, error);
    }

    public static void loadGif(int type, Context context, ImageView view, Object source) {
        if (view == null || !isAlive(context)) {
            return;
        }
        Glide.with(context).asGif().load(source).apply(options(type, context, 0f, 0, 0)).into(view);
    }

    /** Loads the source as the given class (Bitmap, Drawable ...) into a target. */
    @SuppressWarnings("unchecked")
    public static <T> void loadTarget(Class<T> resourceClass, int type, Context context, Object source, Target<? super T> target) {
        if (!isAlive(context)) {
            return;
        }
        Glide.with(context).as(resourceClass).load(source).apply(options(type, context, 0f, 0, 0)).into((Target<T>) target);
    }

    public static <T> void loadAs(Class<T> resourceClass, int type, Context context, Object source, Target<? super T> target) {
        loadTarget(resourceClass, type, context, source, target);
    }

    public static void clear(Context context, View view) {
        if (view != null && isAlive(context)) {
            Glide.with(context).clear(view);
        }
    }

    private static RequestOptions options(int type, Context context, float radius, int placeholder, int error) {
        RequestOptions options = new RequestOptions().onlyRetrieveFromCache(isCacheOnly(context));
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        if (type == TYPE_CROP) {
            options = options.transform(new CenterCrop());
        } else if (type == TYPE_ROUNDED) {
            int px = DensityUtils.dp2px(context, radius > 0 ? radius : DEFAULT_RADIUS);
            options = options.transform(new CenterCrop(), new RoundedCorners(Math.max(px, 1)));
        } else if (type == TYPE_CIRCLE) {
            options = options.transform(new CircleCrop());
        }
        return options;
    }

    /** False for a missing context and for an activity that is finishing or gone. */
    private static boolean isAlive(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    /** Darkens the lower share of a bitmap with a gradient from transparent to half black. */
    static final class BottomMask extends BitmapTransformation {
        private final float ratio;

        BottomMask(float ratio) {
            this.ratio = Math.max(0f, Math.min(1f, ratio));
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap result = toTransform.copy(Bitmap.Config.ARGB_8888, true);
            int height = result.getHeight();
            float top = height * (1f - ratio);
            Paint paint = new Paint();
            paint.setShader(new LinearGradient(0, top, 0, height, Color.TRANSPARENT, 0x80000000, Shader.TileMode.CLAMP));
            new Canvas(result).drawRect(0, top, result.getWidth(), height, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(("BottomMask" + ratio).getBytes());
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BottomMask && ((BottomMask) o).ratio == ratio;
        }

        @Override
        public int hashCode() {
            return Float.floatToIntBits(ratio) + 31;
        }
    }
}
