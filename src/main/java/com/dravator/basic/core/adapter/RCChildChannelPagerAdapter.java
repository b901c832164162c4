package com.dravator.basic.core.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

/**
 * The pages of the page-turning middle navigation of type 20015: each page a three-column grid of
 * channels; a tap opens the channel.
 */
public class RCChildChannelPagerAdapter extends BaseQuickAdapter<List<ChannelBean>, BaseViewHolder> {

    public RCChildChannelPagerAdapter(List<List<ChannelBean>> data) {
        super(R.layout.recycler_item_child_channel_pager, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, List<ChannelBean> item) {
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }
        PageTurningChildChannelAdapter adapter;
        if (recyclerView.getAdapter() == null) {
            adapter = new PageTurningChildChannelAdapter(R.layout.item_tz_child_channel);
            recyclerView.setAdapter(adapter);
        } else {
            adapter = (PageTurningChildChannelAdapter) recyclerView.getAdapter();
        }
        adapter.setList(item);
        adapter.setOnItemClickListener((adapter1, view, position) ->
                NavigationUtils.openChannel(getContext(), (ChannelBean) adapter1.getItem(position)));
    }
}
