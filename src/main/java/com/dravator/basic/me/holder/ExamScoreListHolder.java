package com.dravator.basic.me.holder;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ExamScoreListBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.ExamListAdapter;

/**
 * One answered question set: its title, time and the points it brought.
 */
public class ExamScoreListHolder extends BaseItemHolder<ExamListAdapter, XYBaseViewHolder, ExamScoreListBean.ScoreBean> {

    public ExamScoreListHolder(ExamListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ExamScoreListBean.ScoreBean item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_time, item.getCreateTime());
        holder.setText(R.id.tv_score, "+" + item.getIntegral());
    }
}
