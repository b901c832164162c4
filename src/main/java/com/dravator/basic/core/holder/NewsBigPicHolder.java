package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A news item with one large cover above the title; it binds as the small-picture item.
 */
public class NewsBigPicHolder extends NewsSmallPicRightHolder {

    public NewsBigPicHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
