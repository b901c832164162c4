/*
 * Binds the same horizontal topic card as TopicWithPicRootHolder, but always shows a background
 * image chosen by site. The parent's bind runs first, including its own private background setup.
 * This class's setup then runs and overwrites the header height, the container margin and the
 * "more" gravity. After that, when the home page carousel setting is 1, card carousel scrolling
 * starts on the list the parent stored.
 */
package com.dravator.basic.core.holder;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.CarouselCardUtil;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.helper.IconLoader;
import app.helper.SiteConfig;

public class TopicWithPicRootJiaXiuHolder extends TopicWithPicRootHolder {

    public TopicWithPicRootJiaXiuHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Separate from the parent's private method of the same name; it runs after that one, so its
     * values are the ones that stay.
     */
    private void setJiaXiuBackground(XYBaseViewHolder viewHolder) {
        RelativeLayout rl_container = (RelativeLayout) viewHolder.getView(R.id.rl_container);
        FrameLayout.LayoutParams lp_container = (FrameLayout.LayoutParams) rl_container.getLayoutParams();
        LinearLayout ll_header = (LinearLayout) viewHolder.getView(R.id.ll_header);
        LinearLayout.LayoutParams lp_header = (LinearLayout.LayoutParams) ll_header.getLayoutParams();
        TextView recommend_more = (TextView) viewHolder.getView(R.id.recommend_more);
        LinearLayout.LayoutParams lp_more = (LinearLayout.LayoutParams) recommend_more.getLayoutParams();

        ImageView iv_bg = (ImageView) viewHolder.getView(R.id.iv_bg);
        iv_bg.setVisibility(View.VISIBLE);

        // The checks run in order, so a site that is both a paging site and an alt-icon site gets
        // the first icon.
        if (SiteConfig.isTimelinePagingSite()) {
            IconLoader.loadIcon(iv_bg,"icon_yi_wu_topic_horizontal_blue.png");
        } else if (SiteConfig.isAltTopicIconSite()) {
            IconLoader.loadIcon(iv_bg,"icon_zhang_jia_jie_topic_horizontal_blue.png");
        } else {
            IconLoader.loadIcon(iv_bg,"icon_jia_xiu_topic_horizontal_blue.png");
        }
        lp_header.height = DensityUtils2.dp2px(41f);
        // Uses the standard card margin dimension here, where the parent sets 10dp or 0.
        lp_container.topMargin = viewHolder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin_vertical);
        lp_more.gravity = Gravity.TOP;


        rl_container.setLayoutParams(lp_container);
        ll_header.setLayoutParams(lp_header);
        recommend_more.setLayoutParams(lp_more);

    }

    @Override
    public void bindData(XYBaseViewHolder viewHolder, NewsItemBean bean, int position) {
        super.bindData(viewHolder, bean, position);
        // Uses the same condition as the parent's bind, so the background is set only on binds
        // where the parent also set up the list.
        if (bean.getStyleCardBean() != null && bean.getStyleCardBean().getContentList() != null) {

            setJiaXiuBackground(viewHolder);

        }

        //卡片轮播
        if (AppThemeInstance.getInstance().getHomePageSpecialCarouselSetting() == 1) {
            // Runs on every bind, outside the content check above, using the recyclerView stored
            // by the parent's latest bind with content.
            CarouselCardUtil.INSTANCE.start(recyclerView);
        }


    }

}
