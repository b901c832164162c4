package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * The flash-news style card of special focus news; it binds as the hot flash card.
 */
public class NewsFlashSpecialFocusHolder extends NewsFlashHotHolder {

    public NewsFlashSpecialFocusHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
