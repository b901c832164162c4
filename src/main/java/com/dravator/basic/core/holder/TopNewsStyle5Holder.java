/*
 * Binds a channel header item's news list into an inner list in top style 5, reusing one
 * NewsTopStyle5Adapter per view. bindData applies card margins under list style 2, adds a divider
 * once, and creates and configures the adapter on the first bind only. After that it replaces the
 * list and the click listener on each bind. Taps open the news within the outer adapter's channel
 * and mark the row with a clicked payload. Later payloads merge property results or reload the
 * list in place.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.adapter.NewsTopStyle5Adapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import java.util.List;

public class TopNewsStyle5Holder extends BaseItemHolder<ChannelHeaderListAdapter, XYBaseViewHolder, ChannelHeaderData> {

    public TopNewsStyle5Holder(ChannelHeaderListAdapter mAdapter) {
        super(mAdapter);
    }

    /**
     * The horizontal card margin in pixels is read once and kept for this holder. A value of 0
     * means it has not been read yet.
     */
    private int horizontalMargin;

    /**
     * Unlike the style 1 holder, only the left and right margins are set here, so the top and
     * bottom keep their layout values.
     */
    private void setCardList(XYBaseViewHolder helper) {
        // Card margins and background only for the card list style
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() != 2) {
            return;
        }
        View viewOrNull = helper.getViewOrNull(R.id.rl_item_root);
        if (viewOrNull == null) {
            return;
        }
        viewOrNull.setBackgroundResource(R.drawable.shape_news_list_card);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewOrNull.getLayoutParams();
        if (horizontalMargin == 0) {
            horizontalMargin = helper.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin);
        }
        layoutParams.leftMargin = horizontalMargin;
        layoutParams.rightMargin = horizontalMargin;
        viewOrNull.setLayoutParams(layoutParams);
    }

    @Override
    public void bindData(XYBaseViewHolder helper, ChannelHeaderData item, int position) {
        setCardList(helper);

        RecyclerView recyclerView = helper.findViewById(R.id.rv_top_news);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(helper.getContext())
                    .sizeResId(R.dimen.size_5)
                    .build());
        }
        NewsTopStyle5Adapter adapter;
        // Audio, list pattern 109 and the top mark are set only when the adapter is created. A
        // reused view therefore keeps the top mark worked out from the item type at its first
        // bind.
        if (recyclerView.getAdapter() == null) {
            adapter = new NewsTopStyle5Adapter(helper.getContext());
            adapter.setAudioPlayable(true);
            adapter.setListPattern(109);
            adapter.setTopMarked(item.getType() == 20012);
            recyclerView.setAdapter(adapter);
        } else {
            adapter = (NewsTopStyle5Adapter) recyclerView.getAdapter();
        }

        List<NewsItemBean> newsList = (List<NewsItemBean>) item.getItemData();
        // The list is replaced on every bind, so a reused adapter always shows this item's news.
        adapter.setList(newsList);
        // The listener is re-set on every bind so it reads from this bind's newsList. After
        // opening the news it notifies the tapped row with clickedType, so only that row redraws.
        adapter.setOnItemClickListener((com.chad.library.adapter.base.listener.OnItemClickListener) (adapter1, view, position1) -> {
            NewsItemBean bean = newsList.get(position1);
            NavigationUtils.openNewsInChannel(helper.getContext(), bean, null, getAdapter().getChannelBean());
            adapter1.notifyItemChanged(position1, NewsListAdapter.clickedType);
        });
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder helper, ChannelHeaderData item, int position, List<Object> payloads) {
        super.bindDataPayloads(helper, item, position, payloads);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    int payLoad = (int) payload;
                    // hotTalkType pulls the outer adapter's current properties result into the
                    // inner adapter.
                    if (payLoad == NewsListAdapter.hotTalkType) {
                        RecyclerView mRecyclerView = helper.findViewById(R.id.rv_top_news);
                        // instanceof is false for null, so this check also covers a view that has
                        // no adapter yet.
                        if (mRecyclerView.getAdapter() instanceof NewsTopStyle5Adapter) {
                            NewsTopStyle5Adapter adapter = ((NewsTopStyle5Adapter) mRecyclerView.getAdapter());
                            adapter.mergePropertiesResult(getAdapter().getPropertiesResult());
                        }
                    } else if (payLoad == 20009) {
                        RecyclerView mRecyclerView = helper.findViewById(R.id.rv_top_news);
                        if (mRecyclerView.getAdapter() instanceof NewsTopStyle5Adapter) {
                            NewsTopStyle5Adapter adapter = ((NewsTopStyle5Adapter) mRecyclerView.getAdapter());
                            adapter.setList((List<NewsItemBean>) item.getItemData());
                        }
                    }

                }
            }
        }
    }
}
