/*
 * Shows media accounts as cards, one per NewsItemBean, each carrying the item's SubscribeBean.
 * Binding fills the name, description, VIP mark and logo, sets the follow button's state and
 * visibility, and adjusts the card's bottom margin and, under one site option, its width. Clicks
 * go to a SubscribeClickListener: content clicks directly, and follow clicks only after
 * NavigationUtils.checkLoginOrToast returns false, with the clicked view kept in followedView.
 * style selects the item layout when holders are created and controls which parts are shown, so it
 * should be set before the list is first laid out.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.FollowButton;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;

import java.util.List;

import app.helper.SiteConfig;

public class NewsRecommendRecyclerAdapter extends RecyclerView.Adapter<NewsRecommendRecyclerAdapter.SubscribeViewHolder> {

    /**
     * Replaced on refresh and appended to otherwise, so after a refresh the adapter holds the
     * caller's list object itself.
     */
    public List<NewsItemBean> items;
    public int style;
    public SubscribeClickListener listener;
    public final Context context;
    /**
     * The follow button last clicked; set only in dispatchFollowClick.
     */
    public View followedView;

    public NewsRecommendRecyclerAdapter(Context context, List<NewsItemBean> items) {
        this.context = context;
        this.items = items;
    }
    /**
     * refresh true replaces the list, and false appends to the current one, which must then be a
     * modifiable list. In both cases every row is rebound.
     */
    public void updateItems(boolean refresh, List<NewsItemBean> news) {
        if(refresh){
            items = news;
        }else{
            items.addAll(news);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<NewsItemBean> getItems() {
        return items;
    }

    public SubscribeClickListener getListener() {
        return listener;
    }

    /**
     * 分发内容点击事件到监听器。
     *
     * @param item       当前订阅/媒体条目
     * @param imgContent 被点击的内容视图（未使用）
     */
    public final void dispatchContentClick(SubscribeBean item, View imgContent) {
        if (listener != null) {
            listener.onContentClick(item);
        }
    }

    /**
     * 分发关注按钮点击事件到监听器，并记录被点击的视图。
     *
     * @param item    当前订阅/媒体条目
     * @param content 被点击的关注按钮视图
     */
    public final void dispatchFollowClick(SubscribeBean item, View content) {
        // When checkLoginOrToast returns true the click is dropped: followedView and the listener
        // are not touched.
        if (NavigationUtils.checkLoginOrToast()) {
            return;
        }
        followedView = content;
        if (listener != null) {
            listener.onFollowClick(item, content);
        }
    }

    @Override
    public void onBindViewHolder(SubscribeViewHolder holder, int position) {
        NewsItemBean newsItemBean = items.get(position);
        // Each item must carry a SubscribeBean, since its fields are read below without a null
        // check.
        SubscribeBean item = newsItemBean.getSubscribeBean();

        // 点击事件
        holder.card.setOnClickListener(v -> dispatchContentClick(item, v));

        // 关注按钮点击事件
        holder.followButton.setOnClickListener(v -> dispatchFollowClick(item, v));
        // The followed state comes from the bean's isSubscribe flag, while the visibility below
        // uses the media ids known to UserManager2.
        holder.followButton.setFollowed(item.getIsSubscribe() == 1);

        boolean isSubscribe = UserManager2.getInstance().containsMediaId(item.getId());

        // Style 1 always hides the button with GONE. Otherwise a media the user already follows
        // gets INVISIBLE, which keeps the button's space in the row, unlike GONE.
        if (style == 1) {
            holder.followButton.setVisibility(View.GONE);
        } else if (isSubscribe) {
            holder.followButton.setVisibility(View.INVISIBLE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
        }

        holder.nameView.setText(item.getName());
        // The description falls back to the name when empty, and the chosen text goes through
        // NumberFormatUtils.format.
        holder.descView.setText(NumberFormatUtils.format(TextUtils.isEmpty(item.getDescription())? item.getName():item.getDescription()));
        //仅样式0显示简介
        holder.descView.setVisibility(style == 0? View.VISIBLE:View.GONE);
        holder.vipIcon.setVisibility(item.getIsVipAuthentication()==1?View.VISIBLE:View.GONE);
        ImageLoader2.loadImage(3, context, holder.logoView, item.getLogo(), R.drawable.default_head, R.drawable.default_head);
        // 列表样式2时底部间距为0
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.card.getLayoutParams();
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            params.bottomMargin = 0;
        } else {
            params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.list_item_card_margin_vertical);
        }
        if (SiteConfig.isSiteOption38()) {
            // 固定卡片宽度为96
            params.width = DensityUtils.dp2px(96f);
        }
        // Setting the params back applies the new margin and width and requests a layout.
        holder.card.setLayoutParams(params);
    }

    @Override
    public SubscribeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen by style at creation time, so holders created earlier keep their
        // layout after setStyle.
        View view = LayoutInflater.from(parent.getContext()).inflate(style == 1 ? R.layout.item_news_style_card_media_type_one : R.layout.item_news_style_card_media, parent, false);
        view.setBackgroundResource(R.drawable.subscribe_card_bg);
        return new SubscribeViewHolder(view);
    }

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    public void setListener(SubscribeClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置样式
     *
     * @param style 样式
     */
    public void setStyle(int style) {
        this.style = style;
    }

    public interface SubscribeClickListener {
        /**
         * 内容点击
         */
        void onContentClick(SubscribeBean item);

        /**
         * 关注订阅
         */
        void onFollowClick(SubscribeBean item, View view);
    }


    public static class SubscribeViewHolder extends RecyclerView.ViewHolder {
        public View card;
        public ImageView logoView;
        public TextView nameView;
        public FollowButton followButton;
        public TextView descView;
        public ImageView vipIcon;

        public SubscribeViewHolder(View view) {
            super(view);
            card = view;
            logoView = view.findViewById(R.id.img_icon);
            nameView = view.findViewById(R.id.tv_name);
            followButton = view.findViewById(R.id.follow_btn);
            descView = view.findViewById(R.id.tv_desc);
            vipIcon = view.findViewById(R.id.iv_v);
        }
    }
}
