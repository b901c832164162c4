/*
 * Binds folded comments: avatar, user name, region line, formatted creation time and a shrinkable
 * body text. The body is applied only after the text view is laid out, because the collapse needs
 * the view's measured width.
 */
package com.dravator.basic.core.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.widget.comment.ShrinkTextView;
import com.dravator.basic.dao.model.response.news.CommentBean;

import app.helper.DateUtils2;

public class FoldCommentAdapter extends BaseQuickAdapter<CommentBean, XYBaseViewHolder> {

    public FoldCommentAdapter() {
        super(R.layout.item_fold_comment);
    }

    /**
     * Hands the view's current width to initWidth before setting the text, so callers must run it
     * once the view has a width.
     */
    public static void applyCloseText(ShrinkTextView textView, String content) {
        textView.initWidth(textView.getWidth());
        textView.setCloseText(content);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder helper, CommentBean item) {
        ImageLoader2.loadImage(3, helper.getContext(), helper.getImageView(R.id.iv_head),
                item.getHeadImg(), R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
        // An empty name hides the view but keeps its space; an empty region below removes its line
        // with GONE.
        if (TextUtils.isEmpty(item.getUsername())) {
            helper.setVisibility(R.id.tv_user_name, View.INVISIBLE);
        } else {
            helper.setVisibility(R.id.tv_user_name, View.VISIBLE);
            helper.setText(R.id.tv_user_name, item.getUsername());
        }
        String region = item.getRegion();
        if (TextUtils.isEmpty(region)) {
            helper.setVisibility(R.id.tv_comment_ip, View.GONE);
        } else {
            helper.setVisibility(R.id.tv_comment_ip, View.VISIBLE);
            helper.setText(R.id.tv_comment_ip, helper.getContext().getString(R.string.from_format, region));
        }
        helper.setText(R.id.tv_comment_date, DateUtils2.formatTime(item.getCreateTime(), false));
        // Prefers txt and falls back to content when txt is empty.
        String content = TextUtils.isEmpty(item.getTxt()) ? item.getContent() : item.getTxt();
        ShrinkTextView textView = helper.getView(R.id.tv_comment_content);
        // Posting defers the call until after layout; before that getWidth would return 0.
        textView.post(() -> {
            applyCloseText(textView, content);
        });
    }
}
