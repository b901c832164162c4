/*
 * Binds one reply row under a comment into a ShrinkTimerTextView. The row text is a head (the
 * author, plus "reply to" and a second name when present) followed by the body, and the time is
 * handed to the view separately. Rows with an id are laid out once the view has a width, and their
 * taps go to the adapter's CommentItemListener. The id-less row is set as plain or partly styled
 * text.
 */
package com.dravator.basic.core.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.CommentCommonAdapter;
import com.dravator.basic.core.widget.comment.ShrinkTimerTextView;
import com.dravator.basic.dao.model.response.news.CommentBean;

import app.helper.DateUtils2;
import app.helper.SiteConfig;

public class NewsCommentPopChildHolder extends BaseItemHolder<CommentCommonAdapter, XYBaseViewHolder, CommentBean> {


    public NewsCommentPopChildHolder(CommentCommonAdapter adapter) {
        super(adapter);
    }



    @Override
    public void bindData(XYBaseViewHolder holder, CommentBean t, int position) {
        CommentCommonAdapter adapter = getAdapter();
        ShrinkTimerTextView tvContent = (ShrinkTimerTextView) holder.getView(R.id.tv_comment_child_content);
        // Uses txt and falls back to content only when txt is null or empty.
        String content = TextUtils.isEmpty(t.getTxt()) ? t.getContent() : t.getTxt();
        String timeStr = SiteConfig.useShortTime()?DateUtils2.formatTimeShort(t.getCreateTime()):DateUtils2.formatTime(t.getCreateTime(), false);

        // The head is just "username：" when the reply points at the first comment or has no reply
        // username. Otherwise it becomes "username", the reply word between tabs, then
        // "replyUsername：". Its length is passed to the view so the head can be kept apart from
        // the body.
        String headContent = TextUtils.equals(t.getFirstCommentId(), t.getReplyId()) ? String.format("%s%s", t.getUsername(), "：") :
                TextUtils.isEmpty(t.getReplyUsername()) ? String.format("%s%s", t.getUsername(), "：") :
                        String.format("%s%s%s%s", t.getUsername(), "\t" + holder.getContext().getString(R.string.string_comment_reply) + "\t", t.getReplyUsername(), "：");

        if (!TextUtils.isEmpty(t.getId())) {
            tvContent.setHeadContentLength(headContent.length());
            tvContent.setTime(timeStr);
            // Posting defers the work until after layout, so getWidth returns the measured width
            // rather than zero.
            tvContent.post(() -> {
                tvContent.initWidth(tvContent.getWidth());
                // hasExpand is set on the bean by the parent holder's onItemExpand, so a rebind of
                // the same reply reopens it expanded.
                if (t.isHasExpand()) {
                    tvContent.setExpandText(headContent + content);
                } else {
                    tvContent.setCloseText(headContent + content);
                }
                // At three or more lines, the view's own listener reports content and expand taps.
                // Shorter text gets a plain click listener that reports only onItemClick.
                if (tvContent.getLineCount() >= 3) {
                    tvContent.setContentListener(new ShrinkTimerTextView.ContentClickListener() {
                        @Override
                        public void onContentClick() {
                            if (adapter.getCommentItemListener() != null) {
                                adapter.getCommentItemListener().onItemClick(position, t);
                            }
                        }

                        @Override
                        public void onExpandClick() {
                            if (adapter.getCommentItemListener() != null) {
                                adapter.getCommentItemListener().onItemExpand(position, t);
                            }
                        }
                    });
                } else {
                    tvContent.setOnClickListener(v -> {
                        if (adapter.getCommentItemListener() != null) {
                            adapter.getCommentItemListener().onItemClick(position, t);
                        }
                    });
                }
            });
        } else if (content == null || content.length() < 6) {
            // With fewer than six characters there is no text past the styled cut, so it is set
            // unchanged.
            tvContent.setText(content);
        } else {
            // Item without id is the "expand more" entry: text after the first characters is drawn smaller and grey
            SpannableString spannableString = new SpannableString(content);
            // Both spans cover index 6 to the end. For a 10-character string, the first 6 stay
            // full size and the last 4 are drawn at 70% in grey.
            spannableString.setSpan(new RelativeSizeSpan(0.7f), 6, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 6, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
        }
    }
}
