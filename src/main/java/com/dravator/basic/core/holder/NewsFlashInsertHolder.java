package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * The flash-news style card of inserted news; it binds as the hot flash card.
 */
public class NewsFlashInsertHolder extends NewsFlashHotHolder {

    public NewsFlashInsertHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
