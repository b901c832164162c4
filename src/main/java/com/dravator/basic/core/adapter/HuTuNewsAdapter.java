/*
 * Lays out atlas news items in a repeating cycle of three layouts chosen by position, and keys
 * items by their id.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsHTOnePicHolder;
import com.dravator.basic.core.holder.NewsHTThreePicHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class HuTuNewsAdapter extends MultiItemRecyclerAdapter<NewsItemBean, XYBaseViewHolder> {

    public HuTuNewsAdapter(Context context) {
        super(context);
        addItemType(1, R.layout.news_item_atlas_single, NewsHTOnePicHolder.class);
        addItemType(2, R.layout.news_item_atlas_left1_right2, NewsHTThreePicHolder.class);
        addItemType(3, R.layout.news_item_atlas_left2_right1, NewsHTThreePicHolder.class);
    }

    @Override
    public String getItemKey(NewsItemBean item) {
        return item.getId();
    }

    @Override
    public int getItemType(NewsItemBean item) {
        int index = getItemPosition(item);
        // Position 0 gives type 1 (single picture), 1 gives type 2, 2 gives type 3, and 3 wraps
        // back to type 1. The layout depends on where the item sits, so moving an item changes its
        // layout.
        return index % 3 + 1;
    }
}
