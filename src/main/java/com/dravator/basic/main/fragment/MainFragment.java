/*
 * Builds one footer tab of the main screen: it picks a tab config by the FOOT_INDEX argument, then
 * fills a ViewPager and a MagicIndicator title strip with pages chosen by the config's tool type.
 * initData binds the views and runs initAll either at once or from onLazyLoadResume. initAll runs
 * createFragmentList through initViewPager; channel-based layouts ask the presenter for data and
 * fill the lists later in handleChannelResult and loadChannelList. channelDataList, mDataList,
 * fragmentList and moduleList are kept index-aligned so that a pager index, a title and a page
 * always match. EventBus events, the channel editor result and page-change callbacks later rename,
 * reselect or rebuild those lists and the navigator.
 */
package com.dravator.basic.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.ChannelTextUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.adapter.NewsFragmentStateAdapter;
import com.dravator.basic.core.base.ActivityLaunchKt;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.core.o2o.O2OClientFragment;
import com.dravator.basic.core.utils.ChannelFragmentFactory;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.QrScanHandler;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.core.utils.UrlParamUtils;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.core.widget.CustomPagerIndicator;
import com.dravator.basic.core.widget.TestFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.events.ChangeChannel;
import com.dravator.basic.dao.model.events.ChannelListChangeEvent;
import com.dravator.basic.dao.model.events.ChannelSelectEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.MainActivityBlackModeSetEvent;
import com.dravator.basic.dao.model.events.NightModeEvent;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.dao.presenter.main.MainNewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.MainNewsFragmentWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.shortvideo.ShortVideoFullscreenFragment;
import com.dravator.basic.main.utils.ChannelStatisticManager;
import com.dravator.basic.main.utils.StackCardsMainUtil;
import com.dravator.basic.main.utils.TextWidthUtils;
import com.dravator.basic.main.widget.CommonHomeToolbarPop;
import com.dravator.basic.main.widget.CustomTitleBar;
import com.dravator.basic.main.widget.Main2ChannelTitleView;
import com.dravator.client.ClientUtils;

import app.helper.AppFeatureSwitch;
import app.helper.ChannelUtil;
import app.helper.SiteConfig;
import app.nav.FootNavAdapter;
import app.player.VideoManager;
import app.route.UrlRouter;

import api.ApiUrls;

import dialog.ShareDialog;

import module.ModuleItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import floatwindow.FloatWindowManager;

import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import razerdp.basepopup.BasePopupWindow;

/**
 * Registered under an ARouter path so other modules can build it by route. It also acts as the
 * view side of MainNewsFragmentWrapper, which receives channel results or errors through
 * handleChannelResult and handleError.
 */
@Route(path = "/main/MainFragment")
public class MainFragment extends BasePresenterFragment implements MainNewsFragmentWrapper.View {

    /**
     * Argument key for this tab's index in the theme's foot list. initData reads it with a default
     * of 0 when the key is absent, and 0 is the home tab.
     */
    public static final String FOOT_INDEX = "FOOT_INDEX";
    /**
     * Static, so every instance shares it. setCurrentPosition stores any non-negative value here,
     * and createFragmentList passes it as "second_navigation" when it builds the BeiHaiMinsheng
     * page. It stays -1 until a caller supplies a position.
     */
    private static int needSelectItem = -1;

    /**
     * Index into mAppTheme.getFootList(). The value 0 marks the home tab, which turns off lazy
     * loading, filters channels to default or fixed ones and changes indicator and title colours.
     */
    protected int mIdx;
    protected AppTheme mAppTheme;
    /**
     * Config for this tab. initData replaces a missing entry with a news-type bean, so later code
     * can read its tool type without a null check.
     */
    protected FootListBean mFootListBean;
    protected CustomTitleBar customTitleBar;
    protected ViewPager viewPager;
    protected EmptyLayout emptyLayout;
    protected ImageView ivPublish;
    protected ImageView ivHomeBg;
    /**
     * Titles shown by the navigator, one per page. After loadChannelList it matches
     * channelDataList index for index; the bbs, rft and wemedia layouts fill it from string-array
     * resources instead.
     */
    protected ArrayList<String> mDataList = new ArrayList<>();
    /**
     * The last non-empty server result, set only in handleChannelResult. For the home tab it also
     * holds channels that loadChannelList leaves out, so its indices can differ from pager
     * indices.
     */
    protected ChannelListResult mChannelList;

    protected MagicIndicator magicIndicator;
    /**
     * Channels that actually got a tab, in tab order after fixed channels are moved to the front
     * and home filtering.
     */
    protected List<ChannelBean> channelDataList = new ArrayList<>();
    /**
     * Pages handed to viewPagerAdapter. It is cleared and refilled in place whenever the layout is
     * rebuilt, and moduleList grows in step with it.
     */
    protected List<Fragment> fragmentList = new ArrayList<>();
    /**
     * One ModuleItem per page, in the same order as fragmentList. initViewPager gives this list
     * object to the adapter.
     */
    protected List<ModuleItem> moduleList = new ArrayList<>();
    protected RelativeLayout rootMain;

    protected MainNewsFragmentWrapper.Presenter presenter;

    /**
     * Created once in initViewPager and reused on later rebuilds, which only swap its fragment
     * list.
     */
    public NewsFragmentStateAdapter viewPagerAdapter;
    protected ChannelBean channelBean;
    /**
     * Pending tab index. loadChannelList selects it and then resets it to 0. setCurrentPosition
     * and setThirdChannelCurrentPosition store a value here when the pages are not built yet.
     */
    protected int selectPosition;

    private ChannelStatisticManager channelStatisticManager;
    /**
     * True while the fullscreen short-video look is applied.
     * handleShortVideoFullscreenChannelSelect reads it to decide whether leaving a page must undo
     * that look.
     */
    protected boolean isSelectShortVideoFullscreenChannel;
    /**
     * Set only in setThirdChannelCurrentPosition, for site option 56 with sub-position 3. While
     * true it forces the fullscreen look on every page change and makes isChannelNavigatorWhite
     * return true.
     */
    protected boolean isSelectLiveExplorationShopChannel;
    /**
     * Last selected pager index. handleChannelOpenNewWindow reads it before
     * handleChannelPageChange overwrites it, so at that moment it still names the previous page.
     */
    protected int currentPosition;
    private CommonHomeToolbarPop toolbarPop;
    /**
     * Page that scrollBack returns to. It is copied from currentPosition just before a link
     * channel is opened.
     */
    protected int savePosition;
    /**
     * Alias of the channel to select on the next loadChannelList, which clears it on a match. The
     * channel editor, the change event or the default channel code can set it.
     */
    protected String selectChannelAlias;
    /**
     * Logo title views keyed by channel alias, kept across navigator rebuilds so a logo is not
     * reloaded each time. A cached view is detached from its old parent before it is returned
     * again.
     */
    protected Map<String, CommonPagerTitleView> channelViews = new HashMap<>();
    /**
     * Adapter that getMagicNavigator builds and caches. checkDynamicIndicatorChanged sets it to
     * null so the next call can pick another style.
     */
    protected CommonNavigatorAdapter mCommonNavAdapter;
    /**
     * Text-indicator setting read when the cached adapter was built. checkDynamicIndicatorChanged
     * compares the live setting with it.
     */
    protected boolean mIsTextIndicator;
    /**
     * Single listener instance that initViewPager attaches. It routes every page selection,
     * including programmatic ones, to handleChannelPageChange.
     */
    protected final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            handleChannelPageChange(position);
        }
    };

    /**
     * Called from onResumeLoaded. It rebuilds the title strip only for a news tab that shows
     * channel tabs (channelShow 1) under the new indicator style, and only when the text-indicator
     * setting changed since the adapter was built. Any earlier return leaves the current navigator
     * as it is.
     */
    private void checkDynamicIndicatorChanged() {
        if(!SiteConfig.isNewIndicatorStyle()){
            return;
        }
        if(customTitleBar == null){
            return;
        }
        if(mFootListBean == null){
            return;
        }
        if(!AppTheme.ToolType.news.name().equals(mFootListBean.getToolType())){
            return;
        }
        if(mFootListBean.getChannelShow() != 1){
            return;
        }
        if(ChannelTextUtils.isTextIndicatorOn(context) == mIsTextIndicator) {
            return;
        }

        // The cache must be cleared first, or getMagicNavigator would hand back the adapter of the
        // old style and initMagicIndicator would change nothing.
        mCommonNavAdapter = null;
        customTitleBar.refresh();
        initCustomTitleBar();
        customTitleBar.updateTabLayout(mIdx);
        magicIndicator = getMagicIndicatorContent();
        // The tag tells the title builders which strip they are in. true means the content strip
        // and becomes hasTitleBarSpinner in initMagicNavigator; false marks the nav-top-middle
        // strip; with no tag the colour block is skipped.
        magicIndicator.setTag(true);
        initMagicIndicator();
    }

    /**
     * Scans the top nav list and keeps the channelType of the last entry whose tool type is
     * channel; it returns null when there is no such entry or the list is empty. Enum.valueOf
     * throws IllegalArgumentException for a tool-type or channel-type string that is not a
     * constant name.
     */
    private NavListBean.ChannelType getNewsChannelType(List<NavListBean> navList) {
        String channelType = null;
        if (navList != null && !navList.isEmpty()) {
            for (NavListBean navBean : navList) {
                if (navBean != null && !TextUtils.isEmpty(navBean.getToolType())
                        && AppTheme.ToolType.valueOf(navBean.getToolType()) == AppTheme.ToolType.channel) {
                    channelType = navBean.getChannelType();
                }
            }
        }
        if (!TextUtils.isEmpty(channelType)) {
            return NavListBean.ChannelType.valueOf(channelType);
        }
        return null;
    }

    /**
     * Maps a channel title to its unselected icon by comparing it with string resources in a fixed
     * order; the first match wins. Any other title, null included, gets the drawable of the final
     * return. getSelectedIconByName has the same order of names, so a new channel needs an entry
     * in both.
     */
    private int getNormalIconByName(String channelName) {
        if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_ai))) {
            return R.drawable.home_top_channel_icon_ai_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_tt))) {
            return R.drawable.home_top_channel_icon_toutiao_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_sz))) {
            return R.drawable.home_top_channel_icon_shizheng_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_sjz))) {
            return R.drawable.home_top_channel_icon_difang_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_xa))) {
            return R.drawable.home_top_channel_icon_xiongan_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_jj))) {
            return R.drawable.home_top_channel_icon_jingji_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_jy))) {
            return R.drawable.home_top_channel_icon_jiaoyu_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_zt))) {
            return R.drawable.home_top_channel_icon_zhuanti_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_hd))) {
            return R.drawable.home_top_channel_icon_huodong_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_pl))) {
            return R.drawable.home_top_channel_icon_pinglun_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_sj))) {
            return R.drawable.home_top_channel_icon_shijue_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_sh))) {
            return R.drawable.home_top_channel_icon_shehui_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_wl))) {
            return R.drawable.home_top_channel_icon_wenlv_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_wz))) {
            return R.drawable.home_top_channel_icon_wenzheng_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_ty))) {
            return R.drawable.home_top_channel_icon_tiyu_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_jk))) {
            return R.drawable.home_top_channel_icon_jiankang_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_bz))) {
            return R.drawable.home_top_channel_icon_baozhi_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_qc))) {
            return R.drawable.home_top_channel_icon_qiche_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_dy))) {
            return R.drawable.home_top_channel_icon_dingyue_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_xl))) {
            return R.drawable.home_top_channel_icon_xinli_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_sc))) {
            return R.drawable.home_top_channel_icon_shangcheng_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_shangjie))) {
            return R.drawable.home_top_channel_icon_shangjie_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_en))) {
            return R.drawable.home_top_channel_icon_yingyu_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_jyh))) {
            return R.drawable.home_top_channel_icon_jiyunhao_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_jnsw))) {
            return R.drawable.home_top_channel_icon_jinongshuwu_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_zcjd))) {
            return R.drawable.home_top_channel_icon_zhengcejiedu_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_szsw))) {
            return R.drawable.home_top_channel_icon_shuzishangwu_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_yzgf))) {
            return R.drawable.home_top_channel_icon_yanzhaoguofang_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_ljat))) {
            return R.drawable.home_top_channel_icon_lejuantu_normal;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_hbpp))) {
            return R.drawable.home_top_channel_icon_hebeipinpai_normal;
        }

        return R.drawable.home_top_channel_icon_shizheng_normal;
    }

    /**
     * Builds an image-only tab for channels whose description asks for a logo. initMagicNavigator
     * caches the result in channelViews under the channel's alias.
     */
    @NonNull
    private CommonPagerTitleView getPzhChannelLogo(Context context, final int position, ChannelBean channelBean) {

        // The logo size comes from the w and h values in the description, and both must be above 0
        // to replace the 62 by 32 default. With w=80 and h=40 the view is SizeUtils.dp2px(80) by
        // SizeUtils.dp2px(40); with only w=80 the default stays.
        String description = channelBean.getDescription();
        int defaultLogoW = com.blankj.utilcode.util.SizeUtils.dp2px(62);
        int defaultLogoH = com.blankj.utilcode.util.SizeUtils.dp2px(32);
        Map<String, String> suffixMap = UrlParamUtils.parseUrlParams(description, "w", "h");
        int logoW = UrlParamUtils.getIntParam(suffixMap, "w", 0);
        int logoH = UrlParamUtils.getIntParam(suffixMap, "h", 0);

        if (logoW > 0 && logoH > 0) {
            defaultLogoW = com.blankj.utilcode.util.SizeUtils.dp2px(logoW);
            defaultLogoH = com.blankj.utilcode.util.SizeUtils.dp2px(logoH);
        }

        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(defaultLogoW, defaultLogoH);
        layoutParams.gravity = Gravity.CENTER;
        commonPagerTitleView.setContentView(imageView, layoutParams);
        // Tapping jumps without a scroll animation. The position is captured when the view is
        // built, which is also when it is stored in the cache.
        commonPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(position, false));
        String logoOne = channelBean.getThumb();
        String logoTwo = channelBean.getLogoTwo();
        // The first logo is loaded at once because the selected or deselected callback only comes
        // when the navigator reports a selection change.
        Glide.with(context).load(logoOne).into(imageView);
        // onSelected loads the second logo and onDeselected the first. These are the same
        // callbacks the other navigators use for the selected and normal look. The two scale
        // callbacks stay empty so the logo keeps its size.
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) {
                //不需要缩放
            }

            @Override
            public void onSelected(int index, int totalCount) {
                Glide.with(context).load(logoTwo).into(imageView);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                Glide.with(context).load(logoOne).into(imageView);
            }

            @Override
            public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {
                //不需要缩放
            }
        });

        return commonPagerTitleView;
    }

    /**
     * Selected-state twin of getNormalIconByName, with the same names in the same order and the
     * same fallback. initMagicNavigator2 swaps between the two in its title callbacks.
     */
    private int getSelectedIconByName(String channelName) {
        if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_ai))) {
            return R.drawable.home_top_channel_icon_ai_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_tt))) {
            return R.drawable.home_top_channel_icon_toutiao_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_sz))) {
            return R.drawable.home_top_channel_icon_shizheng_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_sjz))) {
            return R.drawable.home_top_channel_icon_difang_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_xa))) {
            return R.drawable.home_top_channel_icon_xiongan_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_jj))) {
            return R.drawable.home_top_channel_icon_jingji_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_jy))) {
            return R.drawable.home_top_channel_icon_jiaoyu_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_zt))) {
            return R.drawable.home_top_channel_icon_zhuanti_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_hd))) {
            return R.drawable.home_top_channel_icon_huodong_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_pl))) {
            return R.drawable.home_top_channel_icon_pinglun_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_sj))) {
            return R.drawable.home_top_channel_icon_shijue_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_sh))) {
            return R.drawable.home_top_channel_icon_shehui_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_wl))) {
            return R.drawable.home_top_channel_icon_wenlv_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_wz))) {
            return R.drawable.home_top_channel_icon_wenzheng_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_ty))) {
            return R.drawable.home_top_channel_icon_tiyu_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_jk))) {
            return R.drawable.home_top_channel_icon_jiankang_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_bz))) {
            return R.drawable.home_top_channel_icon_baozhi_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_qc))) {
            return R.drawable.home_top_channel_icon_qiche_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_dy))) {
            return R.drawable.home_top_channel_icon_dingyue_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_xl))) {
            return R.drawable.home_top_channel_icon_xinli_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_sc))) {
            return R.drawable.home_top_channel_icon_shangcheng_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_shangjie))) {
            return R.drawable.home_top_channel_icon_shangjie_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_en))) {
            return R.drawable.home_top_channel_icon_yingyu_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_jyh))) {
            return R.drawable.home_top_channel_icon_jiyunhao_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_jnsw))) {
            return R.drawable.home_top_channel_icon_jinongshuwu_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_zcjd))) {
            return R.drawable.home_top_channel_icon_zhengcejiedu_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_szsw))) {
            return R.drawable.home_top_channel_icon_shuzishangwu_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_yzgf))) {
            return R.drawable.home_top_channel_icon_yanzhaoguofang_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_ljat))) {
            return R.drawable.home_top_channel_icon_lejuantu_select;
        } else if (TextUtils.equals(channelName, getString(R.string.str_home_channel_name_hbpp))) {
            return R.drawable.home_top_channel_icon_hebeipinpai_select;
        }
        return R.drawable.home_top_channel_icon_shizheng_select;
    }

    /**
     * Order matters. The empty view gets its retry listener before any request can fail, and the
     * title bar is bound before initViewPager because createFragmentList reads its indicators and
     * layouts. noLazyLoad decides whether initData or onLazyLoadResume makes this call.
     */
    private void initAll() {
        initEmptyView();
        initCustomTitleBar();
        initCustomTitleBarMode();
        initViewPager();
        initSpeciallyRecommend();
    }

    /**
     * Replaces the titles with a resource array. The array length sets how many pages the matching
     * layout loop creates.
     */
    private void initPoliticsData() {
        mDataList.clear();
        mDataList.addAll(Arrays.asList(context.getResources().getStringArray(R.array.main_politics_type)));
    }

    private void initRFTData() {
        mDataList.clear();
        mDataList.addAll(Arrays.asList(context.getResources().getStringArray(R.array.main_rft_type)));
    }

    /**
     * The recommendation overlay exists only on the home tab and needs the root layout bound by
     * bindView.
     */
    private void initSpeciallyRecommend() {
        if (mIdx == 0 && rootMain != null) {
            StackCardsMainUtil.INSTANCE.loadSpecialRecommend(this, rootMain);
        }
    }

    private void initStraitCircleData() {
        mDataList.clear();
        mDataList.addAll(Arrays.asList(context.getResources().getStringArray(R.array.main_strait_circle)));
    }

    private void initWeMediaData() {
        mDataList.clear();
        mDataList.addAll(Arrays.asList(context.getResources().getStringArray(R.array.main_wemedia_type)));
    }

    /**
     * Festive mode turns the channel strip white except under site options 56 and 2.
     * getPageIndicator, isChannelNavigatorWhite and the title colour code all read this.
     */
    private boolean isFollowFestiveWhite() {
        return !SiteConfig.isSiteOption56() && !SiteConfig.isSiteOption2()
                && AppThemeInstance.getInstance().isFestiveMode();
    }

    /**
     * Pull-channel mode keeps one page: the pull title shows the chosen channel and the pager
     * holds only that channel's fragment. It returns without change when the title bar has no pull
     * view or already shows this name. A channel with an empty source type leaves the pager empty,
     * and position must be a valid index into list.
     */
    private void loadPullChannel(List<ChannelBean> list, int position) {
        if (customTitleBar.getPullChannelTV() == null) {
            return;
        }
        if (customTitleBar.getPullChannelTV().getText().toString().equals(list.get(position).getName())) {
            return;
        }
        // Both lists are cleared in place and not handed to the adapter again; only fragmentList
        // is given back to it below.
        moduleList.clear();
        fragmentList.clear();
        customTitleBar.getPullChannelTV().setText(list.get(position).getName());
        ChannelBean channelBean = list.get(position);
        if (!TextUtils.isEmpty(channelBean.getSourceType())) {
            moduleList.add(new ModuleItem(mFootListBean.getToolType(), channelBean.getName(), channelBean.getId()));
            fragmentList.add(getChannelFragment(channelBean));
        }
        viewPagerAdapter.setFragmentList(fragmentList);
    }

    // 首页和外链页不走懒加载
    private boolean noLazyLoad() {
        // initData runs initAll when this is true and onLazyLoadResume when it is false, so
        // exactly one of the two places builds the tab.
        if (mIdx == 0) {
            return true;
        }
        return mFootListBean != null
                && AppTheme.ToolType.outlink.name().equals(mFootListBean.getToolType());
    }

    /**
     * After the web page opens, scrollBack moves the pager away from the link tab. Callers set
     * savePosition before calling.
     */
    private void openNewLinkUrl(String linkUrl) {
        NavigationUtils.openWebUrlWithCallback(context, linkUrl, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                scrollBack();
            }
        });
    }

    /**
     * Warms Glide's cache at original size with every disk strategy, so the later logo loads in
     * getPzhChannelLogo can be served from cache. A null source just preloads nothing useful; no
     * error is raised here.
     */
    private static void preLoadImage(Context activity, String source) {
        Glide.with(activity).load(source).priority(Priority.HIGH)
                .override(Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .preload();
    }

    /**
     * The 500 ms delay lets the opened screen arrive before the switch. The jump has no animation
     * but still raises onPageSelected for savePosition.
     */
    private void scrollBack() {
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(savePosition, false);
            }
        }, 500);
    }

    /**
     * Must run before any method that reads these fields; initData calls it before initAll. A
     * layout without one of these ids leaves that field null.
     */
    public void bindView(View rootView) {
        rootMain = rootView.findViewById(R.id.main_fragment_root);
        customTitleBar = rootView.findViewById(R.id.custom_title_bar);
        viewPager = rootView.findViewById(R.id.view_pager);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        ivPublish = rootView.findViewById(R.id.iv_publish);
        ivHomeBg = rootView.findViewById(R.id.iv_bg);
    }


    /**
     * The navigator is told directly as well. setCurrentItem raises no page-selected callback when
     * the pager is already on that index, and this keeps the highlight in step anyway. It relies
     * on magicIndicator being set whenever viewPager is.
     */
    public void changeChannelFromEdit(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
            if (magicIndicator.getNavigator() != null) {
                magicIndicator.getNavigator().onPageSelected(position);
            }
        }
    }

    public void changeChannelName(ChannelBean channelBean) {
        // Matching is by id or by parent id among the tabs' channels, so index i is the tab's
        // index in mDataList; the beans are those of mChannelList, which keeps the new name. An
        // unchanged name returns without a redraw.
        List<ChannelBean> list = mChannelList.getList();
        if (list == null || list.isEmpty()) {
            return;
        }
        // i walks channelDataList, the same order as mDataList, so a hit at i renames both the
        // title and that tab's bean.
        for (int i = 0; i < channelDataList.size(); i++) {
            ChannelBean bean = channelDataList.get(i);
            if (StringUtils.equals(bean.getId(), channelBean.getPid())
                    || StringUtils.equals(bean.getId(), channelBean.getId())) {
                // A name that is already current returns before any redraw.
                if (TextUtils.equals(mDataList.get(i), channelBean.getName())) {
                    return;
                }
                if (mDataList != null && mDataList.size() > i) {
                    mDataList.set(i, channelBean.getName());
                    bean.setName(channelBean.getName());
                    break;
                }
            }
        }

        // Requires a channel result to have arrived, since mChannelList is only set there. The
        // list object is written back to the cached result.
        mChannelList.setList(list);//修改之后的缓存问题，直接修改MagicIndicator
        // The cast holds because every navigator set in this class is a CommonNavigator. Posting
        // lets the rebuild of titles from mDataList run after the current event.
        CommonNavigator m = (CommonNavigator) magicIndicator.getNavigator();
        m.post(m::notifyDataSetChanged);
    }

    /**
     * Removes every page fragment from the child manager in one transaction. Allowing state loss
     * lets it commit even after the host saved its state. fragmentList still holds the removed
     * instances afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNightMode(NightModeEvent event) {
        if (fragmentList != null && !fragmentList.isEmpty()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            for (Fragment fragment : fragmentList) {
                ft.remove(fragment);
            }
            ft.commitAllowingStateLoss();

        }
    }

    /**
     * Builds the pages for this footer tab's tool type. Layouts that need the server's channel
     * list start a request and leave the lists empty for handleChannelResult to fill. An unknown
     * or missing tool type gets the placeholder page of the default case.
     */
    public void createFragmentList(int index) {
        // Both lists are emptied first, so every branch below starts from nothing. A branch that
        // only sends a request leaves them empty until the result arrives.
        fragmentList.clear();
        moduleList.clear();
        Fragment fragment;
        // Default service route for the serve case, kept when no site option below replaces it.
        String path = "/main/serviceListFragment";
        AppTheme.ToolType toolType;
        // Enum.valueOf throws IllegalArgumentException for an unknown name and
        // NullPointerException for null; both are RuntimeExceptions and lead to the single
        // fallback page below.
        try {
            toolType = AppTheme.ToolType.valueOf(mFootListBean.getToolType());
        } catch (RuntimeException e) {
            fragmentList.add(TestFragment.newInstance(mFootListBean.getName(), null));
            moduleList.add(new ModuleItem(mFootListBean.getToolType()));
            return;
        }
        switch (toolType) {
            case news: {
                // Channel tabs go in the content strip, which is tagged true. handleChannelResult
                // fills the pages later.
                if (mFootListBean.getChannelShow() == 1) {
                    customTitleBar.updateTabLayout(index);
                    magicIndicator = getMagicIndicatorContent();
                    magicIndicator.setTag(true);
                    requestChannelData(mFootListBean);
                } else if (mFootListBean.getChannelShow() == 2) {
                    NavListBean.ChannelType channelType = getNewsChannelType(mFootListBean.getTopNav().getNavList());
                    if (channelType != null) {
                        if (channelType == NavListBean.ChannelType.title) {
                            Bundle bundle = new Bundle();
                            ChannelBean channelBean = new ChannelBean();
                            channelBean.setId(mFootListBean.getChannelId());
                            channelBean.setJsonPath(null);
                            channelBean.setAlias(null);
                            bundle.putParcelable("channel", channelBean);
                            fragment = (Fragment) ARouter.getInstance().build("/news/fragment/NewsFragment")
                                    .with(bundle).navigation();
                            moduleList.add(new ModuleItem(mFootListBean.getToolType(), mFootListBean.getName(), channelBean.getId()));
                            fragmentList.add(fragment);
                        } else if (channelType == NavListBean.ChannelType.level) {
                            magicIndicator = customTitleBar.getMagicIndicatorNavTopMiddle();
                            magicIndicator.setTag(false);
                            requestChannelData(mFootListBean);
                        } else if (channelType == NavListBean.ChannelType.pull) {
                            requestChannelData(mFootListBean);
                        }
                    } else {
                        fragment = TestFragment.newInstance(mFootListBean.getName(), null);
                        moduleList.add(new ModuleItem(mFootListBean.getToolType()));
                        fragmentList.add(fragment);
                    }
                } else if (mFootListBean.getChannelShow() == 0) {
                    Bundle bundle = new Bundle();
                    ChannelBean channelBean = new ChannelBean();
                    channelBean.setId(mFootListBean.getChannelId());
                    channelBean.setName(mFootListBean.getName());
                    channelBean.setJsonPath(null);
                    channelBean.setAlias(null);
                    bundle.putParcelable("channel", channelBean);
                    if ("视听".equals(mFootListBean.getName()) && SiteConfig.isAudioVisualTabSite()) {
                        fragment = (Fragment) ARouter.getInstance().build("/news/fragment/STNewsListFragment")
                                .with(bundle).navigation();
                    } else {
                        fragment = (Fragment) ARouter.getInstance().build("/news/fragment/NewsFragment")
                                .with(bundle).navigation();
                    }
                    moduleList.add(new ModuleItem(mFootListBean.getToolType(), mFootListBean.getName(), channelBean.getId()));
                    fragmentList.add(fragment);
                }
                break;
            }
            // No page is added, so the pager stays empty for this tool type.
            case showlive:
                break;
            case epaper:
                fragment = (Fragment) ARouter.getInstance().build("/main/paperFragment").navigation();
                moduleList.add(new ModuleItem(mFootListBean.getToolType()));
                fragmentList.add(fragment);
                break;
            case video:
                fragment = (Fragment) ARouter.getInstance().build("/news/videoFragment").navigation();
                moduleList.add(new ModuleItem(mFootListBean.getToolType()));
                fragmentList.add(fragment);
                break;
            case serve:
                // The name of the last navCenter entry in the top nav, if there is one, replaces
                // the tab name passed to the service page.
                String tabName = mFootListBean.getName();
                if (mFootListBean.getTopNav() != null) {
                    List<NavListBean> navList = mFootListBean.getTopNav().getNavList();
                    if (navList != null && !navList.isEmpty()) {
                        for (NavListBean navListBean : navList) {
                            if (navListBean != null && TextUtils.equals(AppTheme.ToolType.navCenter.name(), navListBean.getToolType())) {
                                tabName = navListBean.getName();
                            }
                        }
                    }
                }
                // In the store-market build the default service route stays whatever the site
                // options say.
                boolean isStoreMarket = AppThemeInstance.getInstance().checkStoreMarket(activity);
                if(!isStoreMarket) {
                    if (SiteConfig.isSiteOption7()) {
                        path = "/main/HJServiceListFragment";
                    } else if(SiteConfig.isSiteOption43()) {
                        path = "/main/SjServiceFragment";
                    }else if(SiteConfig.isSiteOption40()){
                        path = "/main/GovernmentServiceFragment";
                    }
                }
                fragment = (Fragment) ARouter.getInstance().build(path)
                        .withString("tabName", tabName)
                        .navigation();
                moduleList.add(new ModuleItem(mFootListBean.getToolType()));
                fragmentList.add(fragment);
                break;
            case personal:
                // The personal page route depends on site options first; otherwise the first
                // tplAndTop value "personalCover2" picks the second style.
                if (SiteConfig.isSiteOption25() || SiteConfig.isSiteOption51()) {
                    fragment = (Fragment) ARouter.getInstance().build("/me/meStyleWDXCFragment").navigation();
                } else if (SiteConfig.isSiteOption13() || SiteConfig.isSiteOption39() || SiteConfig.isSiteOption56() || SiteConfig.isSiteOption7() || SiteConfig.isSiteOption38() || SiteConfig.isSiteOption61()) {
                    fragment = (Fragment) ARouter.getInstance().build("/me/MeStyle3Fragment").withBoolean("isShowBack",false).navigation();
                } else if (SiteConfig.isSiteOption8()) {
                    fragment = (Fragment) ARouter.getInstance().build("/me/MeHuiZhouFragment").withBoolean("isShowBack",false).navigation();
                }else {
                    List<String> tplAndTopList = mFootListBean.getTplAndTop();
                    if (tplAndTopList != null && !tplAndTopList.isEmpty()
                            && TextUtils.equals(tplAndTopList.get(0), "personalCover2")) {
                        fragment = (Fragment) ARouter.getInstance().build("/me/meStyle2Fragment").navigation();
                    } else {
                        fragment = (Fragment) ARouter.getInstance().build("/me/meFragment").navigation();
                    }
                }
                moduleList.add(new ModuleItem(mFootListBean.getToolType()));
                fragmentList.add(fragment);
                break;
            case lighthouse:
                fragment = (Fragment) ARouter.getInstance().build("/me/videoListFragment").navigation(context);
                moduleList.add(new ModuleItem(mFootListBean.getToolType()));
                fragmentList.add(fragment);
                break;
            case bbs: {
                // Straits-circle mode: one page per title in the string array. Index 0 and index 1
                // get their own routes, and every later index gets the follow page.
                if (AppFeatureSwitch.getXyShowStraitCircleType() == 1) {
                    magicIndicator = customTitleBar.getMagicIndicatorNavTopMiddle();
                    magicIndicator.setTag(false);
                    initStraitCircleData();
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (i == 0) {
                            fragment = (Fragment) ARouter.getInstance().build("/topics/SideFragment").navigation();
                        } else if (i == 1) {
                            fragment = (Fragment) ARouter.getInstance().build("/topics/QuestionAskFragment").navigation();
                        } else {
                            fragment = (Fragment) ARouter.getInstance().build("/topics/FollowFragment").navigation();
                        }
                        moduleList.add(new ModuleItem(mFootListBean.getToolType()));
                        fragmentList.add(fragment);
                    }
                } else {
                    if (AppThemeInstance.getInstance().getTfs1() == 0) {
                        fragment = (Fragment) ARouter.getInstance().build("/topics/InteractionTopicFragment").navigation();
                    } else {
                        fragment = (Fragment) ARouter.getInstance().build("/topics/InteractionTopicStyle2Fragment").navigation();
                    }
                    moduleList.add(new ModuleItem(mFootListBean.getToolType()));
                    fragmentList.add(fragment);
                }
                break;
            }
            case rft: {
                // wemediaType 3 and 4 each give one page; 5 gives tabs from the rft array; any
                // other value gives one fallback page.
                if (mFootListBean.getWemediaType() == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    fragment = ChannelFragmentFactory.createMediaFragment(bundle);
                    moduleList.add(new ModuleItem(mFootListBean.getToolType()));
                    fragmentList.add(fragment);
                } else if (mFootListBean.getWemediaType() == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    fragment = ChannelFragmentFactory.createOtherFragment(bundle);
                    moduleList.add(new ModuleItem(mFootListBean.getToolType()));
                    fragmentList.add(fragment);
                } else if (mFootListBean.getWemediaType() == 5) {
                    magicIndicator = customTitleBar.getMagicIndicatorNavTopMiddle();
                    magicIndicator.setTag(false);
                    initRFTData();
                    // The loop is 1-based and reads titles at i - 1. With three titles, i = 1 and
                    // i = 3 get media pages, i = 2 gets the other page, and the module names are
                    // titles 0, 1 and 2.
                    for (int i = 1; i <= mDataList.size(); i++) {
                        if (i == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 2);
                            fragment = ChannelFragmentFactory.createOtherFragment(bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            fragment = ChannelFragmentFactory.createMediaFragment(bundle);
                        }
                        moduleList.add(new ModuleItem(mFootListBean.getToolType(), mDataList.get(i - 1), null));
                        fragmentList.add(fragment);
                    }
                } else {
                    fragment = TestFragment.newInstance(mFootListBean.getName(), null);
                    fragmentList.add(fragment);
                }
                break;
            }
            case topic:
                fragment = (Fragment) ARouter.getInstance().build("/news/topicFragment").navigation();
                moduleList.add(new ModuleItem(mFootListBean.getToolType()));
                fragmentList.add(fragment);
                break;
            case wemedia: {
                // Under site option 13 the whole title bar is hidden and one page fills the tab.
                if (SiteConfig.isSiteOption13()) {
                    customTitleBar.setVisibility(View.GONE);
                    fragment = (Fragment) ARouter.getInstance().build("/subscribe/fragment/GuiYangPlusFragment").navigation();
                    moduleList.add(new ModuleItem(mFootListBean.getToolType()));
                    fragmentList.add(fragment);
                } else if (mFootListBean.getWemediaType() == 1) {
                    magicIndicator = customTitleBar.getMagicIndicatorNavTopMiddle();
                    magicIndicator.setTag(false);
                    initWeMediaData();
                    // One subscribe page per title, with the title's index passed as "type".
                    for (int i = 0; i < mDataList.size(); i++) {
                        fragment = (Fragment) ARouter.getInstance().build("/subscribe/subscribeFragment")
                                .withInt("type", i)
                                .navigation();
                        moduleList.add(new ModuleItem(mFootListBean.getToolType()));
                        fragmentList.add(fragment);
                    }
                } else {
                    ChannelBean channelBean = new ChannelBean();
                    channelBean.setId(mFootListBean.getChannelId());
                    channelBean.setJsonPath(null);
                    channelBean.setAlias(null);
                    fragment = (Fragment) ARouter.getInstance().build("/subscribe/mediaFragment")
                            .withParcelable("channel", channelBean)
                            .navigation();
                    moduleList.add(new ModuleItem(mFootListBean.getToolType()));
                    fragmentList.add(fragment);
                }
                break;
            }
            case paipai: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 210);
                fragment = (Fragment) ARouter.getInstance().build("/subscribe/PaiFragment")
                        .withBundle("bundle", bundle).navigation();
                moduleList.add(new ModuleItem(mFootListBean.getToolType()));
                fragmentList.add(fragment);
                break;
            }
            case qmp: {
                ChannelBean channelBean = new ChannelBean();
                channelBean.setId(mFootListBean.getChannelId());
                // The alias handed to the alias page depends on the platform switch.
                if (AppFeatureSwitch.isLOrGPlatform()) {
                    channelBean.setAlias("gyrmwz");
                } else {
                    channelBean.setAlias("xinhua_gyqmp");
                }
                fragment = ChannelFragmentFactory.createAliasFragment(context, channelBean);
                moduleList.add(new ModuleItem(mFootListBean.getToolType()));
                fragmentList.add(fragment);
                break;
            }
            case burst: {
                fragment = (Fragment) ARouter.getInstance().build("/me/burstFragment").navigation();
                moduleList.add(new ModuleItem(mFootListBean.getToolType()));
                fragmentList.add(fragment);
                break;
            }
            case outlink: {
                // The title bar layout starts hidden. Only the O2O, service and political-leader
                // branches show it again.
                customTitleBar.constrainLayout.setVisibility(View.GONE);
                String outLinkCode = mFootListBean.getOutLinkCode();
                // In the store-market build, three site-specific cases use the service list
                // instead of the link. Each adds its page and breaks out of the switch at once.
                if (AppThemeInstance.getInstance().checkStoreMarket(context)) {
                    if ((SiteConfig.isSiteOption39() || SiteConfig.isSiteOption8() || SiteConfig.isSiteOption33()) && index == 1) {
                        fragment = (Fragment) ARouter.getInstance().build("/main/serviceListFragment")
                                .withBoolean("hideHeader", true)
                                .navigation();
                        moduleList.add(new ModuleItem(mFootListBean.getToolType()));
                        fragmentList.add(fragment);
                        break;
                    } else if (SiteConfig.isSiteOption22() && !TextUtils.isEmpty(outLinkCode)
                            && outLinkCode.contains("MediaConvergenceXinhua-MSB")) {
                        fragment = (Fragment) ARouter.getInstance().build("/main/serviceListFragment").navigation();
                        moduleList.add(new ModuleItem(mFootListBean.getToolType()));
                        fragmentList.add(fragment);
                        break;
                    } else if (SiteConfig.isSiteOption60() && !TextUtils.isEmpty(outLinkCode)
                            && outLinkCode.contains(ApiUrls.HOST_MARKER)) {
                        fragment = (Fragment) ARouter.getInstance().build("/main/serviceListFragment").navigation();
                        moduleList.add(new ModuleItem(mFootListBean.getToolType()));
                        fragmentList.add(fragment);
                        break;
                    }
                }
                // A client URL becomes an O2O page unless it carries "nory=3" or the switch is
                // off. Whether it carries "nory=1" sets the page's second argument.
                if (ClientUtils.isClientUrl(outLinkCode)
                        && !outLinkCode.contains("nory=3") && AppFeatureSwitch.isO2OClientEnabled()) {
                    O2OClientFragment newInstance = O2OClientFragment.newInstance(outLinkCode, !outLinkCode.contains("nory=1"), false);
                    fragment = newInstance;
                    customTitleBar.constrainLayout.setVisibility(View.VISIBLE);
                    customTitleBar.setTopHeight(0);
                    customTitleBar.customContainer.setVisibility(View.VISIBLE);
                    // An unparsable theme colour makes Color.parseColor throw; the container then
                    // keeps its earlier colour.
                    try {
                        customTitleBar.customContainer.setBackgroundColor(Color.parseColor(newInstance.getThemeColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (outLinkCode.startsWith("innerPage:service")) {
                    if (!SiteConfig.isSiteOption51()) {
                        customTitleBar.constrainLayout.setVisibility(View.VISIBLE);
                        customTitleBar.customContainer.setVisibility(View.VISIBLE);
                        customTitleBar.customContainer.setBackgroundColor(Color.WHITE);
                        customTitleBar.setTopHeight(49);
                        customTitleBar.navTopMiddleLayout.setVisibility(View.VISIBLE);
                        customTitleBar.navTopMiddleText.setVisibility(View.VISIBLE);
                        customTitleBar.navTopMiddleText.setText(mFootListBean.getName());
                        if (SiteConfig.isSiteOption23()) {
                            customTitleBar.navTopMiddleText.setTextColor(Color.BLACK);
                        } else {
                            customTitleBar.navTopMiddleText.setTextColor(AppThemeInstance.getInstance().getThemeColor());
                        }
                    }
                    fragment = ChannelFragmentFactory.createInnerPageFragment(context, new ChannelBean(outLinkCode), null);
                } else if (outLinkCode.startsWith("innerPage:alias-dgactivity")) {
                    fragment = ChannelFragmentFactory.createInnerPageFragment(context, new ChannelBean(outLinkCode), null);
                } else if (outLinkCode.equals("mmpoliticalleader")) {
                    customTitleBar.constrainLayout.setVisibility(View.VISIBLE);
                    customTitleBar.customContainer.setVisibility(View.VISIBLE);
                    customTitleBar.customContainer.setBackgroundColor(Color.WHITE);
                    customTitleBar.setTopHeight(49);
                    customTitleBar.navTopMiddleLayout.setVisibility(View.VISIBLE);
                    customTitleBar.navTopMiddleText.setVisibility(View.VISIBLE);
                    customTitleBar.navTopMiddleText.setText(mFootListBean.getName());
                    customTitleBar.navTopMiddleText.setTextColor(Color.BLACK);
                    ChannelBean channelBean = new ChannelBean();
                    channelBean.setAlias("mmpoliticalleader");
                    fragment = ChannelFragmentFactory.createAliasFragment(context, channelBean);
                } else if(outLinkCode.equals("bhminsheng") || outLinkCode.equals("qhdqinjian")){
                    fragment = (Fragment) ARouter.getInstance().build("/main/BeiHaiMinshengFragment")
                            .withInt("second_navigation", needSelectItem)
                            .navigation();
                }else {
                    // The tab name is added as a share-title query parameter, joined with "&" when
                    // the link already has a query. For example "a?x=1" and name N give
                    // "a?x=1&hgWebShareTitle=N", and "a" gives "a?hgWebShareTitle=N".
                    String shareUrl = outLinkCode + (outLinkCode.contains("?") ? "&" : "?")
                            + "hgWebShareTitle=" + mFootListBean.getName();
                    fragment = UrlChannelFragment.newInstance(new WebBean(14,
                            mFootListBean.getName(), shareUrl), index);
                }
                // Every outlink branch that reaches here adds exactly one page with its module
                // item.
                moduleList.add(new ModuleItem(mFootListBean.getToolType()));
                fragmentList.add(fragment);
                break;
            }
            default:
                fragment = TestFragment.newInstance(mFootListBean.getName(), null);
                moduleList.add(new ModuleItem(mFootListBean.getToolType()));
                fragmentList.add(fragment);
                break;
        }
    }

    public void customTitleBarClick(View view, NavListBean navListBean) {
        // A missing tool type does nothing.
        String toolType = navListBean.getToolType();
        if (TextUtils.isEmpty(toolType)) {
            return;
        }
        // 按 ToolType 的序号分发
        switch (AppTheme.ToolType.valueOf(toolType).ordinal()) {
            // Cases are ordinals of AppTheme.ToolType, so reordering or inserting enum constants
            // silently changes which action each nav button runs. A non-empty unknown name makes
            // valueOf throw.
            case 3:
                NavigationUtils.openUserCenter(context);
                break;
            case 4:
                // Opening the burst screen needs a user id; without one the login screen opens
                // instead.
                if (UserManager2.getInstance().hasUserId()) {
                    ARouter.getInstance().build("/me/burstActivity").navigation();
                } else {
                    NavigationUtils.openLogin(activity);
                }
                break;
            case 5:
                if (SiteConfig.isSiteOption10()) {
                    ARouter.getInstance().build("/main/url")
                            .withParcelable("web_bean", new WebBean(4, "", "http://epaper-a.example/"))
                            .withBoolean("getHtmlTitle", true).navigation();
                } else {
                    String url = "https://epaper-b.example/h5/h5-epaper/index.html?hideTopView=0";
                    NavigationUtils.openUrl(context, url);
                }
                break;
            case 29:
                // The child-channel menu opens only when the entry's link equals the marker from
                // getChildChannelMenu. Any other link opens as a URL.
                if (!TextUtils.isEmpty(navListBean.getOutLinkCode()) && TextUtils.equals(getChildChannelMenu(), navListBean.getOutLinkCode())) {
                    onChildChannelMenuClick(view, navListBean.getOutLinkCode());
                } else {
                    NavigationUtils.openUrl(context, navListBean.getOutLinkCode());
                }
                break;
            case 1:
            case 16:
                onAddChannelClick();
                break;
            case 6:
                onSearchClick();
                break;
            case 7:
                // The channel picker needs a loaded channel result; before one arrives the tap
                // does nothing.
                if (mChannelList != null && mChannelList.getList() != null) {
                    ARouter.getInstance().build("/main/selectChannelActivity")
                            .withParcelableArrayList("channel", (ArrayList<ChannelBean>) mChannelList.getList())
                            .navigation();
                }
                break;
            case 24:
                // With the camera permission granted the scan starts at once. Otherwise an
                // explanation dialog appears whose confirm button runs the same statistics and
                // scan calls, and cancel does nothing.
                int cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
                if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
                    AppStatisticUtils.getInstance().actionCustom(getString(R.string.client_scan));
                    QrScanHandler.Companion.startScan(this);
                } else {
                    new ShareDialog.Builder(activity).setMessage("需要授予相机和存储权限，以正常使用扫一扫和图片选择功能。")
                            .setPadding(40, 100, 40, 80)
                            .setPositiveButton("确认")
                            .setNegativeButton("取消")
                            .setActionCallback(new ShareDialog.ActionCallback() {
                                @Override
                                public void onConfirm() {
                                    AppStatisticUtils.getInstance().actionCustom(MainFragment.this.getString(R.string.client_scan));
                                    QrScanHandler.Companion.startScan(MainFragment.this);
                                }

                                @Override
                                public void onInput(String str) {

                                }

                                @Override
                                public void onCancel() {

                                }
                            })
                            .build()
                            .show();
                }
                break;
            case 26:
                onWeatherClick();
                break;
            case 30:
                NavigationUtils.openLingfuliChannel(context);
                break;
            default:
                break;
        }
    }

    /**
     * Hook that subclasses can override to change how a channel becomes a page. loadChannelList
     * and loadPullChannel both call it.
     */
    public Fragment getChannelFragment(ChannelBean channelBean) {
        return ChannelFragmentFactory.createChannelFragment(context, channelBean);
    }

    /**
     * Marker compared with a nav entry's outLinkCode in customTitleBarClick to tell the child menu
     * apart from a real link.
     */
    public String getChildChannelMenu() {
        return "child_channel_menu";
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    /**
     * Subclasses can return another strip. checkDynamicIndicatorChanged and the channelShow 1 path
     * use this.
     */
    public MagicIndicator getMagicIndicatorContent() {
        return customTitleBar.getMagicIndicatorContent();
    }

    /**
     * Returns the cached adapter when there is one. Otherwise the new indicator style picks
     * initMagicNavigator3 or initMagicNavigator2 by the text-indicator setting, which is recorded
     * for later comparison, and older styles get initMagicNavigator.
     */
    public CommonNavigatorAdapter getMagicNavigator() {
        if(mCommonNavAdapter != null){
            return mCommonNavAdapter;
        }
        CommonNavigatorAdapter commonNavigatorAdapter;
        if(SiteConfig.isNewIndicatorStyle()){
            mIsTextIndicator = ChannelTextUtils.isTextIndicatorOn(context);
            if(mIsTextIndicator) {
                commonNavigatorAdapter = initMagicNavigator3();
            }else{
                commonNavigatorAdapter = initMagicNavigator2();
            }
        }else{
            commonNavigatorAdapter = initMagicNavigator();
        }
        mCommonNavAdapter = commonNavigatorAdapter;
        return commonNavigatorAdapter;
    }

    /**
     * No underline is drawn for a single tab, festive white, site option 2, or a home tab whose
     * title style is 1, -1, -2 or -3 or whose category indicators are off. Its colour is only set
     * when the strip carries a tag.
     */
    public IPagerIndicator getPageIndicator() {
        if (mDataList.size() == 1 || isFollowFestiveWhite() || SiteConfig.isSiteOption2() || (mIdx == 0 && (AppThemeInstance.getInstance().getHomeTitleChannelStyle() == 1
                || AppThemeInstance.getInstance().getHomeTitleChannelStyle() == -1
                || AppThemeInstance.getInstance().getHomeTitleChannelStyle() == -2
                || AppThemeInstance.getInstance().getHomeTitleChannelStyle() == -3
                || !AppFeatureSwitch.isShowCategoryIndicators()))) {
            return null;
        }
        LinePagerIndicator indicator;
        indicator = new CustomLinePageIndicator(context);
        if (magicIndicator != null && magicIndicator.getTag() != null) {
            if (isChannelNavigatorWhite()) {
                indicator.setColors(getResources().getColor(R.color.white));
            } else {
                int color;
                if (AppThemeInstance.getInstance().hasWhiteBackground()) {
                    color = AppThemeInstance.getInstance().getThemeColor();
                } else if (mIdx == 0 || SiteConfig.isSiteOption7() && mIdx == 2) {
                    color = AppThemeInstance.getInstance().getThemeColor();
                } else {
                    color = Color.WHITE;
                }
                indicator.setColors(color);
            }
        }
        return indicator;
    }

    /**
     * Empty hook called on every page change, after the new-window and fullscreen handling.
     */
    public void handleAQSwitchChannel(int position){
    }

    /**
     * Runs before currentPosition is updated, so savePosition captures the page the user came
     * from. A flycard channel opens as a channel and then scrolls back. A link channel acts only
     * when its URL has one of the three markers; any other channel does nothing here.
     */
    public void handleChannelOpenNewWindow(int position) {
        if (channelDataList == null || channelDataList.isEmpty() || position < 0 || position >= channelDataList.size()) {
            return;
        }
        ChannelBean channelBean = channelDataList.get(position);
        if ("flycard".equals(channelBean.getAlias())) {
            savePosition = currentPosition;
            NavigationUtils.openChannel(context, channelBean);
            scrollBack();
        } else if (channelBean.getChannelType() == 5 || "link".equals(channelBean.getSourceType())) {
            String linkUrl = channelBean.getLinkUrl();
            if (TextUtils.isEmpty(linkUrl)) {
                return;
            }
            if (linkUrl.contains("xhOpenNewWindow=1")) {
                savePosition = currentPosition;
                openNewLinkUrl(linkUrl);
            } else if (linkUrl.startsWith("innerModule:")) {
                savePosition = currentPosition;
                UrlRouter.Companion.openInnerModule(context, linkUrl);
                scrollBack();
            } else if (linkUrl.contains("_xhOutLink=xh")) {
                savePosition = currentPosition;
                // When the out-link router declines the URL, it opens as a web page instead, whose
                // arrival callback scrolls back.
                if (UrlRouter.Companion.openOutLinkNews(context, linkUrl, null)) {
                    scrollBack();
                } else {
                    openNewLinkUrl(linkUrl);
                }
            }

        }
    }

    /**
     * The order is needed: new-window handling must read the old currentPosition. Statistics use
     * the title at the pager index and, once a channel result exists, the channel found at the
     * same index in mChannelList.
     */
    public void handleChannelPageChange(int position) {
        handleChannelOpenNewWindow(position);
        handleShortVideoFullscreenChannelSelect(position);
        handleAQSwitchChannel(position);
        currentPosition = position;
        if (mDataList != null && !mDataList.isEmpty() && position < mDataList.size()) {
            String channelName = mDataList.get(position);
            HashMap<String, String> params = new HashMap<>();
            params.put("channel_name", channelName);
            AppStatisticUtils.getInstance().switchChannel(params);
            if (mChannelList == null) {
                return;
            }
            ChannelBean channel = mChannelList.getList().get(position);
            AppStatisticUtils.getInstance().pageCustomColumn(mFootListBean.getName(), channelName,
                    channel.getChannelType() + channel.getId());
        }
    }

    @Override
    public void handleChannelResult(ChannelListResult channelListResult) {
        // The empty layout is reset before checking, so a non-empty result clears any earlier
        // loading or error state.
        emptyLayout.setErrorType(4);
        if (channelListResult == null || channelListResult.getList() == null || channelListResult.getList().isEmpty()) {
            viewPager.setVisibility(View.GONE);
            emptyLayout.setErrorType(9);
            return;
        }

        mChannelList = channelListResult;
        // Pull mode shows the first channel through loadPullChannel; every other mode builds all
        // tabs.
        if (mFootListBean.getChannelShow() == 2 && getNewsChannelType(mFootListBean.getTopNav().getNavList()) == NavListBean.ChannelType.pull) {
            loadPullChannel(channelListResult.getList(), 0);
        } else {
            loadChannelList(channelListResult.getList());
        }

        // The statistics manager is built only once, from the first result that finds the adapter,
        // and keeps those list references.
        if (channelStatisticManager == null && viewPager != null) {
            NewsFragmentStateAdapter newsFragmentStateAdapter = viewPagerAdapter;
            if (newsFragmentStateAdapter != null && channelDataList != null) {
                channelStatisticManager = new ChannelStatisticManager(this, viewPager, newsFragmentStateAdapter, channelDataList);
            }
        }
    }

    @Override
    public void handleError(boolean unLogin, String code, int errorCode, String msg) {
        // The pager is hidden behind the error state. Tapping the empty layout retries, as set up
        // in initEmptyView.
        ToastUtils2.show(msg);
        viewPager.setVisibility(View.GONE);
        emptyLayout.setErrorType(1);
    }

    /**
     * Applies the fullscreen look when the page is a ShortVideoFullscreenFragment or the live flag
     * is set. Otherwise it undoes the look if it was applied, or else calls the dynamic hook.
     * Positions outside channelDataList do nothing.
     */
    public void handleShortVideoFullscreenChannelSelect(int position) {
        if (position >= 0 && position < channelDataList.size()) {
            if (fragmentList != null && position < fragmentList.size() && fragmentList.get(position) instanceof ShortVideoFullscreenFragment
                    || isSelectLiveExplorationShopChannel) {
                selectShortVideoFullscreenChannel();
            } else if (isSelectShortVideoFullscreenChannel) {
                unselectShortVideoFullscreenChannel();
            } else {
                unselectShortVideoFullscreenChannelForDynamic();
            }
        }
    }

    public void initCustomTitleBar() {
        // Passes customTitleBarClick as the nav button callback, so the title bar's buttons lead
        // to the switch above.
        customTitleBar.bindWithBackground(mAppTheme, mIdx, this::customTitleBarClick);
    }

    /**
     * Empty hook that initAll calls after binding the title bar.
     */
    public void initCustomTitleBarMode() {

    }

    @Override
    public void initData() {
        // getInt returns 0 when the key is absent, so missing arguments mean the home tab.
        mIdx = getArguments() == null ? 0 : getArguments().getInt(FOOT_INDEX);
        mAppTheme = AppThemeInstance.getInstance().getAppTheme();
        // An index outside the foot list keeps the bean null, and the block below replaces it. For
        // example index 7 with five foot entries gives a news bean with no channel id.
        if (mIdx >= 0 && mIdx < mAppTheme.getFootList().size()) {
            mFootListBean = mAppTheme.getFootList().get(mIdx);
        }
        if (mFootListBean == null) {
            mFootListBean = new FootListBean();
            mFootListBean.setToolType(AppTheme.ToolType.news.name());
        }
        bindView(rootView);
        if (noLazyLoad()) {
            initAll();
        }

        if (AppFeatureSwitch.isFooterPlatform()) {
            StatusBarUtils.setStatusBar(activity);
        }
    }

    /**
     * The retry fetches the foot list entry again by mIdx and requests without cache, because
     * isLoading false turns setUseCache off. It also shows the pager that an error hid.
     */
    public void initEmptyView() {
        emptyLayout.setErrorType(4);
        emptyLayout.setOnLayoutClickListener(v -> {
            FootListBean footListBean = mAppTheme.getFootList().get(mIdx);
            requestChannelData(footListBean, false);
            viewPager.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Builds a new CommonNavigator each time, but getMagicNavigator may hand back the cached
     * adapter. With no strip selected for this layout it does nothing.
     */
    public void initMagicIndicator() {
        if (magicIndicator == null) {
            return;
        }
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(getMagicNavigator());
        magicIndicator.setNavigator(commonNavigator);
        // Under this site switch, a tab whose name equals the literal here gets a wrap-content
        // strip centred in the tab layout instead of a weighted one.
        if (SiteConfig.isCenteredRegulationTabSite() && TextUtils.equals(mAppTheme.getFootList().get(mIdx).getName(), "法规文件")) {
            customTitleBar.tabContentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            linearParams.gravity = Gravity.CENTER_HORIZONTAL;
            linearParams.weight = 0;
            magicIndicator.setLayoutParams(linearParams);
        }
        // Binding forwards pager scroll and selection events to the strip, so swipes move the
        // highlight.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
        // Posted so it runs after the navigator has attached its title views. Selecting the
        // pager's current item and notifying again gives the right highlight, which was unknown
        // while the views were built.
        magicIndicator.post(new Runnable() {
            @Override
            public void run() {
                commonNavigator.onPageSelected(viewPager.getCurrentItem());
                commonNavigator.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Classic title style used without the new indicator style. Each title view's colours,
     * indicator marker, padding and optional image depend on the tab index, the home title style
     * and site options, all read when the view is built.
     */
    public CommonNavigatorAdapter initMagicNavigator() {

        return new CommonNavigatorAdapter() {

            private void selectPage(int index, View view) {
                viewPager.setCurrentItem(index, false);
            }

            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                return getPageIndicator();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // A logo channel has a description containing both "showlogo" and "s=1". Its view
                // is cached by alias, so logo channels must have distinct aliases or they would
                // share one view.
                if (channelDataList != null && !channelDataList.isEmpty()) {
                    ChannelBean channelBean = channelDataList.get(index);
                    String alias = channelBean.getAlias();
                    if (!TextUtils.isEmpty(channelBean.getDescription()) && channelBean.getDescription().contains("showlogo") && channelBean.getDescription().contains("s=1")) {
                        CommonPagerTitleView commonPagerTitleView = channelViews.get(alias);
                        if (commonPagerTitleView == null) {
                            CommonPagerTitleView pzhChannelLogo = getPzhChannelLogo(context, index, channelBean);
                            channelViews.put(alias, pzhChannelLogo);
                            return pzhChannelLogo;
                        } else {
                            //移除掉父View的children
                            if (commonPagerTitleView.getParent() != null) {
                                ((ViewGroup) commonPagerTitleView.getParent()).removeView(commonPagerTitleView);
                            }
                            if (SiteConfig.isSiteOption33() || SiteConfig.isNewIndicatorStyle()) {
                                if (index == 0) {
                                    commonPagerTitleView.setPadding(com.blankj.utilcode.util.SizeUtils.dp2px(9), 0, 0, 0);
                                }
                            }
                            return commonPagerTitleView;
                        }
                    }
                }
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Under these two switches the first tab gets 9 dp of left padding; the cached
                // logo path above applies the same rule.
                if (SiteConfig.isSiteOption33() || SiteConfig.isNewIndicatorStyle()) {
                    if (index == 0) {
                        commonPagerTitleView.setPadding(com.blankj.utilcode.util.SizeUtils.dp2px(9), 0, 0, 0);
                    }
                }
                // The title sits centred in a ConstraintLayout so that the marker views below can
                // be placed relative to it by id.
                ConstraintLayout constraintLayout = new ConstraintLayout(context);
                Main2ChannelTitleView titleView = new Main2ChannelTitleView(context);
                ConstraintLayout.LayoutParams parentParam = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                parentParam.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                parentParam.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                parentParam.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                parentParam.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                if (SiteConfig.isSiteOption33() || SiteConfig.isNewIndicatorStyle()) {
                    parentParam.topMargin = com.blankj.utilcode.util.SizeUtils.dp2px(-1);
                }
                constraintLayout.addView(titleView, parentParam);
                commonPagerTitleView.setContentView(constraintLayout);

                boolean showCategoryIndicators = AppFeatureSwitch.isShowCategoryIndicators();
                boolean isChannelNavigatorWhite = isChannelNavigatorWhite();
                // Home title style 1 draws dividers. Styles -1, -2 and -3 draw a dot, a curve or
                // an image marker, and those three also need the category-indicator switch. The
                // image style applies on site option 2 tabs as well as home.
                boolean indicatorStyleOne = mIdx == 0 && (AppThemeInstance.getInstance().getHomeTitleChannelStyle() == 1);
                boolean indicatorStyleTwoDot = mIdx == 0 && (AppThemeInstance.getInstance().getHomeTitleChannelStyle() == -1)
                        && showCategoryIndicators; //android 圆点样式
                boolean indicatorStyleTwoCurve = mIdx == 0 && (AppThemeInstance.getInstance().getHomeTitleChannelStyle() == -2)
                        && showCategoryIndicators; //android 弧线样式
                boolean indicatorStyleTwoImg = (mIdx == 0 || SiteConfig.isSiteOption2()) && (AppThemeInstance.getInstance().getHomeTitleChannelStyle() == -3)
                        && showCategoryIndicators; //android 图片样式

                // Colours and markers are only set for a tagged strip. A true tag, the content
                // strip, picks the spinner colour rules below.
                if (magicIndicator != null && magicIndicator.getTag() != null) {
                    int color = AppThemeInstance.getInstance().getThemeColor();
                    boolean hasTitleBarSpinner = (boolean) magicIndicator.getTag();
                    //指示器
                    View indicatorView = null;
                    // The dot, curve and image styles add a marker view with id circle that starts
                    // invisible. The title change listener below shows it in onSelected and hides it
                    // in onDeselected.
                    if (indicatorStyleTwoDot || indicatorStyleTwoCurve || indicatorStyleTwoImg) {//本地圆点索引或弧线索引或图片索引
                        if (indicatorStyleTwoDot) {
                            indicatorView = new View(context);
                            if (AppThemeInstance.getInstance().getThemeColorIndex() == 0) {
                                indicatorView.setBackgroundResource(R.drawable.shape_channel_indicator_point_blue);
                            } else {
                                indicatorView.setBackgroundResource(R.drawable.shape_channel_indicator_point_red);
                            }
                        } else if (indicatorStyleTwoCurve) {
                            ImageView imageView = new ImageView(context);
                            indicatorView = imageView;
                            imageView.setImageResource(R.drawable.ic_channel_indicator_radian);
                        } else {
                            ImageView imageView = new ImageView(context);
                            indicatorView = imageView;
                            if (SiteConfig.isSiteOption64()) {
                                imageView.setImageResource(R.drawable.ic_channel_indicator_bottom_radian_eeds);
                            } else if (SiteConfig.isSiteOption33() || SiteConfig.isNewIndicatorStyle()) {
                                FootNavAdapter.loadApngResource(context, imageView, R.mipmap.pzh_channel_indicator, 1);
                            } else {
                                if (SiteConfig.isSiteOption55()) {
                                    imageView.setImageResource(R.drawable.ic_channel_indicator_bottom_sjz);
                                } else {
                                    imageView.setImageResource(R.drawable.ic_channel_indicator_bottom_radian);
                                }
                            }
                        }

                        // The fixed id lets the title change listener find the marker. INVISIBLE,
                        // unlike GONE, keeps its space so the layout does not shift on selection.
                        indicatorView.setId(R.id.circle);
                        indicatorView.setVisibility(View.INVISIBLE);

                        ConstraintLayout.LayoutParams layoutParam;
                        // The image marker sits under the title, 28 dp wide under the new style
                        // and wrap-content with a 2 dp gap otherwise. The dot is 8 dp square at
                        // the title's top-right corner with a 2 dp margin.
                        if (indicatorStyleTwoImg) {//图片
                            if (SiteConfig.isSiteOption33() || SiteConfig.isNewIndicatorStyle()) {
                                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                layoutParam = new ConstraintLayout.LayoutParams(com.blankj.utilcode.util.SizeUtils.dp2px(28), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                                layoutParam.topToBottom = R.id.channelNameTv;
                                layoutParam.leftToLeft = R.id.channelNameTv;
                                layoutParam.rightToRight = R.id.channelNameTv;
                                layoutParam.topMargin = com.blankj.utilcode.util.SizeUtils.dp2px(-1);
                                ((ImageView) indicatorView).setAdjustViewBounds(true);
                            } else {
                                layoutParam = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                                layoutParam.topToBottom = R.id.channelNameTv;
                                layoutParam.leftToLeft = R.id.channelNameTv;
                                layoutParam.rightToRight = R.id.channelNameTv;
                                layoutParam.topMargin = com.blankj.utilcode.util.SizeUtils.dp2px(2);
                            }
                        } else {
                            layoutParam = new ConstraintLayout.LayoutParams(com.blankj.utilcode.util.SizeUtils.dp2px(8), com.blankj.utilcode.util.SizeUtils.dp2px(8));
                            layoutParam.topToTop = layoutParam.rightToRight = R.id.channelNameTv;
                            layoutParam.rightMargin = com.blankj.utilcode.util.SizeUtils.dp2px(2);
                        }

                        // The title needs this id before the marker is added, since the marker's
                        // constraints refer to it.
                        titleView.setId(R.id.channelNameTv);
                        constraintLayout.addView(indicatorView, layoutParam);
                        // White titles apply only on home with the image marker and one of these
                        // sites; every other marker case uses grey normal text and a
                        // site-dependent selected colour.
                        if (mIdx == 0 && indicatorStyleTwoImg &&
                                (SiteConfig.isSiteOption57() || SiteConfig.isSiteOption33() || SiteConfig.isNewIndicatorStyle())) {
                            titleView.setNormalColor(getResources().getColor(R.color.white_p80));
                            titleView.setSelectedColor(getResources().getColor(R.color.white));
                        } else {
                            titleView.setNormalColor(getResources().getColor(R.color.color_80));
                            if (SiteConfig.isSiteOption64() || SiteConfig.isSiteOption55() || SiteConfig.isSiteOption20() || SiteConfig.isSiteOption2()) {
                                titleView.setSelectedColor(getResources().getColor(R.color.black));
                            } else if (indicatorStyleTwoCurve || indicatorStyleTwoImg) {
                                titleView.setSelectedColor(getResources().getColor(R.color.color_theme_blue));
                            } else {
                                titleView.setSelectedColor(getResources().getColor(R.color.color_34));
                            }
                        }

                    } else {
                        // Content-strip colours: night mode uses fixed greys, style 1 uses the
                        // theme text colour and theme colour, and otherwise the theme's channel
                        // nav default colour with black selection on some sites.
                        if (hasTitleBarSpinner) {
                            if (NightModeManager.getInstance().isNightMode()) {
                                titleView.setNormalColor(getResources().getColor(R.color.color_99));
                                titleView.setSelectedColor(getResources().getColor(R.color.color_dd));
                            } else if (indicatorStyleOne) {
                                titleView.setNormalColor(getResources().getColor(R.color.theme_first_text_color));
                                titleView.setSelectedColor(color);
                            } else {
                                titleView.setNormalColor(DrawableUtils.parseColor(mAppTheme.getStyle().getChannelNav().getDefaultColor()));
                                titleView.setSelectedColor(SiteConfig.isSiteOption10() || SiteConfig.isBlackSelectedChannelSite()
                                        || SiteConfig.isSiteOption38() || SiteConfig.isSiteOption48() ?
                                        ContextCompat.getColor(context, R.color.black) : color);
                            }
                        } else {
                            // Normal colour comes from the gray mode, then the rft, wemedia or
                            // top-nav theme colour, then white. Festive white then overrides both
                            // colours, and site option 7 tab 2 overrides them last with 40% black
                            // and black.
                            int navColor;
                            if (AppThemeInstance.getInstance().isGrayModeOn()) {
                                // While grey mode is on, the normal colour is a
                                // fixed dark grey. The rft, wemedia and top-nav colours apply only
                                // otherwise.
                                navColor = 0xff474747;
                            } else if (AppTheme.ToolType.rft.name().equals(mFootListBean.getToolType())) {
                                navColor = DrawableUtils.parseColor(mAppTheme.getStyle().getRft().getTabDefaultColor());
                            } else if (AppTheme.ToolType.wemedia.name().equals(mFootListBean.getToolType())) {
                                navColor = DrawableUtils.parseColor(mAppTheme.getStyle().getWemedia().getTabDefaultColor());
                            } else {
                                if (AppThemeInstance.getInstance().hasWhiteBackground()) {
                                    navColor = DrawableUtils.parseColor(mAppTheme.getStyle().getTopNav().getDefaultColor());
                                } else {
                                    navColor = 0xffffffff;
                                }
                            }
                            if (isFollowFestiveWhite()) {
                                navColor = ContextCompat.getColor(context, R.color.white_p80);
                            }
                            int selectColor = color;
                            if (isFollowFestiveWhite()) {
                                selectColor = ContextCompat.getColor(context, R.color.white);
                            } else {
                                if (AppThemeInstance.getInstance().hasWhiteBackground()) {
                                    selectColor = SiteConfig.isSiteOption28() || SiteConfig.isBlackSelectedChannelSite()
                                            || SiteConfig.isSiteOption56() || SiteConfig.isSiteOption40()
                                            ? 0xff000000 : color;
                                } else {
                                    selectColor = ContextCompat.getColor(context, R.color.white);
                                }
                            }
                            if (SiteConfig.isSiteOption7() && mIdx == 2) {
                                navColor = ContextCompat.getColor(context, R.color.black_40);
                                selectColor = 0xff000000;
                            }
                            titleView.setNormalColor(navColor);
                            titleView.setSelectedColor(selectColor);
                        }
                    }

                    // Every tab but the last gets a right divider with 11 dp drawable padding. All
                    // tabs get 11 dp left padding and only the last gets 11 dp right padding. With
                    // three tabs, indices 0 and 1 have dividers and index 2 has both paddings.
                    if (indicatorStyleOne) {
                        boolean isEnd = index == mDataList.size() - 1;
                        boolean needsDivider = !isEnd;
                        if (needsDivider) {
                            Drawable divider;
                            if (isChannelNavigatorWhite) {
                                divider = ContextCompat.getDrawable(context, R.drawable.shape_divider_white_10_1);
                            } else {
                                divider = ContextCompat.getDrawable(context, R.drawable.shape_divider_gray_10_1);
                            }
                            if (divider != null) {
                                divider.setBounds(0, 0, divider.getMinimumWidth(), divider.getMinimumHeight());
                                titleView.setCompoundDrawablePadding(DensityUtils.dpToPx(context, 11));
                                titleView.setCompoundDrawables(null, null, divider, null);
                            }
                        }
                        int horizontalPadding = DensityUtils.dpToPx(context, 11);
                        titleView.setPadding(horizontalPadding, 0,
                                isEnd ? horizontalPadding : 0, 0);
                    }

                    // The white-navigator rule runs after all other colour choices, so it wins,
                    // and it also tints any image marker white.
                    if (isChannelNavigatorWhite) {
                        titleView.setNormalColor(getResources().getColor(R.color.white_p80));
                        titleView.setSelectedColor(getResources().getColor(R.color.white));
                        if (indicatorView instanceof ImageView) {
                            ((ImageView) indicatorView).setColorFilter(Color.WHITE);
                        }
                    } else if (indicatorView instanceof ImageView) {
                        if (SiteConfig.isSiteOption8()) {
                            ((ImageView) indicatorView).setColorFilter(ContextCompat.getColor(context, R.color.color_theme_huizhou));
                        } else if (SiteConfig.isSiteOption57() || SiteConfig.isSiteOption33()) {
                            ((ImageView) indicatorView).setColorFilter(ContextCompat.getColor(context, R.color.white));
                        } else if (SiteConfig.isSiteOption20()) {
                            ((ImageView) indicatorView).setColorFilter(color);
                        }
                    }
                    // Empty hook for subclasses to add gradients once the title and marker exist.
                    setChannelNavigatorGradient(titleView, indicatorView, index);
                }

                titleView.setText(mDataList.get(index));
                titleView.setNeedBold(isChannelNavigatorTitleBold());
                titleView.setOnClickListener(v -> selectPage(index, v));
                // These site paddings replace the ones set above. Under site option 48 the first
                // tab gets 16 dp on the left and the others 8 dp.
                if (SiteConfig.isSiteOption38()) {
                    titleView.setPadding(DensityUtils.dpToPx(context, 8), 0,
                            DensityUtils.dpToPx(context, 8), 0);
                }
                if (SiteConfig.isSiteOption48()) {
                    titleView.setPadding(
                            DensityUtils.dpToPx(context, index == 0 ? 16 : 8), 0,
                            DensityUtils.dpToPx(context, 8), 0);
                }
                // A lone fullscreen short-video channel shows no title text when the switch is on.
                if (AppFeatureSwitch.isFullscreenChannelTitleHidden()) {
                    if (channelDataList.size() == 1
                            && channelDataList.get(index).getAlias().contains("smallvideo_fullscreen")) {
                        titleView.setText("");
                    }
                }

                if (channelDataList != null && !channelDataList.isEmpty()) {
                    ChannelBean channelBean = channelDataList.get(index);
                    String alias = channelBean.getAlias();
                    // && binds before ||, so the first test is the non-empty local_anqing case.
                    // The three exact aliases get the same location icon.
                    if (!TextUtils.isEmpty(alias) && alias.contains("local_anqing")
                            || "local_eerduosi".equals(alias)
                            || "local_zhizhiguiyang".equals(alias)
                            || "local_wulanchabu".equals(alias)) {
                        titleView.setDrawableRight(R.drawable.ic_qiqu_location);
                    } else if ("nxw".equals(alias)
                            || (SiteConfig.isSiteOption22() && "xx".equals(alias))
                            || (!TextUtils.isEmpty(alias) && alias.startsWith("showlogo"))
                            || (!TextUtils.isEmpty(channelBean.getDescription()) && channelBean.getDescription().startsWith("showlogo"))) {
                        titleView.setSelectChangeDrawableColor(false);
                        if (titleView.getDrawable() == null) {
                            Glide.with(context)
                                    .asDrawable()
                                    .load(channelBean.getThumb())
                                    .addListener(new RequestListener<Drawable>() {
                                        // On failure two known aliases fall back to a bundled
                                        // drawable and every other alias gets none. Returning
                                        // false lets Glide go on to the target, which is empty
                                        // here.
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                                            titleView.setText("");
                                            titleView.setSelectedColor(Color.TRANSPARENT);
                                            titleView.setNormalColor(Color.TRANSPARENT);

                                            Drawable drawable = null;
                                            if ("nxw".equals(alias)) {
                                                drawable = DrawableUtils.getDrawableByName(context, "icon_ordos_nxw");
                                            } else if (SiteConfig.isSiteOption22() && "xx".equals(alias)) {
                                                drawable = DrawableUtils.getDrawableByName(context, "icon_mas_study");
                                            }

                                            titleView.setDrawableRight(drawable);
                                            if (drawable != null && AppThemeInstance.getInstance().isBlueOrFestive()) {
                                                drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                                            }
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                                       DataSource dataSource, boolean isFirstResource) {

                                            titleView.setText("");
                                            titleView.setSelectedColor(Color.TRANSPARENT);
                                            titleView.setNormalColor(Color.TRANSPARENT);
                                            titleView.setDrawableRight(resource);
                                            if (AppThemeInstance.getInstance().isBlueOrFestive()) {
                                                resource.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                                            }
                                            return false;
                                        }
                                    }).into(new CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource,
                                                                    @Nullable Transition<? super Drawable> transition) {

                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {

                                        }
                                    });
                        }
                    }
                }
                // Forwards selection and scroll progress to the title, and shows or hides the
                // marker found by its id in this title's own layout.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        titleView.onLeave(index, totalCount, enterPercent, leftToRight);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleView.onDeselected(index, totalCount);
                        if (indicatorStyleTwoDot || indicatorStyleTwoCurve || indicatorStyleTwoImg) {
                            View indicatorView = constraintLayout.findViewById(R.id.circle);
                            if (indicatorView != null) {
                                indicatorView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {

                        titleView.onSelected(index, totalCount);
                        if (indicatorStyleTwoDot || indicatorStyleTwoCurve || indicatorStyleTwoImg) {
                            View indicatorView = constraintLayout.findViewById(R.id.circle);
                            if (indicatorView != null) {
                                indicatorView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        titleView.onEnter(index, totalCount, leavePercent, leftToRight);
                    }
                });

                return commonPagerTitleView;
            }
        };
    }

    /**
     * Icon style of the new indicator without the text setting: no underline, and each tab is an
     * inflated item with a channel icon and name. Selection swaps in a background, zero padding,
     * white text and the selected icon.
     */
    public CommonNavigatorAdapter initMagicNavigator2() {

        return new CommonNavigatorAdapter() {

            private void selectPage(int index, View view) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index, false);
                }
            }

            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_nav_top_channel_item, null);
                commonPagerTitleView.setContentView(contentView);
                commonPagerTitleView.setPadding(DensityUtils2.dpToPx(10), 0, DensityUtils2.dpToPx(10), 0);
                TextView tvChannelName = contentView.findViewById(R.id.tv_channel_name);
                String channelName = mDataList.get(index);
                if (!TextUtils.isEmpty(channelName)) {
                    // The dot character is removed for display and for the first icon lookup. The
                    // callbacks below look icons up by the raw title in mDataList.
                    if (channelName.contains("・")) {
                        channelName = channelName.replace("・", "");
                    }
                    float textSize = 14;
                    // A long title whose measured width is at least 4 is abbreviated and shrunk
                    // from 14 to 12 sp.
                    if(TextWidthUtils.isLongText(channelName) && TextWidthUtils.getTextWidth(channelName) >= 4){
                        channelName = TextWidthUtils.abbreviate(channelName);
                        textSize = 12;
                    }
                    tvChannelName.setTextSize(textSize);
                    tvChannelName.setText(channelName);
                }
                ImageView channelIcon = contentView.findViewById(R.id.iv_channel_icon);
                channelIcon.setImageResource(getNormalIconByName(channelName));
                commonPagerTitleView.setOnClickListener(view -> selectPage(index, view));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        if (contentView != null) {
                            contentView.setBackgroundResource(0);
                            commonPagerTitleView.setPadding(DensityUtils2.dpToPx(10), 0, DensityUtils2.dpToPx(10), 0);
                            tvChannelName.setTextColor(getResources().getColor(R.color.color_ff272727));
                            String channelName = mDataList.get(index);
                            channelIcon.setImageResource(getNormalIconByName(channelName));
                        }
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        if (contentView != null) {
                            contentView.setBackgroundResource(R.drawable.home_top_channel_icon_bg);
                            commonPagerTitleView.setPadding(0, 0, 0, 0);
                            tvChannelName.setTextColor(getResources().getColor(R.color.color_ffffffff));
                            String channelName = mDataList.get(index);
                            channelIcon.setImageResource(getSelectedIconByName(channelName));
                        }
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });

                return commonPagerTitleView;
            }
        };
    }

    /**
     * Text style of the new indicator: a drawable marker 2 dp from the bottom, and the AI channel
     * shows an icon instead of its name. Selection switches the AI icon and the stroke weight of
     * the text.
     */
    public CommonNavigatorAdapter initMagicNavigator3() {

        return new CommonNavigatorAdapter() {

            private void selectPage(int index, View view) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index, false);
                }
            }

            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CustomPagerIndicator markerPagerIndicator = new CustomPagerIndicator(context, R.drawable.icon_collection_indicator);
                markerPagerIndicator.setBottomOffsetDp(2);
                return markerPagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_nav_top_channel_item_2, null);
                commonPagerTitleView.setContentView(contentView);
                ImageView aiIcon = contentView.findViewById(R.id.iv_ai_icon);
                TextView tvChannelName = contentView.findViewById(R.id.tv_channel_name);
                String channelName = mDataList.get(index);
                if(ChannelTextUtils.isAiChannelName(channelName)){
                    tvChannelName.setVisibility(View.GONE);
                    aiIcon.setVisibility(View.VISIBLE);
                    aiIcon.setImageResource(R.drawable.nav_top_channel_ai_unselect);
                }else{
                    aiIcon.setVisibility(View.GONE);
                    tvChannelName.setVisibility(View.VISIBLE);
                    tvChannelName.setText(channelName);
                }
                commonPagerTitleView.setOnClickListener(view -> selectPage(index, view));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // Callback indices outside mDataList are ignored, which guards against a
                        // list that shrank after the views were built.
                        if(index < 0 || index >= mDataList.size()){
                            return;
                        }

                        if(tvChannelName != null){
                            String currentName = mDataList.get(index);
                            if(TextUtils.equals(currentName, getString(R.string.str_home_channel_name_ai))){
                                aiIcon.setImageResource(R.drawable.nav_top_channel_ai_unselect);
                            }

                            Paint textPaint = tvChannelName.getPaint();
                            textPaint.setStyle(Paint.Style.FILL);
                            textPaint.setStrokeWidth(0);
                        }
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        if(index < 0 || index >= mDataList.size()){
                            return;
                        }
                        if(tvChannelName != null){
                            String currentName = mDataList.get(index);
                            if(TextUtils.equals(currentName, getString(R.string.str_home_channel_name_ai))){
                                aiIcon.setImageResource(R.drawable.nav_top_channel_ai_selected);
                            }

                            // Bold is simulated by stroking the glyph outline as well as filling
                            // it. onDeselected resets the paint to plain fill with no stroke.
                            Paint textPaint = tvChannelName.getPaint();
                            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                            if(getContext() != null){
                                textPaint.setStrokeWidth(getResources().getDimension(R.dimen.nav_channel_stroke_width));
                            }
                            // The paint colour is set to the view's text colour so the added
                            // stroke matches the fill.
                            textPaint.setColor(tvChannelName.getCurrentTextColor());
                        }
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });

                return commonPagerTitleView;
            }
        };
    }

    /**
     * Pages are built here. Channel layouts only start a request, so the adapter gets empty lists
     * now and the result fills them later. The offscreen limit keeps up to 10 pages on each side
     * of the current one alive.
     */
    public void initViewPager() {
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new NewsFragmentStateAdapter(getChildFragmentManager());
        }
        createFragmentList(mIdx);
        viewPagerAdapter.setFragmentList(fragmentList);
        viewPagerAdapter.setModuleList(moduleList);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        viewPager.setOffscreenPageLimit(10);
        initMagicIndicator();
    }

    /**
     * Titles are bold everywhere except site option 19.
     */
    public boolean isChannelNavigatorTitleBold() {
        return !SiteConfig.isSiteOption19();
    }

    /**
     * false while there are no channel tabs. Otherwise true when the current page is fullscreen
     * short video, the live flag is set, festive white applies, or the home tab has a channel
     * colour other than 0 and -1.
     */
    public boolean isChannelNavigatorWhite() {
        if (channelDataList.isEmpty()) {
            return false;
        }
        int currentPosition = viewPager.getCurrentItem();
        boolean isWhite = false;

        boolean hasShortVideoFullscreenFragment = fragmentList != null
                && currentPosition >= 0 && currentPosition < fragmentList.size()
                && fragmentList.get(currentPosition) instanceof ShortVideoFullscreenFragment;
        int navigatorFontColor = AppThemeInstance.getInstance().getHomeTitleChannelColor();
        if (hasShortVideoFullscreenFragment || isSelectLiveExplorationShopChannel || isFollowFestiveWhite() ||
                (mIdx == 0 && navigatorFontColor != 0 && navigatorFontColor != -1)) {
            isWhite = true;
        }
        return isWhite;
    }

    @Override
    public boolean isEventBus() {
        return true;
    }

    @Override
    public int layoutRes() {
        return R.layout.fragment_main;
    }

    /**
     * Rebuilds all four parallel lists from a channel list. It skips nulls and two store-market
     * live aliases, moves fixed channels to the front, filters home to default or fixed channels,
     * then selects the pending or default channel. selectPosition is consumed and reset to 0 at
     * the end.
     */
    public void loadChannelList(List<ChannelBean> list) {
        channelDataList.clear();
        mDataList.clear();
        fragmentList.clear();
        moduleList.clear();

        // 对 sticky 的频道 进行排序，保证首个位置是 sticky 的频道
        List<ChannelBean> orderList = new ArrayList<>();
        int stickChannelCount = 0;
        final boolean isStoreMarket = AppThemeInstance.getInstance().checkStoreMarket(context);
        for (ChannelBean channelBean : list) {
            if (channelBean == null) {
                continue;
            }
            if (isStoreMarket && ((SiteConfig.isSiteOption61()
                    && TextUtils.equals(channelBean.getAlias(), "zhibo")
                    && TextUtils.equals(channelBean.getSourceType(), "live"))
                    || (SiteConfig.isSiteOption64() && (TextUtils.equals(channelBean.getAlias(), "zhibo2"))))) {
                continue;
            }
            // Fixed channels are inserted at the next front slot, so they keep their relative
            // order. [A, B fixed, C, D fixed] becomes [B, D, A, C].
            if (channelBean.getIsFixed() == 1) {
                orderList.add(stickChannelCount, channelBean);
                stickChannelCount++;
            } else {
                orderList.add(channelBean);
            }
        }

        // Captured before the loop. The default-channel branch may fill selectChannelAlias, and
        // this flag still records that nothing was pending.
        boolean isEmptySelectChannelAlias = TextUtils.isEmpty(selectChannelAlias);
        String defaultChannelAlias = ChannelUtil.getDefaultChannelCode();
        for (int i = 0; i < orderList.size(); i++) {
            ChannelBean channelBean = orderList.get(i);
            if (channelBean == null) {
                continue;
            }
            if (mIdx == 0) {
                // On home only default-subscribed or fixed channels get a tab. Each gets its tab
                // index, except the default channel code, which gets 0 and becomes the target when
                // nothing was pending.
                if (channelBean.getIsDefaultSub() == 1 || channelBean.getIsFixed() == 1) {
                    channelBean.setIndex(channelDataList.size());
                    if (TextUtils.equals(channelBean.getAlias(), defaultChannelAlias)) {
                        channelBean.setIndex(0);
                        if (isEmptySelectChannelAlias) {
                            selectChannelAlias = channelBean.getAlias();
                        }
                    }
                } else {
                    continue;
                }
            }

            //Logo频道
            if (!TextUtils.isEmpty(channelBean.getDescription()) && channelBean.getDescription().contains("showlogo") && channelBean.getDescription().contains("s=1")) {
                String thumb = channelBean.getThumb();
                String logoTwo = channelBean.getLogoTwo();
                preLoadImage(context, thumb);
                preLoadImage(context, logoTwo);
            }
            channelDataList.add(channelBean);
            // Selection needs the alias and also default or fixed status, on every tab. A match
            // sets selectPosition to that tab and clears the alias.
            if (!TextUtils.isEmpty(selectChannelAlias) && selectChannelAlias.equals(channelBean.getAlias()) &&
                    (channelBean.getIsDefaultSub() == 1 || channelBean.getIsFixed() == 1)) {
                selectPosition = channelDataList.size() - 1;
                selectChannelAlias = null;
            }
        }
        // When the default channel sits past the first tab, the first channel's index is set to
        // -1.
        if (isEmptySelectChannelAlias && selectPosition > 0) {
            channelDataList.get(0).setIndex(-1);
        }
        for (int i = 0, size = channelDataList.size(); i < size; i++) {
            ChannelBean channelBean = channelDataList.get(i);
            if (channelBean != null) {
                mDataList.add(channelBean.getName());
                Fragment channelFragment = getChannelFragment(channelBean);
                ModuleItem moduleItem = new ModuleItem(mFootListBean.getToolType(), channelBean.getName(), channelBean.getId());
                fragmentList.add(channelFragment);
                moduleList.add(moduleItem);
            }
        }

        // The private current index is written first, so the adapter starts on the chosen page
        // without a scroll. setDefaultPosition then raises the selection and records
        // currentPosition.
        if (isEmptySelectChannelAlias) {
            setViewPaperCurrentItem(selectPosition);
        }
        viewPagerAdapter.setFragmentList(fragmentList);
        if (isEmptySelectChannelAlias) {
            setDefaultPosition(selectPosition);
            // For example a default channel at tab 2 gives selectPosition 2. The strip is
            // refreshed and then told to highlight 2; for tab 0 the refresh alone is enough.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    getMagicNavigator().notifyDataSetChanged();
                    if (selectPosition != 0 && magicIndicator.getNavigator() != null) {
                        //点亮按钮
                        magicIndicator.getNavigator().onPageSelected(selectPosition);
                    }
                }
            };
            // Before the strip is measured, the refresh waits for the first pre-draw with a width,
            // removes the listener and runs once. Returning true lets that frame draw.
            if (magicIndicator.getWidth() > 0) {
                runnable.run();
            } else {
                magicIndicator.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (magicIndicator.getWidth() > 0) {
                            ViewTreeObserver viewTreeObserver = magicIndicator.getViewTreeObserver();
                            if (viewTreeObserver.isAlive()) {
                                viewTreeObserver.removeOnPreDrawListener(this);
                            }
                            runnable.run();
                        }
                        return true;
                    }
                });
            }
        } else {
            // With a pending alias, such as one set by the editor, the pager jumps directly.
            viewPager.setCurrentItem(selectPosition, false);
        }
        selectPosition = 0;
    }


    public void onAddChannelClick() {
        // Nothing opens until a result exists and some channel has a tab.
        if (mChannelList == null || mChannelList.getList().isEmpty() || channelDataList.isEmpty()) {
            LogUtils2.logError(TAG, "customTitleBarClick() type:logo  mChanneList is null");
            return;
        }

        // The pager index looks the channel up among the tabs' channels; the editor takes its
        // position in mChannelList, which also holds the channels that home leaves out.
        ChannelBean channelBean = channelDataList.get(viewPager.getCurrentItem());
        // The current channel's alias is kept so the reload after editing reselects it.
        selectChannelAlias = channelBean.getAlias();
        Bundle bundle = new Bundle();
        bundle.putInt("selectIndex", mChannelList.getList().indexOf(channelBean));
        bundle.putParcelableArrayList("channelList", new ArrayList<>(mChannelList.getList()));
        bundle.putString("channelId", mFootListBean.getChannelId());
        RouteMeta routeMeta = NavigationUtils.getRoutePostcard("/news/changeChannel");
        Intent intent = new Intent(context, routeMeta.getDestination());
        intent.putExtras(bundle);
        // On RESULT_OK the change event stored by ChannelUtil is applied and then cleared, so a
        // later launch cannot apply it again. Other results change nothing.
        ActivityLaunchKt.launchFragment(this, intent, activityResult -> {
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
                onChannelListChangeEvent(ChannelUtil.getChangeEvent());
                ChannelUtil.setChangeEvent(null);
            }
            return null;
        });
    }

    /**
     * An outlink tab with one web-like page passes back handling to that page, as does the current
     * page of a news tab under site option 60. false leaves back handling to the host.
     */
    @Override
    public boolean onBackPressed() {
        if (mFootListBean == null) {
            return false;
        }
        if (AppTheme.ToolType.outlink.name().equals(mFootListBean.getToolType())) {
            if(fragmentList != null && fragmentList.size() == 1) {
                Fragment fragment = fragmentList.get(0);
                if (fragment instanceof O2OClientFragment) {
                    O2OClientFragment fragment1 = (O2OClientFragment) fragment;
                    return fragment1.onBackPressed();
                }else if(fragment instanceof UrlChannelFragment){
                    UrlChannelFragment fragment1 = (UrlChannelFragment) fragment;
                    return fragment1.onBackPressed();
                }
            }
        } else if (AppTheme.ToolType.news.name().equals(mFootListBean.getToolType())
                && SiteConfig.isSiteOption60()){
            if(fragmentList != null && !fragmentList.isEmpty()) {
                //判断currentFragment
                if(currentPosition >= 0 && currentPosition < fragmentList.size()) {
                    Fragment fragment = fragmentList.get(currentPosition);
                    if (fragment instanceof O2OClientFragment) {
                        O2OClientFragment fragment1 = (O2OClientFragment) fragment;
                        return fragment1.onBackPressed();
                    }else if(fragment instanceof UrlChannelFragment){
                        UrlChannelFragment fragment1 = (UrlChannelFragment) fragment;
                        return fragment1.onBackPressed();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only the home news tab reacts, and a null event is ignored. A changed list replaces
     * mChannelList's contents in place, is cached with local sort, and rebuilds tabs and
     * navigator. Otherwise the pager only jumps to the selected channel, when that channel is
     * among the tabs.
     */
    public void onChannelListChangeEvent(ChannelListChangeEvent event) {
        String toolType = mAppTheme.getFootList().get(mIdx).getToolType();
        if (event != null && AppTheme.ToolType.news.name().equals(toolType) && mIdx == 0) {
            if (event.getSelectChannel() != null) {
                selectChannelAlias = event.getSelectChannel().getAlias();
            }
            if (event.isChangeChannel) {
                List<ChannelBean> channelBeanList = event.getChannelList();
                if (channelBeanList != null && !channelBeanList.isEmpty()) {
                    List<ChannelBean> list = mChannelList.getList();
                    list.clear();
                    list.addAll(channelBeanList);
                    ChannelListParams params = new ChannelListParams(mAppTheme.getFootList().get(mIdx).getChannelId());
                    params.setUseLocalSort(true);
                    presenter.cacheChannelResult(params, mChannelList);
                    loadChannelList(channelBeanList);
                    initMagicIndicator();
                }
            } else {
                if (event.getSelectChannel() != null) {
                    int index = channelDataList.indexOf(event.getSelectChannel());
                    if (index >= 0) {
                        changeChannelFromEdit(index);
                    }
                }
            }
        }
    }

    /**
     * The anchor rotates 45 degrees while the popup is open and back on dismiss. The popup is
     * built once and reused, so its alias and the dismiss listener's anchor come from the first
     * call.
     */
    public void onChildChannelMenuClick(View anchor, String alias) {
        if (anchor != null) {
            anchor.animate().rotation(45);
        }
        if (toolbarPop == null) {
            toolbarPop = new CommonHomeToolbarPop(context, alias);
            toolbarPop.setOutSideTouchable(true);
            toolbarPop.setBackgroundColor(0);
            toolbarPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (anchor != null) {
                        anchor.animate().rotation(0);
                    }
                }
            });
        }
        toolbarPop.showPopupWindow(anchor);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // This reads arguments without a null check, so the fragment must be created with
        // arguments.
        super.onCreate(savedInstanceState);
        channelBean = getArguments().getParcelable("channel");
    }

    @Override
    public void onDestroy() {
        // Releases the statistics manager and presenter and empties the page lists. presenter is
        // set to null so a later request would build a new one.
        super.onDestroy();
        if (channelStatisticManager != null) {
            channelStatisticManager.onDestroy(this);
            channelStatisticManager = null;
        }
        moduleList.clear();
        fragmentList.clear();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChangeChannel(ChangeChannel result) {
        if (result == null) {
            return;
        }

        ChannelBean channelBean = result.getChannelBean();
        if (channelBean == null) {
            return;
        }

        if (magicIndicator == null) {
            return;
        }

        if (magicIndicator.getNavigator() == null) {
            return;
        }

        changeChannelName(channelBean);
    }

    /**
     * The pull title's channel picker names the channel to show. loadPullChannel leaves a tab
     * without the pull title as it is; a channel not in this tab's list is not for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelSelectEvent(ChannelSelectEvent event) {
        // Matching is by channel id, and the first match wins.
        if (mChannelList == null || mChannelList.getList() == null || event.getChannelBean() == null) {
            return;
        }
        List<ChannelBean> list = mChannelList.getList();
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getId(), event.getChannelBean().getId())) {
                loadPullChannel(list, i);
                return;
            }
        }
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        if (!noLazyLoad()) {
            initAll();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangedEvent(LoginSuccessEvent loginEvent) {
        if (loginEvent != null) {
            if (customTitleBar != null) {
                customTitleBar.updateAvatar();
            }
        }
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        if (customTitleBar != null) {
            customTitleBar.stopAnimations();
        }
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        if (customTitleBar != null) {
            customTitleBar.startAnimations();
        }
        checkDynamicIndicatorChanged();
    }

    public void onSearchClick() {
        // The pager index is passed 1-based, together with whether this is the home tab.
        NavigationUtils.openSearch(mAppTheme.getFootList().get(mIdx), viewPager.getCurrentItem() + 1, mIdx == 0);
    }

    /**
     * Site option 8 opens a fixed weather page. Otherwise a media category code is needed and site
     * option 43 opts out. The URL is the name of the first top-nav entry whose tool type is
     * weather; with no such entry nothing opens.
     */
    public void onWeatherClick() {
        String toolTypeStr = AppTheme.ToolType.weather.name();
        if(SiteConfig.isSiteOption8()){
            ARouter.getInstance().build("/main/url")
                    .withParcelable("web_bean", new WebBean(4, "", "https://wxc.gd121.cn/html/weixinportal/binfen6/#/main"))
                    .withBoolean("getHtmlTitle", true)
                    .navigation();
            return;
        }
        String channelId = AppFeatureSwitch.getMediaCategoryCode();

        if (TextUtils.isEmpty(channelId) || SiteConfig.isSiteOption43()) {
            return;
        }

        List<NavListBean> navList = mAppTheme.getFootList().get(mIdx).getTopNav().getNavList();
        for (NavListBean navBean : navList) {
            if (!TextUtils.equals(navBean.getToolType(), toolTypeStr)) {
                continue;
            }
            String weatherUrl = navBean.getName();
            ARouter.getInstance().build("/main/url")
                    .withParcelable("web_bean", new WebBean(4, "", weatherUrl))
                    .withBoolean("getHtmlTitle", true)
                    .navigation();
            return;
        }
    }

    public void requestChannelData(FootListBean footListBean) {
        // Default request that may use cached data.
        requestChannelData(footListBean, true);
    }

    /**
     * Puts the pager back below the title bar. Posting runs it after the current layout pass, and
     * only RelativeLayout params carry the rule.
     */
    public void resetViewPagerLayout() {
        viewPager.post(() -> {
            if(viewPager.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                relativeLayout.addRule(RelativeLayout.BELOW, R.id.custom_title_bar);
                viewPager.setLayoutParams(relativeLayout);
            }
        });
    }

    /**
     * Removes the below rule so the pager extends under the title bar for fullscreen video.
     */
    public void selectFullscreenChannel() {
        viewPager.post(() -> {
            if(viewPager.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                relativeLayout.removeRule(RelativeLayout.BELOW);
                viewPager.setLayoutParams(relativeLayout);
            }
        });
    }

    public void selectShortVideoFullscreenChannel() {
        // Home gets a zero title height; other tabs keep 49 with a transparent container. Under
        // sites 51 and 43 the title bar is hidden only when there is exactly one channel.
        if (mIdx == 0) {
            selectShortVideoFullscreenChannel(0);
        } else {
            selectShortVideoFullscreenChannel(49);
            customTitleBar.customContainer.setBackgroundColor(Color.TRANSPARENT);
        }
        if (SiteConfig.isSiteOption51() || SiteConfig.isSiteOption43()) {
            if (channelDataList == null || channelDataList.size() != 1) {
                return;
            }
            if (customTitleBar != null) {
                customTitleBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty hook called by initMagicNavigator for each tagged title.
     */
    public void setChannelNavigatorGradient(Main2ChannelTitleView titleView, View indicatorView, int index){}

    public void setCurrentPosition(int needSelectItem) {
        // Negative positions are ignored. The value is also kept in the shared static for the
        // outlink page built later.
        if (needSelectItem < 0) {
            return;
        }
        MainFragment.needSelectItem = needSelectItem;
        // With no pages yet the position waits in selectPosition, and the private current index is
        // written so the first population starts there. A single BeiHaiMinshengFragment takes the
        // position itself; otherwise the pager jumps now.
        if (fragmentList.size() == 0) {
            selectPosition = needSelectItem;
            setViewPaperCurrentItem(needSelectItem);
        } else if(fragmentList.size() == 1 && fragmentList.get(0) instanceof BeiHaiMinshengFragment){
            ((BeiHaiMinshengFragment)fragmentList.get(0)).setCurrentPosition(needSelectItem);
        } else {
            setDefaultPosition(needSelectItem);
        }
    }

    public void setDefaultPosition(int position) {
        if(viewPager!= null){
            viewPager.setCurrentItem(position, false);
        }
        // Recorded even when there is no pager, so the next page change reads the right previous
        // page.
        currentPosition = position;
    }

    /**
     * Selects a tab and a sub-tab inside a ChildChannelFragment. With pages and an adapter it
     * applies both at once. Otherwise it waits for the first layout with a non-empty adapter, then
     * applies them and removes the listener, which also sets the live flag for site 56
     * sub-position 3.
     */
    public void setThirdChannelCurrentPosition(final int position, final int subPosition) {

        if (position < 0) {
            return;
        }

        selectPosition = position;

        // handleChannelPageChange is run by hand because no scroll happens here to raise it.
        if (fragmentList.size() > 0) {
            NewsFragmentStateAdapter viewPagerAdapter = this.viewPagerAdapter;
            if (viewPagerAdapter != null) {
                Fragment currentFragment = viewPagerAdapter.getCurrentFragment();
                if (currentFragment instanceof ChildChannelFragment) {
                    ((ChildChannelFragment) currentFragment).setCurrentPosition(subPosition);
                }
                handleChannelPageChange(position);
                return;
            }
        }

        viewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                PagerAdapter viewPagerAdapter = viewPager.getAdapter();
                if (viewPagerAdapter instanceof NewsFragmentStateAdapter && viewPagerAdapter.getCount() > 0) {
                    Fragment currentFragment = ((NewsFragmentStateAdapter) viewPagerAdapter).getCurrentFragment();
                    if (currentFragment instanceof ChildChannelFragment) {
                        if (SiteConfig.isSiteOption56() && subPosition == 3) {
                            isSelectLiveExplorationShopChannel = true;
                        }
                        ((ChildChannelFragment) currentFragment).setCurrentPosition(subPosition);
                        selectPosition = position;
                    }
                    handleChannelPageChange(position);
                    viewPager.removeOnLayoutChangeListener(this);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding this tab releases the video player unless a floating video window is showing.
        if (!getUserVisibleHint() && !FloatWindowManager.isFloatWindowShowing()) {
            VideoManager.releaseVideoPlayer();
        }
    }

    /**
     * Writes ViewPager's private mCurItem by reflection, so the next population starts at item
     * without a scroll or a page-selected callback. Any failure, such as the field not being
     * found, is printed and leaves the pager as it was.
     */
    public void setViewPaperCurrentItem(int item) {
        Field f = null;
        try {
            f = ViewPager.class.getDeclaredField("mCurItem");
            f.setAccessible(true);
            f.setInt(viewPager, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The switch picks the empty layout state used while loading.
     */
    public void showLoading() {
        if (AppFeatureSwitch.isSpecialListGroup()) {
            emptyLayout.setErrorType(25);
        } else {
            emptyLayout.setErrorType(2);
        }
    }

    /**
     * Undoes the fullscreen look: clears the flag, tells the activity to leave black mode,
     * restores the 49 height, removes the tint, and sets a fresh navigator around the cached
     * adapter before putting the pager back under the title bar.
     */
    public void unselectShortVideoFullscreenChannel() {
        isSelectShortVideoFullscreenChannel = false;
        EventBus.getDefault().post(new MainActivityBlackModeSetEvent(false));
        customTitleBar.setTopHeight(49);
        customTitleBar.addChannelImage.setColorFilter(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(getMagicNavigator());
        magicIndicator.setNavigator(commonNavigator);
        resetViewPagerLayout();
    }

    /**
     * Empty hook for page changes that neither enter nor leave the fullscreen look.
     */
    public void unselectShortVideoFullscreenChannelForDynamic(){

    }

    /**
     * Requests the channel list for this tab's channel id with local sort; isLoading decides
     * whether cache may answer. The presenter is created on first use unless setPresenter supplied
     * one, and it answers through handleChannelResult or handleError.
     */
    public void requestChannelData(FootListBean footListBean, boolean isLoading) {
        showLoading();
        if (presenter == null) {
            presenter = new MainNewsFragmentPresenter(getContext(), this);
        }
        ChannelListParams channelListParams = new ChannelListParams();
        channelListParams.setPid(footListBean.getChannelId());
        channelListParams.setUseCache(isLoading);
        channelListParams.setUseLocalSort(true);
        presenter.requestChannelResult(channelListParams);
    }

    @Override
    public void setPresenter(MainNewsFragmentWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Enters the fullscreen look and tells the activity to use black mode. The strip is notified
     * so titles rebuild under isChannelNavigatorWhite, which is now true. The pager only goes
     * under the title bar when the new indicator style is off.
     */
    public void selectShortVideoFullscreenChannel(int titleHeight) {
        isSelectShortVideoFullscreenChannel = true;
        EventBus.getDefault().post(new MainActivityBlackModeSetEvent(true));
        customTitleBar.setTopHeight(titleHeight);
        customTitleBar.addChannelImage.setColorFilter(Color.WHITE);
        customTitleBar.setBackgroundColor(Color.TRANSPARENT);
        magicIndicator.getNavigator().notifyDataSetChanged();
        if (!SiteConfig.isNewIndicatorStyle()) {
            selectFullscreenChannel();
        }
    }
}
