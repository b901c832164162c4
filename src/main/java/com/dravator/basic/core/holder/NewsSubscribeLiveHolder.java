package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A live video of a media account with one cover; it binds as the small-picture item.
 */
public class NewsSubscribeLiveHolder extends NewsSmallPicRightHolder {

    public NewsSubscribeLiveHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
