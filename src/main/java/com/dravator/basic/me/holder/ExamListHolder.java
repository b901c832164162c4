package com.dravator.basic.me.holder;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ExamBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.ExamListAdapter;

/**
 * One exam in the exam list: its title, time span and how many took it.
 */
public class ExamListHolder extends BaseItemHolder<ExamListAdapter, XYBaseViewHolder, ExamBean> {

    public ExamListHolder(ExamListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ExamBean item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_time, item.getStartTime() + " - " + item.getEndTime());
        holder.setText(R.id.tv_count, String.valueOf(item.getJoinCount()));
    }
}
