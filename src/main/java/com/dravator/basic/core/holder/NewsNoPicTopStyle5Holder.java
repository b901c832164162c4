package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A pinned news item of title only, in the fifth top-news style.
 */
public class NewsNoPicTopStyle5Holder extends NewsNoPicHolder {

    public NewsNoPicTopStyle5Holder(NewsListAdapter adapter) {
        super(adapter);
    }
}
