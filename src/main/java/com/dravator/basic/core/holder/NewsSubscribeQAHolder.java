package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A question and answer of a media account with one cover; it binds as the small-picture item.
 */
public class NewsSubscribeQAHolder extends NewsSmallPicRightHolder {

    public NewsSubscribeQAHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
