/*
 * An EditText that hides its own text and draws a row of code boxes, one for each allowed
 * character, with each typed character (or a dot) centred in its box. The constructor reads the
 * box size, spacing, background drawable, length and dot mode from the CodeEditText attributes and
 * requires the drawable. onDraw paints the normal view with a transparent text colour, then calls
 * drawStrokes and drawPasswordText, which share the textBounds rectangle. onMeasure enlarges the
 * view to fit all the boxes. onTextChanged reports progress to the listener and closes the
 * keyboard when the code is full.
 */
package com.dravator.basic.me.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.dravator.basic.me.R;

/**
 * 自定义验证码输入框
 */
public class PasswordEditText extends AppCompatEditText {
    /**
     * 验证码长度
     */
    public int maxLength = 4;
    /**
     * 边框宽度
     */
    public int strokeWidth;
    /**
     * 边框高度
     */
    public int strokeHeight;
    /**
     * 文字颜色
     */
    public int textColor;

    /**
     * 显示密码
     */
    public boolean showPassword = false;

    /**
     * padding
     */
    public int spacing = 20;
    /**
     * 输入完毕监听
     */
    public OnTextFinishListener listener;

    /**
     * Scratch rectangle shared by both drawing steps. drawStrokes resets it each time because
     * drawPasswordText overwrites it with glyph bounds.
     */
    public final Rect textBounds = new Rect();

    public Drawable strokeDrawable;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CodeEditText);

        int indexCount = typedArray.getIndexCount();

        // Only attributes that are actually set are visited, so the defaults passed to
        // getDimension and the others never apply. An absent attribute leaves the field as
        // initialised, for example strokeWidth 0 and maxLength 4.
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);

            if (attr == R.styleable.CodeEditText_strokeHeight) {
                strokeHeight = (int) typedArray.getDimension(attr, 60);
            } else if (attr == R.styleable.CodeEditText_strokeWidth) {
                strokeWidth = (int) typedArray.getDimension(attr, 60);
            } else if (attr == R.styleable.CodeEditText_strokePadding) {
                spacing = (int) typedArray.getDimension(attr, 20);
            } else if (attr == R.styleable.CodeEditText_strokeBackground) {
                strokeDrawable = typedArray.getDrawable(attr);
            } else if (attr == R.styleable.CodeEditText_strokeLength) {
                maxLength = typedArray.getInteger(attr, 4);
            } else if (attr == R.styleable.CodeEditText_strokeShowPassword) {
                showPassword = typedArray.getBoolean(attr, false);
            }
        }
        typedArray.recycle();

        // Every box is drawn with this drawable, so construction fails without it.
        if (strokeDrawable == null) {
            throw new NullPointerException("stroke drawable not allowed to be null!");
        }

        setMaxLength(maxLength);
        // 禁用长按
        setLongClickable(false);
        // 禁用背景
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(false);
    }

    /**
     * 设置密码长度
     */
    private void setMaxLength(int maxLength) {
        // Zero or more installs a length limit; a negative value removes all filters.
        if (maxLength >= 0) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            setFilters(new InputFilter[]{});
        }
    }

    public final void drawStrokes(Canvas canvas) {
        textBounds.left = 0;
        textBounds.top = 0;
        textBounds.right = strokeWidth;
        textBounds.bottom = strokeHeight;

        int saveCount = canvas.getSaveCount();
        canvas.save();

        // Each box is drawn in the enabled state at the current origin, then the canvas shifts
        // right by the box width plus the spacing. restoreToCount undoes all the nested saves.
        for (int i = 0; i < maxLength; i += 1) {
            strokeDrawable.setBounds(textBounds);
            strokeDrawable.setState(new int[]{android.R.attr.state_enabled});
            strokeDrawable.draw(canvas);

            int tx = textBounds.right + spacing;
            canvas.save();
            canvas.translate(tx, 0);
        }

        canvas.restoreToCount(saveCount);
        canvas.translate(0, 0);
        // The box at the current text length gets the focused state; for example a width of 60,
        // spacing of 20 and two characters place it from 160 to 220.
        int l = Math.max(0, getEditableText().length());
        textBounds.left = strokeWidth * l + spacing * l;
        textBounds.right = textBounds.left + strokeWidth;

        strokeDrawable.setState(new int[]{android.R.attr.state_focused});
        strokeDrawable.setBounds(textBounds);
        strokeDrawable.draw(canvas);
    }

    public final void drawPasswordText(Canvas canvas) {
        int saveCount = canvas.getSaveCount();
        canvas.translate(0, 0);
        int length = getEditableText().length();

        for (int i = 0; i < length; i += 1) {
            String text = String.valueOf(getEditableText().charAt(i));
            // When showPassword is true, each character is drawn as a dot instead of itself.
            if (showPassword) {
                text = "●";
            }
            Paint p = getPaint();
            p.setColor(textColor);
            p.getTextBounds(text, 0, 1, textBounds);

            // Centres the glyph in box i. With a width of 60 and spacing of 20, box 1 starts at 80
            // and its middle is 110, minus the glyph's own centre offset. strokeWidth / 2 uses
            // integer division.
            float tx = (strokeWidth + spacing) * i + strokeWidth / 2 - textBounds.centerX();
            // The vertical position is the canvas centre plus half the glyph height, both in
            // integer arithmetic.
            float ty = canvas.getHeight() / 2 + (textBounds.height() / 2);
            canvas.drawText(text, tx, ty, p);
        }
        canvas.restoreToCount(saveCount);
    }

    /**
     * 收起键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The real text colour is saved, and the view is drawn with transparent text so that only
        // the custom drawing shows characters. Restoring the colour keeps getCurrentTextColor
        // correct for the next draw.
        textColor = getCurrentTextColor();
        setTextColor(Color.TRANSPARENT);
        super.onDraw(canvas);
        setTextColor(textColor);
        drawStrokes(canvas);
        drawPasswordText(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int minHeight = strokeHeight;

        if (height < minHeight) {
            height = minHeight;
        }

        // The minimum width fits all the boxes and the gaps between them; for example 4 boxes of
        // 60 with spacing of 20 need 300.
        int minWidth = strokeWidth * maxLength + spacing * (maxLength - 1);

        if (width < minWidth) {
            width = minWidth;
        }
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, widthMode);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, heightMode);
        // Only the enlarged width and height are applied.
        setMeasuredDimension(width, height);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        int length = getEditableText().length();
        // Reaching maxLength closes the keyboard and reports completion. Any other length,
        // including after a deletion, goes to onLengthChanged.
        if (length == maxLength) {
            hideKeyboard();
            if (listener != null) {
                listener.onTextComplete(getEditableText().toString(), maxLength);
            }
        } else {
            if (listener != null) {
                listener.onLengthChanged(length);
            }
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning false skips every context-menu action, such as paste, in addition to the
        // disabled long click.
        return false;
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.listener = listener;
    }

    public void setShowPassword(boolean showPassword) {
        // Nothing here redraws the view, so the change shows on the next draw.
        this.showPassword = showPassword;
    }

    /**
     * 输入完成监听
     */
    public interface OnTextFinishListener {
        /**
         * 输入完成(达到长度上限)
         *
         * @param text 输入内容
         * @param len  当前输入长度
         */
        void onTextComplete(CharSequence text, int len);

        /**
         * 输入长度发生变化
         *
         * @param len 当前输入长度
         */
        void onLengthChanged(int len);
    }
}
