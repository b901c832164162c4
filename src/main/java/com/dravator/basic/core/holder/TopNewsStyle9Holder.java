package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.adapter.NewsTopStyle9Adapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.ChannelHeaderTop9Data;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * Top news header in style 9: the pinned news titles (NewsTopStyle9Adapter); a tap opens the news.
 */
public class TopNewsStyle9Holder extends BaseItemHolder<ChannelHeaderListAdapter, XYBaseViewHolder, ChannelHeaderData> {

    public TopNewsStyle9Holder(ChannelHeaderListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder helper, ChannelHeaderData item, int position) {
        List<NewsItemBean> newsList = ((ChannelHeaderTop9Data) item.getItemData()).getNewsList();
        RecyclerView recyclerView = helper.findViewById(R.id.rv_top_news);
        NewsTopStyle9Adapter adapter = new NewsTopStyle9Adapter();
        adapter.setList(newsList);
        adapter.setOnItemClickListener((adapter1, view, position1) ->
                NavigationUtils.openNews(helper.getContext(), newsList.get(position1)));
        recyclerView.setAdapter(adapter);
    }
}
