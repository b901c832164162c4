package com.lantavel.picture_edit.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavel.picture_edit.R;

/**
 * 马赛克: where the finger goes, the picture turns to coarse blocks.
 */
public class PictureMosaicFragment extends PictureEditBaseFragment {

    public Paint mosaicPaint;

    @Override
    protected void createOptions(LinearLayout options) {
        TextView hint = new TextView(options.getContext());
        hint.setText(R.string.picture_edit_mosaic_hint);
        hint.setTextColor(0xFFFFFFFF);
        options.addView(hint);
        trackPath();
    }

    @Override
    protected void onBitmapChanged() {
        mosaicPaint = null;
        if (bitmap == null) {
            return;
        }
        // Shrunk without smoothing and blown up again, each block takes one pixel's colour.
        int block = Math.max(4, bitmap.getWidth() / 40);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / block),
                Math.max(1, bitmap.getHeight() / block), false);
        Bitmap blocks = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), false);
        mosaicPaint = new Paint();
        mosaicPaint.setShader(new BitmapShader(blocks, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        mosaicPaint.setStyle(Paint.Style.STROKE);
        mosaicPaint.setStrokeCap(Paint.Cap.ROUND);
        mosaicPaint.setStrokeJoin(Paint.Join.ROUND);
        mosaicPaint.setStrokeWidth(Math.max(8, bitmap.getWidth() / 15f));
    }

    @Override
    protected Bitmap edit(Bitmap source) {
        return mosaicPaint == null ? source : drawPath(source, mosaicPaint);
    }
}
