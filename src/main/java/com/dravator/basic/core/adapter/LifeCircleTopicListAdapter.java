package com.dravator.basic.core.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CityTopicDetailResponse;

import java.util.List;

/**
 * The topics of the life-circle style card, by name.
 */
public class LifeCircleTopicListAdapter extends BaseQuickAdapter<CityTopicDetailResponse, BaseViewHolder> {

    public LifeCircleTopicListAdapter(List<CityTopicDetailResponse> data) {
        super(R.layout.item_life_circle_topic, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CityTopicDetailResponse item) {
        holder.setText(R.id.tv_title, item.getTopicName());
    }
}
