package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A trending news item with its cover beside the title; it binds as the small-picture item.
 */
public class NewsHotPicRightHolder extends NewsSmallPicRightHolder {

    public NewsHotPicRightHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
