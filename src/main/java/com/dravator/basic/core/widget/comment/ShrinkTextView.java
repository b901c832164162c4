package com.dravator.basic.core.widget.comment;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import com.dravator.basic.core.widget.EndTextView;

/**
 * The text of a comment: folded to four lines with "展开" to unfold it and "收起" to fold it again;
 * the head of the text (the name replied to) in bold.
 */
public class ShrinkTextView extends EndTextView {

    /** The expand click has three names; each calls the next until one is overridden. */
    public interface ContentClickListener {
        void onContentClick();

        default void onExpandClick() {
            onToggleClick();
        }

        default void onToggleClick() {
            onExpandToggle();
        }

        default void onExpandToggle() {
        }
    }

    private static final int FOLDED_LINES = 4;
    private int headContentLength;
    private ContentClickListener contentListener;

    public ShrinkTextView(Context context) {
        super(context);
        init();
    }

    public ShrinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setMaxLines(FOLDED_LINES);
        setOpenSuffix(" 展开");
        setCloseSuffix(" 收起");
    }

    public void setAvailableWidth(int width) {
        initWidth(width);
    }

    /** The length of the head of the next text, shown in bold; 0 for none. */
    public void setHeadContentLength(int headContentLength) {
        this.headContentLength = headContentLength;
    }

    /** Shows the text folded. */
    public void setCloseText(CharSequence text) {
        setOriginalText(decorate(text));
    }

    /** Shows the text unfolded. */
    public void setExpandText(CharSequence text) {
        setOriginalText(decorate(text));
        setExpanded(true);
    }

    public void setContentListener(ContentClickListener listener) {
        this.contentListener = listener;
        setOnClickListener(v -> {
            if (contentListener != null) {
                contentListener.onContentClick();
            }
        });
    }

    @Override
    protected void onSuffixClick() {
        super.onSuffixClick();
        if (contentListener != null) {
            contentListener.onExpandClick();
        }
    }

    /** The text as shown: its head in bold. */
    protected CharSequence decorate(CharSequence text) {
        if (text == null) {
            return "";
        }
        int head = Math.min(headContentLength, text.length());
        if (head <= 0) {
            return text;
        }
        SpannableString styled = new SpannableString(text);
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, head, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }
}
