/*
 * Shows share targets, and every item uses the layout picked by the public viewType field. Types
 * 1, 2 and 3 are the horizontal, poster and vertical item layouts, all bound by ShareHolder.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.ShareHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.utils.ShareUtil;

public class BottomShareAdapter extends MultiItemRecyclerAdapter<ShareUtil.ShareItem, XYBaseViewHolder> {

    public int viewType;

    public BottomShareAdapter(Context context) {
        super(context);
        registerViewType(1, R.layout.share_item, ShareHolder.class);
        registerViewType(2, R.layout.share_poster_item, ShareHolder.class);
        registerViewType(3, R.layout.share_item_vertical, ShareHolder.class);
    }

    @Override
    public String getItemKey(ShareUtil.ShareItem item) {
        // The item's hashCode, as a string, serves as its key.
        return "" + item.hashCode();
    }

    @Override
    public int getItemType(ShareUtil.ShareItem data) {
        // 未设置时使用默认样式
        if (viewType == 0) {
            return 1;
        }
        // The item itself is ignored, so every row gets the same type. Only 1, 2 and 3 are
        // registered here.
        return viewType;
    }

    /**
     * Does not notify the list, so call it before the data is shown or refresh afterwards.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
