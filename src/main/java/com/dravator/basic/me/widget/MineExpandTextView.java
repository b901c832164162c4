/*
 * A text view that shows the text field in at most three lines. When the text is longer, it cuts
 * the third line and appends "...", unless changed is true, in which case the full text is shown.
 * The text field must be set before measuring, because onMeasure lays it out. setChanged requests
 * a fresh measure, which decides again.
 */
package com.dravator.basic.me.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MineExpandTextView extends AppCompatTextView {
    public final int maxLines = 3; // 最大行数
    public final String ellipsis = "..."; // 结尾符合
    public String text; // 文本内容
    public boolean changed; // 内容有更新

    public MineExpandTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
        // 请求重新测量布局
        this.requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Lays out the text at the content width (the measured width minus horizontal padding) to
        // count how many lines it needs.
        StaticLayout staticLayout = new StaticLayout(text, getPaint(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
        if (staticLayout.getLineCount() <= maxLines) {
            // 完整显示
            setTextAndMeasure(text, widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (changed) {
            setTextAndMeasure(text, widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float ellipsisWidth = getPaint().measureText(ellipsis);

        // 获取最大行显示文本区域
        int startOffset = staticLayout.getLineStart(maxLines - 1);
        int endOffset = staticLayout.getLineEnd(maxLines - 1);
        String lastLine = text.substring(startOffset, endOffset);
        int endIndex = 0; // 末尾脚标
        // Walks back from the end of the third line until the cut-off tail is at least as wide as
        // "...". For example, if the last two characters together first reach that width, both are
        // dropped and the ellipsis takes their place.
        for (int i = lastLine.length() - 1; i >= 0; i--) {
            String temp = lastLine.substring(i, lastLine.length());
            float textWidth = getPaint().measureText(temp);
            if (textWidth >= ellipsisWidth) {
                endIndex = i;
                break;
            }
        }
        String newLastLine = lastLine.substring(0, endIndex) + ellipsis;
        setTextAndMeasure(text.substring(0, startOffset) + newLastLine, widthMeasureSpec, heightMeasureSpec);
    }

    private void setTextAndMeasure(String value, int widthMeasureSpec, int heightMeasureSpec) {
        // Setting the text and measuring again only when the text differs avoids a fresh setText
        // on every measure pass.
        if (!value.contentEquals(getText())) {
            setText(value);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
