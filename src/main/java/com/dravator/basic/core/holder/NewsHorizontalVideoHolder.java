/*
 * Binds one feed row that shows a horizontal video card with a cover image, title, publish time
 * and source. bindData first moves the play button as the theme asks, then sets the time and
 * source colours for night or day mode. It fills the text from either the article bean or the
 * subscribed-media bean, then rounds the cover's top corners when round images are on and loads
 * the cover. The title colour is set last: grey if the item's id is in the read history, otherwise
 * the day or night colour picked earlier.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsRecommendAdapter;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.helper.DateUtils2;
import app.helper.ReadHistory;

public class NewsHorizontalVideoHolder extends BaseItemHolder<NewsRecommendAdapter, XYBaseViewHolder, NewsItemBean> {


    public NewsHorizontalVideoHolder(NewsRecommendAdapter adapter) {
        super(adapter);
    }


    @Override
    public void setVideoPlayBtnPosition( XYBaseViewHolder holder){
        // The null check skips all repositioning when the holder yields no play-button view.
        ImageView ivPlayBtn = (ImageView) holder.getView(R.id.iv_play);
        if (ivPlayBtn != null){
            ConstraintLayout root = (ConstraintLayout) holder.getView(R.id.cl_container_image);
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning copies every current constraint of the container, so only the play button's
            // connections change; applyTo then writes the whole set back.
            constraintSet.clone(root);


            // attach the play button to the top and/or right edge of the image, as configured by the theme
            switch (AppThemeInstance.getInstance().getAppTheme().getPlayBtPosition()) {
                // Case 1 adds top and right links on top of the layout's existing constraints.
                // Case 3 clears all of the button's constraints first. Case 4 clears only bottom
                // before pinning top, and case 5 clears only left before pinning right. Any other
                // value matches no case, and applyTo then reapplies the unchanged clone.
                case 1 ->
                {
                    constraintSet.connect(R.id.iv_play, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    constraintSet.connect(R.id.iv_play, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                }
                case 3 ->
                {
                    constraintSet.clear(R.id.iv_play);
                    constraintSet.connect(R.id.iv_play, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    constraintSet.connect(R.id.iv_play, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                }
                case 4 ->
                {
                    constraintSet.clear(R.id.iv_play, ConstraintSet.BOTTOM);
                    constraintSet.connect(R.id.iv_play, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP );
                }
                case 5 ->
                {
                    constraintSet.clear(R.id.iv_play, ConstraintSet.LEFT);
                    constraintSet.connect(R.id.iv_play, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

                }
            }
            constraintSet.applyTo(root);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        // Runs before the text is bound so the button is placed on every bind, including when a
        // recycled row is rebound.
        setVideoPlayBtnPosition(holder);
        holder.setSearchTextColor(AppThemeInstance.getInstance().getThemeColorName());
        TextView titleTextView = holder.getTextView(R.id.tv_title);
        TextView tvTime = holder.getTextView(R.id.tv_time);
        TextView tvSource = holder.getTextView(R.id.tv_source);

        // Only kept here; it is applied to the title at the end, unless the read-history check
        // overrides it.
        int txColor = R.color.color_ff151515;
        if (NightModeManager.getInstance().isNightMode()) {
            txColor = R.color.color_dd;
            tvTime.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_66));
            tvSource.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_66));
        } else {
            tvTime.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_99));
            tvSource.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_99));
        }

        // Both stay null when the item is neither an article nor a subscription, or its bean is
        // null. In that case the title, time and source keep whatever text they already held.
        String mCoverImg_s = null;
        String contentId = null;
        if(newsItemBean.isArticle()) {
            NewsArticleBean bean = newsItemBean.getArticleBean();

            if (bean != null) {
                contentId = bean.getId();
                mCoverImg_s = bean.getMCoverImg_s();
                // The short title wins; the full title is used when the short one is null or
                // empty.
                titleTextView.setText(TextUtils.isEmpty(bean.getShorttitle()) ? bean.getTitle() : bean.getShorttitle());
                tvTime.setText(DateUtils2.formatTime(bean.getPublishTime(), false));
                tvSource.setText(bean.getSourceName());
            }
        }else if (newsItemBean.isSubscribe()){
            MediaBean bean = newsItemBean.getMediaBean();
            if (bean != null) {
                contentId = bean.getId();
                mCoverImg_s = bean.getCoverImg_s();
                titleTextView.setText(TextUtils.isEmpty(bean.getShorttitle()) ? bean.getTitle() : bean.getShorttitle());
                tvTime.setText(DateUtils2.formatTime(bean.getPublishTime(), false));
                tvSource.setText(bean.getSourceName());
            }
        }

        RCImageView rcImageView = (RCImageView) holder.findViewById(R.id.iv_pic);
        // With round images the top corners get the holder radius converted from dp to px.
        // Otherwise the radius is zeroed so a reused view loses earlier rounding.
        if (BaseApplication.instance().isRoundImg()) {
            rcImageView.setTopLeftRadius(SizeUtils.dp2px(holder.getRadius()));
            rcImageView.setTopRightRadius(SizeUtils.dp2px(holder.getRadius()));
        }else {
            rcImageView.setRadius(0);
        }

        // The outline rounds just the two top corners with the holder radius, or none for square images.
        // Clipping is enabled below, so this applies in both branches above.
        rcImageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {

                Path path = new Path();

                RectF rect = new RectF(0, 0, view.getWidth(), view.getHeight());


                // Read each time the outline is computed, so it follows the current round-image
                // setting rather than the value at bind time.
                float radius2 = BaseApplication.instance().isRoundImg() ? SizeUtils.dp2px(holder.getRadius()) : 0;

                // The radii come in x,y pairs for top-left, top-right, bottom-right and
                // bottom-left. For example, an 8 dp radius at 3x density gives 24 px on both top
                // corners and 0 on both bottom corners.
                float[] radii = new float[]{radius2, radius2, radius2, radius2, 0, 0, 0, 0};

                path.addRoundRect(rect, radii, Path.Direction.CW);
                // A rounded rectangle is convex, which setConvexPath requires.
                outline.setConvexPath(path);
            }

        });
        rcImageView.setClipToOutline(true);
        Context context = rcImageView.getContext();
        // The same 16:9 default drawable is passed for both image slots.
        ImageLoader2.loadImage(0, context, rcImageView, mCoverImg_s, R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
        // The read-history lookup uses the id captured above, which may be null when no bean was
        // bound.
        if (ReadHistory.getInstance().getIds().contains(contentId)) {
            titleTextView.setTextColor(titleTextView.getContext().getResources().getColor(R.color.color_ff8d8d8d));
        } else {
            titleTextView.setTextColor(titleTextView.getContext().getResources().getColor(txColor));
        }
    }

}
