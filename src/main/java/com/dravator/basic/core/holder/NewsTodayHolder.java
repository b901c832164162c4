package com.dravator.basic.core.holder;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * Today's headlines in the channel header: their titles flip one after another; a tap opens the
 * one shown.
 */
public class NewsTodayHolder extends BaseItemHolder<ChannelHeaderListAdapter, XYBaseViewHolder, ChannelHeaderData> {

    public NewsTodayHolder(ChannelHeaderListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData item, int position) {
        List<NewsItemBean> newsList = (List<NewsItemBean>) item.getItemData();
        ViewFlipper flipper = holder.findViewById(R.id.homepage_notice_vf);
        flipper.stopFlipping();
        flipper.removeAllViews();
        for (NewsItemBean bean : newsList) {
            View view = View.inflate(holder.getContext(), R.layout.item_flash, null);
            TextView title = view.findViewById(R.id.tv_title);
            title.setText(bean.getTitle(true));
            view.setOnClickListener(v -> NavigationUtils.openNews(holder.getContext(), bean));
            flipper.addView(view);
        }
        if (newsList.size() > 1) {
            flipper.startFlipping();
        }
    }
}
