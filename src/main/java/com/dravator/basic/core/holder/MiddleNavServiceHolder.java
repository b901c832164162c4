package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.adapter.EerDuoSiMiddleNavigationAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * The channel's service entries (items that carry a service): a grid of icons with names, five a
 * row; a tap opens the service.
 */
public class MiddleNavServiceHolder extends BaseItemHolder<ChannelHeaderListAdapter, XYBaseViewHolder, ChannelHeaderData> {

    public MiddleNavServiceHolder(ChannelHeaderListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData item, int position) {
        List<NewsItemBean> services = (List<NewsItemBean>) item.getItemData();
        RecyclerView recyclerView = holder.findViewById(R.id.rv_channel);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(holder.getContext(), 5));
        }
        EerDuoSiMiddleNavigationAdapter adapter = new EerDuoSiMiddleNavigationAdapter(services);
        adapter.setOnItemClickListener((adapter1, view, position1) ->
                NavigationUtils.openService(holder.getContext(), services.get(position1).getServiceBean()));
        recyclerView.setAdapter(adapter);
    }
}
