package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

/**
 * A multi-channel style card: the style card's title row, then the channels of the card, bound by
 * the subclass in bindMultiChannel.
 */
public abstract class NewsMultiChannelV2BaseHolder extends NewsStyleCardTitleHolder {

    public NewsMultiChannelV2BaseHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean entity, int position) {
        super.bindData(holder, entity, position);
        if (entity != null && entity.getStyleCardBean() != null) {
            bindMultiChannel(holder, entity);
        }
    }

    /** Binds the channels of the card. */
    public void bindMultiChannel(XYBaseViewHolder holder, NewsItemBean bean) {
    }
}
