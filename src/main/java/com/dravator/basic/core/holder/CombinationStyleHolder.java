/*
 * Binds a combination style card as a nested RecyclerView of news items and starts or stops that
 * list's auto scroll when carousel payloads arrive. Binding copies each item's carousel image into
 * its small cover and removes items of content type 20 from the card's own list. It then builds a
 * new NewsCombinationAdapter that takes its properties and channel from the outer news adapter.
 * The content list reference is stored as the view's tag, so rebinding with the same list object
 * skips the rebuild. Item clicks record the card id before opening the news, and view clicks are
 * passed on to the outer adapter's listener.
 */
package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiUrls;

import com.dravator.basic.common.widget.RecyclerViewItemDivider;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsCombinationAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.CarouselSmoothUtil;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.ItemDividerUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.ArrayList;
import java.util.List;

public class CombinationStyleHolder extends NewsCardViewHolder {
    protected RecyclerView recyclerView;
    /**
     * There is one pool per holder instance, set on the nested list at each bind so its item views
     * can be reused across rebinds.
     */
    private RecyclerView.RecycledViewPool sharedPool = new RecyclerView.RecycledViewPool();


    public CombinationStyleHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, final NewsItemBean itemBean, int position) {
        recyclerView = holder.getView(R.id.recyclerView);
        recyclerView.setRecycledViewPool(sharedPool);
        final StyleCardBean styleCardBean = itemBean.getStyleCardBean();
        // Added only when none exists, because decorations persist on a recycled view; list style
        // 2 selects the shared default divider.
        if (recyclerView.getItemDecorationCount() == 0) {
            if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
                recyclerView.addItemDecoration(ItemDividerUtils.createDefaultDecoration(holder.getContext()));
            } else {
                recyclerView.addItemDecoration(new RecyclerViewItemDivider(holder.getContext()));
            }
        }

        List<NewsItemBean> carouselItemBeans = new ArrayList<>();

        List<NewsItemBean> contentList = styleCardBean.getContentList();
        if (contentList != null && !contentList.isEmpty()) {
            for (int i = 0; i < contentList.size(); i++) {
                final NewsItemBean newsItemBean = contentList.get(i);
                // Runs for every item, including the type 20 items removed just after.
                newsItemBean.setMCoverImg_s(newsItemBean.getCarouselImgUrl());
                if (newsItemBean.getContentType() == 20) {
                    carouselItemBeans.add(newsItemBean);
                }
            }
            // removeAll changes the card's own list, so later binds of the same bean see it
            // without those items; for example, five items with two of type 20 leave three.
            contentList.removeAll(carouselItemBeans);
        }

        // This is an identity check: if the list is the same object as at the last bind, it
        // returns early and keeps the current adapter and listeners.
        if (recyclerView != null && contentList == recyclerView.getTag()) {
            return;
        }
        recyclerView.setTag(contentList);
        NewsCombinationAdapter combinationAdapter = new NewsCombinationAdapter(holder.getContext());
        combinationAdapter.setShowAudioIcon(true);
        combinationAdapter.setPropertiesMap(getAdapter().getPropertiesMap());
        combinationAdapter.setChannel(getAdapter().getChannel());
        combinationAdapter.setData(true, contentList);
        combinationAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener2) (position1, item, view) -> {
            // Written to a static field before navigating, so it holds the id of the card whose
            // item was clicked most recently.
            ApiUrls.styleCardId = styleCardBean.getId();

            NewsItemBean newsItemBean = (NewsItemBean) item;
            NavigationUtils.openNewsFromViewWithChannel(view, holder.getContext(), newsItemBean, null, null, null);
        });
        combinationAdapter.setOnItemViewClickListener((adapter, view, position12) -> {
            // Passed on with the nested adapter as the source, and dropped when the outer adapter
            // has no listener.
            if (getAdapter().getItemViewClickListener() != null) {
                getAdapter().getItemViewClickListener().itemViewClick(combinationAdapter, view, position12);
            }
        });
        recyclerView.setAdapter(combinationAdapter);
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean itemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, itemBean, position, payloads);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // The nested adapter is re-notified over its whole range with the payload only
                // when it is a NewsListAdapter.
                if (adapter instanceof NewsListAdapter) {
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
                }
                if (payload instanceof Integer) {
                    StyleCardBean styleCardBean = itemBean.getStyleCardBean();
                    int payloadType = (int) payload;
                    if (payloadType == NewsListAdapter.PAYLOAD_STOP_CAROUSEL) {
                        // Carousel payloads take effect only when the card's roll value is 1;
                        // other cards ignore them.
                        if (styleCardBean.getRoll() == 1) {

                            CarouselSmoothUtil.INSTANCE.stopAutoScroll(recyclerView);
                        }
                    } else if (payloadType == NewsListAdapter.PAYLOAD_START_CAROUSEL) {
                        if (styleCardBean.getRoll() == 1) {

                            CarouselSmoothUtil.INSTANCE.startAutoScroll(recyclerView);
                        }
                    }
                }
            }
        }

    }
}
