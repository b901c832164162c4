package com.dravator.basic.subscribe.holder;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.SubscribeQABean;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.adapter.MediaCommonAdapter;

/**
 * A question put to a media account: the question, when it was asked, and its price when it is
 * a paid one.
 */
public class QueryQuestionByMediaHolder extends BaseItemHolder<MediaCommonAdapter, XYBaseViewHolder, SubscribeQABean> {

    public QueryQuestionByMediaHolder(MediaCommonAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, SubscribeQABean item, int position) {
        holder.setText(R.id.tv_question_content, item.getContent());
        holder.setText(R.id.tv_question_time, item.getCreateTime());
        holder.setVisibility(R.id.tv_question_price, item.getPrice() > 0);
        holder.setText(R.id.tv_question_price, String.valueOf(item.getPrice()));
    }
}
