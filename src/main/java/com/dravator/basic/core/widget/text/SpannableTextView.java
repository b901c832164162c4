/*
 * Text view that puts centered image spans before its text and trims the text to the maximum line
 * count. Both image methods clear the current text first, so they replace it rather than extend
 * it. Each image occupies the first of two spaces, and the second space acts as a gap. onDraw
 * shortens overflowing text with "..." and sets it again.
 */
package com.dravator.basic.core.widget.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import text.span.CenteredImageSpan;

public class SpannableTextView extends AppCompatTextView {
    // 保存截断后的文本
    public SpannableStringBuilder truncatedText;

    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpannableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void appendImage(CharSequence text, @NonNull Drawable drawable) {
        appendImageSized(text, drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /**
     * Width and height become the drawable's pixel bounds and override its intrinsic size.
     */
    public void appendImageSized(CharSequence text, @NonNull Drawable drawable, int width, int height) {
        drawable.setBounds(0, 0, width, height);
        //居中
        CenteredImageSpan span = new CenteredImageSpan(drawable, 2);
        SpannableString spannableString = new SpannableString("  " );
        spannableString.setSpan(span, 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        setGravity(Gravity.CENTER_VERTICAL);
        setText("");
        append(spannableString);
        append(text);
    }

    public void appendImages(CharSequence text, List<Drawable> drawables, List<Integer> widths, List<Integer> heights) {
        setGravity(Gravity.CENTER_VERTICAL);
        setText("");
        // Widths and heights are read at the same index as drawables; if any list is null or
        // empty, no images are added and only the text is set.
        if (drawables!=null&& !drawables.isEmpty()&&widths!=null&&!widths.isEmpty()&&heights!=null&&!heights.isEmpty()){
            for (int i = 0; i < drawables.size(); i++) {
                Drawable drawable = drawables.get(i);
                drawable.setBounds(0, 0, widths.get(i), heights.get(i));
                //居中
                CenteredImageSpan span = new CenteredImageSpan(drawable, 2);
                SpannableString spannableString = new SpannableString("  " );
                spannableString.setSpan(span, 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                append(spannableString);
            }
        }
        append(text);
    }

    @Override
    public void onDraw(Canvas canvas) {
        CharSequence text = getText();
        Layout layout = getLayout();
        // Runs only when a layout exists and its line count has reached getMaxLines(). Example:
        // with maxLines 2 and the second line visibly ending at character 40 of 60, the text
        // becomes the first 39 characters plus "...".
        if (layout != null && layout.getLineCount() >= getMaxLines()) {
            int lineEnd = layout.getLineVisibleEnd(getMaxLines() - 1);
            if (text.length() > lineEnd) {
                if (truncatedText == null) {
                    truncatedText = new SpannableStringBuilder();
                } else {
                    truncatedText.clear();
                }
                truncatedText.append(text.subSequence(0, lineEnd - 1))
                        .append("...");

                setText(truncatedText);
            }
        }

        super.onDraw(canvas);
    }
}
