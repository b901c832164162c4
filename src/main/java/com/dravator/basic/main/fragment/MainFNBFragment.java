/*
 * Home-page fragment that adds a per-user bound-street channel to the channel tabs, a trimmed
 * title bar with scan and flash-news buttons, and a bottom dialog of up to five flash-news items.
 * The street channel is kept in LocalDataManager. When the user is logged in,
 * requestStreetChannelAndUpdate fetches it and saves it, then updateChannelList calls
 * loadChannelList, which reads the saved data and inserts the channel before passing the list to
 * the parent class. Login events, BindStreetEvent and channel results all lead into that path.
 * initCustomTitleBar must run before the state-switching methods, since it assigns themeColor and
 * the views they tint.
 */
package com.dravator.basic.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.GrayscaleManager;
import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.core.utils.QrScanHandler;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.core.widget.FlashBottomNewsDialog;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.events.BindStreetEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.BindRankModularData;
import com.dravator.basic.main.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import app.api.NewsApi;
import app.api.UserApiService;

import app.helper.IconLoader;
import app.helper.NewsContentParser;
import app.helper.RxLifecycleUtils;
import app.helper.SiteConfig;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/MainFNBFragment")
public class MainFNBFragment extends MainWhiteFragment {
    /**
     * Holds the flash news shown in the dialog; it is cleared on each response or error and
     * refilled with at most the first five items.
     */
    private ArrayList<NewsItemBean> flashNewsList = new ArrayList<>();
    /**
     * Created on the first flash-news request and reused afterwards; its arguments are replaced on
     * every request.
     */
    private FlashBottomNewsDialog flashNewsDialog;
    private ImageView channelEdit;
    private LinearLayout searchContainer;
    private TextView searchKeyword;
    private ImageView searchIcon;
    private ImageView rightFlash;
    private ImageView ivScan;
    /**
     * Read from AppThemeInstance in initCustomTitleBar; until then it is 0, so
     * setTitleBarBackground would paint with color 0.
     */
    private int themeColor;

    /**
     * Replaces any street channel in the list with the given one: every entry whose long code
     * contains the street marker is removed, then the new bean is appended at the end, so the list
     * holds exactly one such entry afterwards. A null bean leaves the list untouched. Example:
     * tabs [A, oldStreet, B] become [A, B, newStreet].
     */
    private void insertBoundStreetChannelData(ChannelBean channelBean, List<ChannelBean> channelList) {
        if (channelList == null) {
            channelList = new ArrayList<>();
        }
        if (channelBean != null) {
            //清除掉旧的绑定街道频道数据
            ListIterator<ChannelBean> iterator = channelList.listIterator();
            while (iterator.hasNext()) {
                ChannelBean channel = iterator.next();
                if (channel.getLongCode().contains("CHANNEL_CODE_USER_BOUND_STREET")) {
                    iterator.remove();
                }
            }
            channelList.add(channelBean);
        }
    }

    /**
     * Syncs the street channel with the login state. When logged out, it removes the first street
     * entry found and rebuilds the tabs; if there is none, nothing happens. When logged in, it
     * fetches bind info asynchronously and rebuilds only after a non-null response; errors are
     * ignored and the tabs stay as they were.
     */
    private void requestStreetChannelAndUpdate() {
        if (mChannelList != null) {
            // Records the alias of the tab showing now, before the list is changed.
            selectChannelAlias = mChannelList.getList().get(viewPager.getCurrentItem()).getAlias();
        }
        //退出直接移除掉上街频道
        if (!UserManager2.getInstance().hasUserId()) {
            if (mChannelList != null) {
                List<ChannelBean> channelBeans = mChannelList.getList();
                if (channelBeans != null) {
                    ListIterator<ChannelBean> iterator = channelBeans.listIterator();
                    while (iterator.hasNext()) {
                        ChannelBean channel = iterator.next();
                        if (channel.getLongCode().contains("CHANNEL_CODE_USER_BOUND_STREET")) {
                            iterator.remove();
                            updateChannelList(channelBeans);
                            // Returns after the first match, so at most one street entry is
                            // removed per call.
                            return;
                        }
                    }
                }
            }
        } else {
            //请求上街频道信息
            RetrofitManager.getInstance().create(UserApiService.class).getUserBindInfo(new BaseParam().getMapNotNull())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindView(MainFNBFragment.this))
                    .subscribe(new Observer<BindRankModularData>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BindRankModularData bindRankModularData) {

                            if (bindRankModularData != null) {
                                // Saved before rebuilding because loadChannelList reads the street
                                // channel from LocalDataManager, not from this response.
                                new LocalDataManager(context).saveBindRankModularData(bindRankModularData);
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

    }

    /**
     * Reloads the tabs from the given list, which re-inserts the saved street channel when logged
     * in, then rebuilds the tab indicator to match.
     */
    private void updateChannelList(List<ChannelBean> channelBeans) {
        loadChannelList(channelBeans);
        initMagicIndicator();
    }

    @Override
    public void changeTitleColor(float alpha) {
        //不需要根据alpha切换颜色
    }

    //触发修改文字颜色
    @Override
    public void changePageState(boolean pageSelect) {
        // Goes to normal state when the page is deselected or either flag is set, and to white
        // state otherwise; the switch is skipped when whiteBackAlpha is already 1 in the normal
        // branch or 0 in the white branch.
        if (!pageSelect || isWhiteBackLocked || isNoWhiteState) {
            if (1f == whiteBackAlpha) return;
            switchNormalState();
        } else {
            if (0f == whiteBackAlpha) return;
            switchWhiteState();
        }
    }

    //触发修改背景透明度：alpha（0-1）
    @Override
    public void setTitleBarBackground(float alpha) {
        // Math.floor snaps inputs in 0..1 to 0 or 1, so the bar is either fully transparent or
        // fully themeColor: 0.7 gives 0, and only 1.0 gives 1.
        whiteBackAlpha = (float) Math.floor(alpha);
        customTitleBar.setBackgroundColor(ColorUtils.setAlphaComponent(themeColor, whiteBackAlpha));
    }

    @Override
    public void setStatusMode(boolean colorDark) {
        //控制fragment切换时状态栏黑白模式
        StatusBarUtils.setStatusBarMode(activity);
    }

    @Override
    public void initCustomTitleBar() {
        isWhiteIconLocked = true;
        themeColor = AppThemeInstance.getInstance().getThemeColor();

        // Trims this tab's top-nav list in place through the iterator. It keeps search entries,
        // plus logo entries when isSiteOption43 is true; null entries are skipped and stay in the
        // list.
        List<NavListBean> navList = mAppTheme.getFootList().get(mIdx).getTopNav().getNavList();
        if (navList != null) {
            Iterator<NavListBean> navListItr = navList.iterator();
            while (navListItr.hasNext()) {
                NavListBean next = navListItr.next();
                if (next == null) {
                    continue;
                }
                String toolType = next.getToolType();
                if (!java.util.Objects.equals(toolType, AppTheme.ToolType.search.name())) {
                    //只保留搜索，以及特定站点的logo
                    if (!SiteConfig.isSiteOption43() || !java.util.Objects.equals(toolType, AppTheme.ToolType.logo.name())) {
                        navListItr.remove();
                    }
                }
            }
        }
        // A weather entry with a placeholder icon is put at position 0 before the title bar is
        // bound with mAppTheme.
        NavListBean navListBean = new NavListBean(AppTheme.ToolType.weather.name());
        //占位图标
        navListBean.setIcon("ignore");
        if (navList == null) {
            navList = new ArrayList<>();
        }
        navList.add(0, navListBean);
        customTitleBar.bindWithBackground(mAppTheme, mIdx, MainFNBFragment.this::customTitleBarClick);
        // Sets a left padding of 11 dp and no right padding; top and bottom keep their current
        // values.
        customTitleBar.constrainLayout.setPadding(DensityUtils.dp2px(context, 11), customTitleBar.constrainLayout.getPaddingTop(), 0, customTitleBar.constrainLayout.getPaddingBottom());

        //设置快讯入口
        rightFlash = new ImageView(this.context);
        // When isSiteOption66 is true the button opens the SmartRobotActivity route; otherwise it
        // loads the flash-news feed and shows the dialog.
        if (SiteConfig.isSiteOption66()) {
            rightFlash.setOnClickListener(v -> ARouter.getInstance().build("/main/SmartRobotActivity").navigation());
            IconLoader.loadIcon(rightFlash, "icon_home_fxn.png");
        } else {
            rightFlash.setOnClickListener(v -> {
                String flashNewsJson = "https://feed.example/json/channel/%s/list.json";
                // The channel name fills the %s placeholder of the URL template.
                requestFlashNewsListResultJson(String.format(flashNewsJson, "kuaixun"));
            });
            IconLoader.loadIcon(rightFlash, "icon_home_flash.png");
        }

        // The button is 36 dp high and as wide as its icon, centered vertically with a 6 dp left
        // margin inside navTopLayout4.
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(36));
        mParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mParams.setMargins(SizeUtils.dp2px(6), 0, 0, 0);
        customTitleBar.navTopLayout4.addView(rightFlash, mParams);
        //清理掉自带的padding
        customTitleBar.navTopLayout4.setPadding(0, 0, 0, 0);
        customTitleBar.navTopLayout4.setVisibility(View.VISIBLE);
        customTitleBar.navTopRightImage1.setVisibility(View.GONE);

        searchContainer = customTitleBar.searchLayout;
        ivScan = new ImageView(this.context);
        // The scan button is appended at the end of the search box, with 12 dp horizontal and 8 dp
        // vertical padding around the icon, which enlarges its touch area.
        ivScan.setOnClickListener(v -> QrScanHandler.Companion.startScan(MainFNBFragment.this));
        IconLoader.loadActionIcon(ivScan, "icon_home_scan.png");
        LinearLayout.LayoutParams iParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ivScan.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(8), SizeUtils.dp2px(12), SizeUtils.dp2px(8));
        searchContainer.addView(ivScan, iParams);

        searchIcon = customTitleBar.searchImage;
        searchKeyword = customTitleBar.searchTextView;

        channelEdit = customTitleBar.addChannelImage;

        // Runs last because switchWhiteState tints channelEdit, rightFlash, ivScan and the search
        // views assigned above; the bar starts in white state.
        switchWhiteState();
    }

    @Override
    public void loadChannelList(List<ChannelBean> channelBeans) {
        // Only a logged-in user with a saved bind record that has a non-empty name gets a street
        // tab. The tab is built from the saved data, marked fixed, and passed through
        // insertBoundStreetChannelData so that an older copy is replaced.
        if (UserManager2.getInstance().hasUserId()) {
            LocalDataManager localDataManager = new LocalDataManager(context);
            BindRankModularData rankModularData = localDataManager.getBindRankModularData();
            if (rankModularData != null && !TextUtils.isEmpty(rankModularData.getRankModilarName())) {
                ChannelBean bean = new ChannelBean();
                bean.setId(rankModularData.getRankModilarId());
                bean.setName(rankModularData.getRankModilarName());
                bean.setLongCode("CHANNEL_CODE_USER_BOUND_STREET");
                bean.setAlias(rankModularData.getAlias());
                bean.setSourceType("");
                bean.setIsFixed(1);
                if (channelBeans == null) {
                    channelBeans = new ArrayList<>();
                }
                insertBoundStreetChannelData(bean, channelBeans);
            }
        }
        super.loadChannelList(channelBeans);
    }

    @Override
    public void onLoginChangedEvent(LoginSuccessEvent loginSuccessEvent) {
        super.onLoginChangedEvent(loginSuccessEvent);
        // After the parent handles the login change, the street channel is synced again, which
        // adds it or removes it.
        requestStreetChannelAndUpdate();
    }

    /**
     * Delivered on the main thread; rebuilds the tabs from the current list so that the saved
     * street channel is inserted again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBindStreetEvent(BindStreetEvent event) {
        if (event != null && mChannelList != null) {
            updateChannelList(mChannelList.getList());
        }
    }

    @Override
    public void handleChannelResult(ChannelListResult channelListResult) {
        super.handleChannelResult(channelListResult);
        if (UserManager2.getInstance().hasUserId()) {
            LocalDataManager localDataManager = new LocalDataManager(context);
            BindRankModularData rankModularData = localDataManager.getBindRankModularData();
            // A fresh fetch happens only when no record is saved or its state is 3; any other
            // saved state is reused without a request.
            if (null == rankModularData || rankModularData.getState() == 3) {
                //空 或者 3 请求
                requestStreetChannelAndUpdate();
            }
        }
    }


    /**
     * Loads the feed at url on an io thread, parses it with NewsContentParser, and delivers on the
     * main thread, bound to this view's lifecycle. onNext fills flashNewsList and onError clears
     * it. doFinally runs after the terminal event reaches the observer, so the dialog is built
     * from the updated list, which is empty after a failure.
     */
    public void requestFlashNewsListResultJson(String url) {
        RetrofitManager.getInstance().create(NewsApi.class).fetchBaseUrlFeedRx(url)
                .subscribeOn(Schedulers.io())
                .map(NewsContentParser::parse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(this))
                .doFinally(() -> {
                    // The dialog is shown only when it is not already showing and the host
                    // activity is not finishing; context is cast to AppCompatActivity to get its
                    // fragment manager.
                    if (null == flashNewsDialog) {
                        flashNewsDialog = new FlashBottomNewsDialog();
                    }
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelableArrayList("contentList", flashNewsList);
                    flashNewsDialog.setArguments(mBundle);
                    if (!flashNewsDialog.isShowing() && !((AppCompatActivity) context).isFinishing()) {
                        flashNewsDialog.show(((AppCompatActivity) context).getSupportFragmentManager());
                    }
                    // When the dialog shows, the page and global grayscale settings are applied to
                    // its window, if the window exists.
                    flashNewsDialog.setOnShowListener(dialogInterface -> {
                        if (flashNewsDialog.getDialog() != null) {
                            GrayscaleManager.getInstance().applyGrayscaleIfPageEnabled(flashNewsDialog.getDialog().getWindow());
                            GrayscaleManager.getInstance().applyGrayscaleIfGlobalEnabled(flashNewsDialog.getDialog().getWindow());
                        }
                    });
                })
                .subscribe(new Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsContentResult newsContentResult) {
                        List<NewsItemBean> list = newsContentResult.getList();
                        flashNewsList.clear();
                        if (list != null && !list.isEmpty()) {
                            // Keeps at most five items: a response of 8 yields items 0 to 4, and 5
                            // or fewer are copied whole.
                            if (list.size() > 5) {
                                flashNewsList.addAll(list.subList(0, 5));
                            } else {
                                flashNewsList.addAll(list);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        flashNewsList.clear();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Selects whiteStateIndex. If that index is within fragmentList and holds a
     * BaseNewsListFragment, it scrolls that list to the top and clears the title bar background. A
     * null or empty list, or an out-of-range index, stops after the selection.
     */
    public void resetChannelPosition() {
        setDefaultPosition(whiteStateIndex);
        if (fragmentList == null || fragmentList.isEmpty()) return;
        if (whiteStateIndex < 0 || whiteStateIndex >= fragmentList.size()) return;
        Fragment fragment = fragmentList.get(whiteStateIndex);
        if (fragment instanceof BaseNewsListFragment) {
            ((BaseNewsListFragment) fragment).scrollToTop();
            if (customTitleBar != null) {
                // Posted on the bar's queue to run 10 ms later, setting color 0, which is fully
                // transparent.
                customTitleBar.postDelayed(() -> customTitleBar.setBackgroundColor(0), 10);
            }
        }

    }

    @Override
    public void switchNormalState() {
        super.switchNormalState();
        // The channel-edit icon is tinted white in both states.
        channelEdit.setColorFilter(Color.WHITE);
    }


    @Override
    public void switchWhiteState() {
        // On top of the parent's changes, tints the flash, scan, edit and rightmost icons white
        // and restyles the search box with the white10 background, white_p60 text and a
        // white_p40-tinted white search icon.
        super.switchWhiteState();
        channelEdit.setColorFilter(Color.WHITE);

        // 将图标颜色都设为白色
        rightFlash.setColorFilter(Color.WHITE);
        ivScan.setColorFilter(Color.WHITE);        // 扫码图标
        if (customTitleBar.navTopRightImage2 != null) {  // 最右侧图标
            customTitleBar.navTopRightImage2.setColorFilter(Color.WHITE);
        }

        // 搜索框背景色改为白色半透明
        searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white10);
        searchKeyword.setTextColor(ContextCompat.getColor(context, R.color.white_p60));
        searchIcon.setColorFilter(ContextCompat.getColor(context, R.color.white_p40));
        searchIcon.setImageResource(R.mipmap.ic_yiwu_search_white);
    }

}
