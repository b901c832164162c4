package com.dravator.basic.core.holder;

import android.view.View;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.HuTuNewsAdapter;
import com.dravator.basic.core.utils.DateUtils2;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * A picture-set item of the picture channel: the title over the set's first picture, with the
 * source and time under it.
 */
public class NewsHTOnePicHolder extends BaseItemHolder<HuTuNewsAdapter, XYBaseViewHolder, NewsItemBean> {

    private static final int[] PICTURES = {R.id.iv_news_pic1, R.id.iv_news_pic2, R.id.iv_news_pic3};

    public NewsHTOnePicHolder(HuTuNewsAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        holder.setText(R.id.tv_news_title, item.getTitle());
        holder.setText(R.id.tv_news_source, item.getSourceName());
        holder.setText(R.id.tv_news_time, DateUtils2.formatTime(item.getPublishTime(), false));
        List<String> covers = NewsThreePicHolder.covers(item);
        for (int i = 0; i < PICTURES.length; i++) {
            View view = holder.getView(PICTURES[i]);
            if (view == null) {
                continue;
            }
            view.setVisibility(i < covers.size() ? View.VISIBLE : View.INVISIBLE);
            if (i < covers.size()) {
                holder.setImgView(PICTURES[i], covers.get(i), R.drawable.vc_default_image_empty);
            }
        }
    }
}
