package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A news item with two pictures under the title.
 */
public class NewsTwoPicHolder extends NewsThreePicHolder {

    public NewsTwoPicHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
