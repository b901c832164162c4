package com.dravator.basic.core.holder;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

/**
 * A news item with one large cover under the title; it binds as the small-picture item, with the
 * cover across the row at 16:9 instead of the small picture's size.
 */
public class NewsBigPicHolder extends NewsSmallPicRightHolder {

    public NewsBigPicHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void resetView(XYBaseViewHolder holder, NewsItemBean entity, int position) {
        super.resetView(holder, entity, position);
        ImageDisplayUtils.getInstance().applyAspectRatio(holder.getContext(), holder.getImageView(R.id.iv_news_pic), 1, "16:9", 24);
    }
}
