/*
 * Binds one horizontal recommendation card for a NewsRecommendAdapter. The constructor reads one
 * site flag once. Each bindData call then sets day or night text colours, a rounded or square card
 * background, a cover image rounded only at the top, the title, an optional source and a publish
 * time whose format depends on site options.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsRecommendAdapter;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.helper.DateUtils2;
import app.helper.SiteConfig;

/**
 * 描述：相关推荐的item
 */
public class TopicHorizontalItemHolder extends BaseItemHolder<NewsRecommendAdapter, XYBaseViewHolder, NewsItemBean> {
    // 站点配置：是否隐藏来源
    private final boolean isZssm;

    public TopicHorizontalItemHolder(NewsRecommendAdapter adapter) {
        super(adapter);
        isZssm = SiteConfig.isSiteOption75();
    }


    /**
     * Reads the app-wide round-image setting on every bind, so a change takes effect on the next
     * bind; when rounding is off the zero-corner shape is used.
     */
    public int getItemBgRes() {
        if (BaseApplication.instance().isRoundImg()) {
            return R.drawable.shape_horizontal_video_bg;
        } else {
            return R.drawable.shape_horizontal_video_bg_corners_0;
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        TextView titleView = holder.getTextView(R.id.tv_title);
        TextView tvTime = holder.getTextView(R.id.tv_time);
        TextView tvSource = holder.getTextView(R.id.tv_source);
        // Both branches set all three colours on every bind because views are recycled; a holder
        // bound earlier in the other mode would otherwise keep the wrong text colour.
        if (NightModeManager.getInstance().isNightMode()) {
            titleView.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_dd));
            tvTime.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_66));
            tvSource.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_66));
        } else {
            titleView.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_22));
            tvTime.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_99));
            tvSource.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_99));
        }
        holder.getView(R.id.recommend_layout).setBackgroundResource(getItemBgRes());
        holder.setVisibility(R.id.iv_play, View.GONE);
        // The image loads with rounded top corners, and the bottom radii are then zeroed on the
        // RCImageView so the picture meets the text area below with square corners.
        holder.setImgBlurTopRadiusLeftAndRight(R.id.iv_pic, newsItemBean.getCarouselImgUrl(), R.drawable.vc_default_image_16_9);
        RCImageView view = (RCImageView) holder.getView(R.id.iv_pic);
        view.setBottomLeftRadius(0);
        view.setBottomRightRadius(0);
        holder.setText(R.id.tv_title, newsItemBean.getTitle());
        String sourceName = newsItemBean.getSourceName();
        // The source is hidden when the site flag is set or the name is null or empty; otherwise
        // it is made visible and filled, so a recycled view never shows a hidden or stale name.
        if (isZssm || TextUtils.isEmpty(sourceName)) {
            tvSource.setVisibility(View.GONE);
        } else {
            tvSource.setVisibility(View.VISIBLE);
            tvSource.setText(sourceName);
        }
        // Option56 takes precedence over Option22, and each uses a different formatTime overload;
        // when neither is set, the time text is not written here.
        if (SiteConfig.isSiteOption56()) {
            holder.setText(R.id.tv_time, DateUtils2.formatTime(newsItemBean.getPublishTime()));
        } else if (SiteConfig.isSiteOption22()) {
            holder.setText(R.id.tv_time, DateUtils2.formatTime(newsItemBean.getPublishTime(), false));
        }
    }
}
