/*
 * Binds a channel header item's news list into an inner list in layout style 2, with no divider
 * and a new adapter on every bind.
 */
package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.adapter.TopNewsAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

public class TopNewsStyle2Holder extends BaseItemHolder<ChannelHeaderListAdapter, XYBaseViewHolder, ChannelHeaderData> {


    public TopNewsStyle2Holder(ChannelHeaderListAdapter mAdapter) {
        super(mAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder helper, ChannelHeaderData item, int position) {
        // This is an unchecked cast, so the item's data must be a list of NewsItemBean.
        List<NewsItemBean> newsList = (List<NewsItemBean>) item.getItemData();
        RecyclerView mRecyclerView = helper.findViewById(R.id.rv_top_news);
        TopNewsAdapter adapter = new TopNewsAdapter(R.layout.news_item_top_news_style_2,newsList);
        mRecyclerView.setAdapter(adapter);
        // Taps index the same newsList the adapter shows, so the opened item matches the tapped
        // row.
        adapter.setOnItemClickListener((adapter1, view, position1) -> {
            NewsItemBean bean = newsList.get(position1);
            NavigationUtils.openNews(helper.getContext(), bean);
        });
    }


}
