/*
 * Shows news items as a plain list of titles, one item_jy_topic row per item.
 */
package com.dravator.basic.core.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class JYTopicAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {


    public JYTopicAdapter() {
        super(R.layout.item_jy_topic);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, NewsItemBean item) {
        // Only the title is bound; every other view in the row keeps its layout defaults.
        TextView textView = holder.getView(R.id.tv_title);
        textView.setText(item.getTitle());
    }
}
