package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A landscape video item that plays in the list, in the third layout of the video channel.
 */
public class NewsHorVideoStyle3Holder extends NewsVideoHolder {

    public NewsHorVideoStyle3Holder(NewsListAdapter adapter) {
        super(adapter);
    }
}
