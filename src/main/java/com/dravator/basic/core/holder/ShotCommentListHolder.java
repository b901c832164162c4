/*
 * Binds one comment row: the author's name, avatar and formatted time, and the text, which gets a
 * reply prefix when the comment answers someone. Tapping reply passes the comment id and author
 * name to the listener held by the adapter, if one is set.
 */
package com.dravator.basic.core.holder;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsCommentListAdapter;
import com.dravator.basic.core.widget.FolderTextView;
import com.dravator.basic.dao.model.response.shot.CommentBean;

import app.helper.DateUtils2;

public class ShotCommentListHolder<T> extends BaseItemHolder<NewsCommentListAdapter, XYBaseViewHolder, T> {
    /**
     * Kept so the reply click can reach the adapter's reply listener.
     */
    private NewsCommentListAdapter mAdapter;
    ImageView iv;

    public ShotCommentListHolder(NewsCommentListAdapter adapter) {
        super(adapter);
        this.mAdapter = adapter;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, T t, int position) {
        // The holder is generic, but every item must be a CommentBean or this cast throws.
        CommentBean bean = (CommentBean) t;
        holder.setText(R.id.tv_user, bean.getUserName());
        iv = holder.getImageView(R.id.iv_logo);
        // The avatar loads only when a head image URL is present; otherwise no load is started.
        if (!TextUtils.isEmpty(bean.getHeadImage())) {
            ImageLoader2.loadImage(3, iv.getContext(), iv, bean.getHeadImage());
        }
        holder.setText(R.id.tv_date, DateUtils2.formatTime(bean.getCreatetime()));
        FolderTextView mTvContent = holder.itemView.findViewById(R.id.tv_end_content);
        if (!TextUtils.isEmpty(bean.getReplyName())) {
            // A reply gets a grey prefix with the replied-to name. The name and content are
            // HTML-escaped, so they are shown as plain text.
            mTvContent.setText(Html.fromHtml("<font color='#999999'>回复" + TextUtils.htmlEncode(bean.getReplyName()) + "：</font>" + TextUtils.htmlEncode(String.valueOf(bean.getContent()))));
        } else {
            mTvContent.setText(bean.getContent());
        }

        // The listener is read when the click happens, not when the row is bound, so one set after
        // binding still receives the click.
        holder.setClickListener(R.id.tv_reply, v -> {
            if (mAdapter.replyListener != null) {
                mAdapter.replyListener.onReply(bean.getId(), bean.getUserName());
            }
        });
    }

}
