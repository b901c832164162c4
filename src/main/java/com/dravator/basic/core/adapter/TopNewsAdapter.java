/*
 * Binds headline rows of NewsItemBean: an HTML title, an optional publish time and a marker image,
 * with styling chosen by a series of SiteConfig option checks. Partial rebinds that carry Integer
 * payloads start or stop the Marquee3TextView's scrolling without running the full bind. The
 * optional bgDrawable passed to the constructor decides, when option 61 is on, whether the title
 * and marker are white or themed.
 */
package com.dravator.basic.core.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.marquee.Marquee3TextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import app.helper.DateUtils2;
import app.helper.SiteConfig;

public class TopNewsAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolderKt> {

    /**
     * Null when the two-argument constructor is used. It is read only in the option 61 branch.
     */
    @Nullable
    public final Drawable bgDrawable;

    public TopNewsAdapter(int layoutResId, List<NewsItemBean> data) {
        this(layoutResId, null, data);
    }

    public TopNewsAdapter(int layoutResId, @Nullable Drawable bgDrawable, List<NewsItemBean> data) {
        super(layoutResId, data);
        this.bgDrawable = bgDrawable;
    }

    @Override
    public void convert(@NonNull BaseViewHolderKt holder, NewsItemBean item, @NonNull List<?> payloads) {
        super.convert(holder, item, payloads);
        // Each Integer payload is compared against the stop and start constants; other payload
        // objects and other values are ignored.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    // getView is used here, so a layout that receives these payloads must contain
                    // tv_top_new as a Marquee3TextView.
                    Marquee3TextView textView = holder.getView(R.id.tv_top_new);
                    if (((Integer) payload).intValue() == NewsListAdapter.stopScrollPayload) {
                        textView.stopScrolling();
                    } else if (((Integer) payload).intValue() == NewsListAdapter.startScrollPayload) {
                        textView.startScrolling();
                    }
                }
            }
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolderKt helper, NewsItemBean item) {
        // getViewOrNull lets layouts without tv_top_new reuse this adapter; all title styling
        // below is then skipped.
        TextView tvTopNews = (TextView) helper.getViewOrNull(R.id.tv_top_new);
        if (tvTopNews != null) {
            // Option 20 hides the marquee view and switches the reference to tv_top_new_origin, so
            // the styling below applies to that view.
            if (SiteConfig.isSiteOption20()) {
                tvTopNews.setVisibility(View.GONE);
                tvTopNews = (TextView) helper.getView(R.id.tv_top_new_origin);
                tvTopNews.setVisibility(View.VISIBLE);
            }
            // The title is parsed as HTML so markup in it is rendered rather than shown as text.
            tvTopNews.setText(Html.fromHtml(item.getTitle()));
            // These checks are not exclusive. A later match overrides an earlier one: for example,
            // options 48 and 64 both on give size 16, not 18.
            if (SiteConfig.isSiteOption48()) {
                tvTopNews.setTextSize(18);
            }
            if (SiteConfig.isSiteOption64()
                    || SiteConfig.isSiteOption8()
                    || SiteConfig.isSiteOption20()
            ) {
                tvTopNews.setTextSize(16);
            }
            if (SiteConfig.isSiteOption38()) {
                tvTopNews.setTextSize(16);
                tvTopNews.setTextColor(Color.BLACK);
            }
            if (SiteConfig.isSiteOption33()
                    || SiteConfig.isSiteOption55()
            ) {
                tvTopNews.setTextSize(16);
                tvTopNews.setTextColor(Color.WHITE);
            }
            if (SiteConfig.isSiteOption59()) {
                tvTopNews.setTextColor(Color.WHITE);
            }
        }

        // The time view is optional; the publish time is formatted by DateUtils2.
        TextView tvTime = helper.getViewOrNull(R.id.tv_news_time);
        if (tvTime != null) {
            tvTime.setText(DateUtils2.formatTime(item.getPublishTime()));
        }

        ImageView ivTopNews = (ImageView) helper.getViewOrNull(R.id.ivTopNews);
        if (ivTopNews != null) {
            // In this chain only the first matching option applies; option 37 hides the marker
            // entirely.
            if (SiteConfig.isSiteOption56()
                    || SiteConfig.isSiteOption38()
            ) {
                ivTopNews.setColorFilter(AppThemeInstance.getInstance().getThemeColor());
            } else if (SiteConfig.isSiteOption8()) {
                ivTopNews.setImageResource(R.drawable.shape_circular_green);
            } else if (SiteConfig.isSiteOption48()) {
                ivTopNews.setImageResource(R.drawable.shape_circular_theme_blue);
            } else if (SiteConfig.isSiteOption20()) {
                ivTopNews.setImageResource(R.drawable.shape_circular_theme_blue_corner1);
            } else if (SiteConfig.isSiteOption33()
                    || SiteConfig.isSiteOption55()
            ) {
                ivTopNews.setImageResource(R.drawable.shape_circular_white_corner1);
            } else if (SiteConfig.isSiteOption37()) {
                ivTopNews.setVisibility(View.GONE);
            } else if (SiteConfig.isSiteOption59()) {
                ivTopNews.setImageResource(R.drawable.shape_circular_white);
            } else {
                // The default keeps the layout's drawable and, if it is a GradientDrawable,
                // redraws its stroke at 2dp in the theme color. Other drawable types are left
                // untouched.
                Drawable drawable = ivTopNews.getDrawable();
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setStroke(SizeUtils.dp2px(2), AppThemeInstance.getInstance().getThemeColor());
                }
            }
        }
        // Runs after the chain above and needs both views, so with option 61 it overrides the
        // marker image and tints set earlier. tvTopNews may be the tv_top_new_origin view if
        // option 20 is also on.
        if (SiteConfig.isSiteOption61() && ivTopNews != null && tvTopNews != null) {
            // The marker becomes a 4dp square; its params object is changed in place.
            ViewGroup.LayoutParams lp = ivTopNews.getLayoutParams();
            lp.height = DensityUtils.dp2px(getContext(), 4);
            lp.width = DensityUtils.dp2px(getContext(), 4);
            ivTopNews.setImageResource(R.drawable.shape_circular_white);
            // Example: a red ColorDrawable background gives a white title and a white marker. A
            // white ColorDrawable, a null value or any non-ColorDrawable gives
            // day_black_night_white text and a theme-colored marker.
            if (bgDrawable != null && bgDrawable instanceof ColorDrawable && ((ColorDrawable) bgDrawable).getColor() != Color.WHITE) {

                tvTopNews.setTextColor(Color.WHITE);
                ivTopNews.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                tvTopNews.setTextColor(ContextCompat.getColor(getContext(), R.color.day_black_night_white));
                ivTopNews.setColorFilter(AppThemeInstance.getInstance().getThemeColor());
            }
        }
    }
}
