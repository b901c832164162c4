package com.dravator.basic.core.widget.comment;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

/**
 * A folding text (see ShrinkTextView) whose text is HTML: the tags are rendered, not shown.
 */
public class ShrinkHtmlTextView extends ShrinkTextView {

    public ShrinkHtmlTextView(Context context) {
        super(context);
    }

    public ShrinkHtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextWidth(int width) {
        initWidth(width);
    }

    @Override
    protected CharSequence decorate(CharSequence text) {
        return super.decorate(text == null ? null : Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY));
    }
}
