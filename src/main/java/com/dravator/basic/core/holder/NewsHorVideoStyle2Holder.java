package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A landscape video item that plays in the list, in the second layout of the video channel.
 */
public class NewsHorVideoStyle2Holder extends NewsVideoHolder {

    public NewsHorVideoStyle2Holder(NewsListAdapter adapter) {
        super(adapter);
    }
}
