package com.dravator.xinhuasdk.widget.rclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView with rounded corners, each radius in px.
 */
public class RCImageView extends AppCompatImageView {

    private final RCHelper helper = new RCHelper();

    public RCImageView(Context context) {
        super(context);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        helper.setRadius(radius);
        invalidate();
    }

    public void setTopLeftRadius(int radius) {
        helper.setCorner(0, radius);
        invalidate();
    }

    public void setTopRightRadius(int radius) {
        helper.setCorner(1, radius);
        invalidate();
    }

    public void setBottomRightRadius(int radius) {
        helper.setCorner(2, radius);
        invalidate();
    }

    public void setBottomLeftRadius(int radius) {
        helper.setCorner(3, radius);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        helper.clip(canvas, getWidth(), getHeight());
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
