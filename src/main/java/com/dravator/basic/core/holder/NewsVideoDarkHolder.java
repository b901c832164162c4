package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A video item of the dark video list that plays in the list.
 */
public class NewsVideoDarkHolder extends NewsVideoHolder {

    public NewsVideoDarkHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
