/*
 * Builds a top bar whose content comes from a theme configuration: init inflates one of two
 * layouts and sizes it, then a bind call reads the foot item at a position and shows only the
 * slots, title, search box, indicators or icons that item asks for. Before each bind,
 * resetNavLayouts hides every RelativeLayout slot in constrainLayout and records it in navLayouts,
 * which bindFootItem fills left to right with an index counter. Clicks funnel through
 * onNavItemClick to the registered listener. Animated icons gathered in apngDrawables are started,
 * paused and stopped together with the Lottie header.
 */
package com.dravator.basic.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.linecorp.apng.ApngDrawable;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.ChannelTextUtils;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.WeatherIconLoader;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.main.NavIconHelper;
import com.dravator.basic.main.R;

import app.api.NewsApi;
import app.helper.RxLifecycleUtils;
import app.helper.SiteConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 顶部导航栏，根据 AppTheme 配置展示导航按钮、搜索框与指示器。
 */
public class CustomTitleBar extends ConstraintLayout {

    /**
     * Context passed to the constructor; used for inflation, resources and the hot-word request's
     * lifecycle binding, and reused by refresh.
     */
    public Context context;

    /**
     * Resolved from R.id.ll_root; its background is cleared whenever a foot item hides the bar's
     * decorations.
     */
    public View rootLayout;

    // 导航按钮 ImageView
    public ImageView navTopImage1;
    /**
     * Bound in bindViews from the inflated layout; the fields in this group are replaced on every
     * refresh, so references held elsewhere go stale after one.
     */
    public ImageView navTopImage2;
    public ImageView navTopMiddleImage;
    public ImageView navTopRightImage1;
    public ImageView navTopRightImage2;

    // 导航按钮 RelativeLayout
    public RelativeLayout navTopLayout1;
    public RelativeLayout navTopLayout2;
    public RelativeLayout navTopMiddleLayout;
    public RelativeLayout navTopLayout4;
    public RelativeLayout navTopLayout5;
    public RelativeLayout navTopIndicatorLayout;

    // 容器
    public ConstraintLayout constrainLayout;
    public FrameLayout customContainer;
    public FrameLayout customContainerNew;
    public LinearLayout navTopMiddleContainer;
    public LinearLayout tabContentLayout;

    // 搜索相关
    public TextView searchTextView;
    public ViewFlipper hotWordsFlipper;
    public ImageView searchBoxImage;

    // 指示器
    public MagicIndicator navTopMagicIndicator;
    public MagicIndicator contentMagicIndicator;

    // tab 相关
    public ImageView addChannelImage;
    public TextView channelTextView;
    public ImageView epaperImage;
    public LinearLayout searchLayout;
    public ImageView searchImage;
    public ImageView welfareImage;

    // 个人 / 天气
    public ImageView avatarImage;
    /**
     * Last ImageView handed to loadWeatherImage, kept so other code can reach the weather slot
     * after binding.
     */
    public ImageView weatherImage;
    /**
     * Icon URL of the personal nav entry; updateAvatar falls back to it when no user is logged in.
     */
    public String iconUrl;

    // 动画
    public LottieAnimationView lottieBgView;
    /**
     * ApngDrawables found on icons right after loading; a HashSet so each drawable is stopped or
     * started once per call, and emptied only by refresh.
     */
    public Set<ApngDrawable> apngDrawables = new HashSet<>();

    // 内容根视图（用于 cl_root 选择）
    public View contentRootView;
    /**
     * Root shown instead of contentRootView when the foot item's name is a video title;
     * setTopHeight sizes it like the other containers.
     */
    public View topVideoRoot;
    public View searchVideoView;

    /**
     * RelativeLayout children of constrainLayout in child order, rebuilt by resetNavLayouts;
     * bindFootItem indexes into it, so it must be filled before a bind reaches the loop.
     */
    public List<RelativeLayout> navLayouts = new ArrayList<>();

    /**
     * Whether the alternative nav layout was inflated; decided again on every refresh from
     * ChannelTextUtils.isTextIndicatorOn.
     */
    public boolean useAltLayout = false;

    /**
     * Gate read by bindFootItem before it makes the background containers visible; changed only
     * through setShowFlCustomContainer.
     */
    public boolean showFlCustomContainer = true;

    /**
     * Receiver for every nav click; while null, onNavItemClick ignores clicks.
     */
    public ToolClickListener listener;

    /**
     * Callback for nav clicks; item is the NavListBean tagged on the view, or a new empty one,
     * with its toolType set for the search, epaper, welfare and add-channel views.
     */
    public interface ToolClickListener {
        void onToolClick(View view, NavListBean item);
    }

    /**
     * Each constructor delegates to init, so every creation path inflates and sizes the bar the
     * same way.
     */
    public CustomTitleBar(Context context) {
        super(context);
        init(context);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Layout choice is fixed at inflation; changing the text-indicator setting takes effect
        // only after refresh.
        useAltLayout = ChannelTextUtils.isTextIndicatorOn(context);
        int layoutId = useAltLayout ? R.layout.layout_nav_top_2 : R.layout.layout_nav_top;
        // Passing this as the root attaches the inflated layout directly to this ConstraintLayout.
        View view = LayoutInflater.from(context).inflate(layoutId, this);
        bindViews(view);
        // Default height is 49 dp below the status bar; bindFootItem may later shrink it to 0 dp
        // for outlink and qmp items.
        setTopHeight(49);
        // Starts the Lottie header only when the inflated layout left it visible.
        if (lottieBgView != null && lottieBgView.getVisibility() == View.VISIBLE) {
            lottieBgView.playAnimation();
        }
    }

    /**
     * Every findViewById result is used unguarded afterwards, so both layouts must contain all
     * views the click listeners and setTopHeight touch, or a NullPointerException follows.
     */
    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.ll_root);
        navTopImage1 = view.findViewById(R.id.iv_nav_top_1);
        navTopLayout1 = view.findViewById(R.id.rly_nav_top_1);
        navTopImage2 = view.findViewById(R.id.iv_nav_top_2);
        navTopLayout2 = view.findViewById(R.id.rly_nav_top_2);
        navTopMiddleImage = view.findViewById(R.id.iv_nav_top_middle);
        navTopMiddleText = view.findViewById(R.id.tv_nav_top_middle);
        navTopMiddleLayout = view.findViewById(R.id.rly_nav_top_middle);
        navTopRightImage2 = view.findViewById(R.id.iv_nav_top_right_2);
        navTopLayout5 = view.findViewById(R.id.rly_nav_top_5);
        navTopRightImage1 = view.findViewById(R.id.iv_nav_top_right_1);
        navTopLayout4 = view.findViewById(R.id.rly_nav_top_4);
        constrainLayout = view.findViewById(R.id.constrain_layout);
        customContainer = view.findViewById(R.id.flCustomContainer);
        customContainerNew = view.findViewById(R.id.flCustomContainerNew);
        searchTextView = view.findViewById(R.id.search_nav_top_middle);
        hotWordsFlipper = view.findViewById(R.id.vf_hot_words);
        searchBoxImage = view.findViewById(R.id.iv_search_box);
        navTopMiddleContainer = view.findViewById(R.id.lly_nav_top_middle);
        navTopMagicIndicator = view.findViewById(R.id.magic_indicator_nav_top_middle);
        navTopIndicatorLayout = view.findViewById(R.id.iv_nav_top_indicator);
        tabContentLayout = view.findViewById(R.id.ll_tab_content);
        contentMagicIndicator = view.findViewById(R.id.magic_indicator_content);
        addChannelImage = view.findViewById(R.id.iv_add_channel);
        channelTextView = view.findViewById(R.id.tv_channel_nav_top_middle);
        epaperImage = view.findViewById(R.id.iv_top_dubao);
        searchLayout = view.findViewById(R.id.ll_search);
        searchImage = view.findViewById(R.id.iv_top_search);
        welfareImage = view.findViewById(R.id.iv_l_fuli);
        lottieBgView = view.findViewById(R.id.lottie_home_header_bg);
        contentRootView = view.findViewById(R.id.cl_root);
        topVideoRoot = view.findViewById(R.id.ll_root_top_video);
        searchVideoView = view.findViewById(R.id.ll_search_video);

        // 点击监听：所有导航按钮点击均调用 onNavItemClick
        navTopLayout1.setOnClickListener(this::onNavItemClick);
        navTopLayout2.setOnClickListener(this::onNavItemClick);
        navTopMiddleLayout.setOnClickListener(this::onNavItemClick);
        navTopLayout4.setOnClickListener(this::onNavItemClick);
        navTopLayout5.setOnClickListener(this::onNavItemClick);
        addChannelImage.setOnClickListener(this::onNavItemClick);
        epaperImage.setOnClickListener(this::onNavItemClick);
        searchLayout.setOnClickListener(this::onNavItemClick);
        searchImage.setOnClickListener(this::onNavItemClick);
        welfareImage.setOnClickListener(this::onNavItemClick);
        searchVideoView.setOnClickListener(this::onNavItemClick);
    }

    /**
     * 导航按钮统一点击回调：根据 view ID 填充 NavListBean toolType 后转发给 listener。
     */
    private void onNavItemClick(View v) {
        // With no listener set, clicks are dropped before the fast-click check runs.
        if (listener == null) {
            return;
        }
        // Drops the click when ClickUtils.isFastClick reports true for this view id.
        if (ClickUtils.isFastClick(v.getId())) {
            return;
        }
        Object tag = v.getTag();
        // Slots are tagged with their NavListBean during binding; an untagged view gets a fresh
        // bean so the listener never receives null. A tag of any other type would throw
        // ClassCastException here.
        NavListBean item = tag == null ? new NavListBean() : (NavListBean) tag;
        // Only these fixed views get a tool type forced from their id; nav slots keep whatever
        // toolType their tagged config entry already has.
        if (v.getId() == R.id.iv_add_channel) {
            item.setToolType("addChannel");
        } else if (v.getId() == R.id.iv_top_search || v.getId() == R.id.ll_search || v.getId() == R.id.ll_search_video) {
            item.setToolType(AppTheme.ToolType.search.name());
        } else if (v.getId() == R.id.iv_top_dubao) {
            item.setToolType(AppTheme.ToolType.epaper.name());
        } else if (v.getId() == R.id.iv_l_fuli) {
            item.setToolType(AppTheme.ToolType.lingfuli.name());
        }
        listener.onToolClick(v, item);
    }

    /**
     * Without a constrainLayout the previous navLayouts contents stay as they were.
     */
    private void resetNavLayouts() {
        if (constrainLayout == null) {
            return;
        }
        // Cleared first so a second bind does not append the same slots again and shift every
        // index.
        navLayouts.clear();
        for (int i = 0; i < constrainLayout.getChildCount(); i++) {
            View childAt = constrainLayout.getChildAt(i);
            if (childAt instanceof RelativeLayout) {
                RelativeLayout rlt = (RelativeLayout) childAt;
                rlt.setVisibility(View.GONE);
                // Restores clickability for slots with a listener, undoing a setClickable(false)
                // that an earlier logo bind may have left.
                rlt.setClickable(rlt.hasOnClickListeners());
                for (int j = 0; j < rlt.getChildCount(); j++) {
                    View view = rlt.getChildAt(j);
                    view.setVisibility(View.GONE);
                }
                // Slots are added in child order, so index 0 in bindFootItem is the first
                // RelativeLayout child of constrainLayout.
                navLayouts.add(rlt);
            }
        }
    }

    /**
     * 绑定导航配置，并设置背景容器。
     */
    public void bindWithBackground(AppTheme appTheme, int pos, ToolClickListener listener) {
        // Order matters: slots are hidden and NavIconHelper reset before bindFootItem, so icons
        // reported ready during this bind are counted against the expected count it sets at the
        // end.
        resetNavLayouts();
        this.listener = listener;
        NavIconHelper.reset();
        NavIconHelper.applyBackground(customContainer, appTheme, pos);
        bindFootItem(appTheme, pos);
        if (AppThemeInstance.getInstance().isSolemnHomeMode() || AppThemeInstance.getInstance().isFestiveMode()) {
            // Solemn and festive modes use white channel text; other modes keep the color the
            // layout or binding gave it.
            channelTextView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Same steps as bindWithBackground without applying a background to customContainer or
     * recoloring the channel text.
     */
    public void bindWithoutBackground(AppTheme appTheme, int pos, ToolClickListener listener) {
        resetNavLayouts();
        this.listener = listener;
        NavIconHelper.reset();
        bindFootItem(appTheme, pos);
    }

    /**
     * Decides the bar's shape from the foot item at pos, checked in this order: video title,
     * outlink, qmp, missing topNav, empty nav list, serve, then the per-entry loop. Each earlier
     * case returns before the later ones run. pos must be a valid index into getFootList(), or get
     * throws.
     */
    public final void bindFootItem(AppTheme appTheme, int pos) {
        FootListBean footItem = appTheme.getFootList().get(pos);
        // Video tabs swap in topVideoRoot and skip everything else, including container and Lottie
        // visibility.
        if (ChannelTextUtils.isVideoTitle(footItem.getName())) {
            contentRootView.setVisibility(GONE);
            topVideoRoot.setVisibility(VISIBLE);
            return;
        } else {
            contentRootView.setVisibility(VISIBLE);
            topVideoRoot.setVisibility(GONE);
        }

        // Outlink tabs collapse the bar to the status bar height and strip every background.
        if (TextUtils.equals(footItem.getToolType(), AppTheme.ToolType.outlink.name())) {
            setTopHeight(0);
            customContainer.setVisibility(GONE);
            customContainerNew.setVisibility(GONE);
            setLottieBgVisibility(GONE);
            rootLayout.setBackgroundResource(0);
            return;
        } else if (TextUtils.equals(footItem.getToolType(), AppTheme.ToolType.qmp.name())) {
            // qmp tabs keep a transparent customContainer, shown only if showFlCustomContainer
            // allows it; customContainerNew is left as it was.
            setTopHeight(0);
            customContainer.setBackgroundResource(R.color.trans);
            if (showFlCustomContainer) {
                customContainer.setVisibility(VISIBLE);
            }
            return;
        }

        // No topNav config means no bar content; decorations are hidden the same way as for
        // outlink, but the height is left at its current value.
        if (footItem.getTopNav() == null) {
            customContainer.setVisibility(GONE);
            customContainerNew.setVisibility(GONE);
            setLottieBgVisibility(GONE);
            rootLayout.setBackgroundResource(0);
            return;
        }
        List<NavListBean> navList = footItem.getTopNav().getNavList();
        // With no nav entries, bbs tabs show either the tab indicator or the foot item's name,
        // burst tabs a fixed title, and all others an undecorated bar.
        if (navList == null || navList.isEmpty()) {
            if (TextUtils.equals(footItem.getToolType(), AppTheme.ToolType.bbs.name())) {
                if (SiteConfig.isBbsTabSite()) {
                    navTopMiddleLayout.setVisibility(View.VISIBLE);
                    navTopIndicatorLayout.setVisibility(View.VISIBLE);
                    navTopMagicIndicator.setVisibility(View.VISIBLE);
                } else {
                    showTitleText(appTheme, footItem.getName());
                }
            } else if (TextUtils.equals(footItem.getToolType(), AppTheme.ToolType.burst.name())) {
                showTitleText(appTheme, "我的报料");
            } else {
                customContainer.setVisibility(GONE);
                customContainerNew.setVisibility(GONE);
                setLottieBgVisibility(GONE);
                rootLayout.setBackgroundResource(0);
            }
            return;
        }
        // Serve tabs that do have nav entries still get no decorations and no slots.
        if (TextUtils.equals(footItem.getToolType(), AppTheme.ToolType.serve.name())) {
            customContainer.setVisibility(GONE);
            customContainerNew.setVisibility(GONE);
            setLottieBgVisibility(GONE);
            rootLayout.setBackgroundResource(0);
            return;
        }
        // Lottie-header sites use customContainerNew with the animation; others use
        // customContainer alone. With the gate off, both containers keep their current visibility.
        if (showFlCustomContainer) {
            if (SiteConfig.isLottieHeaderSite()) {
                customContainer.setVisibility(GONE);
                customContainerNew.setVisibility(VISIBLE);
                setLottieBgVisibility(VISIBLE);
            } else {
                customContainer.setVisibility(VISIBLE);
                customContainerNew.setVisibility(GONE);
                setLottieBgVisibility(GONE);
            }
        }
        // icon remembers a centered image to report to NavIconHelper after the loop.
        ImageView icon = null;
        // num counts each entry with a non-empty toolType other than logo, whether or not it ends
        // up showing an icon; it becomes NavIconHelper's expected count.
        int num = 0;

        // index is the next free slot in navLayouts. Middle-area entries jump it to 3, icon
        // entries take slot index and advance it, and layout 1 forces slot 2. Every index used
        // must be below navLayouts.size(). Example: logo (layout 0, icon), navCenter, personal
        // (icon) gives logo in slot 0 (index 1), the middle area (index 3), personal in slot 3
        // (index 4), and num 2.
        for (int i = 0, index = 0; i < navList.size(); i++) {
            NavListBean navItem = navList.get(i);
            String toolType = navItem.getToolType();
            // Entries without a toolType are skipped entirely and take no slot, but still count
            // toward navList.size() in the search branch.
            if (TextUtils.isEmpty(toolType)) {
                continue;
            }
            if (!TextUtils.equals(toolType, AppTheme.ToolType.logo.name())) {
                num++;
            }
            // navCenter shows the tab indicator for three special foot types; otherwise it shows
            // an icon or a name in the middle slot, then centers that slot.
            if (TextUtils.equals(toolType, AppTheme.ToolType.navCenter.name())) {
                if (TextUtils.equals(footItem.getToolType(), AppTheme.ToolType.wemedia.name())
                        && footItem.getWemediaType() == 1) {
                    navTopMiddleLayout.setVisibility(View.VISIBLE);
                    navTopIndicatorLayout.setVisibility(View.VISIBLE);
                    navTopMagicIndicator.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(footItem.getToolType(), AppTheme.ToolType.rft.name())
                        && footItem.getWemediaType() == 5) {
                    navTopMiddleLayout.setVisibility(View.VISIBLE);
                    navTopIndicatorLayout.setVisibility(View.VISIBLE);
                    navTopMagicIndicator.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(footItem.getToolType(), AppTheme.ToolType.bbs.name())
                        && SiteConfig.isBbsTabSite()) {
                    navTopMiddleLayout.setVisibility(View.VISIBLE);
                    navTopIndicatorLayout.setVisibility(View.VISIBLE);
                    navTopMagicIndicator.setVisibility(View.VISIBLE);
                } else {
                    // With an icon, the middle image is loaded as a logo-style icon and reported
                    // to NavIconHelper after the loop.
                    if (!TextUtils.isEmpty(navItem.getIcon())) {
                        navTopMiddleLayout.setVisibility(View.VISIBLE);
                        navTopMiddleImage.setVisibility(View.VISIBLE);
                        loadIconImage(navTopMiddleImage, navItem.getIcon(), true, true);
                        icon = navTopMiddleImage;
                    } else {
                        navTopMiddleLayout.setVisibility(View.VISIBLE);
                        navTopMiddleText.setVisibility(View.VISIBLE);
                        navTopMiddleText.setText(navItem.getName());
                        if (AppThemeInstance.getInstance().isSolemnHomeMode() || AppThemeInstance.getInstance().isFestiveMode()
                                || !AppThemeInstance.getInstance().hasWhiteBackground()) {
                            navTopMiddleText.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            navTopMiddleText.setTextColor(AppThemeInstance.getInstance().getThemeColor());
                        }
                    }
                }
                // Centering runs in every navCenter case, including the indicator ones.
                setLayoutInCenter(R.id.rly_nav_top_middle);
                navTopMiddleLayout.setTag(navItem);
                // After the middle area, later icon entries start at slot 3.
                index = 3;
            } else if (TextUtils.equals(toolType, AppTheme.ToolType.search.name())) {
                // The hint stays white except on white-background sites that use the card search
                // box, where it takes the configured search font color.
                int hintColor = Color.WHITE;
                // A list of exactly one entry gets the full middle search box; the size check
                // counts raw entries, including ones skipped for an empty toolType.
                if (navList.size() == 1) {
                    navTopMiddleLayout.setVisibility(View.VISIBLE);
                    navTopMiddleLayout.setTag(navItem);
                    navTopMiddleContainer.setVisibility(View.VISIBLE);
                    int searchFontColor = DrawableUtils.parseColor(AppThemeInstance.getInstance().getAppTheme()
                            .getStyle().getTopNav().getSearchFontColor());
                    Drawable searchBg;
                    if (AppThemeInstance.getInstance().isSolemnHomeMode()) {
                        searchBg = DrawableUtils.getDrawable(context, R.drawable.shape_nav_top_search_bg_white10);
                    } else if (AppThemeInstance.getInstance().hasWhiteBackground() && !SiteConfig.isPlainSearchSite()) {
                        searchBg = DrawableUtils.getDrawable(context, R.drawable.shape_nav_top_search_bg_card);
                        hintColor = searchFontColor;
                    } else {
                        searchBg = DrawableUtils.getDrawable(context, R.drawable.shape_nav_top_search_bg_white30);
                        searchBoxImage.setImageResource(R.mipmap.main_icon_search_white);
                    }
                    searchTextView.setTextColor(hintColor);
                    navTopMiddleContainer.setBackground(searchBg);
                    setImgColorFilter(searchBoxImage);
                    if (!TextUtils.isEmpty(navItem.getIcon())) {
                        loadIcon(searchBoxImage, navItem.getIcon());
                    }
                    if (shouldLoadHotWords()) {
                        loadHotWords();
                    }
                } else {
                    // 非居中布局时作为普通图标按钮放入下一个空位
                    if (navItem.getLayout() == 0) {
                        // Search icons never use slot 2; e.g. logo at 0 and an icon at 1 leave
                        // index 2, so this search icon lands in slot 3.
                        if (index == 2) {
                            index = 3;
                        }
                        // A search entry with no icon is skipped without taking a slot, so the
                        // next entry reuses the same index.
                        if (TextUtils.isEmpty(navItem.getIcon())) {
                            continue;
                        }
                        // Only the first ImageView child of the slot is shown and loaded; other
                        // children stay hidden from the reset.
                        navLayouts.get(index).setVisibility(VISIBLE);
                        navLayouts.get(index).setTag(navItem);
                        for (int j = 0; j < navLayouts.get(index).getChildCount(); j++) {
                            View child = navLayouts.get(index).getChildAt(j);
                            if (child instanceof ImageView) {
                                child.setVisibility(VISIBLE);
                                ImageView imageView = (ImageView) child;
                                // The night and solemn tints are applied in turn, and
                                // setImgColorFilter may apply white again, so the last matching
                                // call wins.
                                if (NightModeManager.getInstance().isNightMode()) {
                                    imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_d8));
                                }
                                if (AppThemeInstance.getInstance().isSolemnHomeMode()) {
                                    imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
                                }
                                setImgColorFilter(imageView);
                                // The search icon is loaded with flag true and not as a logo.
                                loadIconWithFlag(imageView, navItem.getIcon(), true);
                                break;
                            }
                        }
                        // Advances to the next slot; continue skips the index = 3 at the end of
                        // the search branch.
                        index++;
                        continue;
                    }
                    // Any layout other than 0 in a multi-entry list shows the middle search box.
                    // Unlike the single-entry box, it also handles light-search sites and sets the
                    // background before the hint color.
                    navTopMiddleLayout.setVisibility(View.VISIBLE);
                    navTopMiddleLayout.setTag(navItem);
                    navTopMiddleContainer.setVisibility(View.VISIBLE);
                    int searchFontColor = DrawableUtils.parseColor(AppThemeInstance.getInstance().getAppTheme()
                            .getStyle().getTopNav().getSearchFontColor());
                    Drawable searchBg;
                    if (AppThemeInstance.getInstance().isSolemnHomeMode()) {
                        searchBg = DrawableUtils.getDrawable(context, R.drawable.shape_nav_top_search_bg_white10);
                    } else if (AppThemeInstance.getInstance().hasWhiteBackground() && !SiteConfig.isPlainSearchSite()) {
                        searchBg = DrawableUtils.getDrawable(context, R.drawable.shape_nav_top_search_bg_card);
                        hintColor = searchFontColor;
                    } else if (SiteConfig.isLightSearchSite()) {
                        searchBg = DrawableUtils.getDrawable(context, R.drawable.shape_nav_top_search_bg_white10);
                        searchBoxImage.setImageResource(R.mipmap.main_icon_search_white);
                    } else {
                        searchBg = DrawableUtils.getDrawable(context, R.drawable.shape_nav_top_search_bg_white30);
                        searchBoxImage.setImageResource(R.mipmap.main_icon_search_white);
                    }
                    navTopMiddleContainer.setBackground(searchBg);
                    searchTextView.setTextColor(hintColor);
                    setImgColorFilter(searchBoxImage);
                    if (!TextUtils.isEmpty(navItem.getIcon())) {
                        loadIcon(searchBoxImage, navItem.getIcon());
                    }
                    if (shouldLoadHotWords()) {
                        loadHotWords();
                    }
                }
                // Once a search entry is handled, later icons start at slot 3.
                index = 3;
            } else if (TextUtils.equals(toolType, AppTheme.ToolType.wemedia.name())
                    || TextUtils.equals(toolType, AppTheme.ToolType.politic.name())
                    || TextUtils.equals(toolType, AppTheme.ToolType.video.name())
                    || TextUtils.equals(toolType, AppTheme.ToolType.topic.name())
                    || TextUtils.equals(toolType, AppTheme.ToolType.scene.name())) {
                // These content types share the indicator in the middle slot and send later icons
                // to slot 3.
                navTopMiddleLayout.setVisibility(View.VISIBLE);
                navTopMiddleLayout.setTag(navItem);
                navTopIndicatorLayout.setVisibility(View.VISIBLE);
                navTopMagicIndicator.setVisibility(View.VISIBLE);
                index = 3;
            } else if (TextUtils.equals(toolType, AppTheme.ToolType.channel.name())) {
                navTopMiddleLayout.setVisibility(View.VISIBLE);
                // The channel type picks pull-down text (the only case tagging the middle slot,
                // and what getPullChannelTV returns), a level indicator, or a centered title or
                // icon. Other channel types leave just the empty middle slot visible.
                if (TextUtils.equals(navItem.getChannelType(), NavListBean.ChannelType.pull.name())) {
                    channelTextView.setVisibility(View.VISIBLE);
                    navTopMiddleLayout.setTag(navItem);
                } else if (TextUtils.equals(navItem.getChannelType(), NavListBean.ChannelType.level.name())) {
                    navTopIndicatorLayout.setVisibility(View.VISIBLE);
                    navTopMagicIndicator.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(navItem.getChannelType(), NavListBean.ChannelType.title.name())) {
                    if (TextUtils.isEmpty(navItem.getIcon())) {
                        navTopMiddleText.setVisibility(View.VISIBLE);
                        navTopMiddleText.setText(navItem.getName());
                        if (AppThemeInstance.getInstance().isSolemnHomeMode() || AppThemeInstance.getInstance().isFestiveMode()
                                || !AppThemeInstance.getInstance().hasWhiteBackground()) {
                            navTopMiddleText.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            navTopMiddleText.setTextColor(AppThemeInstance.getInstance().getThemeColor());
                        }
                    } else {
                        navTopMiddleImage.setVisibility(View.VISIBLE);
                        setImgColorFilter(navTopMiddleImage);
                        loadIcon(navTopMiddleImage, navItem.getIcon());
                    }
                    setLayoutInCenter(R.id.rly_nav_top_middle);
                }
                index = 3;
            } else if (TextUtils.equals(toolType, AppTheme.ToolType.logo.name())
                    || TextUtils.equals(toolType, AppTheme.ToolType.navImage.name())
                    || TextUtils.equals(toolType, AppTheme.ToolType.personal.name())
                    || TextUtils.equals(toolType, AppTheme.ToolType.epaper.name())
                    || TextUtils.equals(toolType, AppTheme.ToolType.burst.name())
                    || TextUtils.equals(toolType, AppTheme.ToolType.scan.name())
                    || TextUtils.equals(toolType, AppTheme.ToolType.outlink.name())
                    || TextUtils.equals(toolType, AppTheme.ToolType.weather.name())) {
                // Icon-type entries with an empty icon are ignored and take no slot, though
                // non-logo ones are still counted in num.
                if (!TextUtils.isEmpty(navItem.getIcon())) {
                    boolean isLogo = TextUtils.equals(toolType, AppTheme.ToolType.logo.name());
                    // 居中布局：使用第 3 个位置并水平居中
                    if (navItem.getLayout() == 1) {
                        // Layout 1 forces slot 2 and centers it; index++ below then sends later
                        // entries to slot 3. The centered icon reported after the loop is
                        // navTopMiddleImage, not the slot's own image.
                        index = 2;
                        setLayoutInCenter(navLayouts.get(index).getId());
                        icon = navTopMiddleImage;
                    }
                    // A logo with isClick 0 makes its slot unclickable; the next resetNavLayouts
                    // restores it.
                    if (TextUtils.equals(navItem.getToolType(), AppTheme.ToolType.logo.name())) {
                        navLayouts.get(index).setClickable(navItem.getIsClick() != 0);
                    }
                    // On light-search sites where checkStoreMarket holds, outlink slots stay
                    // hidden but are still tagged and still take the index.
                    if (SiteConfig.isLightSearchSite() && AppThemeInstance.getInstance().checkStoreMarket(context)) {
                        if (TextUtils.equals(toolType, AppTheme.ToolType.outlink.name())) {
                            navLayouts.get(index).setVisibility(GONE);
                        } else {
                            navLayouts.get(index).setVisibility(VISIBLE);
                        }
                    } else {
                        navLayouts.get(index).setVisibility(VISIBLE);
                    }
                    navLayouts.get(index).setTag(navItem);
                    for (int j = 0; j < navLayouts.get(index).getChildCount(); j++) {
                        View child = navLayouts.get(index).getChildAt(j);
                        if (child instanceof ImageView) {
                            child.setVisibility(VISIBLE);
                            if (TextUtils.equals(navItem.getToolType(), AppTheme.ToolType.personal.name())) {
                                // The personal slot becomes avatarImage, so later updateAvatar
                                // calls (for example after a login change) redraw this view.
                                avatarImage = (ImageView) child;
                                iconUrl = navItem.getIcon();
                                updateAvatar();
                                NavIconHelper.onIconReady(avatarImage);
                            } else if (TextUtils.equals(navItem.getToolType(), AppTheme.ToolType.weather.name())) {
                                loadWeatherImage((ImageView) child, navItem);
                            } else {
                                // Logos keep their own colors; other icons may be tinted white in
                                // solemn mode.
                                if (!isLogo) {
                                    setImgColorFilter((ImageView) child);
                                }
                                loadIconImage((ImageView) child, navItem.getIcon(), true, isLogo);
                            }
                            break;
                        }
                    }
                    // Moves to the next slot only when this entry had an icon.
                    index++;
                }
            }
        }
        // Set after the loop, so onIconReady calls made inside it, such as the avatar's, come
        // before the expected count is known.
        NavIconHelper.setExpectedCount(num);
        if (icon != null) {
            NavIconHelper.onIconReady(icon);
        }
    }

    /**
     * Clones the current constraints, centers the given child in the parent at a fixed 260 dp
     * width, and writes them back, so constraints set earlier on other children are kept.
     */
    private void setLayoutInCenter(int layoutId) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constrainLayout);
        constraintSet.centerHorizontally(layoutId, ConstraintSet.PARENT_ID);
        constraintSet.constrainWidth(layoutId, DensityUtils2.dp2px(260));
        constraintSet.applyTo(constrainLayout);
    }

    /**
     * Forces a white tint only in solemn mode and only on sites with none of the four listed
     * flags; otherwise the view's current filter is left unchanged.
     */
    private void setImgColorFilter(ImageView imageView) {
        if (AppThemeInstance.getInstance().isSolemnHomeMode() &&
                !SiteConfig.isThemeTitleSite() && !SiteConfig.isPaddedTabSite() && !SiteConfig.isPlainIconSite()
                && !SiteConfig.isWhiteIconSite()) {
            imageView.setColorFilter(Color.WHITE);
        }
    }

    /**
     * Loads with flag false and as a non-logo icon.
     */
    public void loadIcon(ImageView imageView, String url) {
        loadIconWithFlag(imageView, url, false);
    }

    public final void loadIconWithFlag(ImageView imageView, String url, boolean flag) {
        loadIconImage(imageView, url, flag, false);
    }

    /**
     * Theme icons are used once the theme has been updated, nav icons otherwise; both get flag and
     * isLogo unchanged.
     */
    public final void loadIconImage(ImageView imageView, String url, boolean flag, boolean isLogo) {
        if (AppThemeInstance.getInstance().isHasUpdated()) {
            NavIconHelper.loadThemeIcon(imageView, url, flag, isLogo);
        } else {
            NavIconHelper.loadNavIcon(imageView, url, flag, isLogo);
        }
        // Only a drawable already on the view when the loader returns is tracked; one set later is
        // not added to apngDrawables.
        if (imageView.getDrawable() != null
                && imageView.getDrawable() instanceof ApngDrawable
                && !apngDrawables.contains(imageView.getDrawable())) {
            apngDrawables.add((ApngDrawable) imageView.getDrawable());
        }
    }

    /**
     * Does nothing until a personal entry has been bound and has set avatarImage.
     */
    public void updateAvatar() {
        if (avatarImage != null) {
            // Cancels any earlier Glide request on this view so a late result cannot replace the
            // new image.
            Glide.with(context).clear(avatarImage);
            String headimg = null;
            if (UserManager2.getInstance().isLogin()) {
                headimg = UserManager2.getInstance().getUserInfo().getHeadimg();
            }
            int size = DensityUtils2.dp2px(30);
            // Logged in: a 30 dp square photo with 1 dp padding inside a white circle, showing a
            // placeholder until ImageLoader2 loads the head image. Logged out: the configured icon
            // at 30 dp height and natural width.
            if (UserManager2.getInstance().isLogin()) {
                avatarImage.setColorFilter(0);
                ViewGroup.LayoutParams layoutParams = avatarImage.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                avatarImage.setLayoutParams(layoutParams);
                int padding = DensityUtils2.dp2px(1);
                avatarImage.setPadding(padding, padding, padding, padding);
                avatarImage.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_line_white));
                avatarImage.setImageDrawable(ContextCompat.getDrawable(avatarImage.getContext(),
                        R.drawable.ic_circle_replace));
                if (!TextUtils.isEmpty(headimg)) {
                    ImageLoader2.loadImage(3,
                            context,
                            avatarImage,
                            headimg,
                            R.drawable.ic_circle_replace,
                            R.drawable.ic_circle_replace);
                } else {
                    avatarImage.setImageDrawable(ContextCompat.getDrawable(avatarImage.getContext(),
                            R.drawable.ic_circle_replace));
                }
            } else {
                // The cast holds because avatarImage is a child of a RelativeLayout slot.
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) avatarImage.getLayoutParams();
                layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = size;
                avatarImage.setLayoutParams(layoutParams);
                avatarImage.setPadding(0, 0, 0, 0);
                avatarImage.setBackground(null);
                // Solemn mode tints the configured icon white; the logged-in branch calls
                // setColorFilter(0) instead.
                loadIcon(avatarImage, iconUrl);
                if (AppThemeInstance.getInstance().isSolemnHomeMode()) {
                    avatarImage.setColorFilter(Color.WHITE);
                }
            }
        }
    }

    /**
     * Stores the view as weatherImage, tints it white for the listed sites or solemn mode, then
     * loads either the default icon or one chosen from navItem.
     */
    public final void loadWeatherImage(ImageView imageView, NavListBean navItem) {
        weatherImage = imageView;
        if (SiteConfig.isWhiteWeatherSite() || SiteConfig.isLightWeatherSite() || SiteConfig.isDarkWeatherSite()
                || SiteConfig.isWhiteIconSite() || AppThemeInstance.getInstance().isSolemnHomeMode()) {
            imageView.setColorFilter(Color.WHITE);
        }
        if (SiteConfig.isLocalWeatherSite()) {
            WeatherIconLoader.loadDefault(imageView);
        } else {
            WeatherIconLoader.load(imageView, navItem);
        }
    }

    /**
     * Also makes constrainLayout visible. In solemn, festive or non-white-background themes the
     * text is white unless the site uses the theme color for titles; otherwise it uses the theme
     * color.
     */
    public final void showTitleText(AppTheme appTheme, String text) {
        constrainLayout.setVisibility(VISIBLE);
        navTopMiddleLayout.setVisibility(View.VISIBLE);
        navTopMiddleText.setVisibility(View.VISIBLE);
        navTopMiddleText.setText(text);
        if (AppThemeInstance.getInstance().isSolemnHomeMode() || AppThemeInstance.getInstance().isFestiveMode()
                || !AppThemeInstance.getInstance().hasWhiteBackground()) {
            if (SiteConfig.isThemeTitleSite()) {
                navTopMiddleText.setTextColor(AppThemeInstance.getInstance().getThemeColor());
            } else {
                navTopMiddleText.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            navTopMiddleText.setTextColor(AppThemeInstance.getInstance().getThemeColor());
        }
    }

    /**
     * Tolerates layouts without a Lottie view.
     */
    private void setLottieBgVisibility(int visibility) {
        if (lottieBgView != null) {
            lottieBgView.setVisibility(visibility);
        }
    }

    /**
     * Stops and forgets tracked APNGs, removes the old views, and inflates again, so every view
     * field points at new views. navLayouts stays empty until the next bindWithBackground or
     * bindWithoutBackground, which must run before bindFootItem can index into it.
     */
    public void refresh() {
        if (!apngDrawables.isEmpty()) {
            for (ApngDrawable apngDrawable : apngDrawables) {
                apngDrawable.stop();
            }
            apngDrawables.clear();
        }
        navLayouts.clear();
        removeAllViews();
        // Re-reads the setting, so a changed text-indicator option switches the layout here.
        useAltLayout = ChannelTextUtils.isTextIndicatorOn(context);
        int layoutId = useAltLayout ? R.layout.layout_nav_top_2 : R.layout.layout_nav_top;
        View view = LayoutInflater.from(context).inflate(layoutId, this);
        bindViews(view);
        setTopHeight(49);
        if (lottieBgView != null && lottieBgView.getVisibility() == View.VISIBLE) {
            lottieBgView.playAnimation();
        }
    }

    /**
     * Restarts tracked APNGs and resumes the Lottie animation from where it paused, only if it is
     * not already running.
     */
    public void startAnimations() {
        if (!apngDrawables.isEmpty()) {
            for (ApngDrawable apngDrawable : apngDrawables) {
                apngDrawable.start();
            }
        }
        if (lottieBgView != null && !lottieBgView.isAnimating()) {
            lottieBgView.resumeAnimation();
        }
    }

    /**
     * Stops APNGs without clearing the set, so a later startAnimations can restart the same
     * drawables.
     */
    public void stopAnimations() {
        if (!apngDrawables.isEmpty()) {
            for (ApngDrawable apngDrawable : apngDrawables) {
                apngDrawable.stop();
            }
        }
        if (lottieBgView != null && lottieBgView.isAnimating()) {
            lottieBgView.pauseAnimation();
        }
    }

    public ConstraintLayout getConstrainLayout() {
        return constrainLayout;
    }

    public MagicIndicator getMagicIndicatorNavTopMiddle() {
        return navTopMagicIndicator;
    }

    public MagicIndicator getMagicIndicatorContent() {
        return contentMagicIndicator;
    }

    /**
     * Middle title text, bound with the other views and used by the title and navCenter branches.
     */
    public TextView navTopMiddleText;

    public TextView getTvNavTopMiddle() {
        return navTopMiddleText;
    }

    /**
     * Returns null unless the pull-channel branch made the text visible.
     */
    public TextView getPullChannelTV() {
        if (channelTextView != null && channelTextView.getVisibility() == View.VISIBLE) {
            return channelTextView;
        }
        return null;
    }

    /**
     * Sets constrainLayout, customContainerNew and topVideoRoot to the status bar height plus
     * navHeight dp, with the status bar height as top padding so content sits below it;
     * customContainer copies constrainLayout's height. Example: a 72 px status bar and dp2px(49)
     * of 147 px give 219 px; navHeight 0 leaves only the 72 px.
     */
    public void setTopHeight(int navHeight) {
        int statusBarHeight = DensityUtils2.getStatusBarHeight(context);
        ViewGroup.LayoutParams layoutParams = constrainLayout.getLayoutParams();
        layoutParams.height = statusBarHeight + DensityUtils2.dp2px(navHeight);
        constrainLayout.setLayoutParams(layoutParams);
        // The 6 dp value pads constrainLayout on both sides but only on the right of
        // customContainerNew.
        int padding = DensityUtils2.dp2px(6);
        constrainLayout.setPadding(padding, statusBarHeight, padding, 0);

        ViewGroup.LayoutParams customParams = customContainer.getLayoutParams();
        customParams.height = layoutParams.height;
        customContainer.setLayoutParams(customParams);

        customParams = customContainerNew.getLayoutParams();
        customParams.height = statusBarHeight + DensityUtils2.dp2px(navHeight);
        customContainerNew.setLayoutParams(customParams);
        customContainerNew.setPadding(0, statusBarHeight, padding, 0);

        customParams = topVideoRoot.getLayoutParams();
        customParams.height = statusBarHeight + DensityUtils2.dp2px(navHeight);
        topVideoRoot.setLayoutParams(customParams);
        topVideoRoot.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * 控制自定义容器是否显示。
     */
    public void setShowFlCustomContainer(boolean show) {
        // Applies at once to both containers and is also read by later binds. A bind that follows
        // can still hide them for item types that want no decorations.
        this.showFlCustomContainer = show;
        customContainer.setVisibility(show ? VISIBLE : GONE);
        customContainerNew.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * True only in solemn mode on a site with none of the four listed flags.
     */
    public final boolean isLightTitleStyle() {
        return !(SiteConfig.isWhiteIconSite() || SiteConfig.isMagicBgSite() || SiteConfig.isDarkTabSite()
                || SiteConfig.isPlainIconSite())
                && AppThemeInstance.getInstance().isSolemnHomeMode();
    }

    /**
     * 综合条件分支：部分站点展示热词而非普通搜索按钮。
     */
    public final boolean shouldLoadHotWords() {
        return SiteConfig.isHotWordsSite() || SiteConfig.isHotWordsSearchSite() || SiteConfig.isHotWordsTopSite();
    }

    /**
     * Fetches hot words on the io scheduler, handles them on the main thread, and ties the
     * subscription to the context's lifecycle. onError does nothing, so a failed request leaves
     * the plain search hint and click handling as they were.
     */
    public final void loadHotWords() {
        RetrofitManager.getInstance().create(NewsApi.class).getHotWords()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToContext(context))
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<String> data) {
                        // Old words are removed first, so each response fully replaces the
                        // flipper's content.
                        hotWordsFlipper.removeAllViews();
                        if (data != null && data.size() > 0) {
                            hotWordsFlipper.setVisibility(VISIBLE);
                            searchTextView.setVisibility(GONE);
                            // A single word stays still; two or more rotate.
                            if (data.size() == 1) {
                                hotWordsFlipper.stopFlipping();
                            } else {
                                hotWordsFlipper.startFlipping();
                            }
                            // While hot words show, tapping the middle slot opens a search with
                            // the word currently displayed, using the first foot item, instead of
                            // going through onNavItemClick.
                            navTopMiddleLayout.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The cast holds because the loop below adds only TextViews to
                                    // the flipper.
                                    NavigationUtils.openSearchWithKey(
                                            AppThemeInstance.getInstance().getAppTheme().getFootList().get(0),
                                            0,
                                            true,
                                            ((TextView) hotWordsFlipper.getCurrentView()).getText().toString());
                                }
                            });
                            for (int i = 0; i < data.size(); i++) {
                                TextView tv = new TextView(context);
                                tv.setText(data.get(i));
                                tv.setTextSize(14);
                                tv.setTextColor(ContextCompat.getColor(context, R.color.color_hint));
                                tv.setEllipsize(TextUtils.TruncateAt.END);
                                tv.setSingleLine(true);
                                hotWordsFlipper.addView(tv);
                            }
                        } else {
                            // An empty or null list restores the hint and the normal click path.
                            hotWordsFlipper.setVisibility(GONE);
                            searchTextView.setVisibility(VISIBLE);
                            navTopMiddleLayout.setOnClickListener(CustomTitleBar.this::onNavItemClick);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shows the tab row. The add-channel button appears only when levelSize is 0.
     */
    public void updateTabLayout(final int levelSize) {
        tabContentLayout.setVisibility(VISIBLE);
        addChannelImage.setVisibility(levelSize == 0 ? VISIBLE : GONE);
        if (SiteConfig.isWideChannelSite()) {
            ViewGroup.LayoutParams layoutParams = addChannelImage.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(60);
            addChannelImage.setLayoutParams(layoutParams);
        }
        // Padded and tall sites each add 4 dp to the current height, so a site with both flags
        // gains 8 dp, and every extra call adds the same amount again.
        if (SiteConfig.isPaddedTabSite()) {
            ViewGroup.LayoutParams layoutParams = tabContentLayout.getLayoutParams();
            layoutParams.height = layoutParams.height + SizeUtils.dp2px(4);
            tabContentLayout.setLayoutParams(layoutParams);
            tabContentLayout.setPadding(SizeUtils.dp2px(6), 0, 0, 0);
        }
        if (SiteConfig.isTallTabSite()) {
            ViewGroup.LayoutParams layoutParams = tabContentLayout.getLayoutParams();
            layoutParams.height = layoutParams.height + SizeUtils.dp2px(4);
            tabContentLayout.setLayoutParams(layoutParams);
        }
        // Light title style uses the magic background and a white add-channel icon. Otherwise,
        // levelSize 0 takes the configured header color only when it is neither 0 nor white, and
        // any other levelSize uses a fixed background color.
        if (isLightTitleStyle()) {
            tabContentLayout.setBackgroundResource(R.drawable.home_magic_bg);
            addChannelImage.setColorFilter(Color.WHITE);
        } else {
            int headerBg = AppThemeInstance.getInstance().getHomeTitleChannelColor();
            if (levelSize == 0) {
                if (headerBg != 0 && headerBg != Color.WHITE) {
                    tabContentLayout.setBackgroundColor(headerBg);
                    addChannelImage.setColorFilter(Color.WHITE);
                }
            } else {
                tabContentLayout.setBackgroundResource(R.color.color_bg_ff_1d1d1e);
            }
        }
    }
}
