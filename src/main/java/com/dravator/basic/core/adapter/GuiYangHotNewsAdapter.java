/*
 * Lists hot news rows: each row shows the same bundled icon, loaded by file name through
 * IconLoader, beside the item's title. No other item fields are read.
 */
package com.dravator.basic.core.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.helper.IconLoader;

/**
 * 贵阳热点新闻
 */
public class GuiYangHotNewsAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {

    public GuiYangHotNewsAdapter() {
        super(R.layout.item_gui_yang_hot);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NewsItemBean item) {
        IconLoader.loadIcon((ImageView) helper.getView(R.id.iv_img), "icon_jia_xiu_gui_yang_hot_news.png");
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
