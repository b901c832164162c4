package com.dravator.basic.main.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.MultiItemRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.LeaderStyle1ItemHolder;

/**
 * The leaders of a channel in leader style 1: picture, name and post.
 */
public class LeaderStyle1Adapter extends MultiItemRecyclerAdapter<LeaderBean, XYBaseViewHolder> {

    private final LeaderStyle1ItemHolder itemHolder = new LeaderStyle1ItemHolder(this);

    public LeaderStyle1Adapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.main_item_leader;
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, int position, LeaderBean data) {
        itemHolder.bindData(holder, data, position);
    }

    @Override
    public String getItemKey(LeaderBean item) {
        return item.getId();
    }
}
