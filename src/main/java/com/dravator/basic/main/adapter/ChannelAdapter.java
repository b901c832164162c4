package com.dravator.basic.main.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.ChannelItemHolder;

/**
 * The channels to choose from, by name.
 */
public class ChannelAdapter extends BaseRecyclerAdapter<ChannelBean, XYBaseViewHolder> {

    private final ChannelItemHolder itemHolder = new ChannelItemHolder(this);

    public ChannelAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.main_item_channel;
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, int position, ChannelBean data) {
        itemHolder.bindData(holder, data, position);
    }
}
