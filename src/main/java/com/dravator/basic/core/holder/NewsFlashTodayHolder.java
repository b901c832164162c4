package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * The flash-news style card of today's news; it binds as the recommended flash card.
 */
public class NewsFlashTodayHolder extends NewsRecommendFlashHolder {

    public NewsFlashTodayHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
