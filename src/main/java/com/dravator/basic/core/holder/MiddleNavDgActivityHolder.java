package com.dravator.basic.core.holder;

import android.content.Context;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.adapter.DgActivityChildChannelAdapter;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

/**
 * The middle navigation of activity entries: the child channels in the cells of DgActivityChildChannelAdapter.
 */
public class MiddleNavDgActivityHolder extends MiddleNavHolder {

    public MiddleNavDgActivityHolder(ChannelHeaderListAdapter adapter) {
        super(adapter);
    }

    @Override
    protected BaseRecyclerAdapter<ChannelBean, XYBaseViewHolder> createChannelAdapter(Context context, List<ChannelBean> channels) {
        return new DgActivityChildChannelAdapter(context, channels);
    }
}
