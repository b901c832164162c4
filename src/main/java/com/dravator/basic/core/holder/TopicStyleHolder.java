/*
 * Binds a topic card in the news list: bindData sets the header logo, the HTML title and the
 * header click, then picks a vertical or horizontal inner list from the topic's coverStyle. The
 * horizontal path reuses one NewsRecommendAdapter whose item layout comes from getAdapterType(),
 * so subclasses change the item look by overriding that and the two handle methods. The vertical
 * path builds a child NewsListAdapter that takes properties, channel and child-click handling from
 * the outer adapter. The inner RecyclerView is kept in a field that bindDataPayloads also reads,
 * to forward payloads and start or stop auto scrolling.
 */
package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

import api.ApiUrls;

import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.widget.RecyclerViewItemDivider;
import com.dravator.basic.common.widget.divider.StyleCardDecoration;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.adapter.NewsRecommendAdapter;
import com.dravator.basic.core.utils.CarouselSmoothUtil;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.RecyclerDividerHelper;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import java.util.List;

import app.helper.SiteConfig;
import app.helper.TagBitmapFactory;

/**
 * desc   :推荐专题
 */
public class TopicStyleHolder extends NewsCardViewHolder {
    /**
     * Inner list of the last bound card, assigned in bindData before either handle method runs;
     * both handle methods and payload handling rely on it being set first.
     */
    protected RecyclerView recyclerView;

    public TopicStyleHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Item layout type handed to NewsRecommendAdapter when that adapter is first created;
     * subclasses return their own value.
     */
    public int getAdapterType() {
        return 3;
    }

    /**
     * topic : 水平滑动
     */
    public void handleHorizontalStyle(final XYBaseViewHolder holder, NewsItemBean newsItemBean) {
        // Callers must pass an item whose topic bean is not null; bindData checks this before
        // calling.
        NewsTopicBean topicBean = newsItemBean.getTopicBean();
        // The layout manager is set only when the view has none, so later binds keep the existing
        // one.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(holder.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
        }
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new StyleCardDecoration(holder.mContext));
        }
        List<NewsItemBean> coverList = topicBean.getCoverList();

        if (SiteConfig.isSiteOption37()) {
            if (holder.getViewOrNull(R.id.iv_bg) instanceof ImageView) {
                // 背景使用第一张封面图的模糊图
                String src = coverList == null || coverList.isEmpty() ? "" : coverList.get(0).getCarouselImgUrl();
                // A null or empty cover list gives an empty source here, so the
                // vc_default_image_empty placeholder is what appears.
                holder.setImgBlurOnly(R.id.iv_bg, src, R.drawable.vc_default_image_empty);
            }
        }

        // The recommend adapter is created once per view, or when the view holds another adapter,
        // with the layout type fixed at that moment. Later binds only replace its data.
        RecyclerView.Adapter adapterTemp = recyclerView.getAdapter();
        NewsRecommendAdapter recommendAdapter;
        if (!(adapterTemp instanceof NewsRecommendAdapter)) {
            recommendAdapter = new NewsRecommendAdapter(holder.getContext());
            recommendAdapter.setItemLayoutType(getAdapterType());
            recyclerView.setAdapter(recommendAdapter);
        } else {
            recommendAdapter = (NewsRecommendAdapter) adapterTemp;
        }

        // Data and click listener are replaced on every bind, so a reused adapter shows the
        // current topic and its clicks report that topic's id.
        recommendAdapter.setDataList(coverList);
        recommendAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener2) (itemPosition, data, itemView) -> {
            // The topic id goes into the static ApiUrls.iNTERFACE_NAME before the item opens;
            // every click path in this holder writes it the same way, so it holds the topic
            // clicked last.
            ApiUrls.iNTERFACE_NAME = topicBean.getId();
            NavigationUtils.openNews(holder.getContext(), (NewsItemBean) data);
        });


        // 前端自动轮播+用户横滑方式
        if (SiteConfig.isSiteOption38() || topicBean.getCoverScroll() == 1) {
            View view = holder.getViewOrNull(R.id.rl_item_root);
            if (view != null) {
                view.setPadding(0, 0, 0, SizeUtils.dp2px(6.0F));
            }
            CarouselSmoothUtil.INSTANCE.setNewsData(recyclerView, coverList);
        }
    }

    /**
     * topic : 垂直列表
     */
    public void handleVerticalStyle(final XYBaseViewHolder holder, NewsItemBean newsItemBean) {
        // The title is made visible on each vertical bind because TopicStyleJiaXiuHolder's
        // horizontal path can set it invisible on a recycled view.
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        NewsTopicBean topicBean = newsItemBean.getTopicBean();
        // Unlike the horizontal path, a new vertical layout manager and a new NewsListAdapter are
        // created on every bind.
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        if (recyclerView.getItemDecorationCount() == 0) {
            // The divider type is chosen by list style 2 only when the view has no decoration yet;
            // a later style change does not replace an existing divider.
            if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
                recyclerView.addItemDecoration(RecyclerDividerHelper.createDefaultDecoration(holder.getContext()));
            } else {
                recyclerView.addItemDecoration(new RecyclerViewItemDivider(holder.getContext()));
            }
        }
        // The child adapter takes the outer adapter's properties map and channel before any items
        // are added.
        NewsListAdapter newsListAdapter = new NewsListAdapter(holder.getContext());
        NewsListAdapter listAdapter = getAdapter();
        newsListAdapter.setPropertiesMap(listAdapter.getPropertiesMap());
        newsListAdapter.setChannel(getAdapter().getChannel());
        recyclerView.setAdapter(newsListAdapter);
        // 显示音频图标
        newsListAdapter.setShowAudioIcon(true);
        List<NewsItemBean> coverList = topicBean.getCoverList();
        // Without site option 2, each cover's MCoverImg_s is overwritten with its carousel image
        // URL; the beans themselves are changed, so the topic data keeps the new value.
        if (coverList != null && !coverList.isEmpty()) {
            for (NewsItemBean newsItemBean1 : coverList) {
                if (SiteConfig.isSiteOption2()) {
                    newsItemBean1.setMCoverImg_s(newsItemBean1.getMCoverImg_s());
                } else {
                    newsItemBean1.setMCoverImg_s(newsItemBean1.getCarouselImgUrl());
                }
            }
        }

        newsListAdapter.updateItems(true, coverList);
        newsListAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener2) (itemPosition, data, view1) -> {
            ApiUrls.iNTERFACE_NAME = topicBean.getId();
            NavigationUtils.openNewsFromViewWithChannel(view1, holder.getContext(), (NewsItemBean) data, null, null, null);
        });
        // Child-view clicks in the inner list are passed to the outer adapter's item view listener
        // together with the inner adapter and position, so one listener handles both levels; with
        // no listener they are ignored.
        newsListAdapter.setOnItemChildClickListener((baseQuickAdapter, view1, position) -> {
            if (getAdapter().getItemViewClickListener() != null) {
                getAdapter().getItemViewClickListener().itemViewClick(newsListAdapter,view1,position);
            }
        });

        // Layouts without a v_divider view end the method here.
        View viewDivider = holder.getViewOrNull(R.id.v_divider);
        if (viewDivider == null) {
            return;
        }
        // List style 2 makes the divider transparent; any other style paints it with
        // color_card_bg.
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            viewDivider.setBackgroundColor(Color.TRANSPARENT);
        } else {
            viewDivider.setBackgroundColor(holder.getContext().getResources().getColor(R.color.color_card_bg));
        }
    }

    @Override
    public void bindData(final XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        // Only items with content type 6 and a topic bean are bound beyond the base card; others
        // keep just what the super call set.
        if (newsItemBean.getContentType() != 6) {
            return;
        }
        final NewsTopicBean topicBean = newsItemBean.getTopicBean();
        if (topicBean == null) {
            return;
        }
        int themeColor = AppThemeInstance.getInstance().getThemeColor();
        ImageView ivLogo = (ImageView) holder.findViewById(R.id.iv_logo);
        if (ivLogo != null) {
            ViewGroup.LayoutParams layoutParams = ivLogo.getLayoutParams();
            // The first matching branch wins. The last branch runs only while the ImageView does not
            // show the tag it rendered, so the rendered tag is made once per view and kept on rebind.
            if (SiteConfig.isSiteOption36() && (topicBean.getCoverStyle() == 1 || topicBean.getCoverStyle() == 2)) {
                ivLogo.setImageDrawable(ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_yw_topic));
                ivLogo.setColorFilter(themeColor);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (SiteConfig.isSiteOption77() && topicBean.getCoverStyle() == 1) {
                ivLogo.setImageResource(R.mipmap.icon);
                layoutParams.width = SizeUtils.dp2px(30.0F);
                layoutParams.height = SizeUtils.dp2px(30.0F);
            } else if (SiteConfig.isSiteOption56() && topicBean.getCoverStyle() == 2) {
                ivLogo.setImageResource(R.drawable.ic_dg_topic_logo);
                layoutParams.width = SizeUtils.dp2px(20.0F);
                layoutParams.height = SizeUtils.dp2px(20.0F);
            }else if (ivLogo.getDrawable() == null || ivLogo.getTag(R.id.iv_logo) != ivLogo.getDrawable()) {
                // 将专题标签布局绘制成图片作为logo
                View labelView = LayoutInflater.from(holder.getContext()).inflate(R.layout.news_item_topic_tag, null);
                TextView tvTag = labelView.findViewById(R.id.tv_label);
                if (tvTag != null) {
                    tvTag.setBackground(DrawableUtils.createRectDrawable(Color.TRANSPARENT, themeColor, themeColor, SizeUtils.dp2px(4.0F)));
                }
                // The filter is reset to transparent so a theme tint left by the option 36 branch
                // on a recycled view does not colour the rendered tag.
                ivLogo.setColorFilter(Color.TRANSPARENT);
                ivLogo.setImageBitmap(TagBitmapFactory.fromView(labelView));
                ivLogo.setTag(R.id.iv_logo, ivLogo.getDrawable());
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            ivLogo.setLayoutParams(layoutParams);
        }
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        // A non-empty title is parsed as HTML, so markup in it becomes styled text; a null or
        // empty title is set unchanged.
        if (!TextUtils.isEmpty(topicBean.getTitle())) {
            tvTitle.setText(Html.fromHtml(topicBean.getTitle()));
        } else {
            tvTitle.setText(topicBean.getTitle());
        }
        // A header click records the topic id, then opens the whole topic item with the outer
        // adapter's channel id and name.
        holder.getView(R.id.ll_header).setOnClickListener(v -> {
            ApiUrls.iNTERFACE_NAME = topicBean.getId();
            NavigationUtils.openNewsWithChannelNames(holder.getContext(), newsItemBean, null, getAdapter().getChannelId(), getAdapter().getChannelName());
        });

        // The field must be set before the handle methods run. coverStyle 1 gives the vertical
        // list; 2 and any other value give the horizontal one.
        recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        if (topicBean.getCoverStyle() == 1) {
            handleVerticalStyle(holder, newsItemBean);
        } else if (topicBean.getCoverStyle() == 2) {
            handleHorizontalStyle(holder, newsItemBean);
        } else {
            handleHorizontalStyle(holder, newsItemBean);
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, newsItemBean, position, payloads);

        // Forwarding needs a bound inner list. When the child is a NewsListAdapter (vertical
        // style), every payload, whatever its type, is sent to all of its items as a partial
        // change.
        if (!payloads.isEmpty() && recyclerView != null) {
            for (Object payload : payloads) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter instanceof NewsListAdapter) {
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
                }
                if (payload instanceof Integer) {
                    // Scroll control reads the StyleCardBean rather than the topic bean; an item
                    // without one skips stop and start but has already had its payload forwarded
                    // above.
                    StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
                    if (styleCardBean == null) {
                        continue;
                    }
                    if ((Integer) payload == NewsListAdapter.PAYLOAD_STOP_SCROLL) {
                        if (styleCardBean.getRoll() == 1) {
                            CarouselSmoothUtil.INSTANCE.stopAutoScroll(recyclerView);
                        }
                    } else if ((Integer) payload == NewsListAdapter.PAYLOAD_START_SCROLL) {
                        if (styleCardBean.getRoll() == 1) {
                            CarouselSmoothUtil.INSTANCE.startAutoScroll(recyclerView);
                        }
                    }
                }
            }
        }
    }
}
