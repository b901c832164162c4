package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A TV replay item with one large cover; it binds as the small-picture item.
 */
public class NewsBigPicTVReviewHolder extends NewsSmallPicRightHolder {

    public NewsBigPicTVReviewHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
