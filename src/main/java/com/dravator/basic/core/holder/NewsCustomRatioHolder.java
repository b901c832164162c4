/*
 * Binds a news item as a cover image with a title and an optional duration badge. The image's
 * aspect ratio and cover are chosen from values held by a CustomRatioNewsListAdapter. Both values
 * are read once in the constructor; with any other adapter they stay null. The other
 * NewsViewHolder bind hooks are overridden as no-ops, so bindData does all the drawing.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.CustomRatioNewsListAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.helper.AppFeatureSwitch;
import app.helper.DateUtils2;
import app.helper.TextColorHelper;

public class NewsCustomRatioHolder extends NewsViewHolder {

    /**
     * Set only from a CustomRatioNewsListAdapter's getSubTitle and applied as the ConstraintLayout
     * dimensionRatio string of the image.
     */
    private String customRatio;

    public NewsCustomRatioHolder(NewsListAdapter adapter) {
        super(adapter);
        if (adapter instanceof CustomRatioNewsListAdapter) {
            CustomRatioNewsListAdapter customRatioNewsListAdapter = (CustomRatioNewsListAdapter) adapter;
            customRatio = customRatioNewsListAdapter.getSubTitle();
            channelId = customRatioNewsListAdapter.getChannelId();
        }
    }

    /**
     * Set in the constructor alongside customRatio; passed to getChannelCoverImg to pick which
     * cover the item shows.
     */
    private String channelId;


    /**
     * Overridden as no-ops, as are the other bind hooks below, so this holder adds nothing through
     * them.
     */
    @Override
    public void bindArticle(XYBaseViewHolder holder, NewsItemBean t, int position) {
    }

    @Override
    public void bindLive(XYBaseViewHolder holder, NewsItemBean t, int position) {

    }

    @Override
    public void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean t, int position) {

    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean t, int position) {
        holder.setRadius(AppFeatureSwitch.getMediaTabStyle());
        holder.setText(R.id.tv_news_title, t.getTitle());
        RCImageView imgView = (RCImageView) holder.getView(R.id.iv_news_pic);
        TextColorHelper.applyReadColor((TextView) holder.getView(R.id.tv_news_title), t.getId());
        // The layout params are changed in place. Since customRatio is fixed per holder, each bind
        // writes the same value, and an empty ratio leaves the layout's own ratio.
        if (!TextUtils.isEmpty(customRatio)) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) imgView.getLayoutParams();
            lp.dimensionRatio = customRatio;
        }
        // The placeholder resource is chosen from the same ratio string, which may be null.
        holder.setImgView(R.id.iv_news_pic, t.getChannelCoverImg(channelId), ImageDisplayUtils.getInstance().getDefaultImageResId(customRatio));
        LinearLayout rlPlayDuration = holder.getView(R.id.ll_duration);
        // Only content type 4 shows the duration badge, which reads the duration from the item's
        // article bean.
        if (t.getContentType() == 4) {
            rlPlayDuration.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_duration, DateUtils2.formatDuration(t.getArticleBean().getDuration()));
        } else {
            rlPlayDuration.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAdapterType(XYBaseViewHolder holder, NewsItemBean t, int position) {
    }

    @Override
    public void bindSubscribe(XYBaseViewHolder holder, NewsItemBean t, int position) {
    }

    @Override
    public void bindUar(XYBaseViewHolder holder, NewsItemBean t, int position) {
    }

    @Override
    public void bindActivity(XYBaseViewHolder holder, NewsItemBean t, int position) {
    }

    @Override
    public void bindTopic(XYBaseViewHolder holder, NewsItemBean t, int position) {
    }

    @Override
    public void bindPartyNews(XYBaseViewHolder holder, NewsItemBean t, int position) {
    }
}
