package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * The multi-channel style card of the first version; it binds as the tabbed multi-channel card.
 */
public class NewsMultiChannelHolder extends NewsMultiChannel1Holder {

    public NewsMultiChannelHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
