/*
 * Binds a flash card with a logo, a live-count badge and a ViewFlipper that holds one title row
 * for each content item. bindData stores the flipper in a field before it calls initView, which
 * depends on that field to rebuild the flipper's rows. Site options 38 and 40 restyle the logo and
 * the root. A tap on the logo opens either a live channel or the flash list route, depending on
 * option 38 and the card's channel code.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.common.utils.ImageLoaderUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.List;

import app.helper.SiteConfig;

/**
 * 快资讯-字条轮播效果
 *
 */
public class NewsRecommendFlashHolder extends NewsCardViewHolder {

    /**
     * Reassigned on every bind, before initView reads it.
     */
    private ViewFlipper notice_vf;

    public NewsRecommendFlashHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Clears the old rows, then flips only when there is more than one item. It inflates one
     * item_flash row per item, and each row opens its own news item. With a null or empty list,
     * the flipper is left empty and its flipping state is not changed.
     */
    private void initView(List<NewsItemBean> noticeInfoList, XYBaseViewHolder holder) {
        if (notice_vf != null) {
            notice_vf.removeAllViews();
        }
        if (null != noticeInfoList && !noticeInfoList.isEmpty()) {
            if (noticeInfoList.size() == 1) {
                notice_vf.stopFlipping();
            } else {
                notice_vf.startFlipping();
            }
            for (int i = 0; i < noticeInfoList.size(); i++) {
                View view = View.inflate(holder.getContext(), R.layout.item_flash, null);
                TextView tv_title = view.findViewById(R.id.tv_title);
                if (SiteConfig.isSiteOption38()) {
                    tv_title.setTextSize(16);
                }
                tv_title.setText(noticeInfoList.get(i).getTitle(true));
                // The lambda needs an effectively final copy of the loop index, so each row keeps
                // its own position. For example, the third row opens noticeInfoList.get(2).
                final int index = i;
                view.setOnClickListener(v -> {
                    NewsItemBean newsItemBean = noticeInfoList.get(index);
                    NavigationUtils.openNews(holder.getContext(), newsItemBean);
                });
                notice_vf.addView(view);
            }
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        // Only non-null items with content type 20 go past the parent binding.
        if (null == newsItemBean || newsItemBean.getContentType() != 20) {
            return;
        }
        final StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
        notice_vf = (ViewFlipper) holder.findViewById(R.id.homepage_notice_vf);
        ImageView iv_news_pic = holder.findViewById(R.id.iv_news_pic);
        // Option 38 makes the logo 40×40 and pads the root when it exists. Option 40 instead gives
        // the root a card background, 16 padding, 10 side margins and a 47×40 logo. All sizes are
        // passed through SizeUtils.dp2px.
        if (SiteConfig.isSiteOption38()) {
            ViewGroup.LayoutParams layoutParams = iv_news_pic.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(40.0F);
            layoutParams.height = SizeUtils.dp2px(40.0F);
            iv_news_pic.setLayoutParams(layoutParams);
            // The root may not exist in this layout, so it is fetched with getViewOrNull and
            // padded only when it is present.
            View rl_item_root = holder.getViewOrNull(R.id.rl_item_root);
            if (rl_item_root != null) {
                rl_item_root.setPadding(SizeUtils.dp2px(16.0F), SizeUtils.dp2px(10.0F), SizeUtils.dp2px(16.0F), SizeUtils.dp2px(14.0F));
            }
        } else if (SiteConfig.isSiteOption40()) {
            // This branch casts the root to LinearLayout and its layout params to
            // MarginLayoutParams, so the layout must provide both.
            LinearLayout rl_item_root = holder.findViewById(R.id.rl_item_root);
            rl_item_root.setBackgroundResource(R.drawable.bg_bjrm_card_style);
            int padding = SizeUtils.dp2px(16.0F);
            rl_item_root.setPadding(padding, padding, padding, padding);

            ViewGroup.MarginLayoutParams layoutParamsRoot = (ViewGroup.MarginLayoutParams) rl_item_root.getLayoutParams();
            padding = SizeUtils.dp2px(10.0F);
            layoutParamsRoot.setMargins(padding, 0, padding, 0);
            rl_item_root.setLayoutParams(layoutParamsRoot);

            ViewGroup.LayoutParams layoutParams = iv_news_pic.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(47.0F);
            layoutParams.height = SizeUtils.dp2px(40.0F);
            iv_news_pic.setLayoutParams(layoutParams);
        }
        // Whether Glide may only read from its cache comes from ImageLoaderUtils for this context.
        Glide.with(iv_news_pic.getContext()).load(styleCardBean.getLogo())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoaderUtils.isOnlyRetrieveFromCache(holder.mContext)))
                .into(iv_news_pic);
        List<NewsItemBean> noticeInfoList = styleCardBean.getContentList();
        // A live count of 0 hides the divider, the broadcast area and the number together. Any
        // other count shows all three.
        int viewLineVisibility = newsItemBean.getLiveCount() == 0 ? View.GONE : View.VISIBLE;
        holder.setVisibility(R.id.view_line, viewLineVisibility);
        holder.setVisibility(R.id.rl_broadcast, viewLineVisibility);
        TextView tv_broadcast_num = holder.getTextView(R.id.tv_broadcast_num);
        tv_broadcast_num.setVisibility(viewLineVisibility);
        // Counts above 99 are capped in the text. For example, 150 shows "99" and 42 shows "42".
        tv_broadcast_num.setText(newsItemBean.getLiveCount() > 99 ? "99" : String.valueOf(newsItemBean.getLiveCount()));
        initView(noticeInfoList, holder);
        LinearLayout ll_breaking_news = holder.getView(R.id.ll_breaking_news);
        // The breaking-news area and its line are hidden on every bind.
        holder.getView(R.id.line).setVisibility(View.GONE);
        ll_breaking_news.setVisibility(View.GONE);
        iv_news_pic.setOnClickListener(v -> {
            // Only under option 38, and only for the channel code "aq_fast_news", does the logo
            // open a channel. That channel is built from the card's title, the source type
            // "newlive" and the channel code as its alias. Every other case opens the flash route
            // with the card.
            if (SiteConfig.isSiteOption38() && "aq_fast_news".equals(styleCardBean.getChannelCode())) {
                ChannelBean channelBean = new ChannelBean();
                channelBean.setName(styleCardBean.getTitle());
                channelBean.setSourceType("newlive");
                channelBean.setAlias(styleCardBean.getChannelCode());
                NavigationUtils.openChannel(holder.mContext, channelBean);
            } else {
                ARouter.getInstance().build("/news/NewsFlashActivity")
                        .withParcelable("styleCardBean", styleCardBean)
                        .navigation();
            }

        });
        // Setting a listener makes the broadcast area clickable, so taps on it do nothing and do
        // not reach the views behind it.
        holder.getView(R.id.rl_broadcast).setOnClickListener(v -> {
        });
    }
}
