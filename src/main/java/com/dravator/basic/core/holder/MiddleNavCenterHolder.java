package com.dravator.basic.core.holder;

import android.content.Context;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.adapter.ChildChannelCenterAdapter;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

/**
 * The middle navigation of the user centre: its entries in the cells of ChildChannelCenterAdapter.
 */
public class MiddleNavCenterHolder extends MiddleNavHolder {

    public MiddleNavCenterHolder(ChannelHeaderListAdapter adapter) {
        super(adapter);
    }

    @Override
    protected BaseRecyclerAdapter<ChannelBean, XYBaseViewHolder> createChannelAdapter(Context context, List<ChannelBean> channels) {
        return new ChildChannelCenterAdapter(context, channels);
    }
}
