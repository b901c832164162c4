package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * The topic style card of the flash channel; it binds as the topic card without pictures.
 */
public class TopicFlashHolder extends TopicNoPicHolder {

    public TopicFlashHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
