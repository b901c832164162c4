/*
 * Turns a list of NavigationCardBean entries into navigation cards. The item layout, sizing,
 * highlight and click action depend on the constructor's cardType, layoutMode and spanCount.
 * onCreateViewHolder picks one of four layouts by cardType. onBindViewHolder then sizes the item,
 * fills the title from the news item or the data bean, styles it, loads the cover icon and wires
 * the click. Grid sizing needs the RecyclerView stored in onAttachedToRecyclerView; while that
 * view has no width, items wrap their content and one deferred notifyDataSetChanged is posted
 * through scheduleRefresh and onDeferredRefresh. A click updates selectedPosition2 or
 * selectedPosition3, rebinds all rows, then opens a news item, channel, short-video player or URL
 * according to the card's source type.
 */
package com.dravator.basic.core.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.NavigationCardBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppFeatureSwitch;

public class NewsNavigationCardRecyclerAdapter extends RecyclerView.Adapter<NewsNavigationCardRecyclerAdapter.NavigationCardViewHolder> {
    /**
     * 导航栏卡片扩展模板  <br/>
     */
    public final int cardType;
    /**
     * 导航栏卡片自适应布局类型，1 时按列数等分宽度   <br/>
     */
    public final int layoutMode;
    /**
     * 每行显示的列数 <br/>
     */
    public final int spanCount;
    /**
     * Backing list, read directly for the count and for binding; the constructor keeps the
     * caller's reference, so the caller must call a notify method after changing the list.
     */
    public final List<NavigationCardBean> cards;
    public final Context context;
    /**
     * Null until onAttachedToRecyclerView runs; until then grid items wrap their content and
     * scheduleRefresh does nothing.
     */
    public RecyclerView recyclerView;
    /**
     * True while a deferred refresh is posted and not yet run, so repeated binds queue at most one
     * refresh.
     */
    public boolean refreshPending = false;

    /**
     * Index of the highlighted card for cardType 2 and of the card showing its indicator for
     * cardType 3; both start at the first card.
     */
    public int selectedPosition2 = 0;
    public int selectedPosition3 = 0;

    /**
     * @param cardType   导航栏卡片扩展模板
     * @param layoutMode 导航栏卡片自适应布局类型
     * @param spanCount  每行显示的列数
     */
    public NewsNavigationCardRecyclerAdapter(Context context, int cardType, int layoutMode, int spanCount, List<NavigationCardBean> cards) {
        this.context = context;
        this.cardType = cardType;
        this.layoutMode = layoutMode;
        this.spanCount = spanCount;
        this.cards = cards;
    }

    /**
     * Changes only the end margin, and only when the item's layout params support margins; a null
     * view is ignored and any Throwable from the params is caught and dropped.
     */
    public final void setViewMarginEnd(View itemView, int marginEndPx) {
        if (itemView == null) {
            return;
        }
        try {
            ViewGroup.LayoutParams lp1 = itemView.getLayoutParams();
            if (lp1 instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp1).setMarginEnd(marginEndPx);
                itemView.setLayoutParams(lp1);
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Sets the width and keeps the other layout params; a view with no params yet gets new ones
     * with wrap_content height. px may be a pixel size or the MATCH_PARENT or WRAP_CONTENT
     * constant.
     */
    public final void setViewWidth(View itemView, int px) {
        if (itemView == null) {
            return;
        }

        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(px, RecyclerView.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = px;
        }

        itemView.setLayoutParams(lp);
    }

    @NonNull
    @Override
    public NavigationCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 根据 cardType 选择对应的 item 布局
        int layoutResId;
        // cardType 1 and any value other than 2, 3 or 4 share the first layout.
        switch (this.cardType) {
            case 2:
                layoutResId = R.layout.news_item_navigation_card_2;
                break;
            case 3:
                layoutResId = R.layout.news_item_navigation_card_3;
                break;
            case 4:
                layoutResId = R.layout.news_item_navigation_card_4;
                break;
            case 1:
            default:
                layoutResId = R.layout.news_item_navigation_card_1;
                break;
        }

        // attachToRoot is false because RecyclerView adds the item view itself, though the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        //新建viewHolder对象
        return new NavigationCardViewHolder(view);
    }

    /**
     * 在 RecyclerView 完成布局后刷新一次列表 <br/>
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void scheduleRefresh() {
        // Only one refresh is queued at a time, however many items bind before the RecyclerView
        // has a width.
        if (refreshPending) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        refreshPending = true;
        // Posting runs the refresh after the current layout pass, when the RecyclerView should
        // have a width.
        recyclerView.post(this::onDeferredRefresh);
    }

    public final void onDeferredRefresh() {
        // Cleared first so a later bind can schedule again even if this run returns early.
        refreshPending = false;
        if (recyclerView == null) {
            return;
        }
        // Skips the refresh if the RecyclerView has since been given a different adapter.
        if (recyclerView.getAdapter() != this) {
            return;
        }
        // Without a width a rebind would only wrap content again, so no refresh is done.
        if (recyclerView.getWidth() <= 0) {
            return;
        }
        // Rebinds every row so layoutGridItem can now compute real column widths.
        notifyDataSetChanged();
    }

    /**
     * 按列数调整 item 的宽度和 margin <br/>
     *
     * @param holder   当前 item 的 ViewHolder <br/>
     * @param position 当前 item 的位置 <br/>
     */
    public final void layoutGridItem(final NavigationCardViewHolder holder, final int position) {
        // If spanCount is invalid, fall back to wrap_content (prevents divide-by-zero)
        if (spanCount <= 0) {
            setViewWidth(holder.itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
            return;
        }
        if (recyclerView == null) {
            // No attached RecyclerView yet: wrap content
            setViewWidth(holder.itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
            return;
        }
        // The side margin is 15dp; the gap between columns is 5dp only when spanCount is 5 and
        // 15dp for any other count.
        final int sideMargin = SizeUtils.dp2px(15f);  // 边距
        final int spaceMargin;
        if (spanCount == 5) {
            spaceMargin = SizeUtils.dp2px(5f);  // span=5 时的间距
        } else {
            spaceMargin = sideMargin;  // 其他情况
        }
        // 计算 item 宽度
        int recyclerViewWidth = recyclerView.getWidth();
        // Fallback to measured width when view isn't laid out yet
        if (recyclerViewWidth <= 0) {
            recyclerViewWidth = recyclerView.getMeasuredWidth();
        }
        if (recyclerViewWidth <= 0) {
            // Not measured yet: wrap content and refresh later
            setViewWidth(holder.itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
            scheduleRefresh();
            return;
        }
        // Subtract horizontal padding of the RecyclerView and the side margin
        final int usableWidth = recyclerViewWidth - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight() - sideMargin;
        // Worked example: width 1080px with no padding, at density 3 sideMargin is 45px and
        // spanCount 5 gives spaceMargin 15px; usable is 1035, itemWidth = (1035 - 4*15)/5 = 195px.
        // The integer division drops any remainder.
        final int itemWidth = (usableWidth - (spanCount - 1) * spaceMargin) / spanCount;
        // Fall back to wrap_content for non-positive widths
        setViewWidth(holder.itemView, itemWidth > 0 ? itemWidth : ViewGroup.LayoutParams.WRAP_CONTENT);
        // An item ends a row when its 1-based index is a multiple of spanCount or when it is the
        // last item; it then gets the side margin at its end, and the others get the column gap.
        // With spanCount 5 and 7 items, positions 4 and 6 end rows.
        final int isLastColumn = (position == getItemCount() - 1 || (position + 1) % spanCount == 0) ? 1 : 0;
        setViewMarginEnd(holder.itemView, isLastColumn != 0 ? sideMargin : spaceMargin);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so grid sizing can read the width and post deferred refreshes.
        this.recyclerView = recyclerView;
    }

    /**
     * 绑定 ViewHolder 数据 <br/>
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull final NavigationCardViewHolder holder, final int position) {

        NavigationCardBean navigationCardBean = cards.get(position);
        // Only cardType 1 sets the item width: layoutMode 1 splits the width into spanCount
        // columns, and any other mode stretches each card to full width.
        if (cardType == 1) {
            if (this.layoutMode == 1) {
                layoutGridItem(holder, position);
            } else {
                // 卡片填满宽度
                setViewWidth(holder.itemView, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        if (cardType == 4) {
            //模式4 每行三个 item 的间距
            int m = 10;
            // Positions 2, 5, 8 and so on, and the last card, get 15dp at the end; the others get
            // 10dp.
            if (((position % 3) == 2) || (position == getItemCount() - 1)) {
                m = 15;
            }
            int px = SizeUtils.dp2px(m);
            setViewMarginEnd(holder.itemView, px);
        }

        NewsItemBean newsItemBean = navigationCardBean.getItemBean();
        NavigationCardBean.DataBean dataBean = navigationCardBean.getDataBean();
        // Source type 1 takes the title from the news item. Any other type, or type 1 without a
        // news item, uses the data bean's title when a data bean exists.
        if (navigationCardBean.getSourceType() == 1 && newsItemBean != null) {
            String title = newsItemBean.getTitle();
            if (holder.titleView != null) {
                holder.titleView.setText(title);
            }
        } else if (dataBean != null) {
            String title = dataBean.getTitle();
            if (holder.titleView != null) {
                holder.titleView.setText(title);
            }
        }

        if(holder.titleView != null ) {
            // Text size is set only for cardType 1: the text_size_12 dimension when spanCount is
            // 5, text_size_14 otherwise.
            if(cardType == 1) {
                int sizeResId;
                if (spanCount == 5) {
                    sizeResId = R.dimen.text_size_12;
                } else {
                    sizeResId = R.dimen.text_size_14;
                }
                float textSizePx = context.getResources().getDimension(sizeResId);
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);


            }

            // For cardType 2 the background marks the selected card; every other type sets
            // background 0 to clear it.
            if (cardType == 2) {
                if (selectedPosition2 == position) {
                    holder.titleView.setBackgroundResource(R.drawable.navigation_card_selected);
                } else {
                    holder.titleView.setBackgroundResource(R.drawable.navigation_card_unselect);
                }
            }  else {
                holder.titleView.setBackgroundResource(0);
            }
        }

        if (holder.iconView != null) {
            String coverImage = navigationCardBean.getMCoverImg_s();
            // The cover URL comes from the card itself, not from the news item or data bean; Glide
            // shows the placeholder until it loads.
            Glide.with(context)
                    .load(coverImage)
                    .placeholder(R.drawable.vc_default_image_1_1)
                    .into(holder.iconView);
        }
        if(holder.indicatorView != null) {
            // The indicator is visible only on the selected card of cardType 3 and hidden for
            // every other type.
            if (cardType == 3) {
                if (selectedPosition3 == position) {  // 选中的位置
                    holder.indicatorView.setVisibility(View.VISIBLE);
                } else {
                    holder.indicatorView.setVisibility(View.GONE);
                }
            } else {
                holder.indicatorView.setVisibility(View.GONE);
            }
        }

        // The lambda captures the beans from this bind, while onItemClick reads the position from
        // the holder at click time.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, navigationCardBean, newsItemBean, dataBean,v));
    }

    /**
     * Records the selection for types 2 and 3, then routes by source type. Type 1 opens the news
     * item, type 2 opens a channel or plays its short videos, type 3 opens the data bean's URL,
     * and any other type only logs.
     */
    public final void onItemClick(NavigationCardViewHolder holder, NavigationCardBean navigationCardBean, NewsItemBean newsItemBean, NavigationCardBean.DataBean dataBean, View v) {
        // 记录选中的位置
        if (cardType == 2 ) {
            // getBindingAdapterPosition returns the holder's current position, or NO_POSITION (-1)
            // when it is no longer bound; -1 matches no card.
            int pos = holder.getBindingAdapterPosition();
            selectedPosition2 = pos;
            // Rebinds every row so the previously selected card loses its highlight.
            notifyDataSetChanged();
        } if (cardType == 3) {
            int pos = holder.getBindingAdapterPosition();
            selectedPosition3 = pos;
            notifyDataSetChanged();
        }

        StringBuilder sb = new StringBuilder();
        if (navigationCardBean.getSourceType() == 1) {
            sb.append("导航栏卡片").append("newstype=").append(cardType).append(",itemViewClick 稿件");
            if (newsItemBean != null) {
                int contentType = newsItemBean.getContentType();
                sb.append("，contentType=").append(contentType);
                // Navigation needs the news item, but the log line is written either way.
                NavigationUtils.openNews(context,newsItemBean);

            }
            LogUtils2.log(sb.toString());
        } else if (navigationCardBean.getSourceType() == 2) {
           
            sb.append("导航栏卡片").append("newstype=").append(cardType).append(",itemViewClick 频道");
            if (dataBean != null) {
                String channelCode = dataBean.getChannelCode();
                String channelId = dataBean.getChannelId();
                sb.append("，channelCode=").append(channelCode)
                  .append("，channelId=").append(channelId);

                // A channel whose code contains "shipin" and whose list is non-empty opens the
                // full-screen short-video player at the first video. Every other channel,
                // including one with an empty list, goes to openChannelByAlias.
                if(!TextUtils.isEmpty(channelCode) && channelCode.contains("shipin")){
                    ArrayList<NewsItemBean> shortVideos = dataBean.getList();
                    if(shortVideos != null && !shortVideos.isEmpty()) {
                       
                        sb.append("，shortVideos.size=").append(shortVideos.size());
                        
                        String channelName = dataBean.getTitle();
                        // 打开短视频列表，传入频道信息
                        NewsItemBean contentItem = shortVideos.get(0);
                        int currentPosition = 0;
                        int currentScene = 10;
                        int currentOpenType = 1;
                        NavigationUtils.playShortVideoFull(
                            shortVideos,
                            currentPosition,
                            channelId,
                            channelName,
                            AppFeatureSwitch.isLoadMoreEnabled(0),
                            currentScene,
                            currentOpenType,
                            0,
                            null,
                            null
                        );
                        
                        // The page statistic records the channel title together with the first
                        // video's title and URL.
                        AppStatisticUtils.getInstance().pageNews(channelName,  contentItem.getTitle(), contentItem.getUrl());
                        
                        LogUtils2.log(sb.toString());
                        // The early return stops the channel from also being opened by alias and
                        // the log from being written twice.
                        return;
                    }
                }
                // 其他频道正常处理
                NavigationUtils.openChannelByAlias(context, channelCode);

            }

            LogUtils2.log(sb.toString());
        }
        else if (navigationCardBean.getSourceType() ==3 ){
            sb.append("导航栏卡片").append("newstype=").append(cardType).append(",itemViewClick 外链");
            if (dataBean != null) {
                String url = dataBean.getUrl();
                sb.append("，url=").append(url);
                // The URL is opened only when a data bean exists; the log is written either way.
                NavigationUtils.openUrl(context,url);
            }

            LogUtils2.log(sb.toString());
        }

        else {
            LogUtils2.log("导航栏卡片"+ "，itemViewClick 无链接");
        }
    }

    /**
     * Each view is looked up by id and is null when the inflated layout has no such id, so binding
     * checks each one before using it.
     */
    public static class NavigationCardViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public ImageView indicatorView;


        public NavigationCardViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tvName);
            iconView = itemView.findViewById(R.id.ivIcon);
            indicatorView = itemView.findViewById(R.id.ivIconIndicator);
        }
    }
}
