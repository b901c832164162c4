/*
 * Binds a second- or third-level reply row. It builds the displayed text from the reply's name
 * fields, then waits until the text view has been laid out before handing that text to
 * ShrinkTextView in expanded or collapsed form. Taps are reported to the owning adapter's item
 * listener with this row's position.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.CommentCommonAdapter;
import com.dravator.basic.core.widget.comment.ShrinkTextView;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;

/**
 * <p>
 * 二级、三级评论item
 */
public class MNewsCommentChildHolder extends BaseItemHolder<CommentCommonAdapter, XYBaseViewHolder, MNewsCommentResponse> {

    public MNewsCommentChildHolder(CommentCommonAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, final MNewsCommentResponse data, final int holderPosition) {
        final ShrinkTextView tvCommentContent = holder.getView(R.id.tv_comment_child_content);
        String content = data.getContent();

        // Replies with no id keep their raw content. Level 2 shows "name：content"; any other level
        // shows "name\t<reply word>\ttarget：content". For example, "Ann" answering "Bo" with "hi"
        // becomes "Ann\t<reply word>\tBo：hi".
        if (!TextUtils.isEmpty(data.getId())) {
            if (data.getLevel() == 2) {
                content = String.format("%s%s", String.format("%s%s", data.getUserName(), "："), content);
            } else {
                content = String.format("%s%s", String.format("%s%s%s%s", data.getUserName(), "\t"
                        + holder.getContext().getString(R.string.string_comment_reply)  + "\t", data.getBeCommentName(), "："), content);
            }

        }
        // The head length is just the user name's length, so "Ann" gives 3, and an empty name
        // gives 0. It is set even when no prefix was added above.
        tvCommentContent.setHeadContentLength(TextUtils.isEmpty(data.getUserName()) ? 0 : data.getUserName().length());
        String finalContent = content;
        // Deferred with post so getWidth is read after layout; during binding it may still be 0.
        // The listeners are also set inside this block because the line count depends on the text
        // set first.
        tvCommentContent.post(() -> {
            tvCommentContent.initWidth(tvCommentContent.getWidth());
            // The expanded flag is set by the parent comment holder's onExpand callback, so a
            // reply the user opened is bound with its full text again.
            if (data.isHasExpand()) {
                tvCommentContent.setExpandText(finalContent);
            } else {
                tvCommentContent.setCloseText(finalContent);
            }
            // Text of three or more lines gets ShrinkTextView's listener, which separates expand
            // taps from content taps. Shorter text gets a plain click listener that only reports
            // an item click.
            if (tvCommentContent.getLineCount() >= 3) {
                tvCommentContent.setContentListener(new ShrinkTextView.ContentClickListener() {
                    @Override
                    public void onExpandClick() {
                        if (getAdapter().getItemListener() != null) {
                            getAdapter().getItemListener().onExpand(holderPosition, data);
                        }
                    }

                    @Override
                    public void onContentClick() {
                        if (getAdapter().getItemListener() != null) {
                            getAdapter().getItemListener().onItemClick(holderPosition, data);
                        }
                    }
                });
            } else {
                tvCommentContent.setOnClickListener(view -> {
                    if (getAdapter().getItemListener() != null) {
                        getAdapter().getItemListener().onItemClick(holderPosition, data);
                    }
                });
            }
        });
    }
}
