package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A leader's card in a news list: the leader's picture beside the name and title; it binds as
 * the small-picture item.
 */
public class LeaderCardHolder extends NewsSmallPicRightHolder {

    public LeaderCardHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
