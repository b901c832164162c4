package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A landscape video item of a combination news that plays in the list.
 */
public class NewsHorVideoStyle4Holder extends NewsVideoHolder {

    public NewsHorVideoStyle4Holder(NewsListAdapter adapter) {
        super(adapter);
    }
}
