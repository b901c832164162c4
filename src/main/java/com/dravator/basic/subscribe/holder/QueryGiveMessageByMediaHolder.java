package com.dravator.basic.subscribe.holder;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.QueryMessageByMediaListBean;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.adapter.MediaCommonAdapter;

/**
 * A private letter to a media account: who sent it, its text and when.
 */
public class QueryGiveMessageByMediaHolder extends BaseItemHolder<MediaCommonAdapter, XYBaseViewHolder, QueryMessageByMediaListBean> {

    public QueryGiveMessageByMediaHolder(MediaCommonAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, QueryMessageByMediaListBean item, int position) {
        holder.setText(R.id.tv_msg_user_name, item.getUserName());
        holder.setText(R.id.tv_msg_content, item.getContent());
        holder.setText(R.id.tv_msg_time, item.getCreateTime());
    }
}
