package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.adapter.NewsTopStyle8Adapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * Top news header in style 8: the pinned news as news list rows (NewsTopStyle8Adapter); a new
 * list of the same type (payload 20022) only replaces the rows.
 */
public class TopNewsStyle8Holder extends BaseItemHolder<ChannelHeaderListAdapter, XYBaseViewHolder, ChannelHeaderData> {

    public TopNewsStyle8Holder(ChannelHeaderListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder helper, ChannelHeaderData item, int position) {
        RecyclerView recyclerView = helper.findViewById(R.id.rv_top_news);
        NewsTopStyle8Adapter adapter;
        if (recyclerView.getAdapter() == null) {
            adapter = new NewsTopStyle8Adapter(helper.getContext());
            adapter.setTopMarked(true);
            recyclerView.setAdapter(adapter);
        } else {
            adapter = (NewsTopStyle8Adapter) recyclerView.getAdapter();
        }
        List<NewsItemBean> newsList = (List<NewsItemBean>) item.getItemData();
        adapter.setList(newsList);
        adapter.setOnItemClickListener((com.chad.library.adapter.base.listener.OnItemClickListener) (adapter1, view, position1) ->
                NavigationUtils.openNewsInChannel(helper.getContext(), (NewsItemBean) adapter1.getData().get(position1), null, getAdapter().getChannelBean()));
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder helper, ChannelHeaderData item, int position, List<Object> payloads) {
        super.bindDataPayloads(helper, item, position, payloads);
        if (payloads.contains(20022)) {
            RecyclerView recyclerView = helper.findViewById(R.id.rv_top_news);
            if (recyclerView.getAdapter() instanceof NewsTopStyle8Adapter) {
                ((NewsTopStyle8Adapter) recyclerView.getAdapter()).setList((List<NewsItemBean>) item.getItemData());
            }
        }
    }
}
