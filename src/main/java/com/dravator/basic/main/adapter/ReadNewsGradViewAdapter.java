package com.dravator.basic.main.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.paper.LastPeriodBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.ShowNewsPaperHolder;

/**
 * The latest issues of the newspapers, a cover and a name each.
 */
public class ReadNewsGradViewAdapter extends BaseRecyclerAdapter<LastPeriodBean, XYBaseViewHolder> {

    private final ShowNewsPaperHolder itemHolder = new ShowNewsPaperHolder(this);

    public ReadNewsGradViewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.main_item_news_paper;
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, int position, LastPeriodBean data) {
        itemHolder.bindData(holder, data, position);
    }
}
