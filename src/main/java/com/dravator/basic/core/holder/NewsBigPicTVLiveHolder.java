package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A TV live item with one large cover; it binds as the small-picture item.
 */
public class NewsBigPicTVLiveHolder extends NewsSmallPicRightHolder {

    public NewsBigPicTVLiveHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
