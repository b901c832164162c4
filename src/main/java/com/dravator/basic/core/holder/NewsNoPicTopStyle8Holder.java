package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A pinned news item of title only, in the eighth top-news style.
 */
public class NewsNoPicTopStyle8Holder extends NewsNoPicHolder {

    public NewsNoPicTopStyle8Holder(NewsListAdapter adapter) {
        super(adapter);
    }
}
