package com.lantavel.picture_edit.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavel.picture_edit.R;

/**
 * 水印: the app's icon, a fifth of the picture's width, in its bottom right corner.
 */
public class PictureAddImageFragment extends PictureEditBaseFragment {

    public Bitmap watermark;

    @Override
    protected void createOptions(LinearLayout options) {
        TextView hint = new TextView(options.getContext());
        hint.setText(R.string.picture_edit_watermark_hint);
        hint.setTextColor(0xFFFFFFFF);
        options.addView(hint);
        watermark = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
    }

    @Override
    protected Bitmap edit(Bitmap source) {
        if (watermark == null) {
            return source;
        }
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        float width = source.getWidth() / 5f;
        float height = width * watermark.getHeight() / watermark.getWidth();
        float margin = source.getWidth() / 40f;
        RectF target = new RectF(source.getWidth() - margin - width, source.getHeight() - margin - height,
                source.getWidth() - margin, source.getHeight() - margin);
        new Canvas(result).drawBitmap(watermark, null, target, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
