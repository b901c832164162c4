package com.dravator.basic.me.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.integral.IntegralDaysTaskResponse;
import com.dravator.basic.dao.model.response.integral.IntegralDetailBaseResponse;
import com.dravator.basic.me.R;

/**
 * The rows of the points pages: a points record (what, when, +/- points) or a daily task (its
 * name, its points, and how often it was done of how often it counts today).
 */
public class IntegralAdapter extends BaseRecyclerAdapter<Object, XYBaseViewHolder> {

    public IntegralAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_integral;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, int position, Object item) {
        if (item instanceof IntegralDetailBaseResponse.IntegralDetailBean) {
            IntegralDetailBaseResponse.IntegralDetailBean record = (IntegralDetailBaseResponse.IntegralDetailBean) item;
            holder.getTextView(R.id.tv_intro).setText(record.getActionName());
            holder.getTextView(R.id.tv_time).setText(record.getCreateTime());
            int points = record.getIntegral();
            holder.getTextView(R.id.tv_count).setText(points >= 0 ? "+" + points : String.valueOf(points));
        } else if (item instanceof IntegralDaysTaskResponse.IntegralDaysTaskBean) {
            IntegralDaysTaskResponse.IntegralDaysTaskBean task = (IntegralDaysTaskResponse.IntegralDaysTaskBean) item;
            holder.getTextView(R.id.tv_intro).setText(task.getTaskName());
            holder.getTextView(R.id.tv_time).setText(task.getFinishCount() + "/" + task.getLimitCount());
            holder.getTextView(R.id.tv_count).setText("+" + task.getIntegral());
        }
    }
}
