/*
 * Adds a scroll-driven "white" title-bar mode to the main channel fragment. While the focus-image
 * channel at whiteStateIndex is shown, the bar is transparent with light titles and turns to an
 * opaque dark background as that page scrolls. A main-thread ScrollAlphaEvent feeds the scroll
 * alpha to onWhiteScroll, which sets the bar background, channel title and indicator colors and
 * the status bar mode, and calls the subclass hooks switchTwoStateWidget and scrollWhiteState. The
 * page-change listener and the carousel color dispatcher call changePageState to switch between
 * white and normal, and whiteBackAlpha (0 transparent, 1 opaque) records the background currently
 * applied.
 */
package com.dravator.basic.main.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.Subscribe;

import com.blankj.utilcode.util.ColorUtils;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.core.utils.CarouselColorStateDispatcher;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.CarouselColorStateEvent;
import com.dravator.basic.dao.model.events.ScrollAlphaEvent;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.Main2ChannelTitleView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.helper.AppFeatureSwitch;
import app.helper.SiteConfig;

import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class MainWhiteFragment extends MainFragment {

    /**
     * Looked up in bindView. It is painted with the color the carousel dispatcher reports and is
     * hidden on the fullscreen small-video channel.
     */
    protected View carouselBg;
    //白色系背后移动的白色背景
    protected List<View> imageIndicators;
    /**
     * Set from carousel events. While true, changePageState will not choose white and
     * onWhiteScroll returns early.
     */
    protected boolean isNoWhiteState;
    //白色背景锁定
    protected boolean isWhiteBackLocked;
    //白色系图标锁定，不随滑动变色
    protected boolean isWhiteIconLocked;
    /**
     * Filled per channel position by setChannelNavigatorGradient; changeTitleColor and
     * resetTitleColor loop over it.
     */
    protected List<Main2ChannelTitleView> titleViews;
    //焦点图下标
    protected int whiteStateIndex = -1;
    /**
     * Last alpha passed to setTitleBarBackground. changePageState treats exactly 0 or exactly 1 as
     * a state that is already applied.
     */
    protected float whiteBackAlpha = 0F;
    /**
     * Latest scroll alpha from ScrollAlphaEvent, reapplied when the focus page is selected again.
     */
    protected float whiteIconAlpha = 0F;
    private final ViewPager.OnPageChangeListener whitePageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (!isWhiteEnable()) {
                return;
            }
            // The fullscreen small-video channel hides the carousel background. whiteBackAlpha
            // becomes 0.01, which is neither 0 nor 1, so the next changePageState call is not
            // skipped as a repeat.
            if (TextUtils.equals(channelDataList.get(position).getAlias(), "smallvideo_fullscreen")) {
                whiteBackAlpha = 0.01f;
                carouselBg.setVisibility(View.INVISIBLE);
                return;
            } else {
                carouselBg.setVisibility(View.VISIBLE);
            }

            // Returning to the focus page restores its remembered scroll color; any other page
            // switches to the normal state with default title colors.
            if (position == whiteStateIndex) {
                changePageState(true);
                onWhiteScroll(whiteIconAlpha);
            } else {
                changePageState(false);
                resetTitleColor();
            }
        }
    };

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);

        carouselBg = rootView.findViewById(R.id.title_bar_bg);
    }


    @Override
    public void changeChannelFromEdit(int index) {
        super.changeChannelFromEdit(index);
        // Runs the same white/normal handling as a page swipe for the channel chosen in the
        // editor.
        whitePageChangeListener.onPageSelected(index);
    }

    /**
     * White is chosen when it is requested and neither the back lock nor the no-white flag is set,
     * or at any time while the icons are locked white. If whiteBackAlpha is already 0 (white) or 1
     * (normal), nothing is redone; after a scroll leaves it at 0.4, either branch switches. The
     * status bar gets transparent mode only when the result is alpha 0.
     */
    public void changePageState(boolean isWhiteState) {
        if ((isWhiteState && !isWhiteBackLocked && !isNoWhiteState) || isWhiteIconLocked) {
            //当前是白色
            if (whiteBackAlpha == 0f) {
                //已经是白色态,返回
                return;
            }
            //切换标题背景围白色
            switchWhiteState();

        } else {
            //当前非白色态
            if (whiteBackAlpha == 1f) {
                //已经是普通态，返回
                return;
            }
            switchNormalState();
        }
        boolean black = whiteBackAlpha == 0;
        setStatusMode(black);
    }


    /**
     * Title views get the alpha as their color progress. Indicators are tinted white with alpha 1
     * - alpha, so alpha 0.25 gives white at 75%. The method does nothing while the lists are still
     * null.
     */
    public void changeTitleColor(float alpha) {
        if (titleViews == null) {
            return;
        }
        for (Main2ChannelTitleView titleView : titleViews) {
            titleView.setColorProgress(alpha);
        }
        if (imageIndicators == null) {
            return;
        }
        for (View imageView : imageIndicators) {
            if (imageView instanceof ImageView) {
                int color = ColorUtils.setAlphaComponent(Color.WHITE, 1 - alpha);
                ((ImageView) imageView).setColorFilter(color);
            }
        }
    }

    @Override
    public IPagerIndicator getPageIndicator() {
        return null;
    }

    @Override
    public void initCustomTitleBarMode() {
        super.initCustomTitleBarMode();
        // Festive mode uses drawable backgrounds and locks the icons white. Otherwise, when white
        // mode is enabled, a carousel color listener is registered.
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            setTitleBarFestive();
        } else if (isWhiteEnable()) {
            CarouselColorStateDispatcher.setListener(new Function1<CarouselColorStateEvent, Unit>() {
                @Override
                public Unit invoke(CarouselColorStateEvent carouselColorStateEvent) {
                    if (carouselColorStateEvent != null && customTitleBar != null) {
                        int carouselColor = carouselColorStateEvent.getCarouselColor();
                        // Integer.MAX_VALUE marks an event that carries no color, only the
                        // no-white flag, and the flag is acted on only when it changes.
                        // whiteBackAlpha is set to 0.1 so that changePageState(false) passes its
                        // 1f check and really switches to normal.
                        if (carouselColor == Integer.MAX_VALUE) {
                            if (isNoWhiteState != carouselColorStateEvent.isNoWhiteState()) {
                                // 看是否要修改标题栏颜色
                                isNoWhiteState = carouselColorStateEvent.isNoWhiteState();
                                whiteBackAlpha = 0.1f;
                                changePageState(false);
                                unselectShortVideoFullscreenChannelForDynamic();
                            }

                        } else {
                            carouselBg.setBackgroundColor(carouselColor);
                        }
                    }
                    return null;
                }
            });
        }
    }


    @Override
    public void initView() {
        super.initView();
        // Each list is created only when null, so an existing list and its entries are kept.
        if (titleViews == null) {
            //需要改变颜色的view
            titleViews = new ArrayList<>();
        }
        if (imageIndicators == null) {
            imageIndicators = new ArrayList<>();
        }
        // bindView runs after super.initView so carouselBg is looked up in the inflated rootView.
        bindView(rootView);
    }

    @Override
    public void initViewPager() {
        super.initViewPager();
        // The white listener is added next to the pager's other listeners and runs on every page
        // selection.
        viewPager.addOnPageChangeListener(whitePageChangeListener);
    }

    @Override
    public boolean isChannelNavigatorWhite() {
        if (!isWhiteEnable()) {
            return super.isChannelNavigatorWhite();
        }
        // && binds tighter than ||. The navigator is white if the parent says so, or if the focus
        // page is current with no back lock and no no-white flag, or if the icons are locked
        // white.
        return super.isChannelNavigatorWhite() || viewPager.getCurrentItem() == whiteStateIndex && !isWhiteBackLocked && !isNoWhiteState || isWhiteIconLocked;
    }

    public boolean isWhiteEnable() {
        return AppFeatureSwitch.isNotTopNavAndC();
    }

    @Override
    public int layoutRes() {
        return R.layout.fragment_main_white;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollEvent(ScrollAlphaEvent event) {
        if (event == null) {
            return;
        }
        if (channelDataList == null || viewPager == null) {
            return;
        }
        if (!isWhiteEnable()) {
            return;
        }
        if (channelDataList.get(viewPager.getCurrentItem()) == null) {
            return;
        }
        whiteIconAlpha = event.getAlpha();
        LogUtils2.debug("white-alpha: " + whiteIconAlpha);
        if (viewPager.getCurrentItem() == whiteStateIndex) {
            onWhiteScroll(whiteIconAlpha);
        }
    }

    /**
     * The threshold is 0.5. Alpha 0.3 keeps white widgets and the transparent status bar. Alpha
     * 0.6 switches to dark widgets and sets isWhiteBackLocked, so changePageState will not return
     * to white until a later scroll below 0.5 clears the lock.
     */
    public void onWhiteScroll(float alpha) {
        if (!isWhiteEnable()) {
            return;
        }
        if (isNoWhiteState) {
            return;
        }
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            return;
        }
        // The background goes first, and this call also records the alpha in whiteBackAlpha.
        setTitleBarBackground(alpha);
        changeTitleColor(alpha);
        boolean isWhite = alpha < 0.5D;
        switchTwoStateWidget(isWhite);
        scrollWhiteState(alpha);
        setStatusMode(isWhite);
        isWhiteBackLocked = !isWhite;
    }

    /**
     * Undoes changeTitleColor for other pages: titles return to their default colors and indicator
     * tints are cleared with a transparent filter.
     */
    public void resetTitleColor() {
        if (titleViews == null) {
            return;
        }
        for (Main2ChannelTitleView titleView : titleViews) {
            titleView.resetColor();
        }
        if (imageIndicators == null) {
            return;
        }
        for (View imageView : imageIndicators) {
            if (imageView instanceof ImageView) {
                ((ImageView) imageView).setColorFilter(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Subclass hook, called from onWhiteScroll with the same alpha; it does nothing here.
     */
    public void scrollWhiteState(float alpha) {

    }

    @Override
    public void setChannelNavigatorGradient(Main2ChannelTitleView titleView, View imageView, int i) {
        super.setChannelNavigatorGradient(titleView, imageView, i);
        if (!isWhiteEnable()) {
            return;
        }
        int normalStartColor = ContextCompat.getColor(context, R.color.white_p60);
        int selectedStartColor = ContextCompat.getColor(context, R.color.white);
        titleView.setNormalStartColor(normalStartColor);
        titleView.setSelectedStartColor(selectedStartColor);

        int normalEndColor;
        int selectedEndColor;
        if (NightModeManager.getInstance().isNightMode()) {
            normalEndColor = getResources().getColor(R.color.color_99);
            selectedEndColor = getResources().getColor(R.color.color_dd);
        } else {
            normalEndColor = DrawableUtils.parseColor(mAppTheme.getStyle().getChannelNav().getDefaultColor());
            if (SiteConfig.isSiteOption55()) {
                selectedEndColor = ContextCompat.getColor(context, R.color.black);
            } else {
                selectedEndColor = AppThemeInstance.getInstance().getThemeColor();
            }
        }

        titleView.setNormalEndColor(normalEndColor);
        titleView.setSelectedEndColor(selectedEndColor);

        // The entry at i is replaced when it exists; otherwise the view is appended. On an empty
        // list, calls with i = 0, 1, 2 in order fill indexes 0, 1, 2.
        if (titleViews.size() >= i + 1 && titleViews.get(i) != null) {
            titleViews.set(i, titleView);
        } else {
            titleViews.add(titleView);
        }
        if (imageIndicators.size() >= i + 1 && imageIndicators.get(i) != null) {
            imageIndicators.set(i, imageView);
        } else {
            imageIndicators.add(imageView);
        }
    }

    @Override
    public void setDefaultPosition(int defaultPosition) {
        // The default channel position is also the focus-image index that white mode keys on.
        this.whiteStateIndex = defaultPosition;
        super.setDefaultPosition(defaultPosition);
    }

    /**
     * true selects the transparent status bar used in the white state; nothing is done while no
     * activity is attached.
     */
    public void setStatusMode(boolean black) {
        if (activity == null) {
            return;
        }
        if (black) {
            StatusBarUtils.setTransparentMode(activity);
        } else {
            StatusBarUtils.setNormalMode(activity);
        }
    }

    public void setTitleBarBackground(float alpha) {
        whiteBackAlpha = alpha;
        // The dark bar color with the given alpha, from 0 (fully transparent) to 1 (opaque).
        int color = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.color_bg_ff_1d1d1e), alpha);
        customTitleBar.setBackgroundColor(color);
    }

    /**
     * Drawable backgrounds replace the alpha color. isWhiteIconLocked then pushes changePageState
     * and isChannelNavigatorWhite toward white.
     */
    public void setTitleBarFestive() {
        customTitleBar.constrainLayout.setBackgroundResource(R.drawable.status_bar_bg);
        customTitleBar.tabContentLayout.setBackgroundResource(R.drawable.home_magic_bg);
        isWhiteIconLocked = true;
    }

    public void switchNormalState() {
        // Alpha 1 means the opaque normal state.
        setTitleBarBackground(1);
    }

    /**
     * Subclass hook, called from onWhiteScroll with the white/normal flag.
     */
    public void switchTwoStateWidget(boolean isWhiteState) {

    }

    public void switchWhiteState() {
        // Alpha 0 means the transparent white state.
        setTitleBarBackground(0);
    }

    @Override
    public void unselectShortVideoFullscreenChannelForDynamic() {
        super.unselectShortVideoFullscreenChannelForDynamic();
        if (!isWhiteEnable()) {
            return;
        }
        // Rebuilds the navigator from a fresh adapter. The current item is selected again, with
        // zero scroll offset, in a posted runnable, so the indicator lines up with the pager after
        // setNavigator.
        final CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(getMagicNavigator());
        magicIndicator.setNavigator(commonNavigator);
        magicIndicator.post(new Runnable() {
            @Override
            public void run() {
                commonNavigator.onPageSelected(viewPager.getCurrentItem());
                commonNavigator.onPageScrolled(viewPager.getCurrentItem(), 0.0f, 0);
            }
        });
    }

}
