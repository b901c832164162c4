package com.dravator.yalantis.ucrop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravator.picture_library.R;

import callback.OverlayViewChangeListener;

/**
 * Draws the crop frame over the image: the area outside the frame is dimmed (or outside its
 * inscribed circle), the frame and an optional grid are drawn on top. The frame is the largest
 * rectangle of the target aspect ratio that fits inside the view's padding, centred. With
 * freestyle cropping on, the frame's corners can be dragged; each change of the frame is reported
 * to the {@link OverlayViewChangeListener}.
 */
public class OverlayView extends View {

    public static final int DEFAULT_DIMMED_COLOR = 0x8C000000;
    public static final int DEFAULT_FRAME_COLOR = Color.WHITE;
    public static final int DEFAULT_GRID_COLOR = 0x80FFFFFF;
    public static final int DEFAULT_GRID_ROWS = 2;
    public static final int DEFAULT_GRID_COLUMNS = 2;

    /** Corners closer than this (in px) to a touch are grabbed. */
    private final float touchSlop;
    /** The frame never gets smaller than this (in px) on either side. */
    private final float minFrameSize;

    private final RectF cropViewRect = new RectF();
    private final RectF tempRect = new RectF();
    private final Path circularPath = new Path();
    private final Paint dimmedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float targetAspectRatio;
    private boolean circleDimmedLayer;
    private int dimmedColor = DEFAULT_DIMMED_COLOR;
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;
    private int gridRowCount = DEFAULT_GRID_ROWS;
    private int gridColumnCount = DEFAULT_GRID_COLUMNS;
    private boolean freestyleCropEnabled;

    private int currentCorner = -1;
    private float previousTouchX;
    private float previousTouchY;

    private OverlayViewChangeListener overlayViewChangeListener;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = 30 * density;
        minFrameSize = 50 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(density);
        framePaint.setColor(DEFAULT_FRAME_COLOR);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(density);
        gridPaint.setColor(DEFAULT_GRID_COLOR);
        dimmedPaint.setStyle(Paint.Style.STROKE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    /** Reads the ucrop_* attributes of UCropView's styleable; the caller recycles the array. */
    public void processStyledAttributes(@NonNull TypedArray a) {
        circleDimmedLayer = a.getBoolean(R.styleable.picture_library_ucrop_UCropView_ucrop_circle_dimmed_layer, false);
        dimmedColor = a.getColor(R.styleable.picture_library_ucrop_UCropView_ucrop_dimmed_color, DEFAULT_DIMMED_COLOR);
        showCropFrame = a.getBoolean(R.styleable.picture_library_ucrop_UCropView_ucrop_show_frame, true);
        framePaint.setColor(a.getColor(R.styleable.picture_library_ucrop_UCropView_ucrop_frame_color, DEFAULT_FRAME_COLOR));
        framePaint.setStrokeWidth(a.getDimension(R.styleable.picture_library_ucrop_UCropView_ucrop_frame_stroke_size, framePaint.getStrokeWidth()));
        showCropGrid = a.getBoolean(R.styleable.picture_library_ucrop_UCropView_ucrop_show_grid, true);
        gridPaint.setColor(a.getColor(R.styleable.picture_library_ucrop_UCropView_ucrop_grid_color, DEFAULT_GRID_COLOR));
        gridPaint.setStrokeWidth(a.getDimension(R.styleable.picture_library_ucrop_UCropView_ucrop_grid_stroke_size, gridPaint.getStrokeWidth()));
        gridRowCount = a.getInt(R.styleable.picture_library_ucrop_UCropView_ucrop_grid_row_count, DEFAULT_GRID_ROWS);
        gridColumnCount = a.getInt(R.styleable.picture_library_ucrop_UCropView_ucrop_grid_column_count, DEFAULT_GRID_COLUMNS);
        freestyleCropEnabled = a.getBoolean(R.styleable.picture_library_ucrop_UCropView_ucrop_freestyle_crop, false);
    }

    public void setOverlayViewChangeListener(OverlayViewChangeListener listener) {
        overlayViewChangeListener = listener;
    }

    public OverlayViewChangeListener getOverlayViewChangeListener() {
        return overlayViewChangeListener;
    }

    /** The frame in view coordinates; empty until the view has a size and a ratio. */
    @NonNull
    public RectF getCropViewRect() {
        return cropViewRect;
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    /**
     * Sets the frame's ratio (width / height) and, once the view has a size, fits the frame to it
     * and reports the new frame.
     */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        if (getWidth() > 0 && getHeight() > 0) {
            setupCropBounds();
        }
    }

    public boolean isFreestyleCropEnabled() {
        return freestyleCropEnabled;
    }

    public void setFreestyleCropEnabled(boolean enabled) {
        freestyleCropEnabled = enabled;
    }

    public void setCircleDimmedLayer(boolean circleDimmedLayer) {
        this.circleDimmedLayer = circleDimmedLayer;
        updateCircularPath();
        invalidate();
    }

    public void setDimmedColor(int color) {
        dimmedColor = color;
        invalidate();
    }

    public void setShowCropFrame(boolean show) {
        showCropFrame = show;
        invalidate();
    }

    public void setShowCropGrid(boolean show) {
        showCropGrid = show;
        invalidate();
    }

    public void setCropGridRowCount(int rows) {
        gridRowCount = Math.max(0, rows);
        invalidate();
    }

    public void setCropGridColumnCount(int columns) {
        gridColumnCount = Math.max(0, columns);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && targetAspectRatio > 0) {
            setupCropBounds();
        }
    }

    /** Fits the largest frame of the target ratio inside the padding, centred, and reports it. */
    public void setupCropBounds() {
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (availableWidth <= 0 || availableHeight <= 0) {
            return;
        }
        float ratio = targetAspectRatio > 0 ? targetAspectRatio : availableWidth / availableHeight;
        float width = availableWidth;
        float height = width / ratio;
        if (height > availableHeight) {
            height = availableHeight;
            width = height * ratio;
        }
        float left = getPaddingLeft() + (availableWidth - width) / 2f;
        float top = getPaddingTop() + (availableHeight - height) / 2f;
        cropViewRect.set(left, top, left + width, top + height);
        onFrameChanged();
    }

    private void onFrameChanged() {
        updateCircularPath();
        if (overlayViewChangeListener != null) {
            overlayViewChangeListener.onCropRectUpdated(new RectF(cropViewRect));
        }
        invalidate();
    }

    private void updateCircularPath() {
        circularPath.reset();
        circularPath.addCircle(cropViewRect.centerX(), cropViewRect.centerY(),
                Math.min(cropViewRect.width(), cropViewRect.height()) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropViewRect.isEmpty()) {
            return;
        }
        canvas.save();
        if (circleDimmedLayer) {
            canvas.clipPath(circularPath, Region.Op.DIFFERENCE);
        } else {
            canvas.clipRect(cropViewRect, Region.Op.DIFFERENCE);
        }
        canvas.drawColor(dimmedColor);
        canvas.restore();

        if (showCropGrid) {
            for (int i = 1; i <= gridRowCount; i++) {
                float y = cropViewRect.top + cropViewRect.height() * i / (gridRowCount + 1);
                canvas.drawLine(cropViewRect.left, y, cropViewRect.right, y, gridPaint);
            }
            for (int i = 1; i <= gridColumnCount; i++) {
                float x = cropViewRect.left + cropViewRect.width() * i / (gridColumnCount + 1);
                canvas.drawLine(x, cropViewRect.top, x, cropViewRect.bottom, gridPaint);
            }
        }
        if (showCropFrame) {
            canvas.drawRect(cropViewRect, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropViewRect.isEmpty() || !freestyleCropEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentCorner = findCorner(x, y);
                previousTouchX = x;
                previousTouchY = y;
                return currentCorner != -1;
            case MotionEvent.ACTION_MOVE:
                if (currentCorner != -1 && event.getPointerCount() == 1) {
                    moveCorner(currentCorner, x, y);
                    previousTouchX = x;
                    previousTouchY = y;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentCorner = -1;
                return false;
            default:
                return false;
        }
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, or -1 when no corner is near. */
    public int findCorner(float x, float y) {
        float[][] corners = {
                {cropViewRect.left, cropViewRect.top},
                {cropViewRect.right, cropViewRect.top},
                {cropViewRect.right, cropViewRect.bottom},
                {cropViewRect.left, cropViewRect.bottom}};
        int found = -1;
        float closest = touchSlop;
        for (int i = 0; i < corners.length; i++) {
            float distance = (float) Math.hypot(x - corners[i][0], y - corners[i][1]);
            if (distance < closest) {
                closest = distance;
                found = i;
            }
        }
        return found;
    }

    /** Moves one corner to (x, y), keeping the frame inside the padding and not too small. */
    public void moveCorner(int corner, float x, float y) {
        tempRect.set(cropViewRect);
        switch (corner) {
            case 0:
                tempRect.set(x, y, cropViewRect.right, cropViewRect.bottom);
                break;
            case 1:
                tempRect.set(cropViewRect.left, y, x, cropViewRect.bottom);
                break;
            case 2:
                tempRect.set(cropViewRect.left, cropViewRect.top, x, y);
                break;
            case 3:
                tempRect.set(x, cropViewRect.top, cropViewRect.right, y);
                break;
            default:
                return;
        }
        tempRect.left = Math.max(tempRect.left, getPaddingLeft());
        tempRect.top = Math.max(tempRect.top, getPaddingTop());
        tempRect.right = Math.min(tempRect.right, getWidth() - getPaddingRight());
        tempRect.bottom = Math.min(tempRect.bottom, getHeight() - getPaddingBottom());
        if (tempRect.width() >= minFrameSize && tempRect.height() >= minFrameSize) {
            cropViewRect.set(tempRect);
            onFrameChanged();
        }
    }
}
