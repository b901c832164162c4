package com.dravator.basic.me.holder;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ExamBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.ExamListAdapter;

/**
 * One stage of the challenge mode: its number and title.
 */
public class ExamBarrierListHolder extends BaseItemHolder<ExamListAdapter, XYBaseViewHolder, ExamBean> {

    public ExamBarrierListHolder(ExamListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ExamBean item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_level, String.valueOf(position + 1));
    }
}
