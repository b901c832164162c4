package com.dravator.basic.core.holder;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.adapter.ChildChannelAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;

import java.util.List;

/**
 * The channel's middle navigation: its child channels as a grid of icons with names, five a row;
 * a tap opens the channel.
 */
public class MiddleNavHolder extends BaseItemHolder<ChannelHeaderListAdapter, XYBaseViewHolder, ChannelHeaderData> {

    public MiddleNavHolder(ChannelHeaderListAdapter adapter) {
        super(adapter);
    }

    /** The adapter of the grid's cells; each style of navigation draws its own cells. */
    protected BaseRecyclerAdapter<ChannelBean, XYBaseViewHolder> createChannelAdapter(Context context, List<ChannelBean> channels) {
        return new ChildChannelAdapter(context, channels);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData item, int position) {
        List<ChannelBean> channels = (List<ChannelBean>) item.getItemData();
        RecyclerView recyclerView = holder.findViewById(R.id.rv_channel);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(holder.getContext(), 5));
        }
        BaseRecyclerAdapter<ChannelBean, XYBaseViewHolder> adapter = createChannelAdapter(holder.getContext(), channels);
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener2) (position1, channel, view) ->
                NavigationUtils.openChannel(holder.getContext(), (ChannelBean) channel));
        recyclerView.setAdapter(adapter);
    }
}
