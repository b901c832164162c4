/*
 * Shows VodCategoryListResult items with a single row type, 1, which uses item_vod_category and is
 * bound by RftVodCategoryHolder.
 */
package com.dravator.basic.rft.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.MultiItemRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.VodCategoryListResult;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.holder.RftVodCategoryHolder;

public class RftVodCategoryAdapter extends MultiItemRecyclerAdapter<VodCategoryListResult, XYBaseViewHolder> {
    public int viewMode;
    public RftVodCategoryAdapter(Context context) {
        super(context);
        registerItemType(1, R.layout.item_vod_category, RftVodCategoryHolder.class);
    }

    @Override
    public String getItemKey(VodCategoryListResult item) {
        // Every item yields null as its key.
        return null;
    }

    @Override
    public int getItemType(VodCategoryListResult item) {
        // The type stays 1 whatever viewMode holds; viewMode is only kept through its getter and
        // setter.
        return 1;
    }

    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }


}
