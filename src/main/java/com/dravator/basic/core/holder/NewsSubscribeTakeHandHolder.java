package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A take-hand post of a media account with one cover; it binds as the small-picture item.
 */
public class NewsSubscribeTakeHandHolder extends NewsSmallPicRightHolder {

    public NewsSubscribeTakeHandHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
