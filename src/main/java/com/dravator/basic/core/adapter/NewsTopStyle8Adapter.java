/*
 * NewsListAdapter variant that renders every item with the style-8 no-picture top layout and
 * holder. It registers item type 4 and returns 4 for every item. topMarked can only be set here.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsNoPicTopStyle8Holder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class NewsTopStyle8Adapter extends NewsListAdapter {
    public boolean topMarked;

    public NewsTopStyle8Adapter(Context context) {
        super(context);
        addItemType(4, R.layout.news_item_no_pic_top_style8, NewsNoPicTopStyle8Holder.class);
    }

    @Override
    public int getItemType(NewsItemBean newsItemBean) {
        return 4;
    }

    public void setTopMarked(boolean topMarked) {
        this.topMarked = topMarked;
    }
}
