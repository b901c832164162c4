package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A landscape video item that plays in the list, in the first layout of the video channel.
 */
public class NewsHorVideoStyle1Holder extends NewsVideoHolder {

    public NewsHorVideoStyle1Holder(NewsListAdapter adapter) {
        super(adapter);
    }
}
