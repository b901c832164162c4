package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsRecommendAdapter;

/**
 * The vertical video in the site's own layout; it binds as the vertical video item.
 */
public class NewsHjVerticalVideoHolder extends NewsVerticalVideoHolder {

    public NewsHjVerticalVideoHolder(NewsRecommendAdapter adapter) {
        super(adapter);
    }
}
