package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * The leaders style card: the card's title row, whose "more" opens the card's channel.
 */
public class LeaderStyleCardHolder extends NewsStyleCardTitleHolder {

    public LeaderStyleCardHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
