package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * The multi-channel style card of the fourth layout; it binds as the tabbed multi-channel card.
 */
public class NewsMultiChannel4Holder extends NewsMultiChannel1Holder {

    public NewsMultiChannel4Holder(NewsListAdapter adapter) {
        super(adapter);
    }
}
