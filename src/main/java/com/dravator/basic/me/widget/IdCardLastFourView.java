/*
 * Builds a horizontal row of four single-character boxes for the last four characters of an ID
 * card number. createEditTexts runs from the constructor and gives each box its own border
 * drawable, focus styling, input check and backspace handling, then stores the box in editTexts,
 * which the watchers and getters read later. Typing a valid character moves focus forward, and the
 * last box closes the keyboard instead. Deleting in an empty box moves focus back and clears the
 * previous box. The getters join the boxes' contents and report a lowercase x as X.
 */
package com.dravator.basic.me.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dravator.basic.me.R;

/**
 * 身份证后四位输入
 * 前3位 数字
 * 最后一位 数字、X、x
 */
public class IdCardLastFourView extends LinearLayout {

    /**
     * createEditTexts fills this in index order. The watchers and key listeners look up neighbours
     * here only when the user types, and by then all four boxes are set.
     */
    public final EditText[] editTexts = new EditText[4];

    public IdCardLastFourView(Context context) {
        this(context, null);
    }

    public IdCardLastFourView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IdCardLastFourView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        createEditTexts(context);
    }

    public final int dp2px(Context context, float dpValue) {
        // The float result is truncated; for example 1dp at density 2.75 gives 2 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public final void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 获取已填写的字符数
     */
    public int getInputLength() {
        // Counts the non-empty boxes wherever they are, so the boxes 1, empty, 3, empty give 2.
        int count = 0;
        for (EditText editText : editTexts) {
            if (editText.length() > 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取后四位字符串
     */
    public String getLastFour() {
        StringBuilder sb = new StringBuilder();
        for (EditText editText : editTexts) {
            // Empty boxes add nothing, so gaps close up: 1, empty, 3, 4 gives "134".
            sb.append(editText.getText().toString().toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 获取后四位字符串，未填写完整返回空字符串
     */
    public String getLastFourOrEmpty() {
        String s = getLastFour();
        // Each box holds at most one character, so a length of 4 means every box is filled.
        if (s.length() != 4) {
            return "";
        }
        return s;
    }

    public void setOnInputCompleteListener(OnInputCompleteListener listener) {
    }

    @SuppressLint("SetTextI18n")
    public final void createEditTexts(Context context) {
        // 1dp边框
        int strokeWidth = dp2px(context, 1);
        // 8dp圆角
        int radius = dp2px(context, 8);
        // 6dp间距
        int itemLeftMargin = dp2px(context, 6);
        // 默认宽高
        int defaultEditTextSize = dp2px(context, 60);

        // The count of four matches the array size and the index checks below: boxes 0 to 2 take
        // digits only, and box 3 also takes X.
        for (int i = 0; i < 4; i++) {
            final int index = i;

            EditText editText = new EditText(context);
            editText.setGravity(Gravity.CENTER);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            editText.setTextColor(Color.BLACK);
            // 纯数字键盘
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // 允许输入数字和X
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789Xx"));
            editText.setMaxLines(1);
            // The length filter keeps each box to one character, which the watcher and the getters
            // rely on.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

            // 设置背景边框
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(radius);
            gradientDrawable.setStroke(strokeWidth, ContextCompat.getColor(context, R.color.black_p10));
            editText.setBackground(gradientDrawable);
            // Each box has its own drawable, so the focus listener recolours only that box's
            // border.
            editText.setOnFocusChangeListener((v, hasFocus) -> updateFocusStyle(gradientDrawable, strokeWidth, context, editText, v, hasFocus));

            LayoutParams params = new LayoutParams(defaultEditTextSize, defaultEditTextSize);
            // Only the first box has no left margin, which leaves 6dp gaps between the boxes.
            params.setMargins(i == 0 ? 0 : itemLeftMargin, 0, 0, 0);
            editText.setLayoutParams(params);

            editText.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only a one-character result is checked. Clearing a box with setText("")
                    // fires this again with length 0, which does nothing.
                    if (s.length() == 1) {
                        // 校验输入
                        if (index < 3 && !s.toString().matches("[0-9]")) {
                            editText.setText("");
                            return;
                        }
                        if (index == 3 && !s.toString().matches("[0-9Xx]")) {
                            editText.setText("");
                            return;
                        }

                        if (index < 3) {
                            // 聚焦下一个输入框
                            editTexts[index + 1].requestFocus();
                        } else {
                            // 最后一个输入框，收起键盘
                            hideSoftInput(editText);
                        }
                    }
                }
            });
            // Key handling is separate from the watcher because deleting in an empty box changes
            // no text and so never reaches onTextChanged.
            editText.setOnKeyListener((v, keyCode, event) -> onBackspace(editText, index, v, keyCode, event));

            editTexts[i] = editText;
            addView(editText);
        }
    }

    public final boolean onBackspace(EditText editText, int index, View v, int keyCode, KeyEvent event) {
        // 删除键处理
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (editText.getText().length() == 0 && index > 0) {
                // 当前框为空，聚焦上一个并清空
                editTexts[index - 1].requestFocus();
                editTexts[index - 1].setText("");
            }
        }
        // Returning false leaves the key to the EditText's own handling, which deletes the
        // character when the box is not empty.
        return false;
    }

    public static void updateFocusStyle(GradientDrawable gradientDrawable, int strokeWidth, Context context, EditText editText, View v, boolean hasFocus) {
        if (hasFocus) {
            // 聚焦时变色
            gradientDrawable.setStroke(strokeWidth, ContextCompat.getColor(context, R.color.color_ff0e70f9));
        } else {
            // 失去焦点时恢复
            gradientDrawable.setStroke(strokeWidth, ContextCompat.getColor(context, R.color.black_p10));
        }
        // The same drawable instance is set back as the background after its stroke colour
        // changes.
        editText.setBackground(gradientDrawable);
    }

    /**
     * 输入完成监听
     */
    public interface OnInputCompleteListener {
    }

    /**
     * 简化的 TextWatcher
     */
    public abstract static class SimpleTextWatcher implements TextWatcher {
        /**
         * Subclasses only need to supply onTextChanged; the other two callbacks do nothing.
         */
        public SimpleTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
