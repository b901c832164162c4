/*
 * Binds a channel header item's news list into an inner list in layout style 1, with optional card
 * styling and site-specific padding. bindData applies the card look first, then sets padding, then
 * builds a fresh TopNewsAdapter that draws with the outer list's background. Integer pause and
 * resume payloads are passed to every inner row, so the rows react without the header being
 * rebound.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.adapter.TopNewsAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import app.helper.SiteConfig;

public class TopNewsStyle1Holder extends BaseItemHolder<ChannelHeaderListAdapter, XYBaseViewHolder, ChannelHeaderData> {


    public TopNewsStyle1Holder(ChannelHeaderListAdapter mAdapter) {
        super(mAdapter);
    }

    /**
     * Card margins in pixels are read once from dimension resources and kept for this holder. A
     * value of 0 means the margin has not been read yet.
     */
    private int horizontalMargin, topMargin;

    /**
     * Applies only under list style 2 and only when the layout has rl_item_root. The bottom margin
     * is never touched.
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
        // Assumes the root's layout params carry margins. The setLayoutParams call afterwards is
        // what makes the changed margins take effect.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewOrNull.getLayoutParams();
        if (horizontalMargin == 0) {
            horizontalMargin = helper.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin);
        }
        if (topMargin == 0) {
            topMargin = helper.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin_vertical);
        }
        layoutParams.topMargin = topMargin;
        layoutParams.leftMargin = horizontalMargin;
        layoutParams.rightMargin = horizontalMargin;
        viewOrNull.setLayoutParams(layoutParams);

    }

    @Override
    public void bindData(XYBaseViewHolder helper, ChannelHeaderData item, int position) {
        setCardList(helper);
        List<NewsItemBean> newsList = (List<NewsItemBean>) item.getItemData();
        RecyclerView mRecyclerView = helper.findViewById(R.id.rv_top_news);

        // The first matching site option wins. When none matches, the padding stays as the layout
        // or an earlier bind set it.
        if (SiteConfig.isSiteOption56()) {
            mRecyclerView.setPadding(0, SizeUtils.dp2px(6), 0, 0);
        } else if (SiteConfig.isSiteOption61() && !AppThemeInstance.getInstance().isFestiveMode()) {
            mRecyclerView.setPadding(0, SizeUtils.dp2px(0), 0, SizeUtils.dp2px(4));
        } else if (SiteConfig.isSiteOption38()) {
            mRecyclerView.setPadding(0, SizeUtils.dp2px(10), 0, 0);
        } else if (SiteConfig.isSiteOption48()) {
            mRecyclerView.setPadding(0, 0, 0, SizeUtils.dp2px(8));
        }


        // getAdapter().getRecyclerView() requires the outer adapter to be attached to its list
        // when this runs.
        TopNewsAdapter adapter = new TopNewsAdapter(R.layout.news_item_top_news_style_1,
                getAdapter().getRecyclerView().getBackground(), newsList);
        mRecyclerView.setAdapter(adapter);
        // Taps index the same newsList the adapter was built with, so the opened item matches the
        // tapped row.
        adapter.setOnItemClickListener((adapter1, view, position1) -> {
            NewsItemBean bean = newsList.get(position1);
            NavigationUtils.openNews(helper.getContext(), bean);
        });
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder helper, ChannelHeaderData item, int position, List<Object> payloads) {
        super.bindDataPayloads(helper, item, position, payloads);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    // Other payloads are ignored here. Pause and resume are forwarded to all inner
                    // rows with the same value.
                    if ((Integer) payload == NewsListAdapter.pauseType || (Integer) payload == NewsListAdapter.resumeType) {
                        RecyclerView mRecyclerView = helper.findViewById(R.id.rv_top_news);
                        // The inner list may have no adapter before its first full bind, and this
                        // check covers that case. The cast relies on bindData having set a
                        // TopNewsAdapter.
                        if (mRecyclerView.getAdapter() != null) {
                            TopNewsAdapter adapter = (TopNewsAdapter) mRecyclerView.getAdapter();
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
                        }
                    }
                }
            }
        }
    }

}
