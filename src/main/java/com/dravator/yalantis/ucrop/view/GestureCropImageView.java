package com.dravator.yalantis.ucrop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dravator.picture_library.R;

import callback.CropBoundsChangeListener;

/**
 * The image under the crop frame. It is drawn through a matrix that the user changes by dragging
 * (pan), pinching (zoom) and double-tapping (zoom in). The image always covers the crop rectangle
 * ({@link #setCropRect}): its scale never drops below the smallest one that covers it, and pans
 * stop at its edges. {@link #getCroppedBitmap()} returns the part of the image inside the
 * rectangle. The target aspect ratio (from the attributes, or the image's own) is reported to the
 * {@link CropBoundsChangeListener} so the overlay can draw a frame of that ratio.
 */
public class GestureCropImageView extends AppCompatImageView {

    public static final float DEFAULT_MAX_SCALE_MULTIPLIER = 10f;
    public static final float SOURCE_IMAGE_ASPECT_RATIO = 0f;
    public static final float DOUBLE_TAP_ZOOM = 2f;

    private final Matrix imageMatrix = new Matrix();
    private final RectF cropRect = new RectF();
    private final RectF imageBounds = new RectF();
    private final float[] matrixValues = new float[9];

    private float targetAspectRatio = SOURCE_IMAGE_ASPECT_RATIO;
    private float maxScaleMultiplier = DEFAULT_MAX_SCALE_MULTIPLIER;
    private float minScale = 1f;
    private boolean scaleEnabled = true;
    private boolean panEnabled = true;

    private CropBoundsChangeListener cropBoundsChangeListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (scaleEnabled) {
                    zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                if (panEnabled) {
                    postTranslate(-distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                if (scaleEnabled) {
                    zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /** Reads the aspect ratio and zoom limit of UCropView's styleable; the caller recycles it. */
    public void processStyledAttributes(@NonNull TypedArray a) {
        float x = Math.abs(a.getFloat(R.styleable.picture_library_ucrop_UCropView_ucrop_aspect_ratio_x, 0f));
        float y = Math.abs(a.getFloat(R.styleable.picture_library_ucrop_UCropView_ucrop_aspect_ratio_y, 0f));
        targetAspectRatio = x == 0 || y == 0 ? SOURCE_IMAGE_ASPECT_RATIO : x / y;
        maxScaleMultiplier = a.getFloat(R.styleable.picture_library_ucrop_UCropView_ucrop_max_scale_multiplier,
                DEFAULT_MAX_SCALE_MULTIPLIER);
    }

    public void setCropBoundsChangeListener(@Nullable CropBoundsChangeListener listener) {
        cropBoundsChangeListener = listener;
    }

    @Nullable
    public CropBoundsChangeListener getCropBoundsChangeListener() {
        return cropBoundsChangeListener;
    }

    /** The ratio (width / height) of the crop; 0 until an image gives its own ratio. */
    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    /**
     * Sets the crop ratio; {@link #SOURCE_IMAGE_ASPECT_RATIO} takes the image's own. The listener
     * hears the resulting ratio when it is known.
     */
    public void setTargetAspectRatio(float ratio) {
        if (ratio == SOURCE_IMAGE_ASPECT_RATIO) {
            Drawable drawable = getDrawable();
            targetAspectRatio = drawable != null && drawable.getIntrinsicHeight() > 0
                    ? (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight()
                    : SOURCE_IMAGE_ASPECT_RATIO;
        } else {
            targetAspectRatio = ratio;
        }
        if (targetAspectRatio > 0 && cropBoundsChangeListener != null) {
            cropBoundsChangeListener.onCropAspectRatioChanged(targetAspectRatio);
        }
    }

    @NonNull
    public RectF getCropRect() {
        return cropRect;
    }

    /** Sets the crop rectangle (view coordinates) and fits the image to cover it. */
    public void setCropRect(@NonNull RectF rect) {
        cropRect.set(rect);
        if (rect.height() > 0) {
            targetAspectRatio = rect.width() / rect.height();
        }
        fitImageToCropRect();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set an image before this class's fields exist.
        if (drawable != null && cropRect != null) {
            if (targetAspectRatio == SOURCE_IMAGE_ASPECT_RATIO) {
                setTargetAspectRatio(SOURCE_IMAGE_ASPECT_RATIO);
            } else if (cropBoundsChangeListener != null) {
                cropBoundsChangeListener.onCropAspectRatioChanged(targetAspectRatio);
            }
            fitImageToCropRect();
        }
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean isPanEnabled() {
        return panEnabled;
    }

    public void setPanEnabled(boolean enabled) {
        panEnabled = enabled;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMaxScale() {
        return minScale * maxScaleMultiplier;
    }

    public float getCurrentScale() {
        imageMatrix.getValues(matrixValues);
        return (float) Math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);
    }

    /** The image's bounds in view coordinates under the current matrix. */
    @NonNull
    public RectF getCurrentImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            imageBounds.setEmpty();
        } else {
            imageBounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            imageMatrix.mapRect(imageBounds);
        }
        return imageBounds;
    }

    /** Scales the image so it just covers the crop rectangle, centred on it. */
    public void fitImageToCropRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || cropRect.isEmpty()
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        minScale = Math.max(cropRect.width() / width, cropRect.height() / height);
        imageMatrix.reset();
        imageMatrix.postScale(minScale, minScale);
        imageMatrix.postTranslate(cropRect.centerX() - width * minScale / 2f,
                cropRect.centerY() - height * minScale / 2f);
        applyMatrix();
    }

    /** Zooms by factor around (px, py), within [min scale, max scale]. */
    public void zoomBy(float factor, float px, float py) {
        float current = getCurrentScale();
        float target = Math.max(getMinScale(), Math.min(getMaxScale(), current * factor));
        if (current > 0 && target != current) {
            float applied = target / current;
            imageMatrix.postScale(applied, applied, px, py);
            keepCropRectCovered();
            applyMatrix();
        }
    }

    /** Moves the image, stopping where an edge would enter the crop rectangle. */
    public void postTranslate(float dx, float dy) {
        imageMatrix.postTranslate(dx, dy);
        keepCropRectCovered();
        applyMatrix();
    }

    private void keepCropRectCovered() {
        if (cropRect.isEmpty() || getDrawable() == null) {
            return;
        }
        RectF image = getCurrentImageRect();
        float dx = 0;
        float dy = 0;
        if (image.left > cropRect.left) {
            dx = cropRect.left - image.left;
        } else if (image.right < cropRect.right) {
            dx = cropRect.right - image.right;
        }
        if (image.top > cropRect.top) {
            dy = cropRect.top - image.top;
        } else if (image.bottom < cropRect.bottom) {
            dy = cropRect.bottom - image.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
    }

    private void applyMatrix() {
        setImageMatrix(new Matrix(imageMatrix));
    }

    /**
     * The part of the image inside the crop rectangle, at the image's own resolution; null without
     * an image or a crop rectangle.
     */
    @Nullable
    public Bitmap getCroppedBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null || cropRect.isEmpty()) {
            return null;
        }
        float scale = getCurrentScale();
        if (scale <= 0) {
            return null;
        }
        int width = Math.max(1, Math.round(cropRect.width() / scale));
        int height = Math.max(1, Math.round(cropRect.height() / scale));
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Matrix toOutput = new Matrix(imageMatrix);
        toOutput.postTranslate(-cropRect.left, -cropRect.top);
        toOutput.postScale(1f / scale, 1f / scale);
        canvas.concat(toOutput);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return out;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
