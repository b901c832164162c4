package com.dravator.basic.me.holder;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.MyMediaComment;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.CommentAdapter;

/**
 * One of the user's comments on a media-account post: its text, the post and when.
 */
public class MediaCommentHolder extends BaseItemHolder<CommentAdapter, XYBaseViewHolder, MyMediaComment> {

    public MediaCommentHolder(CommentAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, MyMediaComment item, int position) {
        holder.setText(R.id.title_tv, item.getContent());
        holder.setText(R.id.originalTitle_tv, item.getContentTitle());
        holder.setText(R.id.time_tv, item.getCreateTime());
    }
}
