package com.lantavel.picture_edit.fragment;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lantavel.picture_edit.R;

/**
 * 调节: brightness, contrast and saturation, each on a seek bar whose middle leaves the picture as it is.
 */
public class PictureAdjustFragment extends PictureEditBaseFragment {

    public SeekBar brightnessBar;
    public SeekBar contrastBar;
    public SeekBar saturationBar;

    @Override
    protected void createOptions(LinearLayout options) {
        brightnessBar = addBar(options, R.string.picture_edit_brightness);
        contrastBar = addBar(options, R.string.picture_edit_contrast);
        saturationBar = addBar(options, R.string.picture_edit_saturation);
    }

    @Override
    protected void onBitmapChanged() {
        if (brightnessBar != null) {
            brightnessBar.setProgress(100);
            contrastBar.setProgress(100);
            saturationBar.setProgress(100);
        }
    }

    @Override
    protected Bitmap edit(Bitmap source) {
        if (brightnessBar == null || brightnessBar.getProgress() == 100 && contrastBar.getProgress() == 100
                && saturationBar.getProgress() == 100) {
            return source;
        }
        float brightness = brightnessBar.getProgress() - 100;
        float contrast = contrastBar.getProgress() / 100f;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturationBar.getProgress() / 100f);
        float offset = 128 * (1 - contrast) + brightness;
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0}));
        return applyColorMatrix(source, matrix);
    }

    private SeekBar addBar(LinearLayout options, int label) {
        TextView title = new TextView(options.getContext());
        title.setText(label);
        title.setTextColor(0xFFFFFFFF);
        options.addView(title);
        SeekBar bar = new SeekBar(options.getContext());
        bar.setMax(200);
        bar.setProgress(100);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                refresh();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        options.addView(bar);
        return bar;
    }
}
