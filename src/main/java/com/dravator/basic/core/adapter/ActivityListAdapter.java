/*
 * Lists popup activities of a single kind. Every item gets the type stored in itemType: LIVE uses
 * ActivityHolder and RADIO uses ActivityRftHolder, both with the same layout. Call setItemType
 * before items are bound, because getItemKey casts each item by that type.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.ActivityHolder;
import com.dravator.basic.core.holder.ActivityRftHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.live.LiveActivityListResult;
import com.dravator.basic.dao.model.response.rtf.RftActivityListResult;

public class ActivityListAdapter<T> extends MultiItemRecyclerAdapter<T, XYBaseViewHolder> {

    /**
     * 直播
     */
    public static final int LIVE = 1;
    public static final int RADIO = 2;

    /**
     * Defaults to 0, which matches neither type, so getItemKey returns null and getItemType
     * returns 0 until set.
     */
    public int itemType;

    public ActivityListAdapter(Context context) {
        super(context);
        addItemType(LIVE, R.layout.item_pop_activity, ActivityHolder.class);
        addItemType(RADIO, R.layout.item_pop_activity, ActivityRftHolder.class);
    }

    @Override
    public String getItemKey(T t) {
        if (itemType == LIVE) {
            return ((LiveActivityListResult) t).getActivityId();
        } else if (itemType == RADIO) {
            return ((RftActivityListResult) t).getActivityId();
        }
        return null;
    }

    @Override
    public int getItemType(T t) {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
