package com.dravator.basic.me.holder;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.strait.PostCommentData;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.CommentAdapter;

/**
 * One of the user's comments in the strait circle: its text, the post it was written on and when.
 */
public class StraitCircleCommentHolder extends BaseItemHolder<CommentAdapter, XYBaseViewHolder, PostCommentData> {

    public StraitCircleCommentHolder(CommentAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, PostCommentData item, int position) {
        holder.setText(R.id.title_tv, item.getContent());
        holder.setText(R.id.originalTitle_tv, item.getTitle());
        holder.setText(R.id.time_tv, item.getCreatetime());
    }
}
