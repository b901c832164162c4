package com.dravator.xinhuasdk.imageloader.config;

import android.content.Context;

import com.dravator.xinhuasdk.transformations.RoundedCornersTransformation;

import app.imageloader.ImageLoaderHolder;

/**
 * One image request: the source, the target view and the options that the loader
 * (app.imageloader.GlideImageLoader) turns into a Glide request. A zero resource id, size or code
 * means "not set"; a negative frame time means "no frame".
 */
public class SingleConfig {

    private final Context context;
    private Object source;
    private Object target;
    private int placeHolderResId;
    private int errorResId;
    private int fallbackResId;
    private int scaleMode;
    private float thumbnail;
    private int width;
    private int height;
    private boolean crossFade = true;
    private long frameTime = -1;
    private boolean forceLoad;
    private boolean asGif;
    private boolean asBitmap;
    private int diskCacheStrategy;
    private int priority;
    private boolean blur;
    private int blurRadius;
    private boolean colorFilter;
    private int filterColor;
    private boolean flip;
    private boolean scale;
    private float scaleValue;
    private boolean distort;
    private boolean filter;
    private boolean rounded;
    private boolean border;
    private int borderSize;
    private boolean grayscale;
    private boolean tint;
    private int tintColor;
    private boolean saturation;
    private boolean vignette;
    private int shapeMode;
    private int cornerRadius;
    private RoundedCornersTransformation.CornerType cornerType = RoundedCornersTransformation.CornerType.ALL;

    private SingleConfig(ConfigBuilder builder) {
        this.context = builder.context;
        this.source = builder.source;
        this.target = builder.target;
        this.placeHolderResId = builder.placeHolderResId;
        this.errorResId = builder.errorResId;
        this.scaleMode = builder.scaleMode;
        this.crossFade = builder.crossFade;
        this.blur = builder.blur;
        this.blurRadius = builder.blurRadius;
        this.shapeMode = builder.shapeMode;
        this.cornerRadius = builder.cornerRadius;
    }

    public Context getContext() {
        return context;
    }

    public Object getSource() {
        return source;
    }

    public Object getTarget() {
        return target;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public int getFallbackResId() {
        return fallbackResId;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public float getThumbnail() {
        return thumbnail;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public long getFrameTime() {
        return frameTime;
    }

    public boolean isForceLoad() {
        return forceLoad;
    }

    public boolean isAsGif() {
        return asGif;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public int getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isBlur() {
        return blur;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public boolean isColorFilter() {
        return colorFilter;
    }

    public int getFilterColor() {
        return filterColor;
    }

    public boolean isFlip() {
        return flip;
    }

    public boolean isScale() {
        return scale;
    }

    public float getScaleValue() {
        return scaleValue;
    }

    public boolean isDistort() {
        return distort;
    }

    public boolean isFilter() {
        return filter;
    }

    public boolean isRounded() {
        return rounded;
    }

    public boolean isBorder() {
        return border;
    }

    public int getBorderSize() {
        return borderSize;
    }

    public boolean isGrayscale() {
        return grayscale;
    }

    public boolean isTint() {
        return tint;
    }

    public int getTintColor() {
        return tintColor;
    }

    public boolean isSaturation() {
        return saturation;
    }

    public boolean isVignette() {
        return vignette;
    }

    public int getShapeMode() {
        return shapeMode;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public RoundedCornersTransformation.CornerType getCornerType() {
        return cornerType;
    }

    /** Collects the request; into(target) hands it to the current loader. */
    public static class ConfigBuilder {
        private final Context context;
        private Object source;
        private Object target;
        private int placeHolderResId;
        private int errorResId;
        private int scaleMode;
        private boolean crossFade = true;
        private boolean blur;
        private int blurRadius;
        private int shapeMode;
        private int cornerRadius;

        public ConfigBuilder(Context context) {
            this.context = context;
        }

        public ConfigBuilder placeholder(int resId) {
            this.placeHolderResId = resId;
            return this;
        }

        public ConfigBuilder error(int resId) {
            this.errorResId = resId;
            return this;
        }

        /** The loader's scale mode (1: centre-crop). */
        public ConfigBuilder setScaleType(int scaleMode) {
            this.scaleMode = scaleMode;
            return this;
        }

        /** The request's cross-fade flag; on unless set off. */
        public ConfigBuilder setCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        /**
         * Blurs the picture with the given radius; this loader blurs it at its full size, so the
         * sampling (the down-scale before blurring) is not used.
         */
        public ConfigBuilder blur(int radius, int sampling) {
            this.blur = true;
            this.blurRadius = radius;
            return this;
        }

        /**
         * Rounds all four corners with the given radius (shape mode 1). The loader draws the
         * rounding with no margin, so the margin is not kept.
         */
        public ConfigBuilder roundCorners(int radius, int margin) {
            this.shapeMode = 1;
            this.cornerRadius = radius;
            return this;
        }

        public ConfigBuilder load(Object source) {
            this.source = source;
            return this;
        }

        public void into(Object target) {
            this.target = target;
            ImageLoaderHolder.getInstance().load2(new SingleConfig(this));
        }
    }
}
