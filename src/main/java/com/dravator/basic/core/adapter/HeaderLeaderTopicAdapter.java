package com.dravator.basic.core.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * description: 热门话题
 */
public class HeaderLeaderTopicAdapter extends BaseQuickAdapter<NewsItemBean, XYBaseViewHolder> {

    public HeaderLeaderTopicAdapter(List<NewsItemBean> data) {
        super(R.layout.news_item_header_leader_topic, data);
    }

    /**
     * Only items that carry a topic bean get a cover image; others show the default drawable. The cover comes from the item's own
     * channel id, with a 3:1 default drawable.
     */
    @Override
    public void convert(@NonNull XYBaseViewHolder helper, NewsItemBean item) {
        if (item.getTopicBean() != null) {
            helper.setImgView(R.id.ivCover, item.getChannelCoverImg(item.getChannelId()),  R.drawable.vc_default_image_3_1);
        } else {
            helper.setImageResource(R.id.ivCover, R.drawable.vc_default_image_3_1);
        }
    }
}
