/*
 * Hosts a home screen made of a tab strip (MagicIndicator) over a ViewPager whose pages are built
 * from the channel list for code "shouye", plus a delayed bottom advert and a draggable floating
 * news badge. initData picks the foot-list entry and starts the channel request. The result passes
 * through handleChannelResult into loadChannelList, which fills four index-aligned lists (titles,
 * channels, fragments, module items) and then builds the adapter and indicator. The start page
 * comes from a pending currentPosition or the stored "selectFragmentType" preference, and EventBus
 * events switch pages or show the float view. The float view's cl_mid_news, animator, isHide and
 * hideRunnable are shared by showFloatView, the hide animation and the touch handlers, which
 * cancel or reschedule a 5-second auto-hide.
 */
package com.dravator.basic.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.adapter.NewsFragmentStateAdapter;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.WeatherIconLoader;
import com.dravator.basic.core.utils.ChannelFragmentFactory;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.FloatSpacialEvent;
import com.dravator.basic.dao.model.events.SelectMainPageEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.utils.ChannelStatisticManager;
import com.dravator.basic.main.widget.HuiZhouHomeViewPager;
import com.dravator.basic.main.widget.HuiZhouMainToastView;

import module.ModuleItem;

import app.fragment.FragmentRegistry;
import app.helper.ChannelUtil;
import app.helper.IconLoader;
import app.helper.RxLifecycleUtils;
import app.helper.SiteConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/MainHuiZhouFragment")
public class MainHuiZhouFragment extends BaseFragment {
    EmptyLayout empty_view;
    HuiZhouHomeViewPager viewPager;
    FrameLayout hzRootView;
    View cl_mid_news;
    View layout_home_header;
    ImageView ivBottomAd, ic_weather, iv_search;
    ConstraintLayout clBottomAd;
    View vBottomAdClose;
    private MagicIndicator magicIndicator;

    /**
     * Tab titles; entry i matches entry i of channelDataList, fragmentList and moduleList, so all
     * four must be added to and cleared together.
     */
    protected ArrayList<String> mDataList = new ArrayList<>();
    protected List<ChannelBean> channelDataList = new ArrayList<>();
    protected List<Fragment> fragmentList = new ArrayList<>();
    protected List<ModuleItem> moduleList = new ArrayList<>();
    public NewsFragmentStateAdapter viewPagerAdapter;
    private CommonNavigator commonNavigator;
    /**
     * Passed to the search screen; the search click sets it to 0 or 1 for the first two pages and
     * leaves it unchanged on any other page.
     */
    protected int pageType = 0;
    /**
     * Page index last chosen, either from the stored preference or from a pending position in
     * setViewPagerDefaultPosition; selectPage also overwrites it.
     */
    protected int fragementType = 0;
    protected FootListBean mFootListBean;
    protected ChannelListResult mChannelList;
    private ChannelStatisticManager channelStatisticManager;

    /**
     * Position requested through setCurrentPosition before any tabs exist; -1 means none is
     * pending, and setViewPagerDefaultPosition consumes it.
     */
    private int currentPosition = -1;
    /**
     * True while the float view is slid half out by hideRunnable; a tap then expands it instead of
     * opening content.
     */
    private boolean isHide;
    /**
     * Hide animation for the float view; it is cancelled or paused by close, replace and touch
     * handling, and resumed by a tap while hidden.
     */
    private ObjectAnimator animator;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_huizhou;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Falls back to a news-type FootListBean when the theme has no foot entries, so the tool
        // type used by loadChannelList is never taken from an empty list.
        AppTheme mAppTheme = AppThemeInstance.getInstance().getAppTheme();
        if (mAppTheme.getFootList().size() > 0) {
            mFootListBean = mAppTheme.getFootList().get(0);
        } else {
            mFootListBean = new FootListBean();
            mFootListBean.setToolType(AppTheme.ToolType.news.name());
        }
        // requestChannelData touches empty_view and viewPager, so those views must already be
        // bound when this runs.
        requestChannelData(mFootListBean);
        // The preference key includes the app version, so the first-run toast appears once per
        // installed version, and the flag is written right after it is shown.
        boolean isInstall = SpUtils.getBoolean(context, "FIRST_INSTALL" + AppContextProvider.getAppVersion(context));
        if (!isInstall) {
            initToastView();
            SpUtils.putBoolean(context, "FIRST_INSTALL" + AppContextProvider.getAppVersion(context), true);
        }
        requestBottomAdvert();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        hzRootView = rootView.findViewById(R.id.root_view);
        layout_home_header = rootView.findViewById(R.id.layout_home_header);
        viewPager = rootView.findViewById(R.id.view_pager);
        empty_view = rootView.findViewById(R.id.empty_view);
        magicIndicator = rootView.findViewById(R.id.magicIndicator);
        vBottomAdClose = rootView.findViewById(R.id.vHomeBottomClose);
        ivBottomAd = rootView.findViewById(R.id.ivHomeBottomAd);
        clBottomAd = rootView.findViewById(R.id.clHomeBottomAd);
        ic_weather = rootView.findViewById(R.id.ic_weather);
        iv_search = rootView.findViewById(R.id.iv_search);

        // Pushes the header down by the status bar height; the cast requires the header's parent
        // to be a FrameLayout.
        ViewGroup.LayoutParams layoutParams = layout_home_header.getLayoutParams();
        ((FrameLayout.LayoutParams) layoutParams).setMargins(0, com.blankj.utilcode.util.BarUtils.getStatusBarHeight(), 0, 0);
        layout_home_header.setLayoutParams(layoutParams);

        WeatherIconLoader.load(ic_weather, null);
        ic_weather.setColorFilter(ContextCompat.getColor(getContext(), R.color.black));
        IconLoader.loadIcon(iv_search, "icon_main_search_huizhou.png");
        ClickUtils.applySingleDebouncing(iv_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only pages 0 and 1 change pageType; any other page keeps the value from the
                // previous click.
                if (viewPager.getCurrentItem() == 0) {
                    pageType = 0;
                } else if (viewPager.getCurrentItem() == 1) {
                    pageType = 1;
                }
                NavigationUtils.openSearch(null, pageType, false);
            }
        });
        ClickUtils.applySingleDebouncing(ic_weather, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weather clicks are forwarded only when the first page is the news fragment; with
                // no pages built the click does nothing.
                if (!fragmentList.isEmpty() && fragmentList.get(0) instanceof MainNewsHuiZhouFragment) {
                    ((MainNewsHuiZhouFragment) fragmentList.get(0)).onWeatherClick();
                }
            }
        });
        FragmentRegistry.INSTANCE.register(getClass().getName());
    }

    public void requestChannelData(FootListBean mFootListBean) {
        requestChannelData(mFootListBean, true);
    }

    /**
     * Takes one of three paths. A cached list with a non-empty id is used at once, and a cached
     * one with an empty id is reloaded. When nothing is cached but the home channel id equals the
     * params' pid, a listener waits for that load to finish. Any other case starts a new async
     * load. Each path ends in handleChannelResult.
     */
    public void requestChannelData(FootListBean mFootListBean, boolean useCache) {
        // Puts the empty view into state 4 before loading; handleChannelResult sets the same state
        // again and switches to 9 when no channels arrive.
        empty_view.setErrorType(4);
        ChannelListParams params = new ChannelListParams();
        params.setCode("shouye");
        params.setUseCache(useCache);
        params.setUseLocalSort(true);
        if (ChannelUtil.isChannelCached(params.getPid())) {
            ChannelListResult cachedResult = ChannelUtil.getCachedChannelList(params.getPid());
            if (TextUtils.isEmpty(cachedResult.getId())) {
                loadNewChannelList(params);
            } else {
                handleChannelResult(cachedResult);
            }
        } else if (!TextUtils.isEmpty(ChannelUtil.getHomeChannelId()) && !TextUtils.isEmpty(params.getPid()) && TextUtils.equals(ChannelUtil.getHomeChannelId(), params.getPid())) {
            // Registers a callback rather than starting a second request, since the home channel
            // list with this pid is handled by ChannelUtil's own load.
            ChannelUtil.setChannelListListener(new ChannelUtil.ChannelListCallback() {
                @Override
                public void onResult(ChannelListResult result) {
                    handleChannelResult(result);
                }
            });

        } else {
            loadNewChannelList(params);
        }
    }


    private void loadNewChannelList(ChannelListParams params) {
        ChannelUtil.loadChannelListAsync(context, params, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onResult(ChannelListResult channel) {
                handleChannelResult(channel);
            }
        });

    }
    /**
     * 处理频道结果并传递给子Fragment
     */
    public void handleChannelResult(ChannelListResult channel) {
        // Accepts only a non-null, non-empty list; anything else hides the pager and shows state 9
        // on the empty view.
        empty_view.setErrorType(4);
        if (channel != null && channel.getList() != null && !channel.getList().isEmpty()) {
            mChannelList = channel;
            viewPager.setVisibility(View.VISIBLE);
            loadChannelList(channel.getList());
            // Must follow loadChannelList, which creates viewPagerAdapter. The manager is built
            // once and is only rebuilt after onDestroyView nulls it.
            if (channelStatisticManager == null && viewPager != null && viewPagerAdapter != null && channelDataList != null) {
                channelStatisticManager = new ChannelStatisticManager(this, viewPager, viewPagerAdapter, channelDataList);
            }
        } else {
            viewPager.setVisibility(View.GONE);
            empty_view.setErrorType(9);
        }
    }

    /**
     * Rebuilds every tab from scratch. Under site option 73 only aliases "ywyw" and
     * "huizhou_service" are kept. Under option 8 only "xinwen", plus "home_fuwu2" when
     * checkStoreMarket is false. Both stop once two tabs exist. Otherwise every channel becomes a
     * tab. For example, with option 73 and aliases [a, ywyw, b, huizhou_service, c], the tabs are
     * ywyw then huizhou_service, and c is never read.
     */
    public void loadChannelList(List<ChannelBean> channels) {
        // Clearing all four lists keeps their indices aligned across reloads.
        channelDataList.clear();
        mDataList.clear();
        fragmentList.clear();
        moduleList.clear();
        for (ChannelBean c : channels) {
            if (SiteConfig.isSiteOption73()) {
                if (c.getAlias().equals("ywyw")) {
                    channelDataList.add(c);
                    mDataList.add(c.getName());
                    moduleList.add(new ModuleItem(mFootListBean.getToolType(), c.getName(), c.getId()));
                    // 新闻
                    Fragment mainToolNewsFragment = (Fragment) ARouter.getInstance().build("/main/MainNewsHuiZhouFragment").withInt("FOOT_INDEX", 0).navigation();
                    fragmentList.add(mainToolNewsFragment);
                } else if (c.getAlias().equals("huizhou_service")) {
                    // 便民
                    channelDataList.add(c);
                    mDataList.add(c.getName());
                    Fragment channelFragment = getChannelFragment(c);
                    fragmentList.add(channelFragment);
                    moduleList.add(new ModuleItem(mFootListBean.getToolType(), c.getName(), c.getId()));
                }
                // Checked after every channel, so the loop ends as soon as the second matching tab
                // is added.
                if (channelDataList.size() == 2) {
                    break;
                }
            } else if (SiteConfig.isSiteOption8()) {
                if (c.getAlias().equals("xinwen")) {
                    channelDataList.add(c);
                    mDataList.add(c.getName());
                    moduleList.add(new ModuleItem(mFootListBean.getToolType(), c.getName(), c.getId()));
                    Bundle bundle = new Bundle();
                    // Only option 8 passes the channel itself to the news fragment, under the
                    // "channel" key.
                    bundle.putParcelable("channel", c);
                    Fragment mainToolNewsFragment = (Fragment) ARouter.getInstance().build("/main/MainNewsHuiZhouFragment").withInt("FOOT_INDEX", 0).with(bundle).navigation();
                    fragmentList.add(mainToolNewsFragment);
                } else if (c.getAlias().equals("home_fuwu2") && !AppThemeInstance.getInstance().checkStoreMarket(context)) {
                    channelDataList.add(c);
                    mDataList.add(c.getName());
                    Fragment channelDataFragment = ChannelFragmentFactory.create(context, c);
                    fragmentList.add(channelDataFragment);
                    moduleList.add(new ModuleItem(mFootListBean.getToolType(), c.getName(), c.getId()));
                }
                if (channelDataList.size() == 2) {
                    break;
                }
            } else {
                if (c.getAlias().equals("xinwen")) {
                    channelDataList.add(c);
                    mDataList.add(c.getName());
                    moduleList.add(new ModuleItem(mFootListBean.getToolType(), c.getName(), c.getId()));
                    Fragment mainToolNewsFragment = (Fragment) ARouter.getInstance().build("/main/MainNewsHuiZhouFragment").withInt("FOOT_INDEX", 0).navigation();
                    fragmentList.add(mainToolNewsFragment);
                } else {
                    channelDataList.add(c);
                    mDataList.add(c.getName());
                    Fragment channelFragment = getChannelFragment(c);
                    fragmentList.add(channelFragment);
                    moduleList.add(new ModuleItem(mFootListBean.getToolType(), c.getName(), c.getId()));
                }
            }
        }
        initMagicIndicator();
        setViewPagerDefaultPosition();
    }


    /**
     * The default and option-73 branches go through this method, while option 8 calls
     * ChannelFragmentFactory directly.
     */
    public Fragment getChannelFragment(ChannelBean c)
    {
        return ChannelFragmentFactory.create(context, c);
    }

    /**
     * Each call makes a new adapter and navigator over the current lists and attaches one more
     * page-change listener to the pager.
     */
    private void initMagicIndicator() {

        viewPagerAdapter = new NewsFragmentStateAdapter(getChildFragmentManager());
        // A limit of 2 keeps both neighbours of the current page alive, so with two or three tabs
        // none is torn down on swipe.
        viewPager.setOffscreenPageLimit(2);
        viewPagerAdapter.setFragmentList(fragmentList);
        viewPagerAdapter.setModuleList(moduleList);
        viewPager.setAdapter(viewPagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }
            @Override
            public void onPageSelected(int position)
            {
            }
            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });

        magicIndicator.setBackgroundResource(R.drawable.huizhou_shape_home_tab_bg);
        commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Makes a pill-shaped highlight: height is 34dp minus 1dp on each side, and radius
                // is half of that. At density 3 that is 102 - 6 = 96px high with a 48px radius.
                float mLineHeight = UIUtil.dip2px(context, 34.0D);
                float padding = UIUtil.dip2px(context, 1D);
                indicator.setLineHeight(mLineHeight - padding * 2);
                indicator.setRoundRadius((mLineHeight - padding * 2) / 2);
                indicator.setYOffset(padding);
                indicator.setXOffset(padding);
                indicator.setColors(Color.WHITE);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                int normalColor = Color.parseColor("#333333");
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(index));
                clipPagerTitleView.setTextColor(normalColor);
                // Text is #333333 by default and is clipped to the theme colour where the
                // indicator covers it.
                clipPagerTitleView.setClipColor(AppThemeInstance.getInstance().getThemeColor());
                int padding = UIUtil.dip2px(context, 17.0d);
                clipPagerTitleView.setPadding(padding, 0, padding, 0);
                // Tapping a title only moves the pager; ViewPagerHelper.bind then moves the
                // indicator to match.
                clipPagerTitleView.setOnClickListener(v -> selectItem(index, v));
                badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);
                return badgePagerTitleView;
            }

            private void selectItem(int pos, View view1) {
                viewPager.setCurrentItem(pos);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the highlight
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initToastView()
    {
        // The toast view is created in every case but shown only when checkStoreMarket is false.
        HuiZhouMainToastView mainToastView = new HuiZhouMainToastView(context);
        if (!AppThemeInstance.getInstance().checkStoreMarket(context)) {
            mainToastView.show();
        }
    }

    private void requestBottomAdvert()
    {
        // Requests the "db_dht" channel, waits 3 seconds, works on the IO scheduler and delivers
        // on the main thread. The result is bound to this fragment's lifecycle through
        // RxLifecycleUtils.
        ChannelUtil.requestChannelInfo("db_dht")
                .delay(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(null, MainHuiZhouFragment.this))
                .subscribe(new Observer<ChannelBean>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                    }

                    @Override
                    public void onNext(ChannelBean c)
                    {
                        // The advert is shown only when isshow is 1 and a thumbnail URL exists;
                        // every other outcome, errors included, keeps the container hidden.
                        if (c.getIsshow() == 1 && !TextUtils.isEmpty(c.getThumb())) {
                            clBottomAd.setVisibility(View.VISIBLE);
                            clBottomAd.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // Hides the advert before navigating so it is gone when the
                                    // user returns.
                                    clBottomAd.setVisibility(View.GONE);
                                    NavigationUtils.openChannel(context, c);
                                }
                            });
                            Glide.with(context).load(c.getThumb()).into(ivBottomAd);
                            vBottomAdClose.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    clBottomAd.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            clBottomAd.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        clBottomAd.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete()
                    {

                    }
                });
    }

    /**
     * Any value other than 0 in the stored preference selects page 1, so this event assumes at
     * least two tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectPage(SelectMainPageEvent event) {
        fragementType = SpUtils.getInt(getContext(), "selectFragmentType", 0);
        if (fragementType == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    private void setViewPagerDefaultPosition()
    {
        // A pending position from setCurrentPosition takes priority over the stored default. It is
        // cleared at once, so it applies to one build only.
        int position = fragementType = currentPosition >= 0 ? currentPosition : getDefaultPagePosition();
        currentPosition = -1;
        // Moves the indicator on its own, because writing mCurItem below does not notify the
        // pager's listeners.
        magicIndicator.onPageSelected(position);
        setViewPaperCurrentItem(fragementType);
    }

    /**
     * Reads the stored page type; 1 is forced back to 0 when checkStoreMarket is true. Other
     * values are returned unchanged.
     */
    private int getDefaultPagePosition()
    {
        int type = SpUtils.getInt(getContext(), "selectFragmentType", 0);
        if (type == 1 && AppThemeInstance.getInstance().checkStoreMarket(context)) {
            type = 0;
        }
        return type;
    }

    /**
     * Writes ViewPager's private mCurItem field through reflection, skipping setCurrentItem's
     * scroll and callbacks. Any reflection failure is printed and otherwise ignored.
     */
    private void setViewPaperCurrentItem(int currentItem)
    {
        try {
            Field mCurItem = ViewPager.class.getDeclaredField("mCurItem");
            mCurItem.setAccessible(true);
            mCurItem.setInt(viewPager, currentItem);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Negative positions are ignored. Before tabs exist the position is stored for
     * setViewPagerDefaultPosition and also written into the pager; afterwards the pager jumps
     * there without animation.
     */
    public void setCurrentPosition(int position) {
        if (position < 0) {
            return;
        }
        if (fragmentList.size() == 0) {
            currentPosition = position;
            setViewPaperCurrentItem(position);
        } else if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
        }
    }

    /**
     * Sticky, so a float event posted before this fragment registered is still delivered once it
     * does.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleFloatNews(FloatSpacialEvent spacialEvent) {
        List<PopDataBean> popDataBean = spacialEvent.getBean();
        if (popDataBean != null) {
            showFloatView(popDataBean);
        }
    }

    /**
     * Interception is allowed only when the current page is the news fragment; fragmentList must
     * already hold an entry at the current index.
     */
    public void setShouldInterceptTouchEvent(boolean enable) {
        boolean isUseIntercept = fragmentList.get(viewPager.getCurrentItem()) instanceof MainNewsHuiZhouFragment;
        viewPager.setShouldInterceptTouchEvent(enable && isUseIntercept);
    }

    /**
     * Uses at most the first two entries. Any existing float view is torn down before the new one
     * is added, and a 5-second auto-hide is scheduled. An empty or null list does nothing.
     */
    public void showFloatView(List<PopDataBean> popDataList) {
        if (popDataList != null && !popDataList.isEmpty()) {
            PopDataBean popDataBean = popDataList.get(0);
            PopDataBean popDataBean2 = null;
            if (popDataList.size() > 1) {
                popDataBean2 = popDataList.get(1);
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            View floatView = inflater.inflate(R.layout.layout_news_float_advert_hz, null);

            // 设置布局参数
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );

            // 设置组件位置（例如右下角）
            params.gravity = Gravity.BOTTOM | Gravity.END;
            // 100dp above the bottom edge is the starting point; dragging later changes this same
            // margin.
            params.bottomMargin = com.blankj.utilcode.util.SizeUtils.dp2px(100.0F);  // 设置底部外边距
            FrameLayout rootView = hzRootView;
            View existingFloatView = rootView.findViewById(R.id.cl_mid_news);
            if (existingFloatView != null) {
                // 视图存在，则移除该视图
                if (animator != null) {
                    animator.cancel();
                    animator.removeAllListeners();
                }
                existingFloatView.removeCallbacks(hideRunnable);
                rootView.removeView(existingFloatView);
            }
            // 添加浮窗视图到 RootView
            rootView.addView(floatView, params);

            cl_mid_news = floatView.findViewById(R.id.cl_mid_news);

            ImageView ivNews = floatView.findViewById(R.id.iv_news);
            // The tag carries the entry so the tap handler can tell which image was hit and what
            // to open.
            ivNews.setTag(popDataBean);
            ImageLoader2.loadImage(1, ivNews.getContext(), ivNews, popDataBean.getFloatUrl(), 3.0F, null, 0, R.drawable.vc_default_image_1_1);

            // The second image is filled only when a second entry exists; otherwise it keeps its
            // layout content.
            if (popDataBean2 != null) {
                ImageView ivNews2 = floatView.findViewById(R.id.iv_news2);
                ivNews2.setTag(popDataBean2);
                ImageLoader2.loadImage(1, ivNews2.getContext(), ivNews2, popDataBean2.getFloatUrl(), 3.0F, null, 0, R.drawable.vc_default_image_1_1);
            }

            View ivNewsClose = floatView.findViewById(R.id.iv_news_close);
            ivNewsClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing stops the slide and the pending hide before hiding the view, so
                    // nothing brings it back.
                    if (animator != null) {
                        animator.cancel();
                        animator.removeAllListeners();
                    }
                    cl_mid_news.removeCallbacks(hideRunnable);
                    cl_mid_news.setVisibility(View.GONE);
                }
            });
            setupVerticalDrag(cl_mid_news);
            // Resetting the flag lets hideRunnable animate the new view.
            isHide = false;
            //自动收缩
            cl_mid_news.postDelayed(hideRunnable, 5000);
        }

    }

    /**
     * After the delay, slides the visible float view right by half its width over 500 ms. The
     * repeat listener pauses it at the first repeat, so it rests half off-screen. For a view 200px
     * wide it moves 100px and holds there. Once hidden, later runs do nothing until a tap clears
     * isHide.
     */
    private final Runnable hideRunnable = () -> {
        if(!isHide) {
            if (cl_mid_news.getVisibility() == View.VISIBLE) {
                // translationX动画，向右平移自身一半宽度后往返
                PropertyValuesHolder moveRight = PropertyValuesHolder.ofFloat("translationX", 0,(cl_mid_news.getRight()- cl_mid_news.getLeft())/2);
                animator = ObjectAnimator.ofPropertyValuesHolder(cl_mid_news, moveRight)
                        .setDuration(500);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                Interpolator interpolator = new AccelerateDecelerateInterpolator();
                animator.setInterpolator(interpolator);
                animator.start();
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        super.onAnimationRepeat(animation);
                        // The pause at the turn of the first repeat keeps the view resting at the
                        // end of the pass instead of swinging back.
                        animation.pause();
                    }
                });
                isHide =true;
            }
        }
    };

    /**
     * Makes the float view draggable up and down and routes taps to the image under the finger.
     * Requires the target to be attached, with FrameLayout layout params.
     */
    private void setupVerticalDrag(View target) {
        if (target == null || target.getParent() == null) return;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) target.getLayoutParams();

        GestureDetector gestureDetector = new GestureDetector(target.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Without true here the detector would not see the rest of the gesture, and
                // onSingleTapUp would never fire.
                return true; // 必须返回 true 才能接收接下来的事件
            }


            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The event coordinates are relative to target, which matches the child hit rects
                // that findChildAt compares against.
                View childView = findChildAt((ViewGroup) target, e.getX(), e.getY());
                if (childView != null) {
                    Object tag = childView.getTag();
                    if (tag instanceof PopDataBean) {
                        PopDataBean dataBean = (PopDataBean) tag;
                        // 已收起时先展开，否则打开对应内容
                        if (isHide && animator != null) {
                            animator.resume();
                            isHide = false;
                            target.removeCallbacks(hideRunnable);
                            target.postDelayed(hideRunnable, 5000);
                        } else {
                            NavigationUtils.openPopData(context, dataBean);
                        }
                    }
                    // Any visible child consumes the tap, even one without a PopDataBean tag, such
                    // as the close button area.
                    return true; // 消费点击事件，阻止传递给底层视图
                }
                return false; // 点击空白区域，不做处理，允许事件穿透
            }

        });

        target.setOnTouchListener(new View.OnTouchListener() {
            private float startY;
            private int startMargin;
            private boolean isDragging = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector sees every event first, so taps are recognised even when the switch
                // below returns false.
                gestureDetector.onTouchEvent(event);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getRawY();
                        // The margin at touch-down is the base that the whole drag offsets from.
                        startMargin = layoutParams.bottomMargin;
                        isDragging = false;
                        // Touching freezes a slide in progress and cancels the pending auto-hide
                        // until the gesture ends.
                        if (animator != null && animator.isRunning()) {
                            animator.pause();
                        }
                        target.removeCallbacks(hideRunnable);
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // Positive when the finger moves up, which raises the view by growing its
                        // bottom margin.
                        float deltaY = startY - event.getRawY();
                        // Movement of 10 pixels or less is treated as a possible tap rather than a
                        // drag.
                        if (Math.abs(deltaY) > 10) {
                            isDragging = true;
                            int newMargin = (int) (startMargin + deltaY);
                            // 限制不超过父布局高度（防止拖出去看不到）
                            View parent = (View) target.getParent();
                            if (parent != null) {
                                int maxMargin = parent.getHeight() - target.getHeight();
                                // Clamped to the range from 0 to the parent height minus the view
                                // height. Example: a start margin of 300 and a 50px upward move
                                // give 350; with a 2000px parent and a 400px view the cap is 1600,
                                // so 350 stands.
                                layoutParams.bottomMargin = Math.max(0, Math.min(newMargin, maxMargin));
                                target.setLayoutParams(layoutParams);
                            }
                            return true;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Only a real drag restarts the 5-second hide; a plain tap falls through
                        // and returns false after the detector has handled it.
                        if (isDragging) {
                            isDragging = false;
                            target.removeCallbacks(hideRunnable);
                            target.postDelayed(hideRunnable, 5000);
                            return true;
                        }
                }
                return false;
            }
        });
    }

    // 重新计算触摸位置，找到实际被点击的子视图
    private View findChildAt(ViewGroup parent, float x, float y) {
        // Children are checked in index order, so where hit rects overlap the first one wins;
        // invisible children are skipped and null means no child was hit.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            Rect rect = new Rect();
            child.getHitRect(rect);
            if (rect.contains((int) x, (int) y)) {
                return child; // 返回第一个在点击区域内的子视图
            }
        }
        return null;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clearing the manager lets handleChannelResult create a new one for the next view.
        if (channelStatisticManager != null) {
            channelStatisticManager.onDestroy(this);
            channelStatisticManager = null;
        }
    }
}
