package com.lantavel.picture_edit.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavel.picture_edit.R;

/**
 * 裁剪: the finger drags the frame to keep, from one corner to the other; outside it the picture is
 * shaded. With free style cropping off and a ratio (width / height) given, the frame keeps that
 * ratio and starts as the largest such frame in the middle; otherwise it starts as the whole picture.
 */
public class PictureCropFragment extends PictureEditBaseFragment {

    public boolean freeStyleCropEnabled = true;
    public float ratio;
    public final RectF cropRect = new RectF();
    private float startX;
    private float startY;

    @Override
    protected void createOptions(LinearLayout options) {
        if (getArguments() != null) {
            freeStyleCropEnabled = getArguments().getBoolean("freeStyleCropEnabled", true);
            ratio = getArguments().getFloat("USE_RATION", 0f);
        }
        TextView hint = new TextView(options.getContext());
        hint.setText(R.string.picture_edit_crop_hint);
        hint.setTextColor(0xFFFFFFFF);
        options.addView(hint);
        imageView.setOnTouchListener((v, event) -> {
            if (bitmap == null) {
                return false;
            }
            float[] point = toBitmapPoint(event);
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                startX = point[0];
                startY = point[1];
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                setFrame(startX, startY, point[0], point[1]);
                refresh();
            }
            return true;
        });
    }

    private boolean keepsRatio() {
        return !freeStyleCropEnabled && ratio > 0;
    }

    @Override
    protected void onBitmapChanged() {
        if (bitmap == null) {
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        if (keepsRatio()) {
            float frameWidth = Math.min(width, height * ratio);
            float frameHeight = frameWidth / ratio;
            cropRect.set((width - frameWidth) / 2, (height - frameHeight) / 2,
                    (width + frameWidth) / 2, (height + frameHeight) / 2);
        } else {
            cropRect.set(0, 0, width, height);
        }
    }

    /** The frame from one corner to the other, inside the picture, at the ratio when it keeps one. */
    public void setFrame(float x1, float y1, float x2, float y2) {
        x2 = Math.max(0, Math.min(bitmap.getWidth(), x2));
        y2 = Math.max(0, Math.min(bitmap.getHeight(), y2));
        if (keepsRatio()) {
            float height = Math.abs(x2 - x1) / ratio;
            y2 = y2 >= y1 ? Math.min(bitmap.getHeight(), y1 + height) : Math.max(0, y1 - height);
            float width = Math.abs(y2 - y1) * ratio;
            x2 = x2 >= x1 ? x1 + width : x1 - width;
        }
        cropRect.set(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
    }

    private Rect frame(Bitmap source) {
        Rect rect = new Rect();
        cropRect.round(rect);
        if (!rect.intersect(0, 0, source.getWidth(), source.getHeight()) || rect.width() < 1 || rect.height() < 1) {
            rect.set(0, 0, source.getWidth(), source.getHeight());
        }
        return rect;
    }

    @Override
    protected Bitmap edit(Bitmap source) {
        Rect rect = frame(source);
        if (rect.width() == source.getWidth() && rect.height() == source.getHeight()) {
            return source;
        }
        return Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
    }

    @Override
    protected Bitmap preview(Bitmap source) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, source.getWidth(), source.getHeight(), Path.Direction.CW);
        outside.addRect(new RectF(frame(source)), Path.Direction.CW);
        Paint shade = new Paint();
        shade.setColor(Color.argb(150, 0, 0, 0));
        new Canvas(result).drawPath(outside, shade);
        return result;
    }
}
