/*
 * Turns a SingleConfig into an image request and starts it. load2 gets a request manager for the
 * config's context and lets buildRequest pick the source and decode type. It then adds
 * placeholders, scaling, a transformation chain, sizing, caching, priority and frame time to the
 * same builder, and hands it to an ImageView or a Target. Small integer codes in the config select
 * each option, and a code with no matching case leaves the builder's default in place.
 * applyTransforms sizes its array with countTransforms, so the two must test the same conditions.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.PointF;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.Target;
import com.dravator.xinhuasdk.imageloader.config.SingleConfig;
import com.dravator.xinhuasdk.transformations.RoundedCornersTransformation;
import com.dravator.xinhuasdk.utils.DeviceUtils;
import com.dravator.xinhuasdk.utils.PrefsUtils;

import effects.BorderTransform;
import effects.ColorFilterTransform;
import effects.DistortTransform;
import effects.FilterTransform;
import effects.GrayscaleTransform;
import effects.RoundedTransform;
import effects.SaturationTransform;
import effects.TintTransform;
import effects.VignetteTransform;
import glide.GlideRequestFactory;
import glide.RequestBuilder2;
import glide.RequestManager2;
import transforms.BlurTransform;
import transforms.CircleTransform;
import transforms.FlipTransform;
import transforms.ScaleTransform;

public class GlideImageLoader implements ImageLoader2 {
    public GlideImageLoader() {

    }


    @Override
    public void init(Context context) {

    }

    @Override
    public void load2(SingleConfig config) {
        RequestManager2 requestManager = null;
        // If a request manager cannot be obtained for this context, the load is dropped silently
        // and nothing is shown.
        try {
            requestManager = GlideRequestFactory.with(config.getContext());
        } catch (Exception e) {
            return;
        }
        RequestBuilder2 requestBuilder = buildRequest(config, requestManager);
        if (requestBuilder == null) {
            return;
        }
        // A resource id of 0 means unset, so each drawable is applied only when the config
        // supplies one.
        if (config.getPlaceHolderResId() != 0) {
            requestBuilder.placeholder(config.getPlaceHolderResId());
        }
        if (config.getErrorResId() != 0) {
            requestBuilder.error(config.getErrorResId());
        }
        if (config.getFallbackResId() != 0) {
            requestBuilder.fallback(config.getFallbackResId());
        }
        // Scale mode 1 is not handled here: it becomes a CenterCrop at the head of the
        // transformation chain. Modes 2 to 4 use the builder's own scaling, and any other value
        // applies none.
        switch (config.getScaleMode()) {
            case 2:
                requestBuilder.fitCenter();
                break;
            case 3:
                requestBuilder.circleCrop();
                break;
            case 4:
                requestBuilder.centerInside();
                break;
        }

        applyTransforms(config, requestBuilder);

        // A thumbnail value of 0 means no thumbnail.
        if (config.getThumbnail() != 0) {
            requestBuilder.thumbnail(config.getThumbnail());
        }
        // The override needs both dimensions, so a width of 300 with a height of 0 keeps the
        // default sizing.
        if (config.getWidth() != 0 && config.getHeight() != 0) {
            requestBuilder.override(config.getWidth(), config.getHeight());
        }
        applyDiskCache(config, requestBuilder);
        applyPriority(config, requestBuilder);
        config.isCrossFade();
        // A frame time of 0 is applied; only negative values skip the frame option.
        if (config.getFrameTime() >= 0) {
            requestBuilder.frame(config.getFrameTime());
        }
        // A target that is neither an ImageView nor a Target leaves the built request unstarted.
        if (config.getTarget() instanceof ImageView) {
            requestBuilder.into((ImageView) config.getTarget());
        } else if (config.getTarget() instanceof Target) {
            requestBuilder.into((Target) config.getTarget());
        }
    }

    @Override
    public void trimMemory(Context context, int level) {

    }

    /**
     * GIF takes precedence over bitmap, and without either flag the default decode type is used.
     * When the stored picture/text mode is 2, the device is not on Wi-Fi and the config does not
     * force loading, the request is built with an empty string instead of the configured source,
     * so that source is not requested.
     */
    @Nullable
    public final RequestBuilder2 buildRequest(SingleConfig config, RequestManager2 requestManager) {
        if ((getPicTextMode(config.getContext()) == 2) && !DeviceUtils.isWifi(config.getContext()) && !config.isForceLoad()) {
            return requestManager.load("");
        }
        if (config.isAsGif()) {
            return requestManager.asGif().load(config.getSource());
        }
        if (config.isAsBitmap()) {
            return requestManager.asBitmap().load(config.getSource());
        } else {
            return requestManager.load(config.getSource());
        }
    }

    /**
     * Reads the stored picture/text mode, passing 1 as the fallback value.
     */
    public int getPicTextMode(Context context) {
        return PrefsUtils.getInt(context, "KEY_PIC_TEXT_MODE", 1);
    }

    /**
     * Maps codes 1 to 5 to disk cache strategies; any other code keeps the builder's current
     * strategy.
     */
    public final void applyDiskCache(SingleConfig config, RequestBuilder2 requestBuilder) {
        switch (config.getDiskCacheStrategy()) {
            case 1:
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                break;
            case 5:
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                break;
            case 3:
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA);
                break;
            case 2:
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
                break;
            case 4:
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                break;
        }
    }

    /**
     * Codes 1 to 4 run from LOW to IMMEDIATE. Any other code, including 0, also gets IMMEDIATE, so
     * an unset priority loads at the highest level.
     */
    public final void applyPriority(SingleConfig config, RequestBuilder2 requestBuilder) {
        switch (config.getPriority()) {
            case 3:
                requestBuilder.priority(Priority.HIGH);
                break;
            case 4:
                requestBuilder.priority(Priority.IMMEDIATE);
                break;
            case 1:
                requestBuilder.priority(Priority.LOW);
                break;
            case 2:
                requestBuilder.priority(Priority.NORMAL);
                break;
            default:
                requestBuilder.priority(Priority.IMMEDIATE);
                break;
        }
    }

    /**
     * Builds one ordered chain: CenterCrop for scale mode 1 first, then the enabled effects in a
     * fixed order, and the shape crop last, so the circle or rounded corners are cut after colour
     * and blur effects. For example, scale mode 1 with blur and shape mode 2 gives an array of 3
     * holding CenterCrop, BlurTransform and CircleCrop. A flag tested here but not counted in
     * countTransforms would write past the end of the array.
     */
    public final void applyTransforms(SingleConfig config, RequestBuilder2 requestBuilder) {
        int totalCount = countTransforms(config);
        Transformation[] transformations = new Transformation[totalCount];
        int current = 0;
        if (config.getScaleMode() == 1) {
            transformations[current++] = new CenterCrop();
        }
        if (config.isBlur()) {
            transformations[current++] = new BlurTransform(config.getBlurRadius());
        }
        if (config.isColorFilter()) {
            transformations[current++] = new ColorFilterTransform(config.getFilterColor());
        }
        if (config.isFlip()) {
            transformations[current++] = new FlipTransform();
        }
        if (config.isScale()) {
            transformations[current++] = new ScaleTransform(config.getScaleValue());
        }
        if (config.isDistort()) {
            transformations[current++] = new DistortTransform(0.5f, 1.0f, new PointF(0.5f, 0.5f));
        }
        if (config.isFilter()) {
            transformations[current++] = new FilterTransform();
        }
        if (config.isRounded()) {
            transformations[current++] = new RoundedTransform();
        }
        if (config.isBorder()) {
            transformations[current++] = new BorderTransform(config.getBorderSize());
        }
        if (config.isGrayscale()) {
            transformations[current++] = new GrayscaleTransform();
        }
        if (config.isTint()) {
            transformations[current++] = new TintTransform(config.getTintColor());
        }
        if (config.isSaturation()) {
            transformations[current++] = new SaturationTransform();
        }
        if (config.isVignette()) {
            transformations[current++] = new VignetteTransform(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0f, 0.75f);
        }
        // Shape mode 2 uses CircleCrop, 3 uses CircleTransform, and 1 uses rounded corners with
        // the configured radius and corner type.
        switch (config.getShapeMode()) {
            case 2:
                transformations[current++] = new CircleCrop();
                break;
            case 3:
                transformations[current++] = new CircleTransform();
                break;
            case 1:
                transformations[current++] = new RoundedCornersTransformation(config.getCornerRadius(), 0, config.getCornerType());
                break;
        }
        // With no transformations, the builder is left untouched rather than given an empty chain.
        if (totalCount != 0) {
            requestBuilder.transforms(transformations);
        }
    }

    /**
     * Counts the same conditions that applyTransforms adds: one per enabled effect flag, one for
     * scale mode 1 and at most one for shape modes 1 to 3.
     */
    public final int countTransforms(SingleConfig config) {
        int count = 0;
        if (config.getShapeMode() == 2
                || config.getShapeMode() == 1
                || config.getShapeMode() == 3) {
            ++count;
        }
        if (config.isBlur()) ++count;
        if (config.isScale()) ++count;
        if (config.isColorFilter()) ++count;
        if (config.isFlip()) ++count;
        if (config.isDistort()) ++count;
        if (config.isFilter()) ++count;
        if (config.isRounded()) ++count;
        if (config.isBorder()) ++count;
        if (config.isGrayscale()) ++count;
        if (config.isTint()) ++count;
        if (config.isSaturation()) ++count;
        if (config.isVignette()) ++count;
        if (config.getScaleMode() == 1) ++count;
        return count;
    }
}
