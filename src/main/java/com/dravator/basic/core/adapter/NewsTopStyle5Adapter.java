/*
 * NewsListAdapter variant that renders every item with the style-5 no-picture top layout and
 * holder. It does this by registering item type 4 and returning 4 for every item. topMarked is
 * only stored and exposed through its accessors.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsNoPicTopStyle5Holder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class NewsTopStyle5Adapter extends NewsListAdapter {
    public boolean topMarked;

    public NewsTopStyle5Adapter(Context context) {
        super(context);
        addItemType(4, R.layout.news_item_no_pic_top_style5, NewsNoPicTopStyle5Holder.class);
    }

    @Override
    public int getItemType(NewsItemBean newsItemBean) {
        return 4;
    }

    public boolean isTopMarked() {
        return topMarked;
    }

    public void setTopMarked(boolean topMarked) {
        this.topMarked = topMarked;
    }
}
