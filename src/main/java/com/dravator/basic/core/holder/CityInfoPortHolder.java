/*
 * Binds a news card whose item has content type 20. It loads the card's logo into an image view
 * and fills a ViewFlipper with one inflated title row for each non-null entry in the card's info
 * list, then starts flipping. Tapping a row opens that entry's detail page, and tapping the
 * container opens the card's post list. Under either of two site options, both taps use an in-app
 * route; otherwise they open a web page with type 18. The flipper and the entry list are held in
 * fields and replaced on each bind.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.CityInfoPortBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.ArrayList;
import java.util.List;

import app.helper.SiteConfig;

import app.imageloader.ImageLoaderHolder;

public class CityInfoPortHolder extends NewsCardViewHolder {
    /**
     * Looked up again on every bind, so it refers to the flipper of the view currently being
     * bound.
     */
    private ViewFlipper notice_vf;
    private List<CityInfoPortBean> contentList = new ArrayList<>();

    public CityInfoPortHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, final NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        // For any other content type, only the base binding runs, so the logo, rows and click
        // handlers stay as an earlier bind of this view left them.
        if (itemBean == null || itemBean.getContentType() != 20) {
            return;
        }
        final StyleCardBean styleCardBean = itemBean.getStyleCardBean();
        ImageView sdvMap = holder.findViewById(R.id.iv_news_pic);

        ImageLoaderHolder.newConfigBuilder(sdvMap.getContext()).placeholder(R.mipmap.ic_post).load(styleCardBean.getLogo()).into(sdvMap);

        notice_vf = holder.findViewById(R.id.homepage_notice_vf);
        contentList = styleCardBean.getCityInfoPortBeans();
        if (notice_vf != null) {
            // Clearing first stops rows from a recycled view's earlier item from piling up with
            // the new rows.
            notice_vf.removeAllViews();
        }
        if (contentList != null && !contentList.isEmpty()) {

            for (int i = 0; i < contentList.size(); i++) {
                final CityInfoPortBean vowsContent = contentList.get(i);
                // Null entries are skipped, so a list of three entries with one null yields two
                // rows.
                if (vowsContent != null) {
                    View view = View.inflate(holder.getContext(), R.layout.item_flash, null);
                    TextView textView = view.findViewById(R.id.tv_title);
                    textView.setText(vowsContent.getTitle());
                    // The lambda captures this entry, so each row opens its own id even after the
                    // contentList field is replaced by a later bind.
                    view.setOnClickListener(v -> {
                        if (SiteConfig.isSiteOption37() || SiteConfig.isSiteOption33()) {
                            NavigationUtils.openUrl(holder.getContext(), "MediaConvergenceXinhua-Circle#/pages/postDetail/postDetail?id=" + vowsContent.getId() + "&hideTopView=1&showstatusbar=0");
                            return;
                        }
                        // The web fallback carries this entry's type and id as detailType and
                        // detailId.
                        String url = "https://res.cityinfo.example/statics/h5-smart-information/index.html#/?showOutlinkMenu=0&showStatusBar=1&hideTopView=1&detailType=" + vowsContent.getType() + "&detailId=" + vowsContent.getId();


                        NavigationUtils.openWebPageByType(holder.getContext(), 18, url);
                    });
                    notice_vf.addView(view);

                }
            }
        }
        notice_vf.startFlipping();
        // The whole card opens a list keyed by the style card id rather than by any single entry.
        holder.findViewById(R.id.ll_container).setOnClickListener(v -> {
            if (SiteConfig.isSiteOption37() || SiteConfig.isSiteOption33()) {
                NavigationUtils.openUrl(holder.getContext(), "MediaConvergenceXinhua-Circle#/pages/circleList/circleList?hideTopView=1&showstatusbar=0");
                return;
            }
            String url = "https://res.cityinfo.example/statics/h5-smart-information/index.html#/?showOutlinkMenu=0&showStatusBar=1&hideTopView=1&toPostList=1&styleCardId=" +styleCardBean.getId();

            NavigationUtils.openWebPageByType(holder.getContext(), 18, url);
        });

    }
}
