package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsRecommendAdapter;

/**
 * The related-item card without an outline. The card backgrounds draw no outline, so it binds as
 * the related-item card.
 */
public class TopicHorizontalItemNoStrokeHolder extends TopicHorizontalItemHolder {

    public TopicHorizontalItemNoStrokeHolder(NewsRecommendAdapter adapter) {
        super(adapter);
    }
}
