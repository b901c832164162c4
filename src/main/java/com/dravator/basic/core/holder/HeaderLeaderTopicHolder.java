/*
 * Binds a channel-header entry whose data is a list of news items into a nested RecyclerView and
 * opens the tapped item's news when clicked. The nested adapter is created on the first bind and
 * refilled on later binds.
 */
package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.adapter.HeaderLeaderTopicAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

public class HeaderLeaderTopicHolder extends BaseItemHolder<ChannelHeaderListAdapter, XYBaseViewHolder, ChannelHeaderData> {

    public HeaderLeaderTopicHolder(ChannelHeaderListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData item, final int position) {
        // An unchecked cast: the header entry's data must be a list of NewsItemBean.
        final List<NewsItemBean> mData = (List<NewsItemBean>) item.getItemData();
        RecyclerView recyclerView = holder.findViewById(R.id.recyclerView);
        HeaderLeaderTopicAdapter mAdapter;

        // The adapter is created once per view and refilled with setList on rebind, so a recycled
        // view keeps one adapter.
        if (recyclerView.getAdapter() == null) {
            mAdapter = new HeaderLeaderTopicAdapter(mData);
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter = (HeaderLeaderTopicAdapter) recyclerView.getAdapter();
            mAdapter.setList(mData);
        }
        // The listener is replaced at every bind so the captured mData is this bind's list, and
        // position1 indexes into it directly.
        mAdapter.setOnItemClickListener((adapter, view, position1) -> {
            NewsItemBean newsItemBean = mData.get(position1);
            NavigationUtils.openNews(holder.getContext(), newsItemBean);

        });
    }


}
