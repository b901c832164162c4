/*
 * Pages a list of channel groups. Each outer item is one page whose List<ChannelBean> is shown as
 * a 3-column grid in a nested RecyclerView. The layout manager, a 9dp/3dp spacing decoration and a
 * PageTurningChildChannelAdapter using item_tz_child_channel are created on a page view's first
 * bind and then reused. Each bind swaps in the page's list and replaces the click listener, which
 * opens the tapped channel through NavigationUtils.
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

public class TZChildChannelPagerAdapter extends BaseQuickAdapter<List<ChannelBean>, BaseViewHolder> {
    public TZChildChannelPagerAdapter(List<List<ChannelBean>> data) {
        super(R.layout.recycler_item_child_channel_pager, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, List<ChannelBean> item) {
        RecyclerView mRecyclerView = helper.getView(R.id.recycler_view);
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }
        // The decoration is added only on the first bind of a view, so spacing does not stack when
        // the view is recycled. Unlike the 12dp pager, the layout's padding is kept.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new GridItemDecoration((int) DeviceUtils.dpToPx(getContext(), 9),
                    (int) DeviceUtils.dpToPx(getContext(), 3)));
        }
        PageTurningChildChannelAdapter adapter;
        if (mRecyclerView.getAdapter() == null) {
            adapter = new PageTurningChildChannelAdapter(R.layout.item_tz_child_channel);
            mRecyclerView.setAdapter(adapter);
        } else {
            // A recycled page view keeps its adapter; only its list changes below.
            adapter = (PageTurningChildChannelAdapter) mRecyclerView.getAdapter();
        }
        adapter.setList(item);
        // The listener is replaced on each bind and reads the item from the adapter it is given,
        // so the position maps into the current page's list.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ChannelBean item = (ChannelBean) adapter.getItem(position);
                NavigationUtils.openChannel(TZChildChannelPagerAdapter.this.getContext(), item);
            }
        });
    }
}
