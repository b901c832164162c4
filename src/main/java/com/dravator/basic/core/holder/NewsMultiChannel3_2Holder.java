package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * The multi-channel style card with its tabs in the third style, second variant; it binds as the second multi-channel card.
 */
public class NewsMultiChannel3_2Holder extends NewsMultiChannel2Holder {

    public NewsMultiChannel3_2Holder(NewsListAdapter adapter) {
        super(adapter);
    }
}
