package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A live item of the special-topic list with its cover beside the title; it binds as the small-picture item.
 */
public class NewsSTLiveHolder extends NewsSmallPicRightHolder {

    public NewsSTLiveHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
