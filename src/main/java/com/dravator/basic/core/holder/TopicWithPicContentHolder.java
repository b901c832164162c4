/*
 * Binds one item inside a horizontal topic list: the publish time, the source name and a blurred
 * picture. Two site-level switches are read once when the holder is constructed. One hides the
 * time and the other hides the source on every bind. The text colours follow the night mode
 * setting at bind time.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsRecommendAdapter;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.helper.AppFeatureSwitch;
import app.helper.DateUtils2;
import app.helper.SiteConfig;

public class TopicWithPicContentHolder extends BaseItemHolder<NewsRecommendAdapter, XYBaseViewHolder, NewsItemBean> {

    /**
     * Read once, in the constructor; while true, the source is hidden for every item bound by this
     * holder.
     */
    private final boolean isZssm;
    private final boolean isHideTime;

    public TopicWithPicContentHolder(NewsRecommendAdapter adapter) {
        super(adapter);
        isZssm = SiteConfig.isSourceHiddenSite();
        // Captured once in the constructor, so a change to the switch later is not seen by an
        // existing holder.
        isHideTime = AppFeatureSwitch.isTopicNoShowTime();
    }

    @Override
    public void bindData(XYBaseViewHolder viewHolder, NewsItemBean bean, int position) {
        if (bean != null) {
            TextView tv_time = viewHolder.getTextView(R.id.tv_time);
            TextView tv_source = viewHolder.getTextView(R.id.tv_source);
            // The colour is set on every bind, so a recycled view follows the night mode that is
            // current when it is bound.
            if (NightModeManager.getInstance().isNightMode()) {
                tv_time.setTextColor(ContextCompat.getColor(viewHolder.getContext(), R.color.color_66));
                tv_source.setTextColor(ContextCompat.getColor(viewHolder.getContext(), R.color.color_66));
            } else {
                tv_time.setTextColor(ContextCompat.getColor(viewHolder.getContext(), R.color.color_99));
                tv_source.setTextColor(ContextCompat.getColor(viewHolder.getContext(), R.color.color_99));
            }

            if (isHideTime) {
                tv_time.setVisibility(View.GONE);
            } else {
                tv_time.setVisibility(View.VISIBLE);
                String date = DateUtils2.formatPublishTime(bean.getPublishTime(), false);
                tv_time.setText(date);
            }

            String sourceName = bean.getSourceName();
            // The source is hidden when the site flag is set or when the name is empty or null.
            if (isZssm || TextUtils.isEmpty(sourceName)) {
                tv_source.setVisibility(View.GONE);
            } else {
                tv_source.setVisibility(View.VISIBLE);
                tv_source.setText(sourceName);
            }

            // The carousel image is used when it is set; otherwise the small cover image is used.
            String carouselImgUrl = TextUtils.isEmpty(bean.getCarouselImgUrl()) ? bean.getMCoverImg_s() : bean.getCarouselImgUrl();
            viewHolder.setImgBlur(R.id.iv_pic, carouselImgUrl, R.drawable.vc_default_image_4_1, null, false);
        }
    }
}
