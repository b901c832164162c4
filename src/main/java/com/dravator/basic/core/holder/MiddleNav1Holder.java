package com.dravator.basic.core.holder;

import android.content.Context;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.adapter.ChildChannel1Adapter;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

/**
 * The middle navigation of style 1: the child channels in the cells of ChildChannel1Adapter.
 */
public class MiddleNav1Holder extends MiddleNavHolder {

    public MiddleNav1Holder(ChannelHeaderListAdapter adapter) {
        super(adapter);
    }

    @Override
    protected BaseRecyclerAdapter<ChannelBean, XYBaseViewHolder> createChannelAdapter(Context context, List<ChannelBean> channels) {
        return new ChildChannel1Adapter(context, channels);
    }
}
