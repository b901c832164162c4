package com.dravator.basic.news.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LabelBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.holder.ShieldLabelItemHolder;

/**
 * The labels a reader can shield, one chip a label, bound by ShieldLabelItemHolder.
 */
public class ShieldLableListAdapter extends BaseRecyclerAdapter<LabelBean, XYBaseViewHolder> {

    private final ShieldLabelItemHolder itemHolder = new ShieldLabelItemHolder(this);

    public ShieldLableListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.news_item_shield_label;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, int position, LabelBean data) {
        itemHolder.bindData(holder, data, position);
    }
}
