package com.dravator.basic.main.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.MultiItemRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.LeaderStyle3ItemHolder;
import com.dravator.basic.main.holder.LeaderStyle3MaxItemHolder;

/**
 * The leaders of a channel in leader style 5, one per row: the first one large, the others as
 * plain rows.
 */
public class LeaderStyle3Adapter extends MultiItemRecyclerAdapter<LeaderBean, XYBaseViewHolder> {

    private static final int TYPE_TOP_LEADER = 1;

    private final LeaderStyle3ItemHolder itemHolder = new LeaderStyle3ItemHolder(this);
    private final LeaderStyle3MaxItemHolder topHolder = new LeaderStyle3MaxItemHolder(this);

    public LeaderStyle3Adapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.main_item_leader;
    }

    @Override
    public int getViewType(int position) {
        return position == 0 ? TYPE_TOP_LEADER : 0;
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
