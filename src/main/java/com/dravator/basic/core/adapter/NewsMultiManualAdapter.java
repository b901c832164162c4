/*
 * Binds each news item's title into a marquee text view as parsed HTML, so markup in the title
 * renders as styled text rather than raw tags. NewsMultiChannelDetailAdapter uses it for the news
 * list shown under the channel tabs.
 */
package com.dravator.basic.core.adapter;

import android.text.Html;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.marquee.MarqueeTextView;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

public class NewsMultiManualAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {
    public NewsMultiManualAdapter(List<NewsItemBean> data) {
        super(R.layout.news_item_multi_channel_manual, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, NewsItemBean bean) {
        MarqueeTextView marqueeTextView = holder.getView(R.id.tv_news_title);
        marqueeTextView.setText(Html.fromHtml(bean.getTitle()));
    }

}
