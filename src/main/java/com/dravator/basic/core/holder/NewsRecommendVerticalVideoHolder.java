package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A style card of recommended portrait videos in a sideways list.
 */
public class NewsRecommendVerticalVideoHolder extends NewsRecommendHorizontalVideoHolder {

    public NewsRecommendVerticalVideoHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getItemLayoutType() {
        return 2;
    }
}
