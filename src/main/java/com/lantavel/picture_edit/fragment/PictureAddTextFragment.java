package com.lantavel.picture_edit.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lantavel.picture_edit.R;

/**
 * 添加文字: the typed text, in white with a dark shadow, centred near the bottom of the picture.
 */
public class PictureAddTextFragment extends PictureEditBaseFragment {

    public EditText textInput;

    @Override
    protected void createOptions(LinearLayout options) {
        textInput = new EditText(options.getContext());
        textInput.setHint(R.string.picture_edit_text_hint);
        textInput.setTextColor(Color.WHITE);
        textInput.setHintTextColor(Color.LTGRAY);
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh();
            }
        });
        options.addView(textInput);
    }

    @Override
    protected Bitmap edit(Bitmap source) {
        String text = textInput == null ? "" : textInput.getText().toString().trim();
        if (text.isEmpty()) {
            return source;
        }
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(12, source.getWidth() / 12f));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setShadowLayer(4, 2, 2, Color.BLACK);
        new Canvas(result).drawText(text, source.getWidth() / 2f, source.getHeight() * 0.9f, paint);
        return result;
    }
}
