/*
 * Builds the header of a live-news list from one merged data object: a top banner carousel, a
 * live-preview block in one of several styles, an on-live block, a recommendation row and
 * per-channel live lists. setNewsLiveMergeData copies each non-null result into fields and then
 * calls updateViews, which sets visibility and builds fresh adapters from those fields, choosing
 * layouts by AppFeatureSwitch values. Item taps all go through onItemClick, which stamps the
 * current channel onto the bean before NavigationUtils opens it. Count labels and icons open list
 * activities and pass the cached lists in a Bundle. Channel lists are fetched with one request per
 * channel, and the channel RecyclerView gets its adapter only after every request has finished.
 */
package com.dravator.basic.news.widget.header;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.widget.divider.StyleCardDecoration;
import com.dravator.basic.core.utils.CarouselSmoothOnceUtil;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.ChannelLiveListparams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.LiveChannelListBean;
import com.dravator.basic.dao.model.response.LiveChannelListResult;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.model.response.news.NewsLiveMergeData2;
import com.dravator.basic.dao.newlive.NewLivePlatformRetrofitManager;
import com.dravator.basic.news.R;
import com.dravator.basic.news.adapter.LiveNewChannelAdapter;
import com.dravator.basic.news.adapter.LiveNewOnCarouseAdapter;
import com.dravator.basic.news.adapter.LiveNewOnLiveAdapter;
import com.dravator.basic.news.adapter.LiveNewPreview2HorizontalAdapter;
import com.dravator.basic.news.adapter.LiveNewPreview2VerticalAdapter;
import com.dravator.basic.news.adapter.LiveNewPreview4HorizontalAdapter;
import com.dravator.basic.news.adapter.LiveNewPreviewCarouseAdapter;
import com.dravator.basic.news.adapter.LiveNewRecommendAdapter;
import com.dravator.basic.news.adapter.LiveNewTopCarouseAdapter;
import com.dravator.carousel.CarouselView3;
import com.dravator.carousel.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.api.NewsApi;

import app.helper.AppFeatureSwitch;
import app.helper.RxLifecycleUtils;
import app.helper.SiteConfig;

/**
 * 直播头部 RecycleView 版
 */
public class LiveNewFragmentRecycleViewHeader extends LinearLayout implements OnItemClickListener<LiveNewBean> {

    /**
     * Read once in the constructor; initViews and showAppointmentHint tint with this stored value,
     * so a theme change after construction does not reach an existing header.
     */
    public int themeColor;
    /**
     * May be null: onItemClick and openPreviewActivity check for it, while openOnLiveListActivity
     * puts it into the Bundle as is.
     */
    public ChannelBean channelBean;

    public ConstraintLayout livePreviewLayout;
    public ConstraintLayout livePreview2Layout;
    public ConstraintLayout livePreview3Layout;
    public ConstraintLayout onLiveLayout;
    public ConstraintLayout onLive2Layout;
    public ConstraintLayout recommendLayout;
    public RecyclerView channelRecycler;
    public TextView previewCountText;
    public TextView previewCount2Text;
    public TextView previewCount3Text;
    public TextView onLiveCountText;
    public TextView onLiveCount2Text;
    /**
     * The five lists are replaced only when the matching result in the merge data is non-null, so
     * a null result leaves the earlier list in place and updateViews draws it again.
     */
    public List<NewsItemBean> topBannerList;
    public List<LiveNewBean> previewList;
    public List<LiveNewBean> onLiveList;
    public List<LiveNewBean> recommendList;
    public List<LiveChannelListBean> channelList;
    public CarouselView3 topBanner;
    public CarouselView3 livePreviewCarousel;
    public CarouselView3 livePreview3Carousel;
    public ImageView preview3Image;
    public CarouselView3 onLiveCarousel;
    public RecyclerView onLiveRecycler;
    public RecyclerView recommendRecycler;
    public RecyclerView preview2Recycler;
    public View themeBg;
    public View themeBg3;
    public TextView playbackTitle;
    public boolean hasPlayback;
    /**
     * Totals reported by the server are shown in the count labels, so they can exceed the list
     * sizes, which the carousels also cap at 5 or 10.
     */
    public int previewTotal;
    public int onLiveTotal;
    /**
     * Set to true only in preview style 4 with three or more previews and no on-live items;
     * stopSmoothScroll and scheduleScrollToEnd do nothing while it is false.
     */
    public boolean smoothScrollPending;
    /**
     * The style-3 page callback reads this field rather than capturing an adapter, so the single
     * registered callback follows whichever adapter the latest updateViews installed.
     */
    private LiveNewPreviewCarouseAdapter preview3Adapter;
    /**
     * Guards the callback registration so repeated updateViews calls do not stack more callbacks,
     * each of which would load the cover again on every page change.
     */
    private boolean preview3PageCallbackAdded;
    /**
     * Padding from the inflated layout, captured before any branch changes it; the default style
     * restores it for three or more previews because the two-item grid branch overwrites the
     * padding.
     */
    private int[] preview2Padding;

    /**
     * The theme colour must be stored before initViews runs, because initViews tints icons and
     * text with it.
     */
    public LiveNewFragmentRecycleViewHeader(Context context, ChannelBean channelBean) {
        super(context);
        this.channelBean = channelBean;
        this.themeColor = AppThemeInstance.getInstance().getThemeColor();
        inflate(context, R.layout.layout_live_new_preview_banner, this);
        initViews();
    }

    /**
     * Must run after inflate, since every findViewById here searches the children that inflate
     * attached to this layout.
     */
    private void initViews() {
        ImageView iconView = findViewById(R.id.iv_live);
        ImageView previewView = findViewById(R.id.iv_preview);
        topBanner = findViewById(R.id.top_banner);
        livePreviewLayout = findViewById(R.id.cl_live_preview);
        livePreview2Layout = findViewById(R.id.cl_live_preview2);
        livePreview3Layout = findViewById(R.id.cl_live_preview3);
        onLiveLayout = findViewById(R.id.cl_on_live);
        onLive2Layout = findViewById(R.id.cl_on_live2);
        recommendLayout = findViewById(R.id.cl_recommend);
        channelRecycler = findViewById(R.id.rv_live_channel);
        previewCountText = findViewById(R.id.tv_live_preview_count);
        previewCount2Text = findViewById(R.id.tv_live_preview_count2);
        previewCount3Text = findViewById(R.id.tv_live_preview_count3);
        View previewCount3TipText = findViewById(R.id.tv_live_preview_count3_tip);
        onLiveCountText = findViewById(R.id.tv_on_live_count);
        View onLiveCountTipText = findViewById(R.id.tv_on_live_count_tip);
        onLiveCount2Text = findViewById(R.id.tv_on_live_count2);
        livePreviewCarousel = findViewById(R.id.cv_live_preview);
        livePreview3Carousel = findViewById(R.id.cv_live_preview3);
        preview3Image = findViewById(R.id.rc_preview3);
        onLiveCarousel = findViewById(R.id.cv_on_live);
        onLiveRecycler = findViewById(R.id.rv_on_live2);
        recommendRecycler = findViewById(R.id.rl_recommend);
        preview2Recycler = findViewById(R.id.rl_preview2);
        themeBg = findViewById(R.id.v_theme_bg);
        themeBg3 = findViewById(R.id.v_theme_bg3);
        playbackTitle = findViewById(R.id.tv_live_playback_title);
        // Order is left, top, right, bottom, matching the setPadding call that restores it in
        // updateViews.
        preview2Padding = new int[]{preview2Recycler.getPaddingLeft(), preview2Recycler.getPaddingTop(),
                preview2Recycler.getPaddingRight(), preview2Recycler.getPaddingBottom()};

        // Six header views open the preview list and two open the on-live list; iv_preview is both
        // clickable here and tinted as previewImage3 below.
        iconView.setOnClickListener(this::onLiveIconClick);
        previewView.setOnClickListener(this::onPreviewIconClick);
        previewCountText.setOnClickListener(this::onPreviewCountClick);
        previewCount2Text.setOnClickListener(this::onPreviewCount2Click);
        previewCount3Text.setOnClickListener(this::onPreviewCount3Click);
        previewCount3TipText.setOnClickListener(this::onPreviewCount3TipClick);
        onLiveCountText.setOnClickListener(this::onOnLiveCountClick);
        onLiveCountTipText.setOnClickListener(this::onOnLiveCountTipClick);

        // 根据开关设置"看回放"文本
        int reviewHeaderStyle = AppFeatureSwitch.getNewLiveReviewHeaderStyle();
        // Only value 1 changes the text; any other value keeps the text from the layout.
        if (reviewHeaderStyle == 1) {
            playbackTitle.setText("看回放");
        }

        // 设置主题颜色
        TextView preview2Title = findViewById(R.id.tv_preview2);
        // ContextCompat.getDrawable can return null, in which case the title keeps its icon from
        // the layout untinted.
        Drawable previewIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_live_preview2);
        if (previewIcon != null) {
            previewIcon.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            preview2Title.setCompoundDrawablesWithIntrinsicBounds(previewIcon, null, null, null);
        }
        onLiveCountText.setTextColor(themeColor);
        onLiveCount2Text.setTextColor(themeColor);
        // One drawable instance is set on both count labels, so both show the same theme-tinted
        // arrow.
        Drawable previewCountIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_live_preview_count_right);
        if (previewCountIcon != null) {
            previewCountIcon.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            previewCountText.setCompoundDrawablesWithIntrinsicBounds(null, null, previewCountIcon, null);
            previewCount2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, previewCountIcon, null);
        }
        previewCountText.setTextColor(themeColor);
        previewCount2Text.setTextColor(themeColor);

        // 根据开关切换预约提示样式
        int previewHeaderStyle = AppFeatureSwitch.getNewLivePreviewHeaderStyle();
        // Runs after the theme tinting above, so its grey arrow and text colour replace the theme
        // colour on previewCount2Text.
        if (previewHeaderStyle == 1) {
            showAppointmentHint();
        }

        // 设置直播预览2标题前的图片
        ImageView previewImage2 = findViewById(R.id.iv_live_preview2);
        previewImage2.setColorFilter(themeColor);

        // 设置马上直播标题前的图片
        ImageView onLiveImage2 = findViewById(R.id.iv_on_live_state2);
        onLiveImage2.setColorFilter(themeColor);

        // 设置直播预览3标题前的图片
        ImageView previewImage3 = findViewById(R.id.iv_preview);
        previewImage3.setColorFilter(themeColor);
    }

    // ========== 点击跳转事件统一方法 ==========

    private void onLiveIconClick(View view) {
        // 跳转到直播预览页面
        openPreviewActivity();
    }

    /**
     * Each clickable view gets its own handler so it can be wired by method reference; all of them
     * end in openPreviewActivity or openOnLiveListActivity.
     */
    private void onPreviewIconClick(View view) {
        // 跳转到直播预览页面
        openPreviewActivity();
    }

    private void onPreviewCountClick(View view) {
        // 跳转到直播预览页面
        openPreviewActivity();
    }

    private void onPreviewCount2Click(View view) {
        // 跳转到直播预览页面
        openPreviewActivity();
    }

    private void onPreviewCount3Click(View view) {
        // 跳转到直播预览页面
        openPreviewActivity();
    }

    private void onPreviewCount3TipClick(View view) {
        // 跳转到直播预览页面
        openPreviewActivity();
    }

    private void onOnLiveCountClick(View view) {
        // 跳转到马上直播页面
        openOnLiveListActivity();
    }

    private void onOnLiveCountTipClick(View view) {
        // 跳转到马上直播页面
        openOnLiveListActivity();
    }
    
    /**
     * These BaseQuickAdapter callbacks cast getItem to LiveNewBean, which holds because every
     * adapter wired to them is built from a List<LiveNewBean>.
     */
    private void onRecommendItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick((LiveNewBean) adapter.getItem(position), position);
    }

    private void onPreview2VerticalItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick((LiveNewBean) adapter.getItem(position), position);
    }

    private void onPreview2VerticalLiveClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick((LiveNewBean) adapter.getItem(position), position);
    }

    private void onPreview2HorizontalItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick((LiveNewBean) adapter.getItem(position), position);
    }

    private void onPreview4ItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick((LiveNewBean) adapter.getItem(position), position);
    }
    
    /**
     * Reads from the field instead of the adapter; positions line up because
     * getLiveNewOnLiveAdapter builds the adapter from this same list.
     */
    private void onOnLiveItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick(onLiveList.get(position), position);
    }

    /**
     * The adapter's position is kept current by setPosition in the style-3 page callback, so
     * tapping the cover opens the item on the visible page.
     */
    private void onPreviewCarouselClick(LiveNewPreviewCarouseAdapter adapter, View view) {
        onItemClick(adapter.getItem(adapter.getPosition()), adapter.getPosition());
    }

    /**
     * Shared by every item adapter and carousel in the header.
     */
    @Override
    public void onItemClick(LiveNewBean liveNewBean, int position) {
        // Writes the channel id and name into the bean itself, so the change stays on the object
        // held in the cached list after navigation.
        if (channelBean != null) {
            liveNewBean.setChannelId(channelBean.getId());
            liveNewBean.setChannelName(channelBean.getName());
        }
        NavigationUtils.openLiveNews(getContext(), liveNewBean);
    }

    /**
     * 设置直播数据(统一合并数据)
     * @param mergeData 统一合并的直播数据
     */
    public void setNewsLiveMergeData(NewsLiveMergeData2 mergeData) {
        // Of the playback result only its emptiness is used, to decide whether the playback title
        // shows; its items are not stored.
        NewsContentResult topBannerResult = mergeData.getTopBannerNewsListResult();
        NewsLiveContentResult previewResult = mergeData.getLivePreviewListResult();
        NewsLiveContentResult onLiveResult = mergeData.getLiveOnListResult();
        NewsLiveContentResult RecyclePlaybackResult = mergeData.getLivePlaybackResult();
        NewsLiveContentResult RecommendResult = mergeData.getLiveRecommendResult();
        LiveChannelListResult channelResult = mergeData.getLiveChannelListResult();

        // Each assignment is guarded so a partial merge result updates only the sections it
        // carries.
        if (topBannerResult != null) {
            this.topBannerList = topBannerResult.getList();
        }
        if (previewResult != null) {
            this.previewList = previewResult.getList();
            this.previewTotal = previewResult.getTotal();
        }
        if (onLiveResult != null) {
            this.onLiveList = onLiveResult.getList();
            this.onLiveTotal = onLiveResult.getTotal();
        }
        if (RecommendResult != null) {
            this.recommendList = RecommendResult.getList();
        }
        if (channelResult != null) {
            this.channelList = channelResult.getList();
        }
        // Unlike the lists, this flag is recomputed on every call, so a null playback result hides
        // the title.
        this.hasPlayback = RecyclePlaybackResult != null 
                && RecyclePlaybackResult.getList() != null 
                && !RecyclePlaybackResult.getList().isEmpty();
        // Redraws every section from the fields just set.
        updateViews();
    }

    /**
     * Each section is shown when its list is non-empty and hidden otherwise; new adapters are
     * created on every call, so calling it twice rebinds everything.
     */
    private void updateViews() {
        // 根据是否有直播回看控制标题显示/隐藏
        if (hasPlayback) {
            playbackTitle.setVisibility(View.VISIBLE);
        } else {
            playbackTitle.setVisibility(View.GONE);
        }
        
        // 顶部轮播
        if (topBannerList != null && !topBannerList.isEmpty()) {
            topBanner.setVisibility(View.VISIBLE);

            // With one banner the indicators are hidden and looping is off; with 2 or more both
            // are on.
            topBanner.setIndicatorsVisibility(topBannerList.size() > 1 ? View.VISIBLE : View.GONE);
            // Shows at most ten banners: 14 items give the first 10, 3 items give all 3; subList
            // is a view backed by topBannerList.
            LiveNewTopCarouseAdapter adapter = new LiveNewTopCarouseAdapter(topBannerList.subList(0, Math.min(10, topBannerList.size())));
            adapter.setOnItemClickListener(new OnItemClickListener<NewsItemBean>() {
                @Override
                public void onItemClick(NewsItemBean newsItemBean, int position) {
                    // Banner items are news items, not live beans, so they skip onItemClick and
                    // open through openNewsItem without a channel stamp.
                    NavigationUtils.openNewsItem(getContext(), newsItemBean, null);
                }
            });
            topBanner.setPages(adapter);
            topBanner.setInfinite(topBannerList.size() > 1);
        } else {
            topBanner.setVisibility(GONE);
        }

        // 根据开关显示不同的预览布局
        if (previewList != null && !previewList.isEmpty()) {
            int previewStyle = AppFeatureSwitch.getNewLivePreviewListStyle();
            
            if (previewStyle == 3) {
                // 风格3: 封面图 + 轮播切换
                previewCount3Text.setText(String.valueOf(previewTotal));
                livePreview3Layout.setVisibility(VISIBLE);
                
                // The carousel holds at most five previews, so page indexes stay below 5 however
                // long previewList is.
                LiveNewPreviewCarouseAdapter previewCarouseAdapter = new LiveNewPreviewCarouseAdapter(previewList.subList(0, Math.min(5, previewList.size())));
                previewCarouseAdapter.setOnItemClickListener(this);
                
                preview3Adapter = previewCarouseAdapter;
                livePreview3Carousel.setPages(previewCarouseAdapter);
                if (!preview3PageCallbackAdded) {
                    preview3PageCallbackAdded = true;
                livePreview3Carousel.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // getRealPosition turns the carousel page index, which can run past the
                        // item count in infinite mode, into a list index; storing it lets the
                        // cover click open the matching item.
                        int currentPosition = preview3Adapter.getRealPosition(position);
                        preview3Adapter.setPosition(currentPosition);
                        // The index is checked against previewList before get(), so a value
                        // outside the list skips the load.
                        if (currentPosition < 0 || currentPosition >= previewList.size()) {
                            return;
                        }
                        // Cover loading is skipped when the hosting Activity is finishing or
                        // destroyed, and an IllegalArgumentException from the loader is caught and
                        // printed.
                        Context context = getContext();
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            if (activity.isDestroyed() || activity.isFinishing()) {
                                return;
                            }
                        }
                        try {
                            ImageLoader2.loadRoundedImage(2, context,
                                    preview3Image,
                                    previewList.get(currentPosition).getCoverImg(),
                                    12.0F, R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                }
                // Looping only when there are two or more previews; a single preview stays a fixed
                // page.
                livePreview3Carousel.setInfinite(previewList.size() > 1);

                // Replaced on each update so the click reads positions from the adapter built in
                // this call.
                preview3Image.setOnClickListener(view -> onPreviewCarouselClick(previewCarouseAdapter, view));

                // 设置第一张图片
                Context context = getContext();
                boolean canLoadCover = true;
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isDestroyed() || activity.isFinishing()) {
                        canLoadCover = false;
                    }
                }
                if (canLoadCover) {
                    try {
                        ImageLoader2.loadRoundedImage(2, context,
                                preview3Image,
                                previewList.get(0).getCoverImg(),
                                12.0F, R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                    }
                }
                
            } else if (previewStyle == 1) {
                // 风格1: 轮播
                previewCountText.setText(String.format(AppContextProvider.getString(R.string.live_count), previewTotal));
                livePreviewLayout.setVisibility(VISIBLE);
                
                // 设置背景渐变
                if (SiteConfig.isSiteOption43() && !AppThemeInstance.getInstance().isFestiveMode() && !AppThemeInstance.getInstance().hasWhiteBackground()) {
                    themeBg.setBackground(DrawableUtils.createGradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            this.themeColor, ColorUtils.setAlphaComponent(themeColor, 0.0F)));
                }
                
                LiveNewPreviewCarouseAdapter adapter = new LiveNewPreviewCarouseAdapter(previewList.subList(0, Math.min(5, previewList.size())));
                adapter.setOnItemClickListener(this);
                livePreviewCarousel.setPages(adapter);
                livePreviewCarousel.setInfinite(previewList.size() > 1);
                
            } else if (previewStyle == 4) {
                // 风格4: 根据数量选择布局
                previewCount2Text.setText(String.format(AppContextProvider.getString(R.string.live_count), previewTotal));
                livePreview2Layout.setVisibility(VISIBLE);

                // Style 4 picks the layout by count: one preview uses the vertical adapter in a
                // horizontal row, two use a two-column grid, three or more use horizontal cards.
                if (previewList.size() < 2) {
                    // 1个: 使用 LiveNewPreview2VerticalAdapter
                    LiveNewPreview2VerticalAdapter adapter = new LiveNewPreview2VerticalAdapter(previewList);
                    adapter.setOnItemClickListener(this::onPreview2VerticalLiveClick);
                    preview2Recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    preview2Recycler.setAdapter(adapter);
                } else {
                    // 2个及以上: 两列网格（2个）/ 横向滑动卡片（3个及以上）
                    // 清理之前的装饰
                    if (preview2Recycler.getItemDecorationCount() == 1) {
                        preview2Recycler.removeItemDecorationAt(0);
                    }
                    
                    // 根据数量選择不同的布局
                    if (previewList.size() == 2) {
                        // 2个:显示两列卡片样式
                        preview2Recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        if (preview2Recycler.getItemDecorationCount() == 0) {
                            preview2Recycler.addItemDecoration(new com.dravator.basic.common.widget.divider.GridItemDecoration(
                                    SizeUtils.dp2px(8), 0));
                        }
                        // Two-item grid padding: 12dp on each side, 10dp top, none at the bottom.
                        preview2Recycler.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(10), SizeUtils.dp2px(12), 0);
                    } else {
                        // 3个及以上:显示横向滑动卡片样式
                        preview2Recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        if (preview2Recycler.getItemDecorationCount() == 0) {
                            preview2Recycler.addItemDecoration(new StyleCardDecoration(getContext()));
                        }
                        // Card row padding: no side padding, 12dp top and bottom.
                        preview2Recycler.setPadding(0, SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12));
                    }
                    // Both the grid and the card row bind the full previewList, with no cap.
                    LiveNewPreview4HorizontalAdapter adapter = new LiveNewPreview4HorizontalAdapter(getContext(), previewList);
                    adapter.setOnItemClickListener(this::onPreview4ItemClick);
                    preview2Recycler.setAdapter(adapter);
                    // 自动滚动到末尾（仅在没有马上直播时，3个及以上）
                    if (previewList.size() > 2 && (onLiveList == null || onLiveList.isEmpty())) {
                        smoothScrollPending = true;
                        scheduleScrollToEnd();
                    }
                }

            } else {
                // 其他风格: 根据数量选择布局
                previewCount2Text.setText(String.format(AppContextProvider.getString(R.string.live_count), previewTotal));
                livePreview2Layout.setVisibility(VISIBLE);

                // The default style splits by count like style 4, but uses its own adapters and
                // restores the original padding for three or more previews.
                if (previewList.size() < 2) {
                    // 1个: 使用 LiveNewPreview2VerticalAdapter
                    LiveNewPreview2VerticalAdapter adapter = new LiveNewPreview2VerticalAdapter(previewList);
                    adapter.setOnItemClickListener(this::onPreview2VerticalItemClick);
                    preview2Recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    preview2Recycler.setAdapter(adapter);
                } else {
                    if (preview2Recycler.getItemDecorationCount() == 1) {
                        preview2Recycler.removeItemDecorationAt(0);
                    }
                    // 根据数量选择不同的布局
                    if (previewList.size() == 2) {
                        // 2个: 两列网格 + GridItemDecoration
                        preview2Recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        if (preview2Recycler.getItemDecorationCount() == 0) {
                            preview2Recycler.addItemDecoration(new com.dravator.basic.common.widget.divider.GridItemDecoration(
                                    SizeUtils.dp2px(8), 0));
                        }
                        preview2Recycler.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(10), SizeUtils.dp2px(12), 0);
                    } else {
                        // 3个及以上: 横向滑动卡片样式 + StyleCardDecoration
                        preview2Recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        // Like style 4, any earlier decoration has been removed above.
                        if (preview2Recycler.getItemDecorationCount() == 0) {
                            preview2Recycler.addItemDecoration(new StyleCardDecoration(getContext()));
                        }
                        preview2Recycler.setPadding(preview2Padding[0], preview2Padding[1], preview2Padding[2], preview2Padding[3]);
                    }
                    LiveNewPreview2HorizontalAdapter adapter = new LiveNewPreview2HorizontalAdapter(previewList);
                    adapter.setOnItemClickListener(this::onPreview2HorizontalItemClick);
                    preview2Recycler.setAdapter(adapter);
                }
            }
        } else {
            // All three preview layouts are hidden when there are no previews.
            livePreviewLayout.setVisibility(GONE);
            livePreview2Layout.setVisibility(GONE);
            livePreview3Layout.setVisibility(GONE);
        }

        // 马上直播
        if (onLiveList != null && !onLiveList.isEmpty()) {
            int newLiveOnListStyle = AppFeatureSwitch.getNewLiveOnListStyle();
            // Style 1 lists every on-live item in a RecyclerView; any other value uses a carousel
            // capped at five items.
            if (newLiveOnListStyle == 1) {
                onLiveCount2Text.setText(String.format(AppContextProvider.getString(R.string.live_count), onLiveTotal));
                onLive2Layout.setVisibility(VISIBLE);
                LiveNewOnLiveAdapter onLiveAdapter = getLiveNewOnLiveAdapter();
                onLiveRecycler.setAdapter(onLiveAdapter);
            } else {
                // The carousel style shows the bare total, while style 1 formats it with
                // R.string.live_count.
                onLiveCountText.setText(String.valueOf(onLiveTotal));
                onLiveLayout.setVisibility(VISIBLE);
                LiveNewOnCarouseAdapter adapter = new LiveNewOnCarouseAdapter(onLiveList.subList(0, Math.min(5, onLiveList.size())));
                adapter.setOnItemClickListener(this);
                onLiveCarousel.setPages(adapter);
                // A single on-live item turns off looping and hides the indicators; two or more
                // turn both on.
                if (onLiveList.size() == 1) {
                    onLiveCarousel.setInfinite(false);
                    onLiveCarousel.setIndicatorsVisibility(View.GONE);
                } else {
                    onLiveCarousel.setInfinite(true);
                    onLiveCarousel.setIndicatorsVisibility(View.VISIBLE);
                }
            }
        } else {
            onLiveLayout.setVisibility(GONE);
            onLive2Layout.setVisibility(GONE);
        }

        // 热门推荐
        if (recommendList != null && !recommendList.isEmpty()) {
            recommendLayout.setVisibility(VISIBLE);
            LiveNewRecommendAdapter recommendAdapter = new LiveNewRecommendAdapter(recommendList);
            recommendAdapter.setOnItemClickListener(this::onRecommendItemClick);
            recommendRecycler.setAdapter(recommendAdapter);
            // The adapter is replaced on every update but the card decoration is added only once,
            // so spacing does not grow with each call.
            if (recommendRecycler.getItemDecorationCount() == 0) {
                recommendRecycler.addItemDecoration(new StyleCardDecoration(getContext()));
            }
        } else {
            recommendLayout.setVisibility(GONE);
        }

        if (channelList != null && !channelList.isEmpty()) {
            channelRecycler.setVisibility(VISIBLE);
            // The layout manager is set now, while the adapter arrives only when onChannelLoaded
            // sees that every channel request has finished.
            channelRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            loadChannelLives(channelList);
        } else {
            channelRecycler.setVisibility(GONE);
        }
    }

    /**
     * Wires taps to onOnLiveItemClick, which reads items from onLiveList by position.
     */
    @NonNull
    private LiveNewOnLiveAdapter getLiveNewOnLiveAdapter() {
        LiveNewOnLiveAdapter onLiveAdapter = new LiveNewOnLiveAdapter(onLiveList);
        onLiveAdapter.setOnItemClickListener(this::onOnLiveItemClick);
        return onLiveAdapter;
    }

    /**
     * Sends one request per channel; results are written onto each bean on the main thread, and
     * the requests are bound to the context's lifecycle through RxLifecycleUtils. The counter is
     * local, so each call keeps its own tally, and an empty list sends nothing and never sets an
     * adapter.
     */
    public final void loadChannelLives(List<LiveChannelListBean> channelBeans) {
        final AtomicInteger count = new AtomicInteger();
        for (LiveChannelListBean bean : channelBeans) {
            requestLiveList(bean.getCode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToContext(getContext()))
                    .doFinally(() -> onChannelLoaded(count, channelBeans))
                    .subscribe(new Observer<NewsLiveContentResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(NewsLiveContentResult liveBeanList) {
                            // A failed request arrives here as an empty NewsLiveContentResult from
                            // emptyContentOnError, so its list may be null or empty;
                            // isLocalLiveEmpty treats both as empty.
                            bean.setLocalLiveNewBeans(liveBeanList.getList());
                        }

                        @Override
                        public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }    
                });
        }
    }

    /**
     * Runs on the main thread, since doFinally comes after observeOn. Each call adds one; with
     * three channels the third finished request reaches 3, equal to the size, and only then builds
     * the adapter. removeIf changes the list passed in, which from updateViews is the channelList
     * field itself.
     */
    private void onChannelLoaded(final AtomicInteger liveCount, final List<LiveChannelListBean> rawNewLiveColumnList) throws Exception {
        liveCount.addAndGet(1);
        if (liveCount.get() == rawNewLiveColumnList.size()) {
            // 筛选每个栏目都没有直播的不展示
            rawNewLiveColumnList.removeIf(LiveNewFragmentRecycleViewHeader::isLocalLiveEmpty);

            LiveNewChannelAdapter liveNewChannelAdapter = new LiveNewChannelAdapter(rawNewLiveColumnList);
            channelRecycler.setAdapter(liveNewChannelAdapter);
        }
    }

    /**
     * Null and empty lists both count as empty, so such channels are dropped from the displayed
     * list.
     */
    private static boolean isLocalLiveEmpty(LiveChannelListBean liveNewAdapterData) {
        return liveNewAdapterData.getLocalLiveNewBeans() == null || liveNewAdapterData.getLocalLiveNewBeans().isEmpty();
    }

    /**
     * Asks for the first page of ten lives for one column code; a failed request emits an empty
     * result instead of an error, so one failing channel does not end the others.
     */
    public final Observable<NewsLiveContentResult> requestLiveList(String alias) {
        ChannelLiveListparams params = new ChannelLiveListparams();
        params.setColumnCode(alias);
        params.setPageNum(1);
        params.setPageSize(10);
        return NewLivePlatformRetrofitManager.getInstance().create(NewsApi.class)
                .getChannelLiveList(params.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(LiveNewFragmentRecycleViewHeader::emptyContentOnError);
    }

    /**
     * The error itself is not used; the empty result keeps the stream going so loadChannelLives
     * can still count this channel.
     */
    private static ObservableSource<? extends NewsLiveContentResult> emptyContentOnError(Throwable error) throws Exception {
        return Observable.just(new NewsLiveContentResult());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    
    /**
     * 停止直播预览平滑滚动
     */
    public void stopSmoothScroll() {
        if (smoothScrollPending) {
            CarouselSmoothOnceUtil.INSTANCE.stopScrollIfSmooth(preview2Recycler);
        }
    }
    
    /**
     * 调度直播预览滚动到末尾
     */
    public void scheduleScrollToEnd() {
        if (smoothScrollPending) {
            CarouselSmoothOnceUtil.INSTANCE.scheduleScrollToEnd(preview2Recycler);
        }
    }

    // region 跳转
    private void openPreviewActivity() {
        // The channel alias is added only when channelBean is non-null; the full previewList is
        // sent, not the five-item carousel slice.
        Bundle bundle = new Bundle();
        if (channelBean != null) {
            bundle.putString("channel_alias", channelBean.getAlias());
        }
        bundle.putParcelableArrayList("livePreviewList", (ArrayList<? extends Parcelable>) previewList);
        NavigationUtils.navigateWithBundle("/news/activity/LiveNewPreviewActivity", bundle);
    }

    /**
     * Unlike openPreviewActivity, this puts channelBean into the Bundle without a null check,
     * along with the full onLiveList.
     */
    public final void openOnLiveListActivity() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel", channelBean);
        bundle.putParcelableArrayList("liveOnList", (ArrayList<? extends Parcelable>) onLiveList);
        NavigationUtils.navigateWithBundle("/news/activity/LiveNewOnListActivity", bundle);
    }
    // endregion

    /**
     * 将预览标题改为 " 精彩直播 快来预约 " 提示样式
     */
    public final void showAppointmentHint() {
        // 设置右侧按钮
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_live_preview_count_right);
        if (drawable != null) {
            drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            previewCountText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            previewCount2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        TextView previewTitle = findViewById(R.id.tv_preview2);
        View previewIcon = findViewById(R.id.iv_live_preview2);

        // Hides the title image and clears the left icon that initViews tinted and set on
        // tv_preview2, so only the hint text is shown.
        previewIcon.setVisibility(GONE);
        previewTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        previewTitle.setText("精彩直播 快来预约");

        // R.color.black_p40 is used both as the arrow tint and as the text colour of
        // previewCount2Text.
        int darkOpacity40Color = ContextCompat.getColor(getContext(), R.color.black_p40);
        Drawable greyDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_live_preview_count_right);
        if (greyDrawable != null) {
            // A separate drawable greys only the right-hand icon of previewCount2Text, which also
            // gets the grey text colour.
            greyDrawable.mutate().setColorFilter(darkOpacity40Color, PorterDuff.Mode.SRC_ATOP);
            previewCount2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, greyDrawable, null);
        }
        previewCount2Text.setTextColor(darkOpacity40Color);
    }
}
