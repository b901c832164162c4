/*
 * Binds a channel header item's news list into an inner list whose taps open the tapped news item.
 */
package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.adapter.TopNewsAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * Header row listing top news with a divider from SizeUtils.dp2px(6). A new adapter is built on every bind.
 */
public class TopNewsStyle10Holder extends BaseItemHolder<ChannelHeaderListAdapter, XYBaseViewHolder, ChannelHeaderData> {


    public TopNewsStyle10Holder(ChannelHeaderListAdapter mAdapter) {
        super(mAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder helper, ChannelHeaderData item, int position) {
        // This is an unchecked cast, so the header item's data must be a list of NewsItemBean or
        // reading an element later throws.
        List<NewsItemBean> newsList = (List<NewsItemBean>) item.getItemData();
        RecyclerView mRecyclerView = helper.findViewById(R.id.rv_top_news);
        // The divider is added only while none is attached, so a reused view never stacks a second
        // one.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(helper.getContext())
                    .size(SizeUtils.dp2px(6))
                    .build());
        }
        TopNewsAdapter adapter = new TopNewsAdapter(R.layout.news_item_top_news_style_10,newsList);
        mRecyclerView.setAdapter(adapter);
        // The listener indexes the same newsList passed to the adapter, so position1 lines up with
        // the tapped row.
        adapter.setOnItemClickListener((adapter1, view, position1) -> {
            NewsItemBean bean = newsList.get(position1);
            NavigationUtils.openNews(helper.getContext(), bean);
        });
    }


}
