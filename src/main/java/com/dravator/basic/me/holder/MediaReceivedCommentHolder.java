package com.dravator.basic.me.holder;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.MediaCommentListResponse;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.ReceivedCommentAdapter;

/**
 * One comment the user received on a media-account post: who wrote it, its text, the post and when.
 */
public class MediaReceivedCommentHolder extends BaseItemHolder<ReceivedCommentAdapter, XYBaseViewHolder, MediaCommentListResponse> {

    public MediaReceivedCommentHolder(ReceivedCommentAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, MediaCommentListResponse item, int position) {
        holder.setText(R.id.received_name, item.getUsername());
        holder.setText(R.id.title_tv, item.getContent());
        holder.setText(R.id.originalTitle_tv, item.getContentTitle());
        holder.setText(R.id.time_tv, item.getCreateTime());
    }
}
