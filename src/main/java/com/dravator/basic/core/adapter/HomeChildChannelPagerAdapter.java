/*
 * Each item of the outer list is one page of channels, bound into a nested RecyclerView laid out
 * as a two-column grid. The grid's layout manager, its 10 dp spacing decoration and its inner
 * PageTurningChildChannelAdapter are created only on the first bind of a recycled view. Later
 * binds reuse them and only hand the page's channel list to the inner adapter. Tapping a channel
 * opens it through NavigationUtils with the outer adapter's context.
 */
package com.dravator.basic.core.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.widget.divider.GridItemDecoration;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class  HomeChildChannelPagerAdapter extends BaseQuickAdapter<List<ChannelBean>, BaseViewHolder> {

    public HomeChildChannelPagerAdapter(List<List<ChannelBean>> data) {
        super(R.layout.recycler_item_child_channel_pager, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, List<ChannelBean> item) {
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        // These guards keep a recycled page from stacking a second layout manager or decoration.
        // Decorations accumulate, so without the count check the spacing would grow on every
        // rebind.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridItemDecoration((int) DeviceUtils.dp2px(getContext(), 10.0F)));
        }
        PageTurningChildChannelAdapter adapter;
        if (recyclerView.getAdapter() == null) {
            adapter = new PageTurningChildChannelAdapter(R.layout.item_sy_child_channel);
            recyclerView.setAdapter(adapter);
        } else {
            // The cast holds because the only adapter ever set on this grid is the one created in
            // the branch above.
            adapter = (PageTurningChildChannelAdapter) recyclerView.getAdapter();
        }
        adapter.setList(item);
        // The listener is replaced on each bind. The adapter parameter is the inner one, so the
        // position indexes this page's channel list.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ChannelBean channelBean = (ChannelBean) adapter.getItem(position);
                NavigationUtils.openChannel(HomeChildChannelPagerAdapter.this.getContext(), channelBean);
            }
        });
    }
}
