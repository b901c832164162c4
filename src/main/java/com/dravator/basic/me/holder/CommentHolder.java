package com.dravator.basic.me.holder;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.CommentAdapter;

/**
 * One of the user's comments on news: its text, the news it was written on and when.
 */
public class CommentHolder extends BaseItemHolder<CommentAdapter, XYBaseViewHolder, CommentBean> {

    public CommentHolder(CommentAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, CommentBean item, int position) {
        holder.setText(R.id.title_tv, item.getContent());
        holder.setText(R.id.originalTitle_tv, item.getOriginalTitle());
        holder.setText(R.id.time_tv, item.getCreateTime());
    }
}
