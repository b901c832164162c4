package com.dravator.basic.me.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.LeaveMessageBean;
import com.dravator.basic.me.R;

/**
 * The messages the user left to media accounts: each row shows the message and when it was left.
 */
public class LeaveMessageAdapter extends BaseRecyclerAdapter<LeaveMessageBean, XYBaseViewHolder> {

    public LeaveMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_my_leave_message;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, int position, LeaveMessageBean item) {
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_time, item.getCreateTime());
    }
}
