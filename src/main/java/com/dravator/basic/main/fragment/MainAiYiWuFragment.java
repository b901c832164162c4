/*
 * Builds a main-page variant whose title bar and channel strip are customised from the app theme
 * and the user's state. initCustomTitleBar empties the theme's top-nav list, keeps two outlink
 * entries as custom icons, adds a search entry and a scan button, and tints everything for festive
 * or normal mode. One of those icons is a progress ring fed by a one-second Rx ticker, seeded from
 * OnlineTimeTracker. Event-bus events start and pause the ring, logging out resets it, and a
 * date-change receiver resets the tracker while the fragment is resumed. For signed-in users, a
 * synthetic bound-street channel built from cached bind data is added to the channel list, fetched
 * when missing, and removed on logout.
 */
package com.dravator.basic.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.QrScanHandler;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.OnlineTimeTracker;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.events.BindStreetEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.OnlineTimeEvent;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.dao.model.response.news.AddIntegralResponse;
import com.dravator.basic.dao.model.response.user.BindRankModularData;
import com.dravator.basic.main.NavIconHelper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.CircleProgressImageView;
import com.dravator.basic.main.widget.MainChannelTitleView;

import app.api.UserApiService;
import app.helper.DateUtils2;
import app.helper.IconLoader;
import app.helper.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@Route(path = "/main/MainYiWuFragment")
public class MainAiYiWuFragment extends MainFragment {

    /**
     * Holds only the online-time ticker; clear() disposes it but leaves the container reusable, so
     * the timer can be paused and restarted many times.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private CircleProgressImageView onlineImg;
    private ImageView aiImg;

    // 计时总时长和已过时长
    private long duration;
    /**
     * Seconds counted toward duration; startTimer reloads it from OnlineTimeTracker, so this value
     * only matters between ticks of one run.
     */
    private long elapsed = 0; // 已过时长，默认为 0

    private FrameLayout flTopBg;

    private LinearLayout searchContainer;
    private ImageView ivScan;
    private TextView searchKeyword;

    /**
     * Stops the ticker without touching the ring, so the progress shown stays where it was until
     * the next start.
     */
    private void pauseTimer() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Does nothing until initCustomTitleBar has created the ring, i.e. only when a "quanyi"
     * outlink item exists.
     */
    private void startTimer() {
        if (onlineImg == null) return;

        // If today's online reward is already recorded, show a full ring and start no ticker.
        if (isTodayCompleted()) {
            onlineImg.setProgress(100, false);
        } else {
            // Clearing first prevents two tickers from both incrementing elapsed, which would
            // advance the ring at double speed after a repeated start.
            disposables.clear();
            elapsed = OnlineTimeTracker.getInstance().getRecordedSeconds();
            // 获取总时长
            duration = OnlineTimeTracker.getInstance().getOnlineSeconds();
            // A non-positive duration would divide by zero in the progress formula, so no ticker
            // is started and the ring keeps its last value.
            if (duration > 0) {
                // interval(0, 1, SECONDS) fires at once, so the first tick happens immediately;
                // e.g. recorded 90 and online 300 gives elapsed 91 and progress 30.33 on that
                // tick.
                Disposable disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tick -> {
                            elapsed++;
                            float progress = elapsed * 100f / duration;
                            onlineImg.setProgress(progress, false);
                            // At elapsed == duration (300 of 300 gives 100%) the ticker removes
                            // itself.
                            if (elapsed >= duration) {
                                disposables.clear();
                            }
                        });
                disposables.add(disposable);
            }
        }
    }

    /**
     * True only when the stored "keepOnLine" reward has a time whose first ten characters match
     * the current time's first ten characters, and its power is 1.
     */
    private boolean isTodayCompleted() {
        LocalDataManager localDataManager = new LocalDataManager(AppContextProvider.getContext());
        AddIntegralResponse addIntegralResponse = localDataManager.getIntegralResponse("keepOnLine");
        if (addIntegralResponse != null && !TextUtils.isEmpty(addIntegralResponse.getTime())) {
            return TextUtils.equals(DateUtils2.getCurrentTime().substring(0, 10), addIntegralResponse.getTime().substring(0, 10))
                    && addIntegralResponse.getPower() == 1;
        }
        return false;
    }

    /**
     * Used on logout; zeroes both the counter and the ring, and is skipped when no ring was
     * created.
     */
    private void resetTimer() {
        if (disposables != null && onlineImg != null) {
            disposables.clear();
            elapsed = 0;
            onlineImg.setProgress(0, false);
        }
    }

    /**
     * Only resets the tracker; a running ticker keeps counting from its own elapsed value until
     * startTimer reloads it.
     */
    private final BroadcastReceiver midnightReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
                // 日期改变后重置在线时长记录
                OnlineTimeTracker.getInstance().reset();
            }
        }
    };

    @Override
    public int layoutRes() {
        return R.layout.fragment_main_yiwu;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        flTopBg = view.findViewById(R.id.fl_top_bg);
    }

    /**
     * The nav list is the theme's own list and is changed in place before bindWithBackground reads
     * it. All non-null items are removed and one search entry is added. Only outlink items named
     * "ai" or "quanyi" are kept aside as custom icons; if a name repeats, the later item wins.
     */
    @Override
    public void initCustomTitleBar() {
        List<NavListBean> navlist = mAppTheme.getFootList()
                .get(mIdx)
                .getTopNav()
                .getNavList();

        NavListBean aiNavItem = null;
        NavListBean onlineNavItem = null;

        if (navlist!=null) {
            Iterator<NavListBean> iterator = navlist.iterator();
            while (iterator.hasNext()) {
                NavListBean navItem = iterator.next();
                if (navItem != null) {
                    if (Objects.equals(navItem.getToolType(), AppTheme.ToolType.outlink.name())) {
                        if (TextUtils.equals(navItem.getName(), "ai")) {
                            aiNavItem = navItem;
                        } else if (TextUtils.equals(navItem.getName(), "quanyi")) {
                            onlineNavItem = navItem;
                        }
                    }
                    // 移除所有导航项
                    iterator.remove();
                }
            }
            // 默认添加搜索按钮
            NavListBean searchNav = new NavListBean(AppTheme.ToolType.search.name());
            // Because the list was emptied, this search entry is the only top-nav item the title
            // bar binds from.
            navlist.add(searchNav);
        }

        // Must run after the list is trimmed so the bar is built from the search-only list.
        customTitleBar.bindWithBackground(mAppTheme, mIdx, this::customTitleBarClick);
        customTitleBar.customContainer.setVisibility(View.VISIBLE);
        customTitleBar.constrainLayout.setPadding(DensityUtils.dp2px(context, 11f), customTitleBar.constrainLayout.getPaddingTop(), 0, customTitleBar.constrainLayout.getPaddingBottom());

        // 配置可点击的图标
        if (onlineNavItem != null) { // 在线时长
            // Copied to a final local so the click lambda can capture it.
            final NavListBean finalNavItem = onlineNavItem;
            onlineImg = new CircleProgressImageView(context);
            onlineImg.setOnClickListener(view -> NavigationUtils.openUrl(context, finalNavItem.getOutLinkCode()));
            // An item without an icon URL falls back to the bundled asset icon.
            if (TextUtils.isEmpty(onlineNavItem.getIcon())) {
                IconLoader.loadAssetIcon(onlineImg, "icon_online_score.png");
            } else {
                customTitleBar.loadIcon(onlineImg, onlineNavItem.getIcon());
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(34));
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            customTitleBar.navTopLayout1.addView(onlineImg, params);
            customTitleBar.navTopLayout1.setPadding(0, 0, 0, 0);
            customTitleBar.navTopLayout1.setVisibility(View.VISIBLE);

            // The ring is only driven for a signed-in user; guests see it without progress.
            if (UserManager2.getInstance().hasUserId()) {
                startTimer();
            }
        }

        // The AI entry is placed in slot 5 with a 6dp right margin, and navTopRightImage2 is
        // hidden when it is shown.
        if (aiNavItem != null) { // AI 入口
            final NavListBean finalNavItem = aiNavItem;
            aiImg = new ImageView(context);
            aiImg.setOnClickListener(view -> NavigationUtils.openUrl(context, finalNavItem.getOutLinkCode()));
            customTitleBar.loadIcon(aiImg, aiNavItem.getIcon());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(36));
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.setMargins(0, 0, SizeUtils.dp2px(6), 0);
            customTitleBar.navTopLayout5.addView(aiImg, params);
            customTitleBar.navTopLayout5.setPadding(0, 0, 0, 0);
            customTitleBar.navTopLayout5.setVisibility(View.VISIBLE);
            customTitleBar.navTopRightImage2.setVisibility(View.GONE);
        }

        customTitleBar.customContainer.setBackgroundResource(R.color.trans);

        searchContainer = customTitleBar.searchLayout;
        ivScan = new ImageView(context);
        // The scan button is appended inside the existing search layout, so it sits in the search
        // pill.
        ivScan.setOnClickListener(v -> {
            QrScanHandler.Companion.startScan(this);
        });
        IconLoader.loadAssetIcon(ivScan, "icon_home_scan.png");
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivScan.setPadding(SizeUtils.dp2px(12f), SizeUtils.dp2px(8f), SizeUtils.dp2px(12f), SizeUtils.dp2px(8f));
        searchContainer.addView(ivScan, layoutParams);

        searchKeyword = customTitleBar.searchTextView;
        searchKeyword.setTextSize(14);

        // Festive mode uses white tints and the festive background; otherwise a fully transparent
        // colour filter leaves the icons in their own colours.
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            ivScan.setColorFilter(0xFFFFFFFF);
            customTitleBar.navTopImage1.setColorFilter(0xFFFFFFFF);
            IconLoader.loadAssetIcon(ivHomeBg, "icon_home_festive_bg.png");
            searchKeyword.setTextColor(ContextCompat.getColor(context, R.color.white_p60));
            customTitleBar.searchBoxImage.setColorFilter(ContextCompat.getColor(context, R.color.white_p80));
            searchContainer.setBackground(DrawableUtils.getDrawable(context, R.drawable.shape_nav_top_search_bg_white30));
        } else {
            ivScan.setColorFilter(0x00000000);
            customTitleBar.navTopImage1.setColorFilter(0x00000000);
            IconLoader.loadAssetIcon(ivHomeBg, "icon_home_bg.png");
            searchKeyword.setTextColor(ContextCompat.getColor(context, R.color.black_60));
            customTitleBar.searchBoxImage.setColorFilter(ContextCompat.getColor(context, R.color.theme_first_text_color));
            searchContainer.setBackground(DrawableUtils.getDrawable(context, R.drawable.shape_nav_top_search_bg_corner30_black4));
        }

        // Applies the theme background for tab 0 to the top background frame bound in bindView.
        NavIconHelper.applyBackground(flTopBg, mAppTheme, 0);
    }

    /**
     * Channels with index 0 or source type "live" get a transparent pager so the content behind it
     * shows; every other channel gets a white pager background.
     */
    @Override
    public void handleChannelPageChange(int position) {
        super.handleChannelPageChange(position);
        ChannelBean channelBean = channelDataList.get(position);
        if (channelBean.getIndex() != 0 && !TextUtils.equals("live", channelBean.getSourceType())) {
            viewPager.setBackgroundColor(Color.WHITE);
        } else {
            viewPager.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * After the base class handles the list, a signed-in user with no cached bind data, or cached
     * data in state 3, triggers a fresh fetch of the bound-street channel.
     */
    @Override
    public void handleChannelResult(ChannelListResult channelListResult) {
        super.handleChannelResult(channelListResult);
        if (UserManager2.getInstance().hasUserId()) {
            BindRankModularData data = new LocalDataManager(context).getBindRankModularData();
            if (data == null || data.getState() == 3) {
                requestStreetChannelAndUpdate();
            }
        }
    }

    /**
     * Titles have no indicator; colours follow festive mode, and a tap switches pages without
     * animation.
     */
    @Override
    public CommonNavigatorAdapter initMagicNavigator() {
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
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
                MainChannelTitleView simplePagerTitleView = new MainChannelTitleView(context);
                simplePagerTitleView.setTextSize(16);
                if (AppThemeInstance.getInstance().isFestiveMode()) {
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.white_p80));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                } else {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.black_60));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.day_black_night_white));
                }
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNeedBold(true);
                simplePagerTitleView.setOnClickListener(view -> selectItem(index, view));
                return simplePagerTitleView;
            }

            private void selectItem(int index, View view) {
                viewPager.setCurrentItem(index, false);
            }
        };
        return commonNavigatorAdapter;
    }

    /**
     * Records the current page's alias in selectChannelAlias before the list is rebuilt. This
     * assumes mChannelList holds an entry at the pager's current index.
     */
    private void requestStreetChannelAndUpdate() {
        if (mChannelList != null) {
            selectChannelAlias = mChannelList.getList().get(viewPager.getCurrentItem()).getAlias();
        }
        // Signed out: the first bound-street channel found is removed, and the strip is rebuilt
        // once; with none present, nothing is rebuilt.
        if (!UserManager2.getInstance().hasUserId()) {
            if (mChannelList != null) {
                List<ChannelBean> list = mChannelList.getList();
                if (list != null) {
                    ListIterator<ChannelBean> iterator = list.listIterator();
                    while (iterator.hasNext()) {
                        ChannelBean bean = iterator.next();
                        if (bean.getLongCode().contains("CHANNEL_CODE_USER_BOUND_STREET")) {
                            iterator.remove();
                            updateChannelList(list);
                            break;
                        }
                    }
                }
            }
            return;
        }

        // Signed in: fetch the bind info off the main thread, cache it, then rebuild the strip so
        // loadChannelList can inject the channel. The request is tied to this fragment's
        // lifecycle, and errors are ignored, leaving the strip unchanged.
        RetrofitManager.getInstance().create(UserApiService.class).getUserBindInfo(new BaseParam().getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(this))
                .subscribe(new Observer<BindRankModularData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BindRankModularData data) {
                        if (data != null) {
                            new LocalDataManager(context).saveBindRankModularData(data);
                            if (mChannelList != null) {
                                updateChannelList(mChannelList.getList());
                            }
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
     * Reloads the channel data and rebuilds the indicator so the titles match the new list.
     */
    private void updateChannelList(List<ChannelBean> list) {
        loadChannelList(list);
        initMagicIndicator();
    }

    /**
     * Adds the bound-street channel from the cached bind data before the base class loads the
     * list; a null list becomes a new list so the channel still appears. The channel is marked
     * fixed and tagged with the bound-street long code, which other methods use to find it.
     */
    @Override
    public void loadChannelList(List<ChannelBean> list) {
        if (UserManager2.getInstance().hasUserId()) {
            BindRankModularData modularData = new LocalDataManager(context).getBindRankModularData();
            if (modularData != null && !TextUtils.isEmpty(modularData.getRankModilarName())) {
                ChannelBean channelBean = new ChannelBean();
                channelBean.setId(modularData.getRankModilarId());
                channelBean.setName(modularData.getRankModilarName());
                channelBean.setLongCode("CHANNEL_CODE_USER_BOUND_STREET");
                channelBean.setAlias(modularData.getAlias());
                channelBean.setSourceType("");
                channelBean.setIsFixed(1);
                if (list == null) {
                    list = new ArrayList<>();
                }
                insertBoundStreetChannelData(channelBean, list);
            }
        }
        super.loadChannelList(list);
    }

    /**
     * Every existing entry whose long code contains the bound-street marker is removed, then the
     * new one is appended, leaving exactly one at the end; e.g. [A, street(old), B] becomes [A, B,
     * street(new)].
     */
    private void insertBoundStreetChannelData(ChannelBean channelBean, List<ChannelBean> rankChannelList) {
        if (rankChannelList == null) {
            rankChannelList = new ArrayList<>();
        }
        if (channelBean != null) {
            ListIterator<ChannelBean> iterator = rankChannelList.listIterator();
            while (iterator.hasNext()) {
                ChannelBean bean = iterator.next();
                if (bean.getLongCode().contains("CHANNEL_CODE_USER_BOUND_STREET")) {
                    iterator.remove();
                }
            }
            rankChannelList.add(channelBean);
        }
    }

    // 登录状态变化
    @Override
    public void onLoginChangedEvent(LoginSuccessEvent event) {
        super.onLoginChangedEvent(event);

        // Re-evaluates the bound-street channel for the new login state: it is removed for a guest
        // and fetched for a user.
        requestStreetChannelAndUpdate();

        // An empty user id means logout, so the ring returns to zero.
        if (TextUtils.isEmpty(event.getUserId())) {
            resetTimer();
        }
    }

    /**
     * Registration here is balanced by unregistration in onPause, so the receiver only listens
     * while the fragment is resumed; a date change while paused is not seen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 注册接收器，监听日期改变
        requireContext().registerReceiver(midnightReceiver, new IntentFilter(Intent.ACTION_DATE_CHANGED));
    }

    @Override
    public void onPause() {
        super.onPause();
        // 注销接收器
        requireContext().unregisterReceiver(midnightReceiver);
    }

    /**
     * Rebuilds the strip from the current list so loadChannelList re-injects the channel from the
     * latest cached bind data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBindStreetEvent(BindStreetEvent event) {
        if (event != null && mChannelList != null) {
            updateChannelList(mChannelList.getList());
        }
    }

    // 计时器事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineTimeEvent(OnlineTimeEvent onlineTimeEvent) {
        // Event 1 pauses the timer, and any other value starts it for a signed-in user.
        if (onlineTimeEvent.getEvent() == 1) {
            // Nothing is saved on pause; the next start reloads elapsed from the tracker.
            pauseTimer();
        } else if (UserManager2.getInstance().hasUserId()) {
            startTimer();
        }
    }

    /**
     * The ticker updates a ring that belongs to the destroyed view, so it is stopped here; the
     * container stays usable if the view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }
}
