package com.dravator.basic.main.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.MultiItemRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.LeaderItemHolder;

/**
 * The leaders of a channel in the default leader style, the first one wider.
 */
public class LeaderAdapter extends MultiItemRecyclerAdapter<LeaderBean, XYBaseViewHolder> {

    private final LeaderItemHolder itemHolder = new LeaderItemHolder(this);

    public LeaderAdapter(Context context) {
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
