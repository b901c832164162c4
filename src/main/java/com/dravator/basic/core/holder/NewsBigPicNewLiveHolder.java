package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A live item of the new live platform with one large cover; it binds as the small-picture item.
 */
public class NewsBigPicNewLiveHolder extends NewsSmallPicRightHolder {

    public NewsBigPicNewLiveHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
