package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A news item of the NRR channel with one cover; it binds as the small-picture item.
 */
public class NewsNRRPicHolder extends NewsSmallPicRightHolder {

    public NewsNRRPicHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
