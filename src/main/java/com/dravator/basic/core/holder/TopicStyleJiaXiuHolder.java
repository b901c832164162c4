/*
 * Restyles the topic card for one site look while keeping TopicStyleHolder's binding: both handle
 * methods call the parent first and then adjust views. The horizontal path uses item layout type
 * 6, shows a background image, resizes header parts and loads the logo and background by asset
 * name, with a separate set for one fixed title. It also starts the card carousel when the
 * home-page setting asks for it. The vertical path swaps in a dedicated logo for one other fixed
 * title.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.CarouselCardUtil;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.helper.IconLoader;
import app.helper.SiteConfig;

/**
 * desc   :推荐专题
 */
public class TopicStyleJiaXiuHolder extends TopicStyleHolder {

    public TopicStyleJiaXiuHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getAdapterType() {
        // Passed to NewsRecommendAdapter when the parent's horizontal path first creates it,
        // selecting this variant's item layout.
        return 6;
    }

    /**
     * topic : 水平滑动
     */
    @Override
    public void handleHorizontalStyle(final XYBaseViewHolder holder, NewsItemBean newsItemBean) {
        // The parent sets the adapter and data first, and bindData has already assigned
        // recyclerView; everything after this only changes layout and images.
        super.handleHorizontalStyle(holder, newsItemBean);
        NewsTopicBean topicBean = newsItemBean.getTopicBean();
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        ImageView ivLogo = (ImageView) holder.getView(R.id.iv_logo);
        RelativeLayout rlContainer = (RelativeLayout) holder.getView(R.id.rl_container);
        // These casts require rl_container, iv_logo, ll_header and recommend_more to sit in a
        // LinearLayout; any other parent type throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlContainer.getLayoutParams();
        ImageView ivBg = (ImageView) holder.getView(R.id.iv_bg);
        LinearLayout.LayoutParams ivLogoParams = (LinearLayout.LayoutParams) ivLogo.getLayoutParams();
        LinearLayout llHeader = (LinearLayout) holder.getView(R.id.ll_header);
        LinearLayout.LayoutParams llHeaderParams = (LinearLayout.LayoutParams) llHeader.getLayoutParams();
        TextView recommendMore = (TextView) holder.getView(R.id.recommend_more);
        LinearLayout.LayoutParams recommendMoreParams = (LinearLayout.LayoutParams) recommendMore.getLayoutParams();

        // These values are written on every horizontal bind, so settings from a different title do
        // not linger on a recycled view.
        ivBg.setVisibility(View.VISIBLE);
        params.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin_vertical);
        ivLogo.setBackgroundColor(ContextCompat.getColor(holder.getContext(), R.color.trans));
        llHeaderParams.height = DensityUtils.dp2px(41.0F);
        recommendMoreParams.gravity = Gravity.TOP;
        // A title equal to the fixed string hides the text title (INVISIBLE keeps its space) and
        // shows a wrap-width, 30 dp high image tag with the red background. Any other title keeps
        // the text and a 20 dp square logo.
        if (TextUtils.equals("贵安新区", topicBean.getTitle())) {
            tvTitle.setVisibility(View.INVISIBLE);
            ivLogoParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            ivLogoParams.height = DensityUtils.dp2px(30.0F);
            IconLoader.loadImage(ivLogo, "icon_jia_xiu_jing_an_topic_tag.png");
            IconLoader.loadImage(ivBg, "icon_jia_xiu_topic_horizontal_red.png");
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            ivLogoParams.width = DensityUtils.dp2px(20.0F);
            ivLogoParams.height = DensityUtils.dp2px(20.0F);
            // Under site option 32 only the background is replaced; the logo keeps whatever image
            // bindData gave it.
            if (SiteConfig.isSiteOption32()) {
                IconLoader.loadImage(ivBg, "icon_yi_wu_topic_horizontal_blue.png");
            } else {
                IconLoader.loadImage(ivLogo, "icon_jia_xiu_topic_tag.png");
                IconLoader.loadImage(ivBg, "icon_jia_xiu_topic_horizontal_blue.png");
            }
        }
        // The changed params are written back so the views are laid out again with the new sizes.
        ivLogo.setLayoutParams(ivLogoParams);
        rlContainer.setLayoutParams(params);
        recommendMore.setLayoutParams(recommendMoreParams);
        //开启轮播
        if (AppThemeInstance.getInstance().getHomePageSpecialCarouselSetting() == 1) {
            CarouselCardUtil.INSTANCE.start(recyclerView);
        }
    }

    /**
     * topic : 垂直列表
     */
    @Override
    public void handleVerticalStyle(final XYBaseViewHolder holder, NewsItemBean newsItemBean) {
        super.handleVerticalStyle(holder, newsItemBean);
        NewsTopicBean topicBean = newsItemBean.getTopicBean();
        // “要闻”专题使用专用图标
        if (TextUtils.equals("要闻", topicBean.getTitle())) {
            ImageView ivLogo = (ImageView) holder.getView(R.id.iv_logo);
            // The vertical layout's logo params are cast to ConstraintLayout params, unlike the
            // LinearLayout cast in the horizontal path, so iv_logo must sit in a ConstraintLayout
            // here.
            ConstraintLayout.LayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) ivLogo.getLayoutParams();
            ivLogo.setBackgroundColor(ContextCompat.getColor(holder.getContext(), R.color.trans));
            ivLogo.setImageResource(R.drawable.icon_important_news);
            // Other titles keep the logo set in bindData; only this title clears the left margin
            // and sizes the width to the icon.
            marginLayoutParams.leftMargin = 0;
            marginLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            ivLogo.setLayoutParams(marginLayoutParams);
        }

    }
}
