/*
 * Binds a channel header item's news list into an inner list in layout style 4, where tapping a
 * row opens that news item.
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
 * Top news header in style 4 with a divider from SizeUtils.dp2px(12). A new adapter is built on every bind.
 */
public class TopNewsStyle4Holder extends BaseItemHolder<ChannelHeaderListAdapter, XYBaseViewHolder, ChannelHeaderData> {


    public TopNewsStyle4Holder(ChannelHeaderListAdapter mAdapter) {
        super(mAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder helper, ChannelHeaderData item, int position) {
        // This is an unchecked cast, so the item's data must be a list of NewsItemBean or reading
        // an element later throws.
        List<NewsItemBean> newsList = (List<NewsItemBean>) item.getItemData();
        RecyclerView mRecyclerView = helper.findViewById(R.id.rv_top_news);
        // The divider is added only while the list has no decoration, so rebinding a reused view
        // does not add a second divider.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(helper.getContext())
                    .size(SizeUtils.dp2px(12))
                    .build());
        }
        TopNewsAdapter adapter = new TopNewsAdapter(R.layout.news_item_top_news_style_4,newsList);
        mRecyclerView.setAdapter(adapter);
        // The listener reads from the newsList of this bind, the same list handed to the adapter,
        // so position1 maps to the tapped row.
        adapter.setOnItemClickListener((adapter1, view, position1) -> {
            NewsItemBean bean = newsList.get(position1);
            NavigationUtils.openNews(helper.getContext(), bean);
        });
    }


}
