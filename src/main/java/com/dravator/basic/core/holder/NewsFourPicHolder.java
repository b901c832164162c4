package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A news item with four pictures under the title.
 */
public class NewsFourPicHolder extends NewsThreePicHolder {

    public NewsFourPicHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
