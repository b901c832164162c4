package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsRecommBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A news item with a row of pictures under the title. The pictures are the comma-separated
 * covers of the item (the picture list of a recommended party news item); the row shows as many
 * of them as the layout has picture views, iv_news_pic1 to iv_news_pic4.
 */
public class NewsThreePicHolder extends NewsNoPicHolder {

    private static final int[] PICTURES = {R.id.iv_news_pic1, R.id.iv_news_pic2, R.id.iv_news_pic3, R.id.iv_news_pic4};

    public NewsThreePicHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /** The covers of the item: the picture list of a recommendation, else its own covers. */
    public static List<String> covers(NewsItemBean item) {
        NewsRecommBean recomm = item.getNewsRecommBean();
        if (recomm != null && recomm.getPicList() != null && !recomm.getPicList().isEmpty()) {
            return recomm.getPicList();
        }
        String covers = item.getMCoverImg_s();
        if (TextUtils.isEmpty(covers)) {
            return new ArrayList<>();
        }
        List<String> list = new ArrayList<>();
        for (String url : Arrays.asList(covers.split(","))) {
            if (!TextUtils.isEmpty(url.trim())) {
                list.add(url.trim());
            }
        }
        return list;
    }

    /** Fills the picture views in order; a view without a picture is hidden. */
    public void bindPictures(XYBaseViewHolder holder, NewsItemBean item) {
        List<String> covers = covers(item);
        for (int i = 0; i < PICTURES.length; i++) {
            View view = holder.getView(PICTURES[i]);
            if (view == null) {
                continue;
            }
            if (i < covers.size()) {
                view.setVisibility(View.VISIBLE);
                holder.setImgView(PICTURES[i], covers.get(i), R.drawable.vc_default_image_empty);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void bindArticle(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        bindPictures(holder, newsItemBean);
    }

    @Override
    public void bindActivity(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        bindPictures(holder, newsItemBean);
    }

    @Override
    public void bindTopic(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        bindPictures(holder, newsItemBean);
    }

    @Override
    public void bindLive(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        bindPictures(holder, newsItemBean);
    }

    @Override
    public void bindSubscribe(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        bindPictures(holder, newsItemBean);
    }

    @Override
    public void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        bindPictures(holder, newsItemBean);
    }

    @Override
    public void bindPartyNews(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        bindPictures(holder, newsItemBean);
    }
}
