package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * The flash-news style card with pictures; it binds as the hot flash card.
 */
public class NewsFlashPicsHolder extends NewsFlashHotHolder {

    public NewsFlashPicsHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
