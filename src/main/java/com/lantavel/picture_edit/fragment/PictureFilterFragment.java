package com.lantavel.picture_edit.fragment;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lantavel.picture_edit.R;

/**
 * 滤镜: the original, black and white, sepia or negative, one button each; the chosen one is disabled.
 */
public class PictureFilterFragment extends PictureEditBaseFragment {

    public static final int FILTER_NONE = 0;
    public static final int FILTER_GRAY = 1;
    public static final int FILTER_SEPIA = 2;
    public static final int FILTER_NEGATIVE = 3;

    private static final int[] NAMES = {R.string.picture_edit_filter_none, R.string.picture_edit_filter_gray,
            R.string.picture_edit_filter_sepia, R.string.picture_edit_filter_negative};

    public int filter = FILTER_NONE;
    public Button[] buttons;

    @Override
    protected void createOptions(LinearLayout options) {
        LinearLayout row = new LinearLayout(options.getContext());
        buttons = new Button[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            final int index = i;
            buttons[i] = new Button(options.getContext());
            buttons[i].setText(NAMES[i]);
            buttons[i].setOnClickListener(v -> select(index));
            row.addView(buttons[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        options.addView(row);
    }

    @Override
    protected void onBitmapChanged() {
        if (buttons != null) {
            select(FILTER_NONE);
        }
    }

    public void select(int filter) {
        this.filter = filter;
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setEnabled(i != filter);
        }
        refresh();
    }

    @Override
    protected Bitmap edit(Bitmap source) {
        ColorMatrix matrix = new ColorMatrix();
        if (filter == FILTER_GRAY) {
            matrix.setSaturation(0);
        } else if (filter == FILTER_SEPIA) {
            matrix.setSaturation(0);
            ColorMatrix tone = new ColorMatrix();
            tone.setScale(1f, 0.89f, 0.71f, 1f);
            matrix.postConcat(tone);
        } else if (filter == FILTER_NEGATIVE) {
            matrix.set(new float[]{
                    -1, 0, 0, 0, 255,
                    0, -1, 0, 0, 255,
                    0, 0, -1, 0, 255,
                    0, 0, 0, 1, 0});
        } else {
            return source;
        }
        return applyColorMatrix(source, matrix);
    }
}
