/*
 * Renders each live channel as a row with its name, a "more" link and a nested RecyclerView of its
 * live items. The nested list is driven by LiveNewPreview4HorizontalAdapter, and tapping an item
 * there opens that live item through NavigationUtils. The more link opens a list activity by route
 * path, passing the channel name, code and items in a Bundle. The nested layout switches between a
 * two-column grid and a horizontal strip depending on how many items the channel has.
 */
package com.dravator.basic.news.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.widget.divider.StyleCardDecoration;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.LiveChannelListBean;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.news.R;

import java.util.ArrayList;
import java.util.List;

public class LiveNewChannelAdapter extends BaseQuickAdapter<LiveChannelListBean, BaseViewHolder> {

    public LiveNewChannelAdapter(List<LiveChannelListBean> list) {
        super(R.layout.item_live_channel, list);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, LiveChannelListBean item) {
        TextView tv_channel_name = holder.getView(R.id.tv_channel_name);
        TextView tv_more = holder.getView(R.id.tv_more);
        tv_channel_name.setText(item.getName());
        // The size of this list is read below, so a channel whose list is null would throw there;
        // an empty list is fine.
        List<LiveNewBean> liveNewBeans = item.getLocalLiveNewBeans();
        tv_more.setOnClickListener(v -> openLiveNewOnList(item, liveNewBeans, v));
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        // Adding the decoration only when none exists keeps recycled rows from stacking one more
        // decoration on every bind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new StyleCardDecoration(getContext()));
        }
        // Exactly two items fill a two-column grid, and any other count, zero and one included,
        // scrolls horizontally; LiveNewPreview4HorizontalAdapter checks for the same count of 2 to
        // stretch its images.
        if (liveNewBeans.size() == 2) {
            recyclerView
                    .setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else {
            recyclerView
                    .setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        // A fresh inner adapter is built on every bind and replaces whatever the recycled view
        // held.
        LiveNewPreview4HorizontalAdapter adapter = new LiveNewPreview4HorizontalAdapter(getContext(), liveNewBeans);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onPreviewItemClick(adapter, baseQuickAdapter, view, position)
        );
        recyclerView.setAdapter(adapter);
    }

    /**
     * Looks up the tapped item by position in the inner adapter, not in this one, and opens it.
     */
    public final void onPreviewItemClick(LiveNewPreview4HorizontalAdapter myTopicAdapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        LiveNewBean channelBean = myTopicAdapter.getItem(position);
        NavigationUtils.openLiveNews(getContext(), channelBean);
    }

    public static void openLiveNewOnList(LiveChannelListBean item, List<LiveNewBean> list, View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("STATE", 0);
        bundle.putString("title", item.getName());
        bundle.putString("channel_alias", item.getCode());
        // The raw cast requires the list to be an ArrayList at runtime, or it throws
        // ClassCastException.
        bundle.putParcelableArrayList("liveOnList", (ArrayList) list);
        NavigationUtils.navigateWithBundle("/news/activity/LiveNewOnListActivity", bundle);
    }
}
