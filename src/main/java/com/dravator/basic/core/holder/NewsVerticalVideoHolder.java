package com.dravator.basic.core.holder;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsRecommendAdapter;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

/**
 * A vertical video in a row of recommended items: its title and its cover.
 */
public class NewsVerticalVideoHolder extends BaseItemHolder<NewsRecommendAdapter, XYBaseViewHolder, NewsItemBean> {

    public NewsVerticalVideoHolder(NewsRecommendAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        setVideoCover(holder, item.getMCoverImg_s());
    }

    public void setVideoCover(XYBaseViewHolder holder, String coverUrl) {
        holder.setImgViewForVerticalVideo(R.id.iv_pic, coverUrl);
    }
}
