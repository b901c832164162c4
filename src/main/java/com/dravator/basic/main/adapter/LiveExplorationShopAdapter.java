package com.dravator.basic.main.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoaderUtils;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.main.R;

import java.util.List;

/**
 * The shop-visit lives of the exploration channel, two a row: cover and title.
 */
public class LiveExplorationShopAdapter extends BaseQuickAdapter<LiveNewBean, BaseViewHolder> {

    public LiveExplorationShopAdapter(List<LiveNewBean> list) {
        super(R.layout.main_item_live_exploration_shop, list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LiveNewBean item) {
        ImageView cover = holder.getView(R.id.iv_img);
        ImageLoaderUtils.loadIcon(0, getContext(), cover, item.getCoverImg());
        holder.setText(R.id.tv_title, item.getTitle());
    }
}
