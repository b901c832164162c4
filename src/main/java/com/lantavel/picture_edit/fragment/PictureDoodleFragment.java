package com.lantavel.picture_edit.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavel.picture_edit.R;

/**
 * 涂鸦: the finger draws red lines on the picture.
 */
public class PictureDoodleFragment extends PictureEditBaseFragment {

    public final Paint doodlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected void createOptions(LinearLayout options) {
        TextView hint = new TextView(options.getContext());
        hint.setText(R.string.picture_edit_doodle_hint);
        hint.setTextColor(0xFFFFFFFF);
        options.addView(hint);
        doodlePaint.setColor(Color.RED);
        doodlePaint.setStyle(Paint.Style.STROKE);
        doodlePaint.setStrokeCap(Paint.Cap.ROUND);
        doodlePaint.setStrokeJoin(Paint.Join.ROUND);
        trackPath();
    }

    @Override
    protected void onBitmapChanged() {
        if (bitmap != null) {
            doodlePaint.setStrokeWidth(Math.max(4, bitmap.getWidth() / 100f));
        }
    }

    @Override
    protected Bitmap edit(Bitmap source) {
        return drawPath(source, doodlePaint);
    }
}
