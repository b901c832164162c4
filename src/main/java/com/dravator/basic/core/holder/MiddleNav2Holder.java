package com.dravator.basic.core.holder;

import android.content.Context;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.adapter.ChildChannel2Adapter;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

/**
 * The middle navigation of style 2: the child channels in the cells of ChildChannel2Adapter.
 */
public class MiddleNav2Holder extends MiddleNavHolder {

    public MiddleNav2Holder(ChannelHeaderListAdapter adapter) {
        super(adapter);
    }

    @Override
    protected BaseRecyclerAdapter<ChannelBean, XYBaseViewHolder> createChannelAdapter(Context context, List<ChannelBean> channels) {
        return new ChildChannel2Adapter(context, channels);
    }
}
