package com.dravator.basic.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows at most its maximum lines, cut with "…" and the open suffix; a tap on the
 * suffix shows the whole text followed by the close suffix, and a tap on that folds it again.
 * With other-click on, a tap on the suffix goes to the other-click listener instead.
 */
public class EndTextView extends AppCompatTextView {

    public interface OtherClickListener {
        void onOtherClick();
    }

    private int availableWidth;
    private int maxLineCount;
    private boolean maxLinesSet;
    private CharSequence originalText = "";
    private String openSuffix = " 展开";
    private String closeSuffix = " 收起";
    private int openSuffixColor = Color.BLUE;
    private boolean expanded;
    private boolean isOtherClick;
    private OtherClickListener otherClickListener;

    public EndTextView(Context context) {
        super(context);
        if (!maxLinesSet) maxLineCount = Integer.MAX_VALUE;
    }

    public EndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!maxLinesSet) maxLineCount = Integer.MAX_VALUE;
    }

    /** The width the text has to fit in (the view's own width before it is laid out). */
    public void initWidth(int width) {
        availableWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        maxLineCount = maxLines;
        maxLinesSet = true;
        super.setMaxLines(Integer.MAX_VALUE);
        if (originalText != null && originalText.length() > 0) {
            updateText();
        }
    }

    public void setOpenSuffix(String openSuffix) {
        this.openSuffix = openSuffix;
    }

    public void setCloseSuffix(String closeSuffix) {
        this.closeSuffix = closeSuffix;
    }

    public void setOpenSuffixColor(int color) {
        this.openSuffixColor = color;
    }

    public void setIsOtherClick(boolean isOtherClick) {
        this.isOtherClick = isOtherClick;
    }

    public void setOtherClick(OtherClickListener listener) {
        this.otherClickListener = listener;
    }

    public void setOriginalText(CharSequence text) {
        originalText = text == null ? "" : text;
        expanded = false;
        updateText();
    }

    private void updateText() {
        int width = availableWidth - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || lineCount(originalText, width) <= maxLineCount) {
            setText(originalText);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        String suffix;
        if (expanded) {
            text.append(originalText);
            suffix = closeSuffix;
        } else {
            suffix = openSuffix;
            int end = originalText.length();
            while (end > 0 && lineCount(originalText.subSequence(0, end) + "…" + suffix, width) > maxLineCount) {
                end--;
            }
            text.append(originalText.subSequence(0, end)).append("…");
        }
        int start = text.length();
        text.append(suffix);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onSuffixClick();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(openSuffixColor);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(text);
    }

    /** A tap on the suffix: the other-click listener when other-click is on, else fold or unfold. */
    protected void onSuffixClick() {
        if (isOtherClick && otherClickListener != null) {
            otherClickListener.onOtherClick();
        } else {
            setExpanded(!expanded);
        }
    }

    /** Shows the whole text (expanded) or the folded one. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        updateText();
    }

    private int lineCount(CharSequence text, int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build().getLineCount();
    }
}
