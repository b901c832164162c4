/*
 * Builds carousel pages, each page a list of channel cards: a four-column grid of channel tabs
 * above a vertical list of that channel's news titles. Tapping a tab highlights it, swaps the news
 * list, and records the choice in selectedPositions keyed by page position. A page rebound later
 * therefore reopens the same channel, and openChannel navigates to it. Tapping a news row opens
 * that article.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsMultiChannelDetailAdapter extends Carousel3Adapter<List<PhotoCarouselCardBean>> {

    /**
     * Maps a page's layout position to its selected channel index; a missing key means index 0.
     * Keys are positions in the current data, which is why setNewData clears the map before
     * replacing the pages.
     */
    public HashMap<Integer, Integer> selectedPositions = new HashMap<>();
    public NewsMultiChannelDetailAdapter(List<List<PhotoCarouselCardBean>> data) {
        super(R.layout.news_item_multi_channel_detail, data);
    }

    @Override
    public void setNewData(List<List<PhotoCarouselCardBean>> data) {
        selectedPositions.clear();
        super.setNewData(data);
    }

    @Override
    public void convert(@NonNull CarouselViewHolder holder, List<PhotoCarouselCardBean> items) {
        Context context = holder.itemView.getContext();
        RecyclerView rlManual = holder.itemView.findViewById(R.id.rl_manual);
        // The layout manager and divider are added only on the first bind of this view. A recycled
        // page already has them, and a second decoration would add to the spacing.
        if (rlManual.getLayoutManager() == null) {
            rlManual.setLayoutManager(new LinearLayoutManager(context));
        }
        if (rlManual.getItemDecorationCount() == 0) {
            rlManual.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                    .sizeResId(R.dimen.dimen8)
                    .showFirstDivider()
                    .showLastDivider()
                    .colorResId(R.color.trans)
                    .build());
        }
        // Restores the channel chosen earlier on this page. items must contain that index, and at
        // least one card when nothing is stored, because the list is read at itemPosition
        // directly.
        int itemPosition = getSelectedPosition(holder.getLayoutPosition());
        NewsMultiManualAdapter manualAdapter;
        // The news adapter is created once per view, with a copy of the selected channel's list,
        // and its click listener opens articles. On recycled views only the data is replaced.
        if (rlManual.getAdapter() == null) {
            manualAdapter = new NewsMultiManualAdapter(new ArrayList<>(items.get(itemPosition).getList()));
            manualAdapter.setOnItemClickListener((adapter, view, position) -> {
                openNewsItem(context, adapter, view, position);
            });
            rlManual.setAdapter(manualAdapter);
        } else {
            manualAdapter = (NewsMultiManualAdapter) rlManual.getAdapter();
            manualAdapter.setList(items.get(itemPosition).getList());
        }

        RecyclerView rlChannel = holder.itemView.findViewById(R.id.rl_channel);
        if (rlChannel.getLayoutManager() == null) {
            rlChannel.setLayoutManager(new GridLayoutManager(context, 4));
        }
        if (rlChannel.getItemDecorationCount() == 0) {
            rlChannel.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                    .sizeResId(R.dimen.dimen9)
                    .colorResId(R.color.trans)
                    .build());
        }
        NewsMultiChannelAdapter channelAdapter;
        if (rlChannel.getAdapter() == null) {
            channelAdapter = new NewsMultiChannelAdapter();
            rlChannel.setAdapter(channelAdapter);
        } else {
            channelAdapter = (NewsMultiChannelAdapter) rlChannel.getAdapter();
        }
        // The listener is set again on every bind because it captures this page's holder, items
        // and news adapter. A listener left over from a previous page would read that page's
        // lists.
        channelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int selectedPosition = channelAdapter.getSelectPosition();
                if (selectedPosition == position) {
                    return;
                }
                // Switching tabs: the old tab is rebound with the new index as payload, so it no
                // longer matches and turns gray; then setSelectPosition highlights the new tab.
                // Tapping the current tab does nothing. For example, going from 0 to 2, item 0
                // gets payload 2 (gray) and item 2 gets payload 2 (selected).
                channelAdapter.notifyItemChanged(selectedPosition, position);
                channelAdapter.setSelectPosition(position);
                selectedPositions.put(holder.getLayoutPosition(), position);
                List<NewsItemBean> newDataList = items.get(position).getList();
                manualAdapter.setList(newDataList);
            }
        });
        // The grid gets the full card list, then the restored index. The rebinds requested by
        // setList run at the next layout, by which time selectPosition holds the restored index.
        channelAdapter.setList(items);
        channelAdapter.setSelectPosition(itemPosition);
    }

    /**
     * Returns the stored index, or 0 when the page has none. For example, with {1→3}, page 1 gives
     * 3 and page 0 gives 0.
     */
    public int getSelectedPosition(int itemPosition) {
        Integer value = selectedPositions.get(itemPosition);
        return value == null ? 0 : value;
    }

    /**
     * Opens the channel currently selected on the page at layoutPosition; a missing or empty page
     * does nothing.
     */
    public void openChannel(Context context, int layoutPosition) {
        List<PhotoCarouselCardBean> carouselCardBeans = getItem(layoutPosition);
        if (carouselCardBeans == null || carouselCardBeans.isEmpty()) {
            return;
        }

        PhotoCarouselCardBean carouselCardBean = carouselCardBeans.get(getSelectedPosition(layoutPosition));
        NavigationUtils.openChannelById(context, carouselCardBean.getChannelId());
    }

    /**
     * The clicked adapter's item at position must be a NewsItemBean, as in NewsMultiManualAdapter,
     * and it is passed to NavigationUtils.openNews.
     */
    public static void openNewsItem(Context context, BaseQuickAdapter<?, ?> adapter, View view, int position) {
        NewsItemBean item = (NewsItemBean) adapter.getItem(position);
        NavigationUtils.openNews(context, item);
    }
}
