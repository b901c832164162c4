/*
 * Shows a header carousel of CarouselData items inside a FrameLayout and plays a cover video on
 * the current page when that item has a video URL. bindCarouselData chooses one of many layouts
 * and adapters by a numeric style. When the style is unchanged it only refreshes the existing
 * adapter; otherwise it tears down the old carousel view and inflates a new one into
 * carouselContainer, using CarouselView4 for style 110 and CarouselView3 for every other style.
 * CarouselPageChangeCallback maps pager positions to data indices, updates titles and indicators
 * through onPageSelectedItem, and calls playVideoAt when scrolling goes idle. playVideoAt,
 * stateListener, releaseVideo, resumePlay and pausePlay share the coverVideoPlayer field and tie
 * auto-turning to video playback, so a playing video holds its page and a paused, finished or
 * failed one moves on.
 */
package com.dravator.basic.core.widget.carousel;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.dravator.basic.common.service.TtsService;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.AdCacheDbHelper;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.media.CoverVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.CarouselData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselView3;
import com.dravator.carousel.OnItemClickListener;
import com.dravator.module_uar.util.AppHolder;

import java.util.ArrayList;
import java.util.List;

import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;

import app.helper.SiteConfig;
import app.player.VideoManager;

/**
 * Implements OnItemClickListener itself, so the adapters and the video player's click targets all
 * report back here; onItemClick then forwards to an external listener or falls back to opening
 * news items.
 */
public class CommonCarouselView<T extends CarouselData> extends FrameLayout implements OnItemClickListener<T> {
    /**
     * Set only for style 110. Wherever the callbacks, scroll handling, configuration changes and
     * resetPages check it, a non-null CarouselView4 takes precedence over carouselView3.
     */
    public CarouselView4 carouselView4;
    /**
     * Used by every style except 110. The auto-turn timer, dot visibility and infinite flag set in
     * bindCarouselData act on this view.
     */
    public CarouselView3 carouselView3;
    /**
     * A new instance is created by playVideoAt for each page that has a video, and releaseVideo
     * detaches it again. The field keeps its last instance after release, so checks on it also
     * look at isInPlayingState.
     */
    public CoverVideoPlayer coverVideoPlayer;
    /**
     * Found only for styles 9, 107 and 111, whose layouts contain prlv_progress; it is null for
     * the other styles, so every use is null-checked.
     */
    public ProgressRecyclerView progressRecyclerView; // 进度指示器
    /**
     * Bound only for style 11, where it shows one thumbnail per item and scrolls the carousel when
     * one is tapped.
     */
    public ImageViewIndicator imageViewIndicator;
    /**
     * Current adapter for either carousel view. The refresh path reuses it, so its concrete type
     * decides whether bottom titles are reloaded.
     */
    public Carousel3Adapter<T> adapter;
    /**
     * Last list passed to bindCarouselData; the real positions computed by the callbacks are
     * indices into this list.
     */
    public List<T> dataList;

    /**
     * Title bar with a page count, used by the default style (1 and any unmatched value); that
     * style also registers it as the fake-drag view of carouselView3.
     */
    public BottomTitleNumIndicator bottomTitleNumIndicator;
    /**
     * Overlay views for style 6: the layout is made visible when that style is built, and
     * onPageSelectedItem keeps its title and index texts in step with the selected page.
     */
    public RelativeLayout titleStyleSixLayout;
    public View titleStyleSixBg;
    public TextView titleStyleSixText;
    public TextView indexStyleSixText;
    /**
     * Overlay layer for the gradient drawn by setFloatGradient; it is made visible on the first
     * call if it is GONE.
     */
    public FrameLayout carouselFloat;//用于展示图片渐变效果

    /**
     * Optional external listener. The inner callback passes it real data indices rather than raw
     * pager positions.
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * When set, replaces the default news navigation in onItemClick.
     */
    public OnItemClickListener onItemClickListener;
    public int originalBannerHeight = 0; // 原始 banner 高度
    // 初始化为无效值
    public int carouselStyle = -1;
    /**
     * Resolved lazily by getTtsService and cached after the first non-null result.
     */
    public TtsService ttsService;

    public CommonCarouselView(@NonNull Context context) {
        this(context, null);
    }

    public CommonCarouselView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors chain here, so the base layout and its child references exist before any
     * bind call.
     */
    public CommonCarouselView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Host into which each style's layout is inflated, and from which the old carousel view is
     * removed when the style changes.
     */
    public FrameLayout carouselContainer;

    private void initViews(Context context) {
        // Inflates the base layout and attaches it to this FrameLayout, so the findViewById calls
        // below search that layout.
        inflate(context, R.layout.layout_news_header_carousel, this);
        carouselContainer = findViewById(R.id.carouselContainer);
        bottomTitleNumIndicator = findViewById(R.id.bottom_title_num_indicator);
        // List style 2 makes the outer container and the title indicator background transparent;
        // several styles below also clear the container background on their own.
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
            bottomTitleNumIndicator.setIndicatorBackground(Color.TRANSPARENT);
        }
        titleStyleSixLayout = findViewById(R.id.rlTitleStyleSix);
        titleStyleSixBg = findViewById(R.id.vTitleStyleSixBg);
        titleStyleSixText = findViewById(R.id.tvTitleStyleSix);
        indexStyleSixText = findViewById(R.id.tvIndexStyleSix);
        carouselFloat = findViewById(R.id.carousel_float);
    }


    /**
     * A null listener restores the default behaviour of opening NewsItemBean items.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The callback receives data indices, not pager positions; see CarouselPageChangeCallback for
     * the conversion.
     */
    public void setOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        this.pageChangeCallback = callback;
    }

    public void setOriginalBannerHeight(int height) {
        this.originalBannerHeight = height;
    }

    /**
     * Same as bindCarouselData with a background color of 0, which as an ARGB int is fully
     * transparent; styles that take indicator colors from carouselBgColor then get that value.
     */
    public void setCarouselData(Context context, List<T> dataList, int carouselStyle) {
        bindCarouselData(context, dataList, carouselStyle, 0);
    }

    /**
     * Binds a list to the carousel; a null or empty list hides the whole view. With the same style
     * and an existing carousel view it only swaps the data, otherwise it rebuilds the layout and
     * adapter. Except for style 110, which returns early, both paths then set dot visibility,
     * infinite scrolling and auto-turning, and post an initial page and video update.
     */
    public void bindCarouselData(Context context, List<T> dataList, int carouselStyle, int carouselBgColor) {
        if (dataList == null || dataList.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        // Visibility is restored here because an earlier empty bind may have set GONE.
        setVisibility(View.VISIBLE);

        this.dataList = dataList;
        // The stored style starts at -1, so the first bind always builds. The raw argument is
        // compared with the stored value, which is clamped to at least 1, so an argument below 1
        // never matches and always takes the rebuild path.
        if (this.carouselStyle == carouselStyle && (carouselView3 != null || carouselView4 != null)) {
            // 样式未变，只刷新数据
            adapter.setData(dataList);
            // The adapter is attached again after setData so the view rebuilds its pages from the
            // new list. CarouselView4 also re-checks looping, e.g. a refresh from three items to
            // one turns looping off.
            if (carouselView4 != null) {
                carouselView4.setIsInfinite(dataList.size() > 1);
                carouselView4.setAdapter(adapter);
            } else {
                carouselView3.setPages(adapter);
            }
            // Only the adapter type decides the title refresh, so the default style keeps its
            // bottom titles in step with the new list; style 11 reloads its thumbnails the same
            // way.
            if (adapter instanceof TopImageBottomTitleCarouselCreator) {
                List<String> titleList = new ArrayList<>();
                for (T t : dataList) {
                    titleList.add(t.getCarouselTitle());
                }
                bottomTitleNumIndicator.setDataList(titleList);
            } else if (carouselStyle == 11 && imageViewIndicator != null) {
                List<String> indeatorImageUrlList = new ArrayList<>();
                for (T t : dataList) {
                    indeatorImageUrlList.add(t.getCarouselImg());
                }
                imageViewIndicator.setImageUrlList(indeatorImageUrlList);
            }
            // Progress styles reconfigure the bar for the new item count, passing 32 for styles
            // 107 and 111 and 48 for the others, the same values those styles use when first
            // built.
            if (isProgressStyle()) {
                if (progressRecyclerView != null) {
                    progressRecyclerView.configure(dataList.size(), carouselView3,
                            carouselStyle == 107 || carouselStyle == 111 ? 32 : 48, 5);
                }
            }
        } else {
            // The stored style is clamped to at least 1, e.g. 0 or -3 is stored as 1. The switch
            // below still uses the raw argument, and for such values it also lands in the default
            // branch.
            this.carouselStyle = carouselStyle < 1 ? 1 : carouselStyle;
            // The old CarouselView4 is destroyed and dropped before a new layout is inflated, so
            // the container holds one carousel at a time.
            if (carouselView4 != null) {
                carouselView4.destroy();
                carouselContainer.removeView(carouselView4);
                carouselView4 = null;
            }
            // The old CarouselView3 stops its auto-turn timer before it is removed, so it no
            // longer advances pages once detached.
            if (carouselView3 != null) {
                carouselView3.stopTurning();
                carouselContainer.removeView(carouselView3);
            }
            // Style 110 is the only style built on CarouselView4, and it returns early, so the
            // shared click wiring, dot visibility, looping, auto-turn and initial-page steps after
            // the switch never run for it.
            if (carouselStyle == 110) {//头图轮播样式
                LayoutInflater inflate = LayoutInflater.from(context);

                // With a non-null root, inflate attaches the layout to carouselContainer and
                // returns that container, so the lookup below searches the whole container.
                ViewGroup view = (ViewGroup) inflate.inflate(R.layout.layout_news_header_carousel_jy, carouselContainer);
                carouselView4 = view.findViewById(R.id.carousel);
                JiYunHomeCarouselCreator carouselCreator = new JiYunHomeCarouselCreator(dataList);
                adapter = carouselCreator;
                // Click wiring is done on the concrete creator here because the shared
                // adapter.setOnItemClickListener call comes after the early return.
                carouselCreator.setOnItemClickListener(this);

                carouselView4.setIsInfinite(dataList.size() > 1);
                carouselView4.setAdapter(carouselCreator);
                // The transformer gets 1 for fewer than three items and 2 otherwise, e.g. two
                // items give 1 and five items give 2.
                carouselView4.setPageTransformers(new OverlayTopicVideoTransformer2(dataList.size() < 3 ? 1 : 2));
                // The first page margin comes from the dp_16 dimension resource, read through the
                // application's resources rather than this view's context.
                int itemMargins = AppHolder.getApp().getResources().getDimensionPixelSize(R.dimen.dp_16);
                // The second margin is itemMargins for one item, SizeUtils.dp2px(24) for two, and
                // SizeUtils.dp2px(32) for three or more.
                int dimensionPixelOffset = dataList.size() == 1 ? itemMargins
                        : dataList.size() == 2 ? SizeUtils.dp2px(24.0F) : SizeUtils.dp2px(32.0F);

                carouselView4.setPageMargins(itemMargins, dimensionPixelOffset);
                // A new callback instance is registered on each build; it holds the
                // currentPosition used when scrolling goes idle.
                carouselView4.addPageChangeCallback(new CarouselPageChangeCallback());
                // The pager's first child is its internal RecyclerView; disabling nested scrolling
                // there keeps carousel swipes from being dispatched as nested scrolls to scrolling
                // ancestors.
                ViewPager2 viewPager2 = carouselView4.getCarouselViewPager2();
                ((RecyclerView) viewPager2.getChildAt(0)).setNestedScrollingEnabled(false);
                // IMPORTANT_FOR_ACCESSIBILITY_NO excludes only the pager node itself; its pages
                // stay reachable by accessibility services.
                viewPager2.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
                findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                return;
            } else {
                // Each branch inflates its layout into carouselContainer, takes carouselView3 from
                // the carousel id and assigns adapter before the shared wiring that follows the
                // switch.
                switch (carouselStyle) {
                    case 2: {
                        LayoutInflater carousel2Inflate = LayoutInflater.from(context);
                        ViewGroup carousel2 = (ViewGroup) carousel2Inflate.inflate(R.layout.layout_news_header_carousel2, carouselContainer);
                        carouselView3 = carousel2.findViewById(R.id.carousel);
                        NormalCarouselCreator normalCarouselCreator = new NormalCarouselCreator(dataList);
                        adapter = normalCarouselCreator;
                        carouselView3.setPages(normalCarouselCreator);
                        break;
                    }
                    case 3: {
                        LayoutInflater CarouselInflate = LayoutInflater.from(context);
                        ViewGroup carousel = (ViewGroup) CarouselInflate.inflate(R.layout.layout_news_header_carousel3, carouselContainer);
                        carouselView3 = carousel.findViewById(R.id.carousel);
                        // In list style 2 this style uses tighter side and item margins, no
                        // vertical carousel margins and a separate 16:9 corner item layout.
                        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
                            carouselView3.setMarginToParent(12);
                            carouselView3.setItemInterval(12);
                            carouselView3.setCarouselTopMargin(0);
                            carouselView3.setCarouselBottomMargin(0);
                            carouselView3.setIndicatorsBottomMargin(8);
                            findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                            adapter = new CornerCarouselCreator(R.layout.layout_carousel_corner_16_9, dataList);
                        } else {
                            adapter = new CornerCarouselCreator(dataList);
                        }
                        carouselView3.setPages(adapter);
                        // A site-level setting can make the background transparent regardless of
                        // the list style.
                        if (SiteConfig.isTransparentCarouselBg()) {
                            findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                        }
                        // Bottom-start dots take white and carouselBgColor as their colors, so
                        // their look depends on the color passed to bindCarouselData.
                        if (SiteConfig.useBottomStartIndicator()) {
                            carouselView3.setIndicatorsGravity(Gravity.START | Gravity.BOTTOM);
                            carouselView3.setIndicatorsLeftMargin(20);
                            carouselView3.setIndicatorsBottomMargin(20);
                            carouselView3.setIndicatorDrawables(R.drawable.indicator_4_4_circle, R.drawable.indicator_4_12_circle);
                            carouselView3.setIndicatorColors(Color.WHITE, carouselBgColor);
                        }
                        break;
                    }
                    case 4: {
                        LayoutInflater carousel4Inflate = LayoutInflater.from(context);
                        ViewGroup carousel4 = (ViewGroup) carousel4Inflate.inflate(R.layout.layout_news_header_carousel4, carouselContainer);
                        carouselView3 = carousel4.findViewById(R.id.carousel);
                        CornerCarouselCreator cornerCarouselCreator = new CornerCarouselCreator(dataList);
                        adapter = cornerCarouselCreator;
                        carouselView3.setPages(adapter);
                        // Corner style 1 and a transparent container apply here only under this
                        // site setting; style 8 below sets corner style 1 unconditionally.
                        if (SiteConfig.useCornerStyleCarousel()) {
                            cornerCarouselCreator.setCornerStyle(1);
                            findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                        }
                        break;
                    }
                    case 5: {
                        LayoutInflater carousel5Inflate = LayoutInflater.from(context);
                        ViewGroup carousel5 = (ViewGroup) carousel5Inflate.inflate(R.layout.layout_news_header_carousel5, carouselContainer);
                        carouselView3 = carousel5.findViewById(R.id.carousel);
                        CornerCarouselCreator cornerCarouselCreator = new CornerCarouselCreator(dataList);
                        adapter = cornerCarouselCreator;
                        carouselView3.setPages(adapter);
                        // Style 5 is also the only style that the check after the switch keeps
                        // looping and auto-turning with a single item.
                        carouselView3.setPageTransformers(new OverlayTopicVideoTransformer2(2));
                        carouselView3.setIndicatorColors(Color.parseColor("#A8A8A8"), carouselBgColor);
                        break;
                    }
                    case 6: {
                        // Style 6 draws its own title and index overlay. It starts with the first
                        // item's title and index 1 of the list size, e.g. 1 and 4 for four items,
                        // and onPageSelectedItem updates both on each page.
                        titleStyleSixLayout.setVisibility(VISIBLE);
                        titleStyleSixText.setText(dataList.get(0).getCarouselTitle());
                        indexStyleSixText.setText(context.getString(R.string.carousel_six_index, 1, dataList.size()));
                        LayoutInflater carousel6Inflate = LayoutInflater.from(context);
                        ViewGroup carousel6 = (ViewGroup) carousel6Inflate.inflate(R.layout.layout_news_header_carousel6, carouselContainer);
                        carouselView3 = carousel6.findViewById(R.id.carousel);
                        NormalCarouselCreator normalCarouselCreator = new NormalCarouselCreator(dataList, false);
                        adapter = normalCarouselCreator;
                        carouselView3.setPages(normalCarouselCreator);
                        break;
                    }
                    case 7: {
                        LayoutInflater carousel7Inflate = LayoutInflater.from(context);
                        ViewGroup carousel7 = (ViewGroup) carousel7Inflate.inflate(R.layout.layout_news_header_carousel7, carouselContainer);
                        carouselView3 = carousel7.findViewById(R.id.carousel);
                        SevenCarouselCreator sevenCarouselCreator = new SevenCarouselCreator(dataList);
                        adapter = sevenCarouselCreator;
                        carouselView3.setPages(adapter);
                        // Unselected dots use the bar color at 40% alpha: (int)(0.4 * 255) = 102 =
                        // 0x66, so a base of 0xFF2196F3 becomes 0x662196F3.
                        carouselView3.setIndicatorColors(withAlpha(0.4F, carouselBgColor), carouselBgColor);
                        break;
                    }
                    case 8: {
                        LayoutInflater carousel8Inflate = LayoutInflater.from(context);
                        ViewGroup carousel8 = (ViewGroup) carousel8Inflate.inflate(R.layout.layout_news_header_carousel8, carouselContainer);
                        carouselView3 = carousel8.findViewById(R.id.carousel);
                        CornerCarouselCreator cornerCarouselCreator = new CornerCarouselCreator(dataList);
                        adapter = cornerCarouselCreator;
                        cornerCarouselCreator.setCornerStyle(1);
                        carouselView3.setPages(adapter);
                        break;
                    }
                    case 9: {
                        LayoutInflater carousel9Inflate = LayoutInflater.from(context);
                        ViewGroup view = (ViewGroup) carousel9Inflate.inflate(R.layout.layout_news_header_carousel9, carouselContainer);
                        // Adds 4 dp of vertical padding around the style 9 container in code.
                        view.findViewById(R.id.cl_container).setPadding(0, DensityUtils.dp2px(4), 0, DensityUtils.dp2px(4));
                        carouselView3 = view.findViewById(R.id.carousel);
                        AQTopImageCarouselCreator carouselCreator = new AQTopImageCarouselCreator(dataList);
                        adapter = carouselCreator;
                        carouselView3.setPages(carouselCreator);
                        // Style 9 hides the built-in dots and uses the progress bar found below
                        // instead.
                        carouselView3.setIndicatorsVisibility(View.GONE);
                        progressRecyclerView = view.findViewById(R.id.prlv_progress);
                        // The bar gets the item count and this carousel, plus 48 and 5; styles 107
                        // and 111 pass 32 in place of 48.
                        progressRecyclerView.configure(dataList.size(), carouselView3,48,5);
                        findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                    case 10: {
                        LayoutInflater carousel10Inflate = LayoutInflater.from(context);
                        ViewGroup carousel10 = (ViewGroup) carousel10Inflate.inflate(R.layout.layout_news_header_carousel10, carouselContainer);
                        carouselView3 = carousel10.findViewById(R.id.carousel);

                        CornerCarouselCreator cornerCarouselCreator = new CornerCarouselCreator(dataList);
                        adapter = cornerCarouselCreator;
                        cornerCarouselCreator.setCornerStyle(2);

                        carouselView3.setPages(adapter);
                        findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                    case 11: {
                        LayoutInflater carousel11Inflate = LayoutInflater.from(context);
                        ViewGroup carousel11 = (ViewGroup) carousel11Inflate.inflate(R.layout.layout_news_header_carousel11, carouselContainer);
                        carouselView3 = carousel11.findViewById(R.id.carousel);

                        NormalCarouselCreator normalCarouselCreator = new NormalCarouselCreator(dataList, false);
                        adapter = normalCarouselCreator;
                        carouselView3.setPages(adapter);
                        // Thumbnails are built from each item's carousel image URL in list order,
                        // so a thumbnail's index equals the item's data index.
                        imageViewIndicator = carousel11.findViewById(R.id.iv_carousel_indicator);
                        List<String> indeatorImageUrlList = new ArrayList<>();
                        for (T t : dataList) {
                            indeatorImageUrlList.add(t.getCarouselImg());
                        }
                        imageViewIndicator.setImageUrlList(indeatorImageUrlList);
                        // Tapping a thumbnail jumps straight to that page through scrollToPage,
                        // which also restarts the auto-turn timer.
                        imageViewIndicator.setOnClickListener((ImageViewIndicator.ItemClickListener) position -> scrollToPage(position));

                        break;
                    }
                    case 12: {
                        LayoutInflater carousel11Inflate = LayoutInflater.from(context);
                        ViewGroup carousel11 = (ViewGroup) carousel11Inflate.inflate(R.layout.layout_news_header_carousel106, carouselContainer);
                        carouselView3 = carousel11.findViewById(R.id.carousel);

                        YWHomeCarouselCreator carouselCreator = new YWHomeCarouselCreator(dataList);
                        adapter = carouselCreator;
                        carouselView3.setPages(adapter);
                        findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                    case 13: {
                        LayoutInflater carousel13Inflate = LayoutInflater.from(context);
                        ViewGroup carousel13 = (ViewGroup) carousel13Inflate.inflate(R.layout.layout_news_header_carousel13, carouselContainer);
                        carouselView3 = carousel13.findViewById(R.id.carousel);
                        CornerCarousel13Creator cornerCarouselCreator = new CornerCarousel13Creator(dataList);
                        adapter = cornerCarouselCreator;
                        carouselView3.setPages(adapter);
                        // The top margin is 0 in list style 2 and 4 otherwise.
                        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
                            carouselView3.setCarouselTopMargin(0);
                        } else {
                            carouselView3.setCarouselTopMargin(4);
                        }
                        findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                    case 100: {
                        LayoutInflater carousel100Inflate = LayoutInflater.from(context);
                        ViewGroup carousel100 = (ViewGroup) carousel100Inflate.inflate(R.layout.layout_news_header_carousel100, carouselContainer);
                        carouselView3 = carousel100.findViewById(R.id.carousel);

                        ShsjHomeCarouselCreator shsjHomeCarouselCreator = new ShsjHomeCarouselCreator(dataList);
                        adapter = shsjHomeCarouselCreator;
                        carouselView3.setPages(adapter);
                        findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                    case 101: {
                        LayoutInflater inflate = LayoutInflater.from(context);
                        ViewGroup view = (ViewGroup) inflate.inflate(R.layout.layout_news_header_carousel1, carouselContainer);
                        carouselView3 = view.findViewById(R.id.carousel);
                        JXXWHome1CarouselCreator jhome1CarouselCreator = new JXXWHome1CarouselCreator(dataList);
                        adapter = jhome1CarouselCreator;
                        carouselView3.setPages(adapter);
                        findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                    case 102: {
                        LayoutInflater inflate = LayoutInflater.from(context);
                        ViewGroup view = (ViewGroup) inflate.inflate(R.layout.layout_news_header_carousel102, carouselContainer);
                        carouselView3 = view.findViewById(R.id.carousel);
                        JXXWHome2CarouselCreator jhome1CarouselCreator = new JXXWHome2CarouselCreator(dataList);
                        adapter = jhome1CarouselCreator;
                        carouselView3.setPages(adapter);
                        findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                    case 103: {
                        LayoutInflater inflate = LayoutInflater.from(context);
                        ViewGroup view = (ViewGroup) inflate.inflate(R.layout.layout_news_header_carousel1, carouselContainer);
                        carouselView3 = view.findViewById(R.id.carousel);
                        SGYHome1CarouselCreator sgyCarouselCreator = new SGYHome1CarouselCreator(dataList);
                        adapter = sgyCarouselCreator;
                        carouselView3.setPages(adapter);
                        findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                    case 104: {//政要轮播
                        LayoutInflater inflate = LayoutInflater.from(context);
                        ViewGroup view = (ViewGroup) inflate.inflate(R.layout.layout_news_header_carousel104, carouselContainer);
                        carouselView3 = view.findViewById(R.id.carousel);
                        // The more button opens a virtual channel, while taps on the carousel
                        // items still go through onItemClick.
                        view.findViewById(R.id.iv_more).setOnClickListener(v -> openGyPoliticsList(context, v));
                        GYPoliticsCarouselCreator gyPoliticsCarouselCreator = new GYPoliticsCarouselCreator(dataList);
                        adapter = gyPoliticsCarouselCreator;
                        carouselView3.setPages(adapter);
                        carouselView3.setIndicatorsVisibility(GONE);
                        findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                    case 105: {
                        LayoutInflater inflate = LayoutInflater.from(context);
                        ViewGroup view = (ViewGroup) inflate.inflate(R.layout.layout_news_header_carousel105, carouselContainer);
                        carouselView3 = view.findViewById(R.id.carousel);
                        EerDuoSiCarouselCreator4_1 carouselCreator = new EerDuoSiCarouselCreator4_1(dataList);
                        adapter = carouselCreator;
                        carouselView3.setPages(carouselCreator);
                        break;
                    }
                    case 106: {
                        LayoutInflater carousel11Inflate = LayoutInflater.from(context);
                        ViewGroup carousel11 = (ViewGroup) carousel11Inflate.inflate(R.layout.layout_news_header_carousel106, carouselContainer);
                        carouselView3 = carousel11.findViewById(R.id.carousel);

                        BHHomeCarouselCreator bhHomeCarouselCreator = new BHHomeCarouselCreator(dataList);
                        adapter = bhHomeCarouselCreator;
                        carouselView3.setPages(adapter);
                        findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                    case 107: {
                        LayoutInflater carousel11Inflate = LayoutInflater.from(context);
                        ViewGroup view = (ViewGroup) carousel11Inflate.inflate(R.layout.layout_news_header_carousel_pzh, carouselContainer);
                        carouselView3 = view.findViewById(R.id.carousel);

                        PZHTopImageCarouselCreator pzhTopImageCarouselCreator = new PZHTopImageCarouselCreator(dataList);
                        adapter = pzhTopImageCarouselCreator;
                        carouselView3.setPages(pzhTopImageCarouselCreator);
                        // Like styles 9 and 111, this style hides the dots and configures a
                        // progress bar with the item count.
                        carouselView3.setIndicatorsVisibility(GONE);
                        progressRecyclerView = view.findViewById(R.id.prlv_progress);
                        progressRecyclerView.configure(dataList.size(), carouselView3,32,5);
                        findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                    case 108: {
                        LayoutInflater carousel11Inflate = LayoutInflater.from(context);
                        ViewGroup carousel11 = (ViewGroup) carousel11Inflate.inflate(R.layout.layout_news_header_carousel107, carouselContainer);
                        carouselView3 = carousel11.findViewById(R.id.carousel);

                        ZWHomeCarouselCreator zwHomeCarouselCreator = new ZWHomeCarouselCreator(dataList);
                        adapter = zwHomeCarouselCreator;
                        carouselView3.setPages(adapter);
                        findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                    case 111: {//头图轮播样式
                        LayoutInflater inflate = LayoutInflater.from(context);
                        ViewGroup view = (ViewGroup) inflate.inflate(R.layout.layout_news_header_carousel_sjz, carouselContainer);
                        carouselView3 = view.findViewById(R.id.carousel);
                        TextView tvMore = view.findViewById(R.id.tv_more);
                        tvMore.setOnClickListener(v -> openZdNewsList(context, v));

                        SJZTopImageCarouselCreator carouselCreator = new SJZTopImageCarouselCreator(dataList);
                        adapter = carouselCreator;
                        carouselView3.setPages(carouselCreator);
                        // The dots are hidden in favour of the progress bar, and the more button
                        // opens the zdnews channel instead of an item.
                        carouselView3.setIndicatorsVisibility(GONE);
                        progressRecyclerView = view.findViewById(R.id.prlv_progress);
                        progressRecyclerView.configure(dataList.size(), carouselView3,32,5);
                        findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                    // Style 1 and every unmatched value, including values below 1, build the image
                    // carousel with a bottom title bar.
                    case 1:
                    default: {
                        LayoutInflater carousel1Inflate = LayoutInflater.from(context);
                        ViewGroup carousel1 = (ViewGroup) carousel1Inflate.inflate(R.layout.layout_news_header_carousel1, carouselContainer);
                        carouselView3 = carousel1.findViewById(R.id.carousel);
                        TopImageBottomTitleCarouselCreator topImageCarouselCreator = new TopImageBottomTitleCarouselCreator(dataList);
                        adapter = topImageCarouselCreator;
                        carouselView3.setPages(adapter);
                        // The bottom title indicator is registered as the carousel's fake-drag
                        // view and made visible; no other branch does this.
                        carouselView3.setFakeDragView(bottomTitleNumIndicator);
                        bottomTitleNumIndicator.setVisibility(View.VISIBLE);
                        // Titles are collected in list order, so the indicator's index i matches
                        // data index i.
                        List<String> titleList = new ArrayList<>();
                        for (T t : dataList) {
                            titleList.add(t.getCarouselTitle());
                        }
                        bottomTitleNumIndicator.setIndicatorColor(carouselBgColor);
                        bottomTitleNumIndicator.setDataList(titleList);
                    }
                }
                // For every CarouselView3 style, clicks from the adapter are routed to onItemClick
                // of this view.
                adapter.setOnItemClickListener(this);
                if (carouselView3 != null) {
                    // A new CarouselPageChangeCallback is registered on each rebuild. The
                    // nested-scrolling and accessibility settings on the pager follow the same
                    // reasoning as for style 110.
                    carouselView3.registerPageChangeCallback(new CarouselPageChangeCallback());
                    ViewPager2 viewPager2 = carouselView3.findViewById(R.id.viewPager2_carousel);
                    ((RecyclerView) viewPager2.getChildAt(0)).setNestedScrollingEnabled(false);
                    viewPager2.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
                }
            }
        }
        // These styles show the built-in dots only when there are at least two items, and every
        // other style hides them. This check runs on the refresh path too and uses the raw style
        // argument.
        if (carouselStyle == 2 || carouselStyle == 3 || carouselStyle == 5 || carouselStyle == 10 || carouselStyle == 102
                || carouselStyle == 108 || carouselStyle == 7 || carouselStyle == 8|| carouselStyle == 12 || carouselStyle == 13
                || carouselStyle == 105|| carouselStyle == 106) {
            if (carouselView3 != null) {
                carouselView3.setIndicatorsVisibility(dataList.size() > 1 ? View.VISIBLE : View.GONE);
            }
        } else {
            if (carouselView3 != null) {
                carouselView3.setIndicatorsVisibility(View.GONE);
            }
        }
        // One item turns looping off and hides any progress bar, except in style 5; empty lists
        // returned earlier. For example, one item in style 2 gives a non-looping carousel, while
        // one item in style 5 still loops and may auto-turn.
        if (dataList.size() <= 1 && carouselStyle != 5) {
            if (carouselView3 != null) {
                carouselView3.setInfinite(false);
            }
            if (this.isProgressStyle()) {
                if (progressRecyclerView != null) {
                    progressRecyclerView.setVisibility(View.GONE);
                }
            }
        } else {
            // The timer starts only when the stored auto-play setting is not disabled and the
            // style is not a progress style; progress styles never start it here.
            if (!AdCacheDbHelper.isAutoPlayDisabled(context) && !this.isProgressStyle()) {
                if (carouselView3 != null) {
                    carouselView3.startTurning();
                }
            }
            if (carouselView3 != null) {
                carouselView3.setInfinite(true);
            }
        }
        // Posting defers the first-page update until after layout, so findItemView can find page
        // 0. onPageSelectedItem reports position 0 to the external callback, and state 0 is
        // ViewPager2.SCROLL_STATE_IDLE, so handleScrollState then tries to start the first page's
        // video.
        if (carouselView3 != null) {
            carouselView3.post(new Runnable() {
                @Override
                public void run() {
                    updateCurrentPage(CommonCarouselView.this, 0);
                    handlePageScrollState(CommonCarouselView.this, 0, 0);
                }
            });
        }
    }

    /**
     * Taps on the video surface or its cover image count as clicks on the carousel item; the cast
     * to T is unchecked.
     */
    public final void onSurfaceClick(CarouselData data, int position, View view) {
        onItemClick((T) data, position);
    }

    public final void onThumbClick(CarouselData data, int position, View view) {
        onItemClick((T) data, position);
    }

    /**
     * Stopping and restarting the timer around the jump resets it, so the new page gets a full
     * interval; the jump is not animated. It relies on carouselView3 being set, as it is in style
     * 11, the style that calls it.
     */
    public final void scrollToPage(int position) {
        carouselView3.stopTurning();
        ViewPager2 viewPager2 = carouselView3.findViewById(R.id.viewPager2_carousel);
        viewPager2.setCurrentItem(position,false);
        carouselView3.startTurning();
    }

    /**
     * An external listener fully replaces the default action. Without one, only NewsItemBean items
     * are opened and other CarouselData types do nothing.
     */
    @Override
    public void onItemClick(T item, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(item, position);
        } else {
            if (item instanceof NewsItemBean) {
                NavigationUtils.openNews(getContext(), (NewsItemBean) item);
            }
        }
    }
    // 判断当前是否是进度条样式
    public final boolean isProgressStyle() {
        // Styles 9, 107, 110 and 111 count as progress styles. They never start the auto-turn
        // timer in bindCarouselData and use the progress bar in resumePlay and pausePlay. The
        // check reads the stored, clamped style.
        return carouselStyle == 9 || carouselStyle == 107 || carouselStyle == 110 || carouselStyle == 111;
    }

    /**
     * Replaces the alpha byte of baseColor with alpha scaled to 0..255 and clamped, e.g. alpha 0.4
     * on 0xFFFF0000 gives (int)102.0 = 0x66 and a result of 0x66FF0000, while alpha 1.5 clamps to
     * 255. Adding acts like OR here because the alpha bits and the masked RGB bits never overlap.
     */
    public static int withAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    /**
     * One instance per built carousel. It turns pager positions into data indices, drives the UI
     * that depends on the selected page, starts video on idle, and forwards each event to the
     * external pageChangeCallback.
     */
    public class CarouselPageChangeCallback extends ViewPager2.OnPageChangeCallback {
        /**
         * Position handed to the idle handler: a real index for CarouselView4 and the raw pager
         * position for CarouselView3, matching how playVideoAt converts each form.
         */
        public int currentPosition = 0;

        /**
         * The idle-state video start runs before the external callback hears about the state
         * change.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            handlePageScrollState(CommonCarouselView.this, state, currentPosition);
            if (pageChangeCallback != null) {
                pageChangeCallback.onPageScrollStateChanged(state);
            }
        }

        /**
         * For CarouselView4 the real index is the position modulo the list size, kept
         * non-negative: position 7 with 3 items gives 1, and -1 gives 2. A null or empty list
         * leaves 0, and CarouselView3 positions go through the adapter's getRealPosition. Nothing
         * is computed when no external callback is set.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            if (pageChangeCallback != null) {
                int realPos = 0;
                if (carouselView4 != null) {
                    List<T> dataList = getDataList(CommonCarouselView.this);
                    int size = 0;
                    if (dataList != null) {
                        size = getDataList(CommonCarouselView.this).size();
                    }
                    if (size > 0) {
                        realPos = (position % size + size) % size;
                    }
                } else {
                    realPos = getAdapter(CommonCarouselView.this).getRealPosition(position);
                }
                pageChangeCallback.onPageScrolled(realPos, positionOffset, positionOffsetPixels);
            }
        }

        /**
         * Stores the position for the idle handler, then updates titles, video and the external
         * callback through onPageSelectedItem using the real index.
         */
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            int realPosition;
            if (carouselView4 != null) {
                realPosition = carouselView4.getCurrentItemReal();
                currentPosition = realPosition;
            } else {
                currentPosition = position;
                realPosition = getAdapter(CommonCarouselView.this).getRealPosition(position);
            }
            updateCurrentPage(CommonCarouselView.this, realPosition);
            // The progress bar selection follows 500 ms after the page change and is posted on
            // whichever carousel view is active.
            if (getProgressRecyclerView(CommonCarouselView.this) != null && checkProgressStyle(CommonCarouselView.this)) {
                View view = carouselView4 != null ? carouselView4 : carouselView3;
                view.postDelayed(() -> {
                    syncProgress(realPosition);
                }, 500);
            }
            // For style 11 the thumbnail selection follows 50 ms later. Each posted runnable
            // captures its own realPosition, so the last one to run decides the selection.
            if (getImageIndicator(CommonCarouselView.this) != null && getCarouselStyle(CommonCarouselView.this) == 11) {
                getCarouselView3(CommonCarouselView.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 当 CarouselView 的页面改变时，同时更新 ImageViewIndicator 的选中状态
                        getImageIndicator(CommonCarouselView.this).setSelectedPosition(realPosition);
                    }
                }, 50);
            }
        }

        /**
         * Assumes a progress bar exists; onPageSelected checks that before posting.
         */
        public final void syncProgress(int targetRealPos) {
            getProgressRecyclerView(CommonCarouselView.this).setSelectedPosition(targetRealPos);
        }
    }

    /**
     * This and the static wrappers below give the inner callback and the runnables access to the
     * outer instance's fields and methods; they take a raw CommonCarouselView.
     */
    public static void handlePageScrollState(CommonCarouselView instance, int state, int position) {
        instance.handleScrollState(state, position);
    }

    public static ViewPager2.OnPageChangeCallback getPageChangeCallback(CommonCarouselView instance) {
        return instance.pageChangeCallback;
    }

    public static CarouselView3 getCarouselView3(CommonCarouselView instance) {
        return instance.carouselView3;
    }

    public static CarouselView4 getCarouselView4(CommonCarouselView instance) {
        return instance.carouselView4;
    }

    public static CoverVideoPlayer getVideoPlayer(CommonCarouselView instance) {
        return instance.coverVideoPlayer;
    }

    public static ImageViewIndicator getImageIndicator(CommonCarouselView instance) {
        return instance.imageViewIndicator;
    }

    public static int getCarouselStyle(CommonCarouselView instance) {
        return instance.carouselStyle;
    }

    public static List getDataList(CommonCarouselView instance) {
        return instance.dataList;
    }

    public static void updateCurrentPage(CommonCarouselView instance, int position) {
        instance.onPageSelectedItem(position);
    }

    /**
     * Only the idle state starts a video, so dragging or settling never creates a player. The
     * position must be in the form described for currentPosition.
     */
    public final void handleScrollState(int state, int position) {
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            if (carouselView4 != null) {
                playVideoAt(carouselView4.getCarouselViewPager2(), position);
            } else if (carouselView3 != null) {
                ViewPager2 viewPager2 = carouselView3.findViewById(R.id.viewPager2_carousel);
                playVideoAt(viewPager2, position);
            }
        }
    }

    /**
     * Releases any video before updating the UI for the page. If the player was still playing,
     * resumePlay first restores the normal turn interval, because releaseVideo detaches
     * stateListener and the Integer.MAX_VALUE duration set during playback would otherwise stay.
     */
    public final void onPageSelectedItem(int position) {
        if (carouselView3 == null && carouselView4 == null) {
            return;
        }
        if (coverVideoPlayer != null && coverVideoPlayer.isInPlayingState()) {
            resumePlay();
        }
        releaseVideo();
        // Style 6 hides its title overlay for items flagged by isNotShowCarouseTitle and shows
        // position + 1 of the list size, e.g. 2 of 5 for real position 1.
        if (adapter instanceof TopImageBottomTitleCarouselCreator) {
            bottomTitleNumIndicator.setCurrentPosition(position);
        } else if (carouselStyle == 6) {
            titleStyleSixBg.setVisibility(dataList.get(position).isNotShowCarouseTitle() ? View.GONE : View.VISIBLE);
            titleStyleSixText.setVisibility(dataList.get(position).isNotShowCarouseTitle() ? View.GONE : View.VISIBLE);
            titleStyleSixText.setText(dataList.get(position).getCarouselTitle());
            indexStyleSixText.setText(getContext().getString(R.string.carousel_six_index, (position + 1), dataList.size()));
        }
        if (pageChangeCallback != null) {
            pageChangeCallback.onPageSelected(position);
        }
    }

    /**
     * The order matters. Pending auto-play is cancelled and the state listener is detached before
     * release, so releasing does not run the page-advance logic in stateListener. The player is
     * then removed from its item container.
     */
    public void releaseVideo() {
        if (coverVideoPlayer != null) {
            coverVideoPlayer.removeCallbacks(autoPlayRunnable);
            coverVideoPlayer.setGSYStateUiListener(null);
            if (coverVideoPlayer.isInPlayingState()) {
                coverVideoPlayer.release();
            }
            if (coverVideoPlayer.getParent() instanceof ViewGroup) {
                ((ViewGroup) coverVideoPlayer.getParent()).removeView(coverVideoPlayer);
            }
        }

    }

    /**
     * Draws a top-to-bottom gradient from bgStartColor to 0, which is fully transparent, over the
     * carousel, after making the float layer visible if it was GONE.
     */
    public void setFloatGradient(int bgStartColor) {
        if (carouselFloat.getVisibility() == View.GONE) {
            carouselFloat.setVisibility(VISIBLE);
        }
        carouselFloat.setBackground(DrawableUtils.createGradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, bgStartColor, 0));
    }

    /**
     * Animates only the current page's ivImg view; nothing happens when that page is not laid out
     * or has no such view. fillAfter keeps the enlarged end state, and the view gets a hardware
     * layer for the animation.
     */
    public void startEnlargeAnimation() {
        ViewPager2 currentPager = null;
        if (carouselView4 != null) {
            currentPager = carouselView4.getCarouselViewPager2();
        } else if (carouselView3 != null) {
            currentPager = carouselView3.findViewById(R.id.viewPager2_carousel);
        }
        if (currentPager != null) {
            RecyclerView recyclerView = (RecyclerView) currentPager.getChildAt(0);
            View view = (ImageView) findItemView(recyclerView, currentPager.getCurrentItem(), R.id.ivImg);
            if (view != null) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.enlarge);
                animation.setFillAfter(true);
                view.startAnimation(animation);
            }
        }
    }

    /**
     * Opens the channel whose alias is zdnews.
     */
    public static void openZdNewsList(Context context, View view) {
        NavigationUtils.openChannelByAlias(context, "zdnews");
    }

    /**
     * Opens the virtual channel gy_jzzz with two empty string arguments.
     */
    public static void openGyPoliticsList(Context context, View view) {
        NavigationUtils.openVirtualChannel(context, "", "", "gy_jzzz");
    }

    /**
     * Starts playback by clicking the player's start button as a user would. playVideoAt posts it
     * 1 s after setting up the player, and releaseVideo cancels it.
     */
    public final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (getVideoPlayer(CommonCarouselView.this) != null) {
                getVideoPlayer(CommonCarouselView.this).getStartButton().performClick();
            }
        }
    };

    /**
     * Progress styles refresh the selected progress item. Other styles restart the CarouselView3
     * timer with a 5000 ms interval, which undoes the Integer.MAX_VALUE duration set while a video
     * plays.
     */
    public void resumePlay() {
        if (isProgressStyle()) {
            if (progressRecyclerView != null) {
                //恢复当前item动画
                progressRecyclerView.refreshSelectedItem();
            }
        } else {
            if (carouselView3 != null) {
                carouselView3.stopTurning();
                carouselView3.setPlayDuration(5000);
                carouselView3.startTurning();
            }
        }
    }

    /**
     * Stops all progress animations or the auto-turn timer, then releases any video; resumePlay is
     * the counterpart.
     */
    public void pausePlay() {
        if (isProgressStyle()) {
            if (progressRecyclerView != null) {
                //暂停所有的动画
                progressRecyclerView.stopAnimation();
            }
        }
        if (carouselView3 != null && carouselView3.isTurning()) {
            carouselView3.stopTurning();
        }
        releaseVideo();
    }

    /**
     * Called on idle with a position in the currentPosition form: CarouselView3 positions are
     * mapped by the adapter, and CarouselView4 positions are used as given. It empties the video
     * containers first, stops while any other playback is active, and adds a new player only when
     * the item has a non-empty video URL.
     */
    public void playVideoAt(ViewPager2 viewPager, int position) {
        if (dataList == null || dataList.isEmpty()) return;
        int realPos = carouselView4 != null ? position : adapter.getRealPosition(position);
        final CarouselData carouselData = dataList.get(realPos);
        String carouselImg = carouselData.getCarouselImg();
        String carouselVideo = carouselData.getCarouselVideo();
        // findViewById on each visible direct child of the pager returns the first matching
        // descendant, and that container is emptied.
        for (int i = 0; i < viewPager.getChildCount(); ++i) {
            View childView = viewPager.getChildAt(i);
            if (childView.getVisibility() == View.VISIBLE) {
                ViewGroup videoContainer = childView.findViewById(R.id.video_player_container);
                if (videoContainer != null) {
                    videoContainer.removeAllViews();
                }
            }
        }
        // Playback already running elsewhere keeps the carousel from starting its own video,
        // though the containers above have still been cleared.
        if (VideoManager.getInstance().isPlaying()) return;
        if (com.shuyu.gsyvideoplayer.GSYVideoManager.instance().isPlaying()) return;
        // An existing audio player together with TTS state 1 also blocks the video; getTtsService
        // may resolve the service on this first use.
        if (VideoManager.getInstance().getAudioPlayer() != null && getTtsService() != null && getTtsService().getState() == 1) {
            return;
        }

        // 查找当前页的视频容器
        if (!TextUtils.isEmpty(carouselVideo)) {
            // The container is looked up by the pager's current item rather than by the position
            // argument, so the player always goes into the current page.
            ViewGroup currentVideoLayout = null;
            RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
            View view = findItemView(recyclerView, viewPager.getCurrentItem(), R.id.video_player_container);
            currentVideoLayout = (ViewGroup) view;
            if (currentVideoLayout == null) return;

            // Each call creates a new player and overwrites coverVideoPlayer; earlier players are
            // released by onPageSelectedItem, pausePlay or stateListener.
            coverVideoPlayer = new CoverVideoPlayer(getContext());
            currentVideoLayout.addView(coverVideoPlayer);
            coverVideoPlayer.loadCoverImage(getContext(), carouselImg);
            // Taps on the cover and on the video surface both report this item and the position
            // that was passed in.
            coverVideoPlayer.getThumbImage().setOnClickListener(v -> onThumbClick(carouselData, position, v));
            coverVideoPlayer.getSurface_container().setOnClickListener(v -> onSurfaceClick(carouselData, position, v));
            // 设置播放参数并延时开始播放
            coverVideoPlayer.setUpLazy(carouselVideo, true, null, null, "");
            // Playback is started 1000 ms later by autoPlayRunnable, and stateListener reacts to
            // each state change after that.
            coverVideoPlayer.setGSYStateUiListener(stateListener);
            coverVideoPlayer.postDelayed(autoPlayRunnable, 1000);
        }
    }

    public static boolean checkProgressStyle(CommonCarouselView commonCarouselView) {
        return commonCarouselView.isProgressStyle();
    }

    public static ProgressRecyclerView getProgressRecyclerView(CommonCarouselView commonCarouselView) {
        return commonCarouselView.progressRecyclerView;
    }

    public static Carousel3Adapter getAdapter(CommonCarouselView instance) {
        return instance.adapter;
    }

    /**
     * 查找特定位置项的 View
     */
    public View findItemView(RecyclerView recyclerView, int position, int viewId) {
        // Returns the view with viewId inside the item at the given adapter position, or null when
        // there is no layout manager or that item is not currently laid out.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        final View itemView = layoutManager.findViewByPosition(position);
        if (itemView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
        if (holder == null) {
            return null;
        }
        return holder.itemView.findViewById(viewId);
    }

    /**
     * Reacts only while carouselView3 is set. While a video plays, non-progress styles restart the
     * timer with Integer.MAX_VALUE to hold the page; on pause, completion or error they restore
     * 5000 ms and turn to the next page, while progress styles release the video instead. Each
     * case then notifies the adapter at the player's play position with payload 1 or 0.
     */
    public final GSYStateUiListener stateListener = new GSYStateUiListener() {
        @Override
        public void onStateChanged(int state) {
            if (getCarouselView3(CommonCarouselView.this) == null) {
                return;
            }
            switch (state) {
                case GSYVideoView.CURRENT_STATE_PLAYING:
                    if (!isProgressStyle()) {
                        getCarouselView3(CommonCarouselView.this).stopTurning();
                        getCarouselView3(CommonCarouselView.this).setPlayDuration(Integer.MAX_VALUE);
                        getCarouselView3(CommonCarouselView.this).startTurning();
                    }
                    getAdapter(CommonCarouselView.this).notifyItemChanged(getVideoPlayer(CommonCarouselView.this).getPlayPosition(), 1);
                    break;
                case GSYVideoView.CURRENT_STATE_PAUSE:
                case GSYVideoView.CURRENT_STATE_AUTO_COMPLETE:
                case GSYVideoView.CURRENT_STATE_ERROR:
                    if (isProgressStyle()) {
                        releaseVideo();
                    } else {
                        getCarouselView3(CommonCarouselView.this).stopTurning();
                        getCarouselView3(CommonCarouselView.this).setPlayDuration(5000);
                        getCarouselView3(CommonCarouselView.this).startTurning();
                        getCarouselView3(CommonCarouselView.this).turnToNextPage();
                    }
                    getAdapter(CommonCarouselView.this).notifyItemChanged(getVideoPlayer(CommonCarouselView.this).getPlayPosition(), 0);
                    break;
            }
        }
    };

    /**
     * Looks the service up through ARouter only while the cached value is null, so a null result
     * is retried on the next call.
     */
    public TtsService getTtsService() {
        if (ttsService == null) {
            ttsService = ARouter.getInstance().navigation(TtsService.class);
        }
        return ttsService;
    }

    /**
     * Portrait resumes and landscape pauses. Both are posted on the active carousel view rather
     * than run at once, and CarouselView4 takes precedence when both views exist.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (carouselView4 != null) {
            int orientation = newConfig.orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
                carouselView4.post(this::resumePlay);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
                carouselView4.post(this::pausePlay);
            }
        } else if (carouselView3 != null) {
            int orientation = newConfig.orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
                carouselView3.post(this::resumePlay);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
                carouselView3.post(this::pausePlay);
            }
        }
    }

    /**
     * Empties the adapter and attaches it again but keeps carouselStyle and the views, so the next
     * bind with the same style takes the refresh path.
     */
    public void resetPages() {
        if (adapter != null && carouselView4 != null) {
            adapter.setData(new ArrayList<>());
            carouselView4.setIsInfinite(false);
            carouselView4.setAdapter(adapter);
        } else if (adapter != null && carouselView3 != null) {
            adapter.setData(new ArrayList<>());
            carouselView3.setPages(adapter);
        }
    }
}
