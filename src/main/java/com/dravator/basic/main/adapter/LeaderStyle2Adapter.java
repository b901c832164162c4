package com.dravator.basic.main.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.MultiItemRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.LeaderStyle2ItemHolder;
import com.dravator.basic.main.holder.LeaderStyle2MaxItemHolder;

import app.helper.AppFeatureSwitch;

/**
 * The leaders of a channel in leader styles 2 and 3: the first one as the large top leader across
 * the grid, unless the list's display mode has no top leader.
 */
public class LeaderStyle2Adapter extends MultiItemRecyclerAdapter<LeaderBean, XYBaseViewHolder> {

    private static final int TYPE_TOP_LEADER = 1;

    private final int displayMode;
    private final LeaderStyle2ItemHolder itemHolder = new LeaderStyle2ItemHolder(this);
    private final LeaderStyle2MaxItemHolder topHolder = new LeaderStyle2MaxItemHolder(this);

    public LeaderStyle2Adapter(Context context, int displayMode) {
        super(context);
        this.displayMode = displayMode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.main_item_leader;
    }

    @Override
    public int getViewType(int position) {
        return position == 0 && !AppFeatureSwitch.isTopLeaderAbsent(displayMode) ? TYPE_TOP_LEADER : 0;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, int position, LeaderBean data) {
        if (getViewType(position) == TYPE_TOP_LEADER) {
            topHolder.bindData(holder, data, position);
        } else {
            itemHolder.bindData(holder, data, position);
        }
    }

    @Override
    public String getItemKey(LeaderBean item) {
        return item.getId();
    }
}
