/*
 * Each outer item is a page of channels, shown in a nested five-column grid backed by a
 * ChildChannelAdapter. The layout manager is attached once per recycled view, but a new inner
 * adapter is built for the page on every bind. Tapping a channel opens it through NavigationUtils.
 */
package com.dravator.basic.core.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

import app.helper.SiteConfig;

public class JxxwHeaderChildAdapter extends BaseQuickAdapter<List<ChannelBean>, BaseViewHolder> {

    public JxxwHeaderChildAdapter(List<List<ChannelBean>> data) {
        super(R.layout.recycler_jxxw_item_child_channel_pager, data);
    }

    /**
     * Only the item argument is used. It is cast to ChannelBean, so the inner adapter must pass
     * channel objects.
     */
    private void openChannel(int position, Object item, View view) {
        ChannelBean channelBean = (ChannelBean) item;
        NavigationUtils.openChannel(getContext(), channelBean);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, List<ChannelBean> item) {
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        // When SiteConfig.isSiteOption39() is true, the grid gets the trans color. Otherwise the
        // background is left as it was.
        if (SiteConfig.isSiteOption39()) {
            recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.trans));
        }

        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        }

        ChildChannelAdapter adapter;
        // The inner adapter is created on the first bind of this view and replaced with one for
        // the bound page on later binds.
        if (recyclerView.getAdapter() == null) {
            adapter = new ChildChannelAdapter(getContext(), item);
            recyclerView.setAdapter(adapter);
        } else {
            adapter = new ChildChannelAdapter(getContext(), item);
            // Passing false keeps the existing child views so the new adapter can rebind them,
            // rather than having them all removed and recycled first.
            recyclerView.swapAdapter(adapter, false);
        }
        // The listener goes on the newly built inner adapter, so positions and items refer to this
        // page's channels.
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener2) (position, item1, view) -> {
            openChannel(position, item1, view);
        });
    }
}
