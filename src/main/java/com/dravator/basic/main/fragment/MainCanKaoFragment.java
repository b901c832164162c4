/*
 * Drives the top navigation of a channel pager through two looks: a transparent "white" look while
 * the ViewPager shows the channel whose alias is cankaodygz, and a coloured look otherwise, though
 * the white theme keeps the white look everywhere. Page selection, tab clicks, channel edits and
 * channel-list loads all lead into changePageState. It restyles the logo, search box, add-channel
 * icon and header, has the navigator rebuild its tabs, then updates the status bar. whiteBackAlpha
 * is the shared state flag (0 = white look applied, 1 = coloured), and the tab adapter reads
 * whiteStateIndex and the theme on every rebuild.
 */
package com.dravator.basic.main.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.dravator.basic.common.utils.ManifestMetaUtils;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.MiniProgramUtils;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.TopNavFont;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.GuideCanKaoMiniProgramDialog;
import com.dravator.basic.main.widget.MainChannelTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import app.helper.IconLoader;

@Route(path = "/main/MainCanKaoFragment")
public class MainCanKaoFragment extends MainFragment {

    private ImageView ckChannel;

    /**
     * 频道指示器的颜色
     */
    private int ckChannelIndicatorColor;
    /**
     * Last tab colours picked in getTitleView; when magicIndicator has no tag they keep their
     * previous values.
     */
    private int ckChannelNormalColor;
    private int ckChannelSelectedColor;

    /**
     * 导航白色背景的颜色
     */
    private int whiteBackColor;
    /**
     * Doubles as the page-state flag: 0 after the white look is applied, 1 after the coloured one.
     * Starting at 1 makes the first changePageState(false) under a non-white theme return early,
     * because initCustomTitleBar already paints the bar opaque.
     */
    private float whiteBackAlpha = 1f;

    private ImageView ckLogo;
    private LinearLayout ckSearchContainer;
    private ImageView ckSearch;
    private TextView ckKeyword;
    private ImageView ckNewspaper;

    /**
     * Position of the cankaodygz channel, or -1 before channels load or when none matches; -1
     * never equals a ViewPager item, so then no page counts as the white channel.
     */
    private int whiteStateIndex = -1;
    private ImageView ckHeader;
    /**
     * Asset name handed to IconLoader for the header image in both looks.
     */
    private String ckHeaderRed;

    /**
     * 状态分为2个 ：白色、红色
     */
    private void changePageState(boolean isWhite) {
        if (isWhite) {
            // 白色
            customTitleBar.customContainer.setVisibility(View.GONE);
            // Already transparent: only the header image is reloaded, and the restyling plus the
            // navigator and status-bar refresh below are skipped.
            if (whiteBackAlpha == 0f) {
                IconLoader.loadIcon(ckHeader, ckHeaderRed);
                return;
            }
            setTitleBarBackground(0f);
            ckLogo.setColorFilter(Color.WHITE);
            ckSearchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white);
            ckKeyword.setTextColor(ContextCompat.getColor(context, R.color.white_p60));
            ckSearch.setImageResource(R.mipmap.main_icon_search_white);

            ckChannel.setColorFilter(Color.WHITE);

            IconLoader.loadIcon(ckHeader, ckHeaderRed);
        } else {
            // Under the white theme a coloured request still applies the full white look through
            // the recursive call, then swaps the header to status_bar_bg. The container hidden by
            // that call is shown again below, and the navigator and status-bar refresh runs a
            // second time.
            if (AppThemeInstance.getInstance().isWhiteTheme()) {
                // 红色
                changePageState(true);
                ckHeader.setImageResource(R.drawable.status_bar_bg);
            } else {
                // 红色
                if (whiteBackAlpha == 1f) {
                    // Already opaque, so nothing is redone.
                    return;
                }
                setTitleBarBackground(1f);

                TopNavFont topNavFont = AppThemeInstance.getInstance().getAppTheme().getStyle().getTopNav();

                if (AppThemeInstance.getInstance().isSolemnMode()) {
                    ckSearchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_solemn);
                } else {
                    Drawable background = DrawableUtils.getDrawable(context, R.drawable.shape_nav_top_search_bg_corner30);
                    // Night mode tints the search box color_2a2a2c; by day it uses the theme's
                    // search background colour string.
                    DrawableCompat.setTint(background, NightModeManager.getInstance().isNightMode() ? getResources().getColor(R.color.color_2a2a2c) : DrawableUtils.parseColor(topNavFont.getSearchBgColor()));
                    ckSearchContainer.setBackground(background);
                }

                int textColor = NightModeManager.getInstance().isNightMode() ? getResources().getColor(R.color.color_99) : DrawableUtils.parseColor(topNavFont.getSearchFontColor());
                ckKeyword.setTextColor(textColor);
                ckSearch.setImageResource(R.mipmap.main_icon_search);
                ckChannel.setColorFilter(ContextCompat.getColor(context, R.color.color_theme_red));
                ckLogo.setColorFilter(Color.TRANSPARENT);
            }
            customTitleBar.customContainer.setVisibility(View.VISIBLE);
        }

        // Both looks end here, so tab colours and status-bar mode are recomputed; setStatusMode
        // reads whiteBackAlpha, which setTitleBarBackground has just updated.
        changeMagicIndicatorState();
        setStatusMode();
    }

    @Override
    public void initCustomTitleBar() {
        ckHeader = rootView.findViewById(R.id.ck_iv_main_header);
        customTitleBar.bindWithBackground(mAppTheme, mIdx, this::customTitleBarClick);
        whiteBackColor = ContextCompat.getColor(context, R.color.color_bg_ff_1d1d1e);
        // Paints the bar with whiteBackColor at full alpha, leaving whiteBackAlpha at 1 to match
        // the coloured look shown at start.
        setTitleBarBackground(whiteBackAlpha);
        ckLogo = customTitleBar.navTopImage1;
        ckNewspaper = customTitleBar.epaperImage;
        ckNewspaper.setVisibility(View.VISIBLE);
        customTitleBar.customContainer.setVisibility(View.VISIBLE);
        ckSearchContainer = customTitleBar.searchLayout;
        ckSearch = customTitleBar.searchImage;
        ckKeyword = customTitleBar.searchTextView;
        ckChannel = customTitleBar.addChannelImage;
        ckHeaderRed = "icon_main_header.png";

        ckLogo.setOnClickListener(v -> {
            MiniProgramUtils.openMiniProgram(AppContextProvider.getContext(), "YOUR_MINI_PROGRAM_ID", "");
        });

        // First-run guide, keyed by the ckxxIsFirst2 preference. The flag is written only after
        // the dialog is shown, so an attempt abandoned by the guards below is retried the next
        // time this method runs.
        if (!SpUtils.getBoolean(context, "ckxxIsFirst2")) {
            ckLogo.postDelayed(() -> {
                // The one-second delay can outlive the screen. onDestroy nulls ckLogo, and the
                // isAdded and activity checks catch a detached fragment or a finishing activity,
                // so the dialog is never shown on a dead screen.
                if (ckLogo == null || !isAdded()) {
                    return;
                }
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                showDialog(ckLogo);
                SpUtils.putBoolean(context, "ckxxIsFirst2", true);
            }, 1000L);
        }

        ckNewspaper.setOnClickListener(v -> {
            // Repeated fast taps are dropped, and the page opens only for a logged-in user.
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (NavigationUtils.checkLoginStatus()) {
                NavigationUtils.openUrl(context, "https://h5.example/statics/cankao-newspaper-h5/index.html#/?showStatusBar=0&hideTopView=1");
            }
        });

        // Stretches the newspaper icon to the bar height and 42 dp wide; the cast requires the
        // icon to sit in a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ckNewspaper.getLayoutParams();
        lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.width = SizeUtils.dp2px(42f);
        ckNewspaper.setLayoutParams(lp);

        Drawable newspaperDrawable = DrawableUtils.getDrawableByName(context, "icon_ckxx_newspaper");
        // Animated drawables go through asGif so Glide keeps them playing; others load as static
        // images.
        if (newspaperDrawable instanceof GifDrawable) {
            Glide.with(context).asGif().load(newspaperDrawable).into(ckNewspaper);
        } else {
            Glide.with(context).load(newspaperDrawable).into(ckNewspaper);
        }
    }

    private void showDialog(View view) {
        // The logo is captured as a bitmap so the guide dialog can draw it as its anchor.
        Bitmap bitmap = ImageUtils.view2Bitmap(view);
        GuideCanKaoMiniProgramDialog dialog = new GuideCanKaoMiniProgramDialog();
        dialog.setAnchorBitmap(bitmap);
        dialog.show(getChildFragmentManager());
    }

    /**
     * Sole writer of whiteBackAlpha. The 0..1 alpha is applied to whiteBackColor: 0 gives a fully
     * transparent bar and 1 an opaque one.
     */
    private void setTitleBarBackground(float currentAlpha) {
        whiteBackAlpha = currentAlpha;
        customTitleBar.setBackgroundColor(ColorUtils.setAlphaComponent(whiteBackColor, currentAlpha));
    }

    @Override
    public void initViewPager() {
        super.initViewPager();
        // Attached once here, so every later page change re-evaluates the look.
        viewPager.addOnPageChangeListener(CKPageChangeListener);
    }

    private final ViewPager.OnPageChangeListener CKPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // The current item and position both name the newly selected page at this point.
            int curItem = viewPager.getCurrentItem();
            changePageState((curItem == whiteStateIndex));
        }
    };

    @Override
    public void loadChannelList(List<ChannelBean> channels) {
        super.loadChannelList(channels);
        // Posted so the lookup runs on a later UI-loop turn, after super.loadChannelList has
        // finished updating the pager.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // The header stays hidden until the first channel list arrives.
                if (ckHeader.getVisibility() == View.GONE) {
                    ckHeader.setVisibility(View.VISIBLE);
                    IconLoader.loadIcon(ckHeader, ckHeaderRed);
                }

                int size = channels.size();
                // The first channel with the alias wins. With no match, whiteStateIndex is -1.
                whiteStateIndex = -1;
                for (int i = 0; i < size; i++) {
                    if (TextUtils.equals(channels.get(i).getAlias(), "cankaodygz")) {
                        whiteStateIndex = i;
                        break;
                    }
                }

                // Example: aliases [x, cankaodygz, y] give whiteStateIndex 1. With the pager on
                // item 1 the white look is applied; on item 0 or 2 the coloured one is.
                changePageState(whiteStateIndex == viewPager.getCurrentItem());
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Builds whose UMENG_CHANNEL manifest meta-data equals luodiping open the newspaper page
        // by themselves half a second after data init, again only for a logged-in user.
        if (TextUtils.equals("luodiping", ManifestMetaUtils.getMetaData("UMENG_CHANNEL"))) {
            customTitleBar.postDelayed(() -> {
                if (NavigationUtils.checkLoginStatus()) {
                    NavigationUtils.openUrl(context, "https://h5.example/statics/cankao-newspaper-h5/index.html#/?showStatusBar=0&hideTopView=1");
                }
            }, 500);
        }
    }

    @Override
    public void changeChannelFromEdit(int selectIndex) {
        super.changeChannelFromEdit(selectIndex);
        // An edit can move the selection onto or off the white channel, so the look is recomputed
        // for the selected index.
        changePageState((whiteStateIndex == selectIndex));
    }

    /**
     * 刷新频道导航以应用新的颜色
     */
    private void changeMagicIndicatorState() {
        // Does nothing until the indicator and its navigator exist.
        if (magicIndicator == null) {
            return;
        }

        if (magicIndicator.getNavigator() == null) {
            return;
        }
        // notifyDataSetChanged makes the navigator ask the adapter again for its indicator and
        // title views, and these pick colours from the state just set. Posting defers the rebuild
        // to a later UI-loop turn. The cast requires the navigator to be a CommonNavigator.
        CommonNavigator commonNavigator = (CommonNavigator) magicIndicator.getNavigator();
        commonNavigator.post(new Runnable() {
            @Override
            public void run() {
                commonNavigator.notifyDataSetChanged();
            }
        });
    }

    @Override
    public CommonNavigatorAdapter initMagicNavigator() {
        return new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // One title view per entry of mDataList.
                return mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                if (mDataList.size() == 1) {
                    // 只有一个的时候 indicator 是空的
                    return null;
                }
                CustomLinePageIndicator indicator = new CustomLinePageIndicator(context);
                // -1 is the int for opaque white (0xFFFFFFFF). The white channel or the white
                // theme gives a white underline. Otherwise the Boolean tag on magicIndicator
                // selects the palette, and with no tag the colour from the previous call is
                // reused.
                if (viewPager.getCurrentItem() == whiteStateIndex || AppThemeInstance.getInstance().isWhiteTheme()) {
                    ckChannelIndicatorColor = -1;
                } else {
                    if (magicIndicator != null && magicIndicator.getTag() != null) {
                        if ((boolean) magicIndicator.getTag()) {
                            if (AppThemeInstance.getInstance().isSolemnMode()) {
                                ckChannelIndicatorColor = getResources().getColor(R.color.black);
                            } else {
                                // Outside solemn mode both tag values give the same result: the
                                // theme colour if the top nav has a custom colour, else white.
                                ckChannelIndicatorColor = AppThemeInstance.getInstance().isTopNavCustomColor() ? AppThemeInstance.getInstance().getThemeColor() : -1;
                            }
                        } else {
                            if (AppThemeInstance.getInstance().isSolemnMode()) {
                                ckChannelIndicatorColor = getResources().getColor(R.color.white);
                            } else {
                                ckChannelIndicatorColor = AppThemeInstance.getInstance().isTopNavCustomColor() ? AppThemeInstance.getInstance().getThemeColor() : -1;
                            }

                        }
                    }
                }

                indicator.setColors(ckChannelIndicatorColor);
                return indicator;
            }


            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                MainChannelTitleView titleView = new MainChannelTitleView(context);
                // White look: white_p80 for unselected tabs and white for the selected one.
                if (viewPager.getCurrentItem() == whiteStateIndex || AppThemeInstance.getInstance().isWhiteTheme()) {
                    ckChannelNormalColor = ContextCompat.getColor(context, R.color.white_p80);
                    ckChannelSelectedColor = ContextCompat.getColor(context, R.color.white);
                } else {
                    if (magicIndicator != null && magicIndicator.getTag() != null) {
                        // Tag true: night mode uses color_99 and color_dd; by day the channel-nav
                        // default colour is used, with black for the selection.
                        if ((boolean) magicIndicator.getTag()) {
                            if (NightModeManager.getInstance().isNightMode()) {
                                ckChannelNormalColor = getResources().getColor(R.color.color_99);
                                ckChannelSelectedColor = getResources().getColor(R.color.color_dd);
                            } else {
                                ckChannelNormalColor = DrawableUtils.parseColor(mAppTheme.getStyle().getChannelNav().getDefaultColor());
                                ckChannelSelectedColor = Color.BLACK;
                            }

                        } else {
                            // Tag false: the unselected colour string comes from the footer tool
                            // type (rft, wemedia, or the top nav otherwise). In solemn mode it is
                            // set, but both tab colours become white.
                            String defaultColor;
                            if (AppThemeInstance.getInstance().isSolemnMode()) {
                                defaultColor = "#474747";
                            } else {
                                if (AppTheme.ToolType.rft.name().equals(mFootListBean.getToolType())) {
                                    defaultColor = mAppTheme.getStyle().getRft().getTabDefaultColor();
                                } else if (AppTheme.ToolType.wemedia.name().equals(mFootListBean.getToolType())) {
                                    defaultColor = mAppTheme.getStyle().getWemedia().getTabDefaultColor();
                                } else {
                                    defaultColor = mAppTheme.getStyle().getTopNav().getDefaultColor();
                                }
                            }

                            if (AppThemeInstance.getInstance().isSolemnMode()) {
                                ckChannelNormalColor = getResources().getColor(R.color.white);
                                ckChannelSelectedColor = getResources().getColor(R.color.white);
                            } else {
                                ckChannelNormalColor = NightModeManager.getInstance().isNightMode() ? getResources().getColor(R.color.color_99) : DrawableUtils.parseColor(defaultColor);
                                // Selected tab: color_dd at night; otherwise the theme colour when
                                // the top nav is custom-coloured, else white (-1).
                                ckChannelSelectedColor = NightModeManager.getInstance().isNightMode() ? getResources().getColor(R.color.color_dd) : (AppThemeInstance.getInstance().isTopNavCustomColor() ? AppThemeInstance.getInstance().getThemeColor() : -1);
                            }
                        }

                    }
                }
                // As with the indicator, a missing tag leaves the previous colours in place.
                titleView.setNormalColor(ckChannelNormalColor);
                titleView.setSelectedColor(ckChannelSelectedColor);
                titleView.setText(mDataList.get(index));
                titleView.setNeedBold(true);
                titleView.setOnClickListener(v -> onChannelTabClick(index, v));
                return titleView;
            }

            private void onChannelTabClick(int index, View view) {
                // Jumps without animation and applies the look at once instead of waiting for the
                // page listener. When the page did change, the listener's later call mostly hits
                // the early returns in changePageState.
                viewPager.setCurrentItem(index, false);
                changePageState((index == whiteStateIndex));
            }
        };
    }

    @Override
    public int layoutRes() {
        return R.layout.fragment_main_cankao;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the pending first-run guide runnable see null and return without showing the
        // dialog.
        ckLogo = null;
    }


    public void setStatusMode() {
        if (activity == null) return;
        // Light-content mode is used over the transparent white look or in night mode;
        // dark-content mode is used on the opaque bar by day.
        if (whiteBackAlpha == 0f) {
            StatusBarUtils.setStatusBarLightContent(activity);
            return;
        }
        if (NightModeManager.getInstance().isNightMode()) {
            StatusBarUtils.setStatusBarLightContent(activity);
        } else {
            StatusBarUtils.setStatusBarDarkContent(activity);
        }
    }

}
