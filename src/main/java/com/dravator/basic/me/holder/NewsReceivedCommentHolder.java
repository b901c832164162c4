package com.dravator.basic.me.holder;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.ReceivedCommentAdapter;

/**
 * One comment the user received on news: who wrote it, its text, the news and when.
 */
public class NewsReceivedCommentHolder extends BaseItemHolder<ReceivedCommentAdapter, XYBaseViewHolder, CommentBean> {

    public NewsReceivedCommentHolder(ReceivedCommentAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, CommentBean item, int position) {
        holder.setText(R.id.received_name, item.getUsername());
        holder.setText(R.id.title_tv, item.getContent());
        holder.setText(R.id.originalTitle_tv, item.getOriginalTitle());
        holder.setText(R.id.time_tv, item.getCreateTime());
    }
}
