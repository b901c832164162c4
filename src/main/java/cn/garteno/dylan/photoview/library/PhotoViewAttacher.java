package cn.garteno.dylan.photoview.library;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.garteno.dylan.photoview.library.gestures.EclairGestureDetector;
import f1.GestureDetector2;
import f1.OnGestureListener;

/**
 * Lets an ImageView's picture be zoomed (pinch or double tap, 1x to 3x) and moved when zoomed.
 * The picture first fits inside the view, centred. A single tap on the picture goes to the photo
 * tap listener (with its place in the picture, 0 to 1), anywhere else to the view tap listener.
 * A picture set on the view later (as an image loader does) is fitted before it is drawn.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener, View.OnLayoutChangeListener,
        ViewTreeObserver.OnPreDrawListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public static final float MIN_SCALE = 1f;
    public static final float MID_SCALE = 2f;
    public static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final GestureDetector2 dragDetector;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    /** The picture that the base matrix was fitted to. */
    private Drawable fittedDrawable;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        imageView.getViewTreeObserver().addOnPreDrawListener(this);
        imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().removeOnPreDrawListener(PhotoViewAttacher.this);
                v.getViewTreeObserver().addOnPreDrawListener(PhotoViewAttacher.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnPreDrawListener(PhotoViewAttacher.this);
            }
        });
        dragDetector = new EclairGestureDetector(imageView.getContext());
        dragDetector.setOnGestureListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                PhotoViewAttacher.this.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    return true;
                }
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                onScale(target / getScale(), e.getX(), e.getY());
                return true;
            }
        });
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return photoTapListener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public OnViewTapListener getOnViewTapListener() {
        return viewTapListener;
    }

    /** The zoom, 1 when the picture just fits. */
    public float getScale() {
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Where the picture is drawn in the view; null without a picture. */
    public RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    /** Fits the (new) picture into the view and resets the zoom. */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        fittedDrawable = drawable;
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        zoomMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        tapDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            dragDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (getScale() > MIN_SCALE) {
            zoomMatrix.postTranslate(dx, dy);
            apply();
        }
    }

    /** A fling ends where the finger left off; the picture does not glide on. */
    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScale() * scaleFactor));
        float factor = target / getScale();
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    @Override
    public boolean onPreDraw() {
        if (imageView.getDrawable() != fittedDrawable) {
            update();
        }
        return true;
    }

    /** Keeps the zoomed picture covering the view (or centred where it is smaller), then draws it. */
    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        RectF rect = getDisplayRect();
        if (rect != null) {
            float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
            float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
            float dx = rect.width() <= viewWidth ? (viewWidth - rect.width()) / 2 - rect.left
                    : rect.left > 0 ? -rect.left : rect.right < viewWidth ? viewWidth - rect.right : 0;
            float dy = rect.height() <= viewHeight ? (viewHeight - rect.height()) / 2 - rect.top
                    : rect.top > 0 ? -rect.top : rect.bottom < viewHeight ? viewHeight - rect.bottom : 0;
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(zoomMatrix);
        }
        imageView.setImageMatrix(drawMatrix);
    }
}
