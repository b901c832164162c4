package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A short video item with its cover beside the title and the play icon; it binds as the small-picture item.
 */
public class NewsShortVideoHolder extends NewsSmallPicRightHolder {

    public NewsShortVideoHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
