/*
 * Pages a list of channel groups. Each outer item is one page whose List<ChannelBean> is shown as
 * a 3-column grid in a nested RecyclerView. The layout manager, the 12dp spacing decoration and a
 * PageTurningChildChannelAdapter are created on a page view's first bind and reused on later
 * binds. Each bind then only swaps in that page's list and replaces the click listener. Tapping a
 * cell opens that channel through NavigationUtils.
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

public class SQChildChannelPagerAdapter extends BaseQuickAdapter<List<ChannelBean>, BaseViewHolder> {
    public SQChildChannelPagerAdapter(List<List<ChannelBean>> data) {
        super(R.layout.recycler_item_child_channel_pager, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, List<ChannelBean> item) {
        RecyclerView mRecyclerView = helper.getView(R.id.recycler_view);
        // The null and zero-count checks make a recycled page view skip setup it already has.
        // Adding a decoration on every bind would stack the spacing.
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }
        if (mRecyclerView.getItemDecorationCount() == 0) {
            // Padding is cleared once, together with the first decoration, so the grid's gaps come
            // from the 12dp decoration.
            mRecyclerView.setPadding(0, 0, 0, 0);
            mRecyclerView.addItemDecoration(new GridItemDecoration((int) DeviceUtils.dpToPx(getContext(), 12),
                    (int) DeviceUtils.dpToPx(getContext(), 12)));
        }
        PageTurningChildChannelAdapter mPageTurningChildChannelAdapter;
        if (mRecyclerView.getAdapter() == null) {
            mPageTurningChildChannelAdapter = new PageTurningChildChannelAdapter(R.layout.item_sq_child_channel);
            mRecyclerView.setAdapter(mPageTurningChildChannelAdapter);
        } else {
            // The cast relies on the adapter set on this view in the branch above being a
            // PageTurningChildChannelAdapter.
            mPageTurningChildChannelAdapter = (PageTurningChildChannelAdapter) mRecyclerView.getAdapter();
        }
        mPageTurningChildChannelAdapter.setList(item);
        // The listener is replaced on every bind. It reads the item from the adapter passed to it,
        // so the position maps into the page list bound most recently.
        mPageTurningChildChannelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ChannelBean item = (ChannelBean) adapter.getItem(position);
                // The outer adapter's context is used to start navigation.
                NavigationUtils.openChannel(SQChildChannelPagerAdapter.this.getContext(), item);
            }
        });
    }
}
