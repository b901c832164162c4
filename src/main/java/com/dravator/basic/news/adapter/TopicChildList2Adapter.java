package com.dravator.basic.news.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.news.R;

/**
 * The channel names of a topic as chips above its sections; a tap scrolls to the section.
 */
public class TopicChildList2Adapter extends BaseQuickAdapter<String, BaseViewHolderKt> {

    public TopicChildList2Adapter() {
        super(R.layout.news_item_topic_child_chip);
    }

    @Override
    protected void convert(@NonNull BaseViewHolderKt holder, String name) {
        holder.setText(R.id.tv_name, name);
    }
}
