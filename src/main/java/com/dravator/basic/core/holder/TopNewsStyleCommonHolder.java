package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.adapter.TopNewsAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.main.TopNewsInfo;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pinned news of the home page, gathered from the channels the site names, one list in their
 * order; a tap opens the news.
 */
public class TopNewsStyleCommonHolder extends BaseItemHolder<ChannelHeaderListAdapter, XYBaseViewHolder, ChannelHeaderData> {

    public TopNewsStyleCommonHolder(ChannelHeaderListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder helper, ChannelHeaderData item, int position) {
        List<NewsItemBean> newsList = new ArrayList<>();
        for (TopNewsInfo.SyChannelBean channel : (List<TopNewsInfo.SyChannelBean>) item.getItemData()) {
            if (channel.getNewsItemBeans() != null) {
                newsList.addAll(channel.getNewsItemBeans());
            }
        }
        RecyclerView recyclerView = helper.findViewById(R.id.rv_top_news);
        TopNewsAdapter adapter = new TopNewsAdapter(R.layout.news_item_top_news_style_1, newsList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position1) ->
                NavigationUtils.openNews(helper.getContext(), newsList.get(position1)));
    }
}
