/*
 * Binds a flash card with a logo, which falls back to the ic_flash_4 placeholder, and a
 * ViewFlipper of title rows that is rebuilt on every bind. Under site option 32, the card's
 * showMore flag decides whether the "more" icon appears. The flipper and the content list are held
 * in fields that each bind replaces. Each row's click reads the list field when the click happens.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.ArrayList;
import java.util.List;

import app.imageloader.ImageLoaderHolder;
import app.helper.SiteConfig;

/**
 * 快资讯-字条轮播效果
 */
public class NewsRecommendFlashStyle4Holder extends NewsCardViewHolder {

    /**
     * Starts as an empty list, then each bind replaces it with the card's list, which may be null.
     */
    private List<NewsItemBean> contentList = new ArrayList<>();
    private ViewFlipper notice_vf;

    public NewsRecommendFlashStyle4Holder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        if (null == newsItemBean || newsItemBean.getContentType() != 20) {
            return;
        }
        StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
        ImageView iv_news_pic = holder.findViewById(R.id.iv_news_pic);
        ImageLoaderHolder.newConfigBuilder(iv_news_pic.getContext()).placeholder(R.mipmap.ic_flash_4).load(styleCardBean.getLogo()).into(iv_news_pic);
        View iv_more = holder.findViewById(R.id.iv_more);
        if (SiteConfig.isSiteOption32() && iv_more != null) {
            // A showMore of 1 shows the icon. Any other value hides it and gives the root an empty
            // listener, so taps on the card do nothing. This happens only under option 32, and
            // only when the icon exists in the layout.
            if (styleCardBean.getShowMore() == 1) {
                iv_more.setVisibility(View.VISIBLE);
            } else {
                iv_more.setVisibility(View.GONE);
                holder.findViewById(R.id.rl_item_root).setOnClickListener(v -> {

                });
            }
        }
        notice_vf = (ViewFlipper) holder.findViewById(R.id.homepage_notice_vf);
        contentList = styleCardBean.getContentList();
        // The rows from the previous bind are removed, so a rebind does not add duplicate rows.
        if (null != notice_vf) {
            notice_vf.removeAllViews();
        }
        if (null != contentList && !contentList.isEmpty()) {
            for (int i = 0; i < contentList.size(); i++) {
                View view = View.inflate(holder.getContext(), R.layout.item_flash, null);
                TextView tv_title = view.findViewById(R.id.tv_title);
                tv_title.setText(contentList.get(i).getTitle());
                final int index = i;
                view.setOnClickListener(v -> {
                    // This reads the contentList field, not a local copy, so it uses the list from
                    // this holder's latest bind at the captured index.
                    NewsItemBean newsItemBean1 = contentList.get(index);
                    NavigationUtils.openNews(holder.getContext(), newsItemBean1);
                });
                notice_vf.addView(view);
            }
        }
        // Flipping starts after every bind, whatever the item count.
        notice_vf.startFlipping();
    }
}
