package com.dravator.basic.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of four ticks with a thumb on one of them (font size and speech speed levels); touching or
 * dragging moves the thumb to the nearest tick and tells the listener its index.
 */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onIndexChange(RangeBar rangeBar, int thumbIndex);
    }

    private static final int TICK_COUNT = 4;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int thumbIndex;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#999999"));
        linePaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.parseColor("#3973FF"));
    }

    public void setThumbIndices(int index) {
        thumbIndex = Math.max(0, Math.min(TICK_COUNT - 1, index));
        invalidate();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    private float margin() {
        return getHeight() / 2f;
    }

    private float tickX(int index) {
        float width = getWidth() - 2 * margin();
        return margin() + width * index / (TICK_COUNT - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(tickX(0), y, tickX(TICK_COUNT - 1), y, linePaint);
        for (int i = 0; i < TICK_COUNT; i++) {
            canvas.drawLine(tickX(i), y - y / 3, tickX(i), y + y / 3, linePaint);
        }
        canvas.drawCircle(tickX(thumbIndex), y, y / 2, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float step = (getWidth() - 2 * margin()) / (TICK_COUNT - 1);
            int index = step <= 0 ? 0 : Math.round((event.getX() - margin()) / step);
            index = Math.max(0, Math.min(TICK_COUNT - 1, index));
            if (index != thumbIndex) {
                setThumbIndices(index);
                if (listener != null) {
                    listener.onIndexChange(this, index);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
