package com.dravator.basic.me.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.MultiItemRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.shot.ShotBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.shot.MyShotHolder;
import com.dravator.basic.me.shot.ShotListHolder;

/**
 * The lists of shots and tip-offs. The user's own submissions (the tip-off list, and the shot list
 * in mode 2) show title, date and review state; item style 3 is the published shot list of the
 * main tab, with pictures and the search text marked in the titles.
 */
public class BurstListAdapter<T> extends MultiItemRecyclerAdapter<T, XYBaseViewHolder> {

    private static final int TYPE_MINE = 0;
    private static final int TYPE_PUBLISHED = 3;

    private int mode;
    private int itemStyle;
    private String keyword;

    public BurstListAdapter(Context context) {
        super(context);
        addItemType(TYPE_MINE, R.layout.item_my_shot, MyShotHolder.class);
        addItemType(TYPE_PUBLISHED, R.layout.item_shot_list, ShotListHolder.class);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setItemStyle(int itemStyle) {
        this.itemStyle = itemStyle;
    }

    public void setSearchKey(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * The published list sits on a main tab.
     */
    public boolean isFirstLevel() {
        return itemStyle == TYPE_PUBLISHED;
    }

    public boolean shouldOverrideStatusColor() {
        return isFirstLevel();
    }

    @Override
    public String getItemKey(T item) {
        return item instanceof ShotBean ? ((ShotBean) item).getId() : String.valueOf(item);
    }

    @Override
    public int resolveItemViewType(T item) {
        return itemStyle == TYPE_PUBLISHED ? TYPE_PUBLISHED : TYPE_MINE;
    }
}
