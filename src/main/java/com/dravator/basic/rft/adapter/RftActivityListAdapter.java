package com.dravator.basic.rft.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.RftActivityListResult;
import com.dravator.basic.rft.R;

/**
 * The activities (votes, surveys, entries) of a programme: title and closing time of each.
 */
public class RftActivityListAdapter extends BaseRecyclerAdapter<RftActivityListResult, XYBaseViewHolder> {

    public RftActivityListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_rft_activity;
    }

    @Override
    public void onBindItem(XYBaseViewHolder holder, int position, RftActivityListResult item) {
        holder.setText(R.id.tv_activity_title, item.getActivityTitle());
        holder.setText(R.id.tv_activity_end_time, item.getActivityEndTime());
    }
}
