package com.dravator.basic.core.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.dravator.basic.core.R;

/**
 * The comment list's footer under which the comments whose text repeats an earlier one are
 * folded: a line that the list pages make clickable to open them (FoldCommentDialog).
 */
public class RepeatCommentFooter extends AppCompatTextView {

    public RepeatCommentFooter(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setText(R.string.repeat_comment_footer);
    }
}
