/*
 * Binds news items as rounded cards with a publish time over a theme-colored gradient. Each card
 * uses one of two layouts, chosen by mListpattern. The text layout clamps the title to the lines
 * that fit the card's measured height; the image layout shows a cover and a title. The clamping
 * runs after layout through a posted runnable, because the height is not yet measured during bind.
 */
package com.dravator.basic.core.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import app.helper.AppFeatureSwitch;
import app.helper.DateUtils2;

public class NewsMultiManual2Adapter extends BaseQuickAdapter<NewsItemBean, XYBaseViewHolder> {

    public NewsMultiManual2Adapter(List<NewsItemBean> data) {
        super(R.layout.news_item_multi_channel_manual2, data);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder holder, NewsItemBean bean) {
        // 时间
        TextView tvDate = holder.getView(R.id.tv_date);
        tvDate.setText(DateUtils2.formatTime(DateUtils2.parseTime(bean.getPublishTime())));

        ConstraintLayout clText = holder.getView(R.id.cl_text);
        ConstraintLayout clImg = holder.getView(R.id.cl_img);
        int color = AppThemeInstance.getInstance().getThemeColor();
        View viewBg = holder.getView(R.id.view_bg);
        // The gradient runs from the theme color at the bottom to transparent at the top. A new
        // drawable is built on each bind, so each bind reads the current theme color.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] { color, Color.TRANSPARENT });
        float radius = DensityUtils.dp2px(getContext(), 18.0F);
        // The eight values are x/y radius pairs for the four corners, so every corner is rounded
        // by 18dp.
        drawable.setCornerRadii(new float[] { radius, radius, radius, radius, radius, radius, radius, radius });
        viewBg.setBackgroundDrawable(drawable);
        // mListpattern 为 4 时显示标题样式，否则显示图片样式
        if (bean.getMListpattern() == 4) {
            // Both layouts exist in every card, and one is hidden on each bind, so a recycled view
            // does not keep the other layout's visibility.
            clImg.setVisibility(View.GONE);
            clText.setVisibility(View.VISIBLE);
            TextView tvTextTitle = holder.getView(R.id.tv_text_title);
            tvTextTitle.setText(bean.getTitle());
            // Posted so it runs after layout. During convert a fresh view's getHeight() can still
            // be 0, which would make the available height negative and drop maxLines to the
            // fallback of 1.
            tvTextTitle.post(() -> {
                limitTitleLines(tvTextTitle);
            });
        } else {
            clText.setVisibility(View.GONE);
            clImg.setVisibility(View.VISIBLE);
            ImageView ivImg = holder.getView(R.id.iv_img);
            // Cover choice: for articles, a non-empty poster cover wins. Otherwise, or when the
            // article bean is null, the item's small cover is used.
            String cover = bean.getMCoverImg_s();
            if (bean.isArticle()) {
                NewsArticleBean articleBean = bean.getArticleBean();
                if (articleBean != null) {
                    String posterCoverImg = articleBean.getPosterCoverImg();
                    if (!TextUtils.isEmpty(posterCoverImg)) {
                        cover = posterCoverImg;
                    }
                }
            }
            ImageLoader2.loadImageWithOption(ivImg.getContext(), ivImg,
                    AppFeatureSwitch.isSwitchOn(), cover, R.drawable.vc_default_image_16_9);

            TextView tvImgTitle = holder.getView(R.id.tv_img_title);
            tvImgTitle.setText(bean.getTitle());
        }
    }

    /**
     * maxLines = (height − SizeUtils.dp2px(24.0F)) / lineHeight − 1, at least 1. With 300 px left after the
     * subtraction and a 50 px line height, that gives 6 − 1 = 5 lines.
     */
    private static void limitTitleLines(TextView tvTextTitle) {
        int availableHeight = tvTextTitle.getHeight() - SizeUtils.dp2px(24.0F);
        int maxLines = availableHeight / tvTextTitle.getLineHeight() - 1;
        // The clamp keeps at least one visible line. For example, 40 px available with a 50 px
        // line height gives 0 − 1 = −1, which becomes 1.
        if (maxLines <= 0) maxLines = 1;
        tvTextTitle.setMaxLines(maxLines);
        tvTextTitle.setEllipsize(TextUtils.TruncateAt.END);
    }

}
