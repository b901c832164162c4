package com.dravator.basic.core.widget.comment;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

/**
 * The text of a reply: as a comment's text, followed by the time of the reply in small grey.
 */
public class ShrinkTimerTextView extends ShrinkTextView {

    private String time;

    public ShrinkTimerTextView(Context context) {
        super(context);
    }

    public ShrinkTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The time shown after the next text. */
    public void setTime(String time) {
        this.time = time;
    }

    @Override
    protected CharSequence decorate(CharSequence text) {
        CharSequence decorated = super.decorate(text);
        if (TextUtils.isEmpty(time)) {
            return decorated;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(decorated).append("  ");
        int start = builder.length();
        builder.append(time);
        builder.setSpan(new ForegroundColorSpan(Color.GRAY), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(0.85f), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
