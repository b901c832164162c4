package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A topic item with one large cover; it binds as the small-picture item.
 */
public class NewsBigPicBHTopicHolder extends NewsSmallPicRightHolder {

    public NewsBigPicBHTopicHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
