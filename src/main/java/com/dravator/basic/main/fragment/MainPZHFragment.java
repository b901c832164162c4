/*
 * Hosts the home tab pager and adds two overlays to rootMain: a "wakeup" audio bar and a floating
 * carousel that slides aside. initViewPager loads the home channel list, and loadChannelList then
 * picks the default tab from the stored "selectFragmentType" preference. initViewPager also starts
 * initWakeup, which fetches a news channel and, if it returns items, builds a MotionLayout bar
 * that plays them through the ListAudioPlayer held by VideoManager. Play and pause display follows
 * audioListener and AudioPlayChangeEvent, and matching the player's page hash code to this
 * fragment's hashCode() tells whether the player belongs to this page. The floating view arrives
 * as a sticky FloatSpacialEvent, and its state lives in cl_mid_news, animator, isHide and
 * hideRunnable.
 */
package com.dravator.basic.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.card.MaterialCardView;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.ConfigStore;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.media.MediaType;
import com.dravator.basic.core.widget.media.XYPlayButton;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.AudioPlayChangeEvent;
import com.dravator.basic.dao.model.events.FloatSpacialEvent;
import com.dravator.basic.dao.model.events.SelectMainPageEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.BoldClipPagerTitleView;
import com.dravator.basic.main.widget.CpnViewPager;
import com.dravator.basic.main.widget.wakeup.WakeupDialog;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselView3;
import com.dravator.carousel.CarouselViewHolder;

import stat.ContentStatEvent;
import behavior.NewsBehaviorManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import floatwindow.FloatWindowManager;
import app.helper.AppFeatureSwitch;
import app.helper.ChannelUtil;
import app.helper.DateUtils2;
import app.helper.IconLoader;
import app.helper.NewsHelper;
import app.helper.RxLifecycleUtils;
import app.helper.SiteConfig;
import app.helper.StatisticParamsUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import app.player.VideoManager;
import app.fragment.FragmentRegistry;
import microapp.MicroAppVersionStore;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/MainPZHFragment")
public class MainPZHFragment extends MainFragment {

    /**
     * Milliseconds the floating view stays fully shown before hideRunnable slides it aside; the
     * timer restarts after each show, drag release or restore.
     */
    private static final int HIDE_DELAY = 5000;

    /**
     * Tab choice read from the "selectFragmentType" preference; getDefaultPagePosition uses it
     * directly as a page index, while selectPage maps 0 to page 0 and any other value to page 1.
     */
    protected int fragmentType = 0;
    /**
     * MotionLayout of the wakeup bar; it stays null until initWakeupWidget runs, which is why the
     * posted runnables check it before transitioning.
     */
    private MotionLayout mlAudio;
    private TextView tvAudioTitle;
    private XYPlayButton wakeupPlay;
    private WakeupDialog wakeupDialog;
    private TextView wakeupState;
    /**
     * Items from the wakeup channel fetch, never empty once the widget exists; playAudio and the
     * dialog's item clicks index into this list.
     */
    private List<NewsItemBean> wakeupList;
    /**
     * Collapses the wakeup bar back to its start state; posted 3000 ms after a tap on llCollapse
     * and removed when ivLeft collapses it by hand.
     */
    Runnable wakeupRunnable;
    /**
     * Holds whichever animation was created last, either the restore in showFloatViewWithAnim or
     * the slide in hideRunnable, so either path can cancel the other.
     */
    private ObjectAnimator animator;
    /**
     * True once hideRunnable has slid the floating view half aside; showFloatView and
     * showFloatViewWithAnim set it back to false.
     */
    private boolean isHide;
    /**
     * Floating view from the latest showFloatView call; hideRunnable reads it directly, so the
     * runnable is only posted after this field is set.
     */
    View cl_mid_news;

    @Override
    public int layoutRes() {
        return R.layout.fragment_main_pzh;
    }

    @Override
    public void initView() {
        super.initView();
        FragmentRegistry.INSTANCE.register(getClass().getName());
        // The key includes the version name, so the flag starts unset for each new version name
        // and is written once, the first time this runs under that version.
        if (!SpUtils.getBoolean(context, "FIRST_INSTALL" + AppContextProvider.getVersionName(context))) {
            SpUtils.putBoolean(context, "FIRST_INSTALL" + AppContextProvider.getVersionName(context), true);
        }
    }

    @Override
    public void createFragmentList(int fragmentCount) {
        // channelShow is set to -1 only for the duration of super.createFragmentList and is then
        // put back, so later readers see the configured value; with no mFootListBean nothing
        // changes.
        int channelShow = 0;
        if (mFootListBean != null) {
            channelShow = mFootListBean.getChannelShow();
            mFootListBean.setChannelShow(-1);
        }
        super.createFragmentList(fragmentCount);

        if (mFootListBean != null) {
            mFootListBean.setChannelShow(channelShow);
        }
    }


    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player lives on in VideoManager after this fragment is gone, so the listener is
        // detached here to stop callbacks into destroyed views.
        ListAudioPlayer listAudioPlayer = VideoManager.getInstance().getAudioPlayer();
        if (listAudioPlayer != null) {
            listAudioPlayer.removeListener(audioListener);
        }
    }

    @Override
    public void initCustomTitleBar() {

        // Only layout-1 entries are touched: those before the first search tool get icon "1", the
        // search entry is removed, and the loop stops there. Example: [share, search, scan], all
        // layout 1, gives share icon "1", drops search and leaves scan unchanged. mFootListBean
        // and its top nav are dereferenced without checks.
        List<NavListBean> navList = mFootListBean.getTopNav().getNavList();
        if (navList != null) {
            for (Iterator<NavListBean> iterator = navList.iterator(); iterator.hasNext(); ) {
                NavListBean bean = iterator.next();
                if (bean.getLayout() == 1) {
                    if (TextUtils.equals(bean.getToolType(), AppTheme.ToolType.search.name())) {
                        iterator.remove();
                        break;
                    } else {
                        bean.setIcon("1");
                    }
                }
            }
        }
        mFootListBean.getTopNav().setNavList(navList);

        // Bound after the nav list has been filtered, so the title bar is built from the edited
        // list.
        customTitleBar.bindWithBackground(mAppTheme, mIdx, this::customTitleBarClick);

        customTitleBar.navTopMiddleLayout.setVisibility(View.VISIBLE);
        customTitleBar.navTopMiddleContainer.setVisibility(View.VISIBLE);
        // The indicator shown in the title bar's middle slot is the one that loadChannelList later
        // refreshes and moves.
        magicIndicator = customTitleBar.getMagicIndicatorNavTopMiddle();
        magicIndicator.setVisibility(View.VISIBLE);
        magicIndicator.setBackgroundResource(R.drawable.qhd_shape_home_tab_white_bg);

        // Store-market builds hide the welfare entry here and drop the service and AI channels in
        // loadChannelList.
        if (AppThemeInstance.getInstance().checkStoreMarket(requireContext())) {
            customTitleBar.welfareImage.setVisibility(View.GONE);
        }

        // 节日背景图
        if (AppFeatureSwitch.isNewFestive() || AppThemeInstance.getInstance().isFestiveMode()) {
            // An empty configured URL uses the bundled asset at once; otherwise Glide loads the
            // URL, and the asset is loaded only if that request fails.
            String festiveBgUrl = AppFeatureSwitch.getNewFestiveTopBg();
            if (TextUtils.isEmpty(festiveBgUrl)) {
                IconLoader.loadAsset(ivHomeBg, "icon_home_festive_bg.png");
            } else {
                Glide.with(requireContext()).load(festiveBgUrl).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the loaded drawable into ivHomeBg as
                        // usual.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        IconLoader.loadAsset(ivHomeBg, "icon_home_festive_bg.png");
                        // Returning true marks the failure as handled, so Glide does not apply its
                        // own error handling to the target after the asset has been set.
                        return true;
                    }
                }).into(ivHomeBg);
            }
        }
    }

    @Override
    public void initViewPager() {
        super.initViewPager();
        // Dropping the BELOW rule means the pager is no longer positioned under another sibling
        // and starts at the top of its RelativeLayout parent.
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).removeRule(RelativeLayout.BELOW);
            viewPager.setLayoutParams(layoutParams);
        }

        ChannelListParams params = new ChannelListParams();
        // The channel code depends on the site option, so the two site variants load different
        // home channel lists.
        String channelCode = SiteConfig.isSiteOption73() ? "pzhsy" : "sy";
        params.setCode(channelCode);
        params.setUseCache(true);
        ChannelUtil.loadChannelListAsync(context, params, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onResult(ChannelListResult result) {
                // Only the first channel is checked: if its type is 1, its alias gets a
                // "collapse_" prefix, so "home" becomes "collapse_home". A null or empty result is
                // passed to handleChannelResult unchanged.
                if (result != null && result.getList() != null && !result.getList().isEmpty()) {
                    ChannelBean channelBean = result.getList().get(0);
                    if (channelBean.getChannelType() == 1) {
                        channelBean.setAlias("collapse_" + channelBean.getAlias());
                    }
                }
                handleChannelResult(result);
            }
        });
        // The wakeup fetch starts alongside the channel request and does not wait for its result.
        initWakeup();
    }

    @Override
    public void loadChannelList(List<ChannelBean> list) {

        //应用商店版本要隐藏服务和AI频道
        if (AppThemeInstance.getInstance().checkStoreMarket(requireContext()) && null != list) {
            List<ChannelBean> removeChannel = new ArrayList<>();
            for (ChannelBean channelBean : list) {
                if (channelBean.getAlias().equals("home_fuwu") || channelBean.getAlias().equals("home_ai")) {
                    removeChannel.add(channelBean);
                }
            }
            list.removeAll(removeChannel);
        }

        super.loadChannelList(list);

        // Read after super.loadChannelList has built the pages, so the stored index refers to the
        // filtered channel list.
        int selectPosition = getDefaultPagePosition();
        setDefaultPosition(selectPosition);

        // Refreshes the navigator so the number of titles matches mDataList after the list
        // changed.
        getMagicNavigator().notifyDataSetChanged();

        // Position 0 is the navigator's starting state, so only a non-zero default is pushed to
        // the indicator explicitly.
        if (selectPosition != 0 && magicIndicator.getNavigator() != null) {
            magicIndicator.getNavigator().onPageSelected(selectPosition);
        }
    }

    private int getDefaultPagePosition() {
        // Also overwrites the fragmentType field. A stored 1 becomes 0 in store-market builds; any
        // other value, for example 2, is returned as stored.
        fragmentType = SpUtils.getInt(getContext(), "selectFragmentType", 0);
        if (fragmentType == 1 && AppThemeInstance.getInstance().checkStoreMarket(context)) {
            fragmentType = 0;
        }
        return fragmentType;
    }

    @Override
    public CommonNavigatorAdapter initMagicNavigator() {
        // Each title is white text clipped to the theme color, sitting over a white pill
        // indicator, and has a fixed width.
        return new CommonNavigatorAdapter() {

            private void selectItem(int index, View v) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public int getCount() {
                // With no data list, the navigator shows no titles at all.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                int mLineHeight = 34;
                int mYOffset = 2;
                int mXOffset = 2;

                // The pill's height is dip2px(34) minus twice dip2px(2), and its radius is half
                // that. At density 2 this gives 68 − 8 = 60 px tall with a 30 px radius, inset 4
                // px vertically and horizontally.
                float width = UIUtil.dip2px(context, mLineHeight) - UIUtil.dip2px(context, mYOffset) * 2;
                linePagerIndicator.setLineHeight(width);
                linePagerIndicator.setRoundRadius(width / 2);
                float yOffset = UIUtil.dip2px(context, mYOffset);
                linePagerIndicator.setYOffset(yOffset);
                float xOffset = UIUtil.dip2px(context, mXOffset);
                linePagerIndicator.setXOffset(xOffset);
                linePagerIndicator.setColors(Color.WHITE);
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                BoldClipPagerTitleView clipPagerTitleView = new BoldClipPagerTitleView(context);
                clipPagerTitleView.setEnableBold(true);
                clipPagerTitleView.setText(mDataList.get(index));
                clipPagerTitleView.setTextColor(Color.WHITE);
                clipPagerTitleView.setClipColor(AppThemeInstance.getInstance().getThemeColor());
                clipPagerTitleView.setPadding(UIUtil.dip2px(context, 17), 0, UIUtil.dip2px(context, 17), 0);

                // A title tap only changes the pager item; the index is captured per title when
                // the view is created.
                clipPagerTitleView.setOnClickListener(v -> selectItem(index, v));

                badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);
                // Relies on setInnerPagerTitleView having attached the title, so its params are
                // not null. Every title gets the fixed width SizeUtils.dp2px(64).
                ViewGroup.LayoutParams layoutParams = clipPagerTitleView.getLayoutParams();
                layoutParams.width = SizeUtils.dp2px(64);
                clipPagerTitleView.setLayoutParams(layoutParams);
                return badgePagerTitleView;
            }
        };
    }

    private void initWakeup() {
        String channelId = "qichuanghao";
        // Fetches the "qichuanghao" channel, delays the result by 2 seconds, runs the request on
        // the io scheduler and delivers it on the main thread. The subscription is tied to this
        // view's lifecycle through RxLifecycleUtils.
        NewsHelper.fetchChannelList(channelId).delay(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindView(this)).subscribe(new Observer<NewsContentResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NewsContentResult result) {
                // The widget is built only for a successful result with at least one item; onError
                // does nothing, so a failed fetch leaves no wakeup bar.
                if (result != null && result.isSuccess()) {
                    wakeupList = result.getList();
                    if (wakeupList == null || wakeupList.isEmpty()) {
                        return;
                    }
                    initWakeupWidget();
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
     * Returns true at most once per formatted date, and only between 05:00 and 09:59; the date is
     * stored only when true is returned. Example: at 07:30 with yesterday stored, the method
     * writes today and returns true, and a second call that day returns false. At 11:00 it returns
     * false and stores nothing.
     */
    public boolean isFirstLaunchToday() {
        MicroAppVersionStore microAppVersionStore = new MicroAppVersionStore();
        String key = "wakeup_last_launch_date";
        String lastDate = microAppVersionStore.getString(key, "");
        String todayDate = DateUtils2.formatDate(System.currentTimeMillis());
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour >= 5 && hour < 10) {
            // 如果上次启动日期与今天日期不同，且当前是早上5点到10点，则说明是今天第一次启动
            if (!todayDate.equals(lastDate)) {
                microAppVersionStore.putString(key, todayDate);
                return true;
            }
        }
        return false;
    }

    /**
     * Prepared items are reported as clicks and finished items as views; begin and start show the
     * playing state, while pause, close and completion show the paused state.
     */
    private final ListAudioPlayer.PlayStateListener audioListener = new ListAudioPlayer.PlayStateListener() {
        @Override
        public void onItemPrepared(NewsItemBean bean) {
            newsClickTrack(bean);
        }

        @Override
        public void onItemFinished(NewsItemBean bean) {
            newsViewTrack(bean);
        }

        @Override
        public void onBegin() {
            showWakeupPlay();
        }

        @Override
        public void onStart() {
            showWakeupPlay();
        }

        @Override
        public void onPause() {
            showWakeupPause();
        }

        @Override
        public void onClose() {
            showWakeupPause();
        }

        @Override
        public void onCompleted() {
            showWakeupPause();
        }
    };

    private void initWakeupWidget() {
        // Inflated without a parent. Its params are given when it is added to rootMain, bottom
        // start with a SizeUtils.dp2px(100) bottom margin.
        View view = LayoutInflater.from(rootView.getContext()).inflate(R.layout.layout_audio_bottom_wakeup, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = SizeUtils.dp2px(100);
        rootMain.addView(view, layoutParams);

        // These views are kept in fields so that the audio listener and event handlers can update
        // the bar after it is built.
        mlAudio = view.findViewById(R.id.mlAudio);
        LinearLayout llCollapse = view.findViewById(R.id.llCollapse);
        ConstraintLayout clExpand = view.findViewById(R.id.clExpand);
        ImageView ivLeft = view.findViewById(R.id.ivLeft);
        tvAudioTitle = view.findViewById(R.id.tv_audio_title);
        MaterialCardView wakeupPlayBtn = view.findViewById(R.id.fl_start);
        wakeupPlay = view.findViewById(R.id.start);
        wakeupState = view.findViewById(R.id.tvPlayState);

        // Built once per widget so that both the llCollapse tap and ivLeft refer to the same
        // runnable when posting and removing it.
        wakeupRunnable = new Runnable() {
            @Override
            public void run() {
                if (mlAudio != null) {
                    mlAudio.transitionToStart();
                }
            }
        };

        // Each tap expands the bar and posts another collapse 3000 ms later; only ivLeft removes
        // pending collapses.
        llCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlAudio != null) {
                    mlAudio.transitionToEnd();
                    mlAudio.postDelayed(wakeupRunnable, 3000);
                }
            }
        });
        // Cancels any pending auto-collapse before collapsing now, so a later collapse does not
        // fire on a bar that was reopened.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlAudio != null) {
                    if (wakeupRunnable != null) {
                        mlAudio.removeCallbacks(wakeupRunnable);
                    }
                    mlAudio.transitionToStart();
                }
            }
        });
        // The play button always targets the first wakeup item; the dialog is the way to pick
        // another item.
        wakeupPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(0);
            }
        });
        // The title starts as the first item's title; audioChange later replaces it with the title
        // of the item actually playing.
        tvAudioTitle.setText(wakeupList.get(0).getTitle());
        tvAudioTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created on the first tap and reused afterwards; this fragment's
                // hashCode is passed with the list as the page identity.
                if (wakeupDialog == null) {
                    wakeupDialog = new WakeupDialog(rootMain);
                }
                wakeupDialog.showNewsList(wakeupList, MainPZHFragment.this.hashCode(), new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                        playAudio(i);
                    }
                });
                wakeupDialog.show();
            }
        });
        // On the first launch of the day in the morning window, the bar expands after 2000 ms and
        // collapses again later. Example: a 500 ms transition collapses 3500 ms after the expand
        // starts, 5500 ms after the widget is built. Calling isFirstLaunchToday here uses up that
        // day's flag.
        if (isFirstLaunchToday()) {
            mlAudio.postDelayed(() -> {
                if (mlAudio != null) {
                    // MotionLayout 2.0 takes no end callback: the collapse waits for the
                    // transition's own duration plus 3000 ms.
                    mlAudio.transitionToEnd();
                    mlAudio.postDelayed(() -> {
                        if (mlAudio != null) {
                            mlAudio.transitionToStart();
                        }
                    }, mlAudio.getTransitionTimeMs() + 3000);
                }
            }, 2000);
        }
        // When a transition completes, the expanded (end) state reports the "起床号" page event as
        // true and the collapsed (start) state reports it as false.
        mlAudio.setTransitionListener(new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {

            }

            @Override
            public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {

            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
                if (currentId == R.id.end) {
                    ConfigStore.getInstance().onPageEvent("起床号", true);
                } else if (currentId == R.id.start) {
                    ConfigStore.getInstance().onPageEvent("起床号", false);
                }
            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {

            }
        });
    }

    /**
     * Any shown float window is dismissed first. Without a shared player, a new one is created,
     * stored in VideoManager, and the activity, which must be a BaseActivity for the cast, is
     * asked to show its float window after a delay.
     */
    private void playAudio(int position) {
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss();
        }
        ListAudioPlayer listAudioPlayer = VideoManager.getInstance().getAudioPlayer();
        NewsItemBean targetBean = wakeupList.get(position);
        if (listAudioPlayer == null) {
            listAudioPlayer = new ListAudioPlayer(activity);
            VideoManager.getInstance().setAudioPlayer(listAudioPlayer);
            ((BaseActivity) activity).showFloatWindowDelay();
        } else {
            // The size check keeps get(playPosition) in range. Example: a list of size 3 with
            // position 3 skips the toggle and restarts with this page's list.
            if (listAudioPlayer.getPlayList() != null && listAudioPlayer.getPlayList().size() > listAudioPlayer.getPlayPosition()) {
                int pageIdentityHashCode = listAudioPlayer.getPageIdentityHashCode();
                NewsItemBean listAudioPlayerBean = listAudioPlayer.getPlayList().get(listAudioPlayer.getPlayPosition());
                // If the same item from this page is loaded, tapping toggles it through the
                // player's start button instead of restarting it, then posts an event so
                // audioChange can refresh the title.
                if (hashCode() == pageIdentityHashCode && TextUtils.equals(targetBean.getId(), listAudioPlayerBean.getId())) {
                    listAudioPlayer.setListener(audioListener);
                    listAudioPlayer.getStartButton().performClick();
                    EventBus.getDefault().post(new AudioPlayChangeEvent(hashCode()));
                    return;
                }
            }
        }
        listAudioPlayer.setListener(audioListener);
        // The page hash code marks the player as belonging to this fragment; showWakeupPlay and
        // audioChange compare it to hashCode() to decide whether the bar may show the playing
        // state.
        listAudioPlayer.setPageIdentityHashCode(hashCode());
        listAudioPlayer.setMediaTypeAndTag(MediaType.audio, targetBean.getId());
        // The player receives the whole wakeup list with the chosen position, so it can move to
        // later items on its own.
        listAudioPlayer.setPlayList(wakeupList, position);
        listAudioPlayer.playAtPosition(position);
    }

    /**
     * If the player belongs to another page, the bar shows paused instead. Otherwise the current
     * item is reported as a wakeup play and the bar shows the playing state. When there is no
     * player at all, the playing state is still shown.
     */
    private void showWakeupPlay() {
        ListAudioPlayer listAudioPlayer = VideoManager.getInstance().getAudioPlayer();
        if (listAudioPlayer != null) {
            if (listAudioPlayer.getPageIdentityHashCode() != hashCode()) {
                showWakeupPause();
                return;
            }
            NewsItemBean bean = listAudioPlayer.getPlayList().get(listAudioPlayer.getPlayPosition());
            AppStatisticUtils.getInstance().audioPlayWakeup(StatisticParamsUtils.newsParams(bean));
        }
        if (wakeupPlay != null) {
            wakeupPlay.showStartState();
        }
        if (wakeupState != null) {
            // While playing, the label shows the pause string, and showWakeupPause sets the play
            // string, so the label names the action a tap would take.
            wakeupState.setText(R.string.picture_library_pause_audio);
        }
    }

    private void showWakeupPause() {
        if (wakeupPlay != null) {
            wakeupPlay.showStopState();
        }
        if (wakeupState != null) {
            wakeupState.setText(R.string.picture_library_play_audio);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectPage(SelectMainPageEvent event) {
        fragmentType = SpUtils.getInt(getContext(), "selectFragmentType", 0);
        if (fragmentType == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioChange(AudioPlayChangeEvent event) {
        if (event == null) {
            return;
        }
        boolean wakeupContinue = true;
        ListAudioPlayer listAudioPlayer = VideoManager.getInstance().getAudioPlayer();
        if (listAudioPlayer == null || listAudioPlayer.getPageIdentityHashCode() != hashCode()) {
            wakeupContinue = false;
        } else {
            NewsItemBean bean = listAudioPlayer.getPlayList().get(listAudioPlayer.getPlayPosition());
            if (tvAudioTitle != null) {
                tvAudioTitle.setText(bean.getTitle());
            } else {
                wakeupContinue = false;
            }
        }
        if (!wakeupContinue) {
            showWakeupPause();
            //切换频道时
            if (tvAudioTitle != null) {
                if (wakeupList != null && !wakeupList.isEmpty()) {
                    tvAudioTitle.setText(wakeupList.get(0).getTitle());
                }
            }
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleFloatNews(FloatSpacialEvent event) {
        List<PopDataBean> bean = event.getBean();
        if (bean != null) {
            showFloatView(bean);
        }
    }

    /**
     * Interception is enabled only when requested and the current page is a MainCollapseFragment;
     * the cast needs viewPager to be a CpnViewPager.
     */
    public void setShouldInterceptTouchEvent(boolean shouldInterceptTouchEvent) {
        boolean isMain = fragmentList.get(viewPager.getCurrentItem()) instanceof MainCollapseFragment;
        ((CpnViewPager) viewPager).setShouldInterceptTouchEvent(shouldInterceptTouchEvent && isMain);
    }

    public void showFloatView(List<PopDataBean> list) {
        if (rootMain == null) {
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        // Inflated without a parent; the params for its RelativeLayout parent are built below and
        // given when it is added to rootMain.
        View view = LayoutInflater.from(context).inflate(R.layout.pzh_layout_news_float_advert, null);
        cl_mid_news = view.findViewById(R.id.cl_mid_news);
        CarouselView3 bannerView = view.findViewById(R.id.cv_pop);
        Carousel3Adapter<PopDataBean> adapter = new Carousel3Adapter<PopDataBean>(R.layout.pzh_item_channel_pop, list) {
            @Override
            public void convert(@NonNull CarouselViewHolder holder, PopDataBean item) {
                ImageView imageView = holder.itemView.findViewById(R.id.iv_img);
                int defaultDrawableRes = R.drawable.vc_default_image_1_1;
                ImageLoader2.loadImage(1, MainPZHFragment.this.context, imageView, item.getFloatUrl(), defaultDrawableRes, defaultDrawableRes);
            }
        };

        // More than one item turns on infinite scrolling and auto-play; a single item stays
        // static.
        int realCount = adapter.getData().size();
        if (realCount > 1) {
            bannerView.setInfinite(true);
            bannerView.startAutoPlay();
        } else {
            bannerView.setInfinite(false);
        }

        // While the view is slid aside, a tap only restores it and restarts the 5-second timer.
        // When it is fully shown, a tap opens the pop data and hides the view at once by running
        // hideRunnable directly after removing any pending post.
        adapter.setOnItemClickListener((data, position) -> {
            if (isHide && animator != null) {
                showFloatViewWithAnim(cl_mid_news);
                cl_mid_news.removeCallbacks(hideRunnable);
                cl_mid_news.postDelayed(hideRunnable, HIDE_DELAY);
            } else {
                NavigationUtils.openPopData(context, data);
                if (cl_mid_news != null) {
                    cl_mid_news.removeCallbacks(hideRunnable);
                    hideRunnable.run();
                }
            }
        });
        bannerView.setPages(adapter);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The drag handler later changes this bottomMargin, so the view's vertical position lives
        // in these params.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        layoutParams.bottomMargin = SizeUtils.dp2px(100);

        // 先检查是否已存在旧的浮窗，如果存在则移除
        View existingView = rootMain.findViewById(R.id.cl_mid_news);
        if (existingView != null) {
            rootMain.removeView(existingView);
        }

        rootMain.addView(view, layoutParams);

        // Closing cancels the animation and its listeners, removes the pending hide, and sets the
        // view to GONE; any hideRunnable that still runs then does nothing because of its
        // visibility check.
        View closeButton = view.findViewById(R.id.iv_news_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 终止并清理动画
                if (animator != null) {
                    animator.cancel();
                    animator.removeAllListeners();
                }
                // 取消自动收起
                cl_mid_news.removeCallbacks(hideRunnable);
                cl_mid_news.setVisibility(View.GONE);
            }
        });

        // Called after addView because setupVerticalDrag returns early for a view without a parent
        // and relies on its RelativeLayout params.
        setupVerticalDrag(cl_mid_news);

        // Each new floating view starts fully shown, with a fresh auto-hide timer.
        isHide = false;
        cl_mid_news.postDelayed(hideRunnable, HIDE_DELAY);
    }

    private void setupVerticalDrag(View target) {
        if (target == null || target.getParent() == null) {
            return;
        }

        // Updated in place on each drag step; the cast holds because showFloatView adds the view
        // with RelativeLayout params.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) target.getLayoutParams();
        final int touchSlop = ViewConfiguration.get(target.getContext()).getScaledTouchSlop();

        target.setOnTouchListener(new View.OnTouchListener() {
            private float downX = 0;
            private float downY = 0;
            private float lastY = 0;
            private boolean isDragging = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // True when the view has been shifted more than 5 px to the right, which is the
                // slid-aside state hideRunnable leaves it in.
                boolean isFloatViewVisible = target.getTranslationX() > 5;

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        lastY = event.getRawY();
                        isDragging = false;

                        // Any touch stops the auto-hide timer and a running slide animation, so
                        // the view does not move under the finger.
                        target.removeCallbacks(hideRunnable);
                        if (animator != null && animator.isRunning()) {
                            animator.cancel();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        final float currentX = event.getRawX();
                        final float currentY = event.getRawY();

                        float diffX = Math.abs(currentX - downX);
                        float diffY = Math.abs(currentY - downY);

                        // A drag starts only when the movement is mostly vertical and longer than
                        // the touch slop; the parent is then asked not to intercept, so the pager
                        // does not take the gesture.
                        if (!isDragging && diffY > diffX && diffY > touchSlop) {
                            isDragging = true;
                            lastY = currentY;
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }

                        // 处理拖动
                        if (isDragging) {
                            // Finger motion upward gives a positive dy, which raises bottomMargin
                            // and moves the view up. Example: lastY 800 and currentY 780 give dy =
                            // 20, so the margin grows by 20 px.
                            float dy = lastY - currentY;
                            lastY = currentY;

                            int newBottomMargin = layoutParams.bottomMargin + (int) dy;

                            View parent = (View) target.getParent();
                            if (parent != null) {
                                int minMargin = 0;
                                // The margin is kept between 0 and the parent height minus the
                                // view height. Example: parent 2000 px and view 300 px allow 0 to
                                // 1700.
                                int maxMargin = parent.getHeight() - target.getHeight(); // 向上滑动时
                                newBottomMargin = Math.max(minMargin, Math.min(newBottomMargin, maxMargin));

                                layoutParams.bottomMargin = newBottomMargin;
                                target.setLayoutParams(layoutParams);
                            }
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        final float upX = event.getRawX();
                        final float upY = event.getRawY();
                        // The straight-line distance from the down point, used to tell a tap from
                        // a small slide.
                        float totalMoveX = (float) Math.sqrt(Math.pow(upX - downX, 2) + Math.pow(upY - downY, 2));

                        // 判定为点击：没有触发拖动，且移动距离几乎为0，且浮窗已收起
                        if (!isDragging && totalMoveX < touchSlop && isFloatViewVisible) {
                            showFloatViewWithAnim(target);
                            return true;
                        }

                        // Any release that is not a tap on the slid view restarts the full
                        // 5-second hide timer.
                        isDragging = false;
                        target.removeCallbacks(hideRunnable);
                        target.postDelayed(hideRunnable, HIDE_DELAY);

                        break;
                }

                // Events during a drag are consumed. Otherwise only non-DOWN events on a
                // slid-aside view are consumed, so a fully shown view leaves events to its
                // children, such as the carousel.
                if (isDragging) return true;

                return isFloatViewVisible && event.getActionMasked() != MotionEvent.ACTION_DOWN;
            }
        });
    }

    private void showFloatViewWithAnim(View view) {
        // Cancels the current animation first, then animates translationX from its current value
        // to 0 over 250 ms. The auto-hide timer restarts only when the animation ends.
        if (view == null) return;

        if (animator != null) {
            animator.cancel();
        }
        // Cleared before the animation so the click and touch handlers treat the view as shown
        // while it slides back.
        isHide = false;
        float currentTX = view.getTranslationX();

        animator = ObjectAnimator.ofFloat(view, "translationX", currentTX, 0);
        animator.setDuration(250);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setTranslationX(0f);

                view.removeCallbacks(hideRunnable);
                view.postDelayed(hideRunnable, HIDE_DELAY);
            }
        });

        animator.start();
    }

    /**
     * Runs only if the view is not already hidden and is still visible. It slides the view right
     * by half its width over 400 ms; for example, a 240 px wide view ends 120 px to the right.
     * Repeat mode REVERSE would slide it back, but the listener pauses the animation at its first
     * repeat, so it stays at the half-width offset.
     */
    private final Runnable hideRunnable = () -> {
        if (!isHide && cl_mid_news.getVisibility() == View.VISIBLE) {
            PropertyValuesHolder animRight = PropertyValuesHolder.ofFloat("translationX", 0f, (cl_mid_news.getRight() - cl_mid_news.getLeft()) / 2);
            animator = ObjectAnimator.ofPropertyValuesHolder(cl_mid_news, animRight).setDuration(400);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    animation.pause();
                }
            });
            // Set immediately so the next tap on the carousel restores the view instead of opening
            // the pop data.
            isHide = true;
        }
    };

    @NonNull
    private ContentStatEvent getNewsStatisticParam(NewsItemBean bean) {
        ContentStatEvent contentStatEvent = new ContentStatEvent();

        contentStatEvent.setId(bean.getId());
        contentStatEvent.setTitle(bean.getTitle());
        contentStatEvent.setUrl(bean.getUrl());
        contentStatEvent.setPublishTime(bean.getPublishTime());
        contentStatEvent.setChannelId(bean.getChannelId());
        contentStatEvent.setCoverImg(bean.getMCoverImg_s());

        return contentStatEvent;
    }

    /**
     * 点击事件埋点
     */
    private void newsClickTrack(NewsItemBean bean) {
        LogUtils.i("XyStatistic—newsClickTrack:" + bean.getTitle());
        // The page name is set on the shared behavior manager before the click is tracked;
        // newsViewTrack does not set it and uses whatever was set last.
        NewsBehaviorManager.getInstance().setPageName("NewsView");

        ContentStatEvent contentStatEvent = getNewsStatisticParam(bean);
        NewsBehaviorManager.getInstance().trackClick(contentStatEvent);
    }

    /**
     * 页面访问埋点
     */
    private void newsViewTrack(NewsItemBean bean) {
        LogUtils.i("XyStatistic—newsViewTrack:" + bean.getTitle());

        // Called when the player reports an item finished, so a view is recorded only for items
        // played to the end.
        ContentStatEvent contentStatEvent = getNewsStatisticParam(bean);
        NewsBehaviorManager.getInstance().trackView(contentStatEvent);
    }

}
