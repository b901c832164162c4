package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * The flash-news style card of the reference channel; it binds as the recommended flash card.
 */
public class NewsRecommendFlashCKHolder extends NewsRecommendFlashHolder {

    public NewsRecommendFlashCKHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
