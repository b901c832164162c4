/*
 * Binds the header of a style card: an HTML title or an image title in its place, a logo or label
 * beside the title, and a "more" link that some card types hide. On the text title path a logo
 * resource wins over a logo URL, which wins over a text label. getLabel returns an empty string
 * and onClickTitle does nothing, so with this class alone the label stays hidden and header clicks
 * have no effect until they are overridden. The card bean is stored as the header's tag, and
 * onClick reads it back to pass it on to onClickTitle.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.List;

public class NewsStyleCardTitleHolder extends NewsCardViewHolder implements View.OnClickListener {

    public NewsStyleCardTitleHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    public String getLabel(Context context) {
        return "";
    }

    /**
     * Card types 8, 10, 11 and 16 hide the "more" link; every other type shows it.
     */
    public boolean isHideMore(StyleCardBean styleCardBean){
        return styleCardBean.getCardType() == 8
                || styleCardBean.getCardType() ==10
                || styleCardBean.getCardType() ==11
                || styleCardBean.getCardType()==16;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean entity, int position) {
        super.bindData(holder, entity, position);
        StyleCardBean styleCardBean = entity.getStyleCardBean();
        // A card without style data returns after the base binding and leaves the header views as
        // they were.
        if (styleCardBean == null) {
            return;
        }
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        // The title is parsed as HTML, so markup in it is rendered rather than shown as text.
        tvTitle.setText(Html.fromHtml(styleCardBean.getTitle()));
        View imageTitle = holder.getView(R.id.layout_image_title);
        ImageView imageTitle2 = (ImageView) holder.getView(R.id.iv_image_title);
        // An empty image title selects the text title; otherwise the image replaces the title and
        // all logo and label views are hidden.
        if (TextUtils.isEmpty(styleCardBean.getImageTitle())) {
            imageTitle.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);

            if (styleCardBean.getLogoRes() != 0) {
                holder.setVisibility(R.id.tv_label, View.GONE);
                holder.setVisibility(R.id.img_label, View.GONE);
                holder.setVisibility(R.id.iv_subscribe_logo, View.VISIBLE);
                holder.getImageView(R.id.iv_subscribe_logo).setImageResource(styleCardBean.getLogoRes());
            } else {
                String logoimg = styleCardBean.getLogo();
                if (!TextUtils.isEmpty(logoimg)) {
                    holder.setVisibility(R.id.tv_label, View.GONE);
                    holder.setVisibility(R.id.img_label, View.GONE);
                    holder.setVisibility(R.id.iv_subscribe_logo, View.VISIBLE);
                    holder.setImgView(R.id.iv_subscribe_logo, logoimg);
                } else {
                    holder.setVisibility(R.id.iv_subscribe_logo, View.GONE);
                    TextView labelTv = (TextView) holder.getView(R.id.tv_label);
                    String label = getLabel(holder.getContext());
                    View labelImage = holder.getView(R.id.img_label);

                    // An empty label, which is what getLabel returns here, hides both the text
                    // label and the image label.
                    if (TextUtils.isEmpty(label)) {
                        labelTv.setVisibility(View.GONE);
                        labelImage.setVisibility(View.GONE);
                    } else {
                        // The hot news and special labels must match their strings exactly, while
                        // any label that contains the video string gets the video badge; because
                        // the checks run in this order, an exact hot news or special match takes
                        // precedence over the video check.
                        if (TextUtils.equals(label, holder.getContext().getString(R.string.hot_news))) {
                            labelTv.setVisibility(View.GONE);
                            labelImage.setVisibility(View.VISIBLE);
                            labelImage.setBackgroundResource(R.drawable.ic_hot_point_tag);
                        } else if (TextUtils.equals(label, holder.getContext().getString(R.string.news_special))) {
                            labelTv.setVisibility(View.GONE);
                            labelImage.setVisibility(View.VISIBLE);
                            labelImage.setBackgroundResource(R.drawable.ic_jy_special_big);
                        } else if (label.contains(holder.getContext().getString(R.string.video))) {
                            labelTv.setVisibility(View.GONE);
                            labelImage.setVisibility(View.VISIBLE);
                            labelImage.setBackgroundResource(R.drawable.ic_jy_video_big);
                        } else {
                            labelImage.setVisibility(View.GONE);
                            labelTv.setVisibility(View.VISIBLE);
                            labelTv.setText(label);
                            // Any other label is shown as text on a rounded rectangle filled with
                            // the theme colour, with a 4 dp corner radius.
                            int themeColor = AppThemeInstance.getInstance().getThemeColor();
                            labelTv.setBackground(DrawableUtils.createRoundRectDrawable(0, themeColor, themeColor, SizeUtils.dp2px(4.0F)));
                        }
                    }
                }
            }
        } else {
            holder.setVisibility(R.id.iv_subscribe_logo, View.GONE);
            holder.setVisibility(R.id.tv_label, View.GONE);
            holder.setVisibility(R.id.img_label, View.GONE);
            tvTitle.setVisibility(View.GONE);
            imageTitle.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(1, holder.getContext(), imageTitle2, styleCardBean.getImageTitle());
        }

        LinearLayout llHead = (LinearLayout) holder.getView(R.id.ll_header);
        // The same listener instance serves every header and gets the card from the view's tag, so
        // no per-row listener is created.
        llHead.setTag(styleCardBean);
        llHead.setOnClickListener(this);
        // The header row is shown only when isShowTitle is 1.
        llHead.setVisibility(styleCardBean.getIsShowTitle() == 1 ? View.VISIBLE : View.GONE);

        TextView tvMore = (TextView) holder.getView(R.id.recommend_more);
        tvMore.setVisibility(isHideMore(styleCardBean) ? View.GONE : View.VISIBLE);

        // When isHouJ is set, the text label and the logo are hidden after the branches above,
        // overriding them; img_label keeps whatever state those branches gave it.
        if (isHouJ) {
            holder.setVisibility(R.id.tv_label, View.GONE);
            holder.setVisibility(R.id.iv_subscribe_logo, View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Views whose tag is not a StyleCardBean are ignored.
        Object obj = v.getTag();
        if (obj instanceof StyleCardBean) {
            onClickTitle(v.getContext(), (StyleCardBean) obj);
        }
    }

    public void onClickTitle(Context context, StyleCardBean styleCardBean) {

    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean entity, int position, List<Object> payloads) {
        // Partial updates add nothing to the base class's payload handling.
        super.bindDataPayloads(holder, entity, position, payloads);

    }
}
