/*
 * Shows a channel's web page inside UrlFragment and decides when that page is loaded. analysisUrl
 * sets shouldPreload from the URL. The loadUrl override then loads only preloaded pages, with a
 * short delay, and onLazyLoadResume loads the rest when the fragment is first shown. Floating
 * controls are laid over pageContainer: an optional top back button, a side share button and a
 * news float, which slides half out of view on touch. A timer and touch callbacks on the web view
 * hide or show these controls. Sticky EventBus popups and floats appear only for the fragment at
 * position 0, and resume and pause calls report channel stay time.
 */
package com.dravator.basic.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import webtouch.TouchInterceptCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.ViewClickUtils;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.widget.PopupsNewsFragment;
import com.dravator.basic.dao.model.events.FloatEvent;
import com.dravator.basic.dao.model.events.PopEvent;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.rft.VodProgramListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.main.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.api.RtfApi;

import app.helper.RxLifecycleUtils;
import app.helper.SiteConfig;
import app.helper.AppFeatureSwitch;

import org.greenrobot.eventbus.ThreadMode;

import location.LocationHelper;

@Route(path = "/main/LinkChannelFragment")
public class UrlChannelFragment extends UrlFragment {
    /**
     * -1 until initBundle reads "mPosition"; only the value 0 makes isFirstChannel true, which
     * gates the popup and float advert handlers.
     */
    private int footIndex = -1;
    private ImageView channelShare;
    /**
     * Read from the "channel" argument. When it is null, the stay-time statistics, the share logo
     * and the "lb" program lookup are all skipped.
     */
    private ChannelBean channelBean;
    /**
     * True while the news float is paused halfway off screen. It stops hideFloatView from starting
     * another slide, and it makes the next tap slide the float back instead of opening it.
     */
    private boolean isHide;
    /**
     * False by default. Both loadUrl and onLazyLoadResume read it, so analysisUrl must run first
     * for a preload to happen at all.
     */
    private boolean shouldPreload;

    public static UrlChannelFragment newInstance(WebBean webBean, int position) {
        return newInstance(webBean, position, false);
    }

    /**
     * The cast relies on the route declared on this class resolving to a new UrlChannelFragment.
     * "mPosition" is the key initBundle later reads into footIndex.
     */
    public static UrlChannelFragment newInstance(WebBean webBean, int position, boolean showLeftBack) {
        return (UrlChannelFragment) ARouter.getInstance()
                .build("/main/LinkChannelFragment")
                .withParcelable("web_bean", webBean)
                .withInt("mPosition", position)
                .withBoolean("SHOW_LEFT_BACK", showLeftBack)
                .navigation();
    }

    @Override
    public void addBottomBack() {
        // In option 64 the back button is an image pinned to the top of pageContainer. The early
        // return keeps repeated calls from adding a second copy.
        if (SiteConfig.isSiteOption64()) {
            if (bottomBack != null) {
                return;
            }
            bottomBack = new ImageView(context);
            bottomBack.setImageResource(R.drawable.ic_back_link_channel);
            bottomBack.setOnClickListener(v -> {
                // Steps back through the web history; once there is none left, the button hides
                // itself instead.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (bottomBack != null) {
                        bottomBack.setVisibility(View.GONE);
                    }
                }
            });

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(SizeUtils.dp2px(16), SizeUtils.dp2px(20), 0, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            pageContainer.addView(bottomBack, params);
            // Added hidden. hideRunAble also hides it 5 s after onLazyLoadResume.
            bottomBack.setVisibility(View.GONE);
        } else {
            super.addBottomBack();
        }
    }

    @Override
    public void analysisUrl(String url) {
        super.analysisUrl(url);
        if (SiteConfig.isSiteOption23()) {
            shouldPreload = canPreloadJudgeO2O(url);
        } else {
            if (TextUtils.isEmpty(url)) {
                shouldPreload = false;
            } else {
                shouldPreload = url.contains("xhPreload=1");
            }
        }

        // Pages with the innerModule: prefix do not show the web view or its progress bar.
        if (!TextUtils.isEmpty(url) && url.startsWith("innerModule:")) {
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }


        // A share button is added only when the URL asks for it with showSideShareMenu=1 and
        // showFloatBack is also true.
        if (!TextUtils.isEmpty(url) && url.contains("showSideShareMenu=1") && showFloatBack) {
            channelShare = new ImageView(context);
            channelShare.setImageResource(R.drawable.ic_share_home_channel);
            channelShare.setOnClickListener(v -> {
                ShareInfo shareInfo = new ShareInfo();
                if (updateShareInfo == null) {
                    shareInfo.setShareUrl(webView.getUrl());
                    if (TextUtils.isEmpty(hgWebShareTitle)) {
                        shareInfo.setShareTitle(webView.getTitle());
                    } else {
                        shareInfo.setShareTitle(hgWebShareTitle);
                    }
                } else {
                    // From here shareInfo is the updateShareInfo object itself, so the URL and
                    // logo written below stay on that shared object for later shares.
                    shareInfo = updateShareInfo;
                    if (TextUtils.isEmpty(updateShareInfo.getShareUrl())) {
                        updateShareInfo.setShareUrl(webView.getUrl());
                    }
                }
                if (channelBean != null) {
                    shareInfo.setSharePic(channelBean.getLogo());
                }
                ShareUtil.getInstance().setShareListener(shareListener);
                ShareUtil.getInstance().showShareWithSize(activity, shareInfo, false);
            });
            int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            // Option 42 gives the button a fixed size of 42 by 93 dp instead of wrapping its
            // image.
            if (SiteConfig.isSiteOption42()) {
                width = SizeUtils.dp2px(42);
                height = SizeUtils.dp2px(93);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);

            // Placement: option 64 puts the button at the top with a 20 dp margin, option 42 at
            // the bottom with 30 dp, and any other site at the bottom with 20 dp. Every case
            // aligns it to the end edge.
            if (SiteConfig.isSiteOption64()) {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.setMargins(0, SizeUtils.dp2px(20), 0, 0);
            } else {
                if (SiteConfig.isSiteOption42()) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    params.setMargins(0, 0, 0, SizeUtils.dp2px(30));
                } else {
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    params.setMargins(0, 0, 0, SizeUtils.dp2px(20));
                }
            }
            params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            pageContainer.addView(channelShare, params);
        }
    }

    /**
     * This is the option-23 preload rule. An o2o user H5 URL preloads according to
     * whether the app may locate the user, whatever its xhPreload flag says. Any other URL needs xhPreload=1.
     */
    private boolean canPreloadJudgeO2O(String url) {
        boolean preload = false;
        if (TextUtils.isEmpty(url)) {
            preload = false;
        } else {
            if (url.contains("cloud-application-o2o-user-h5")) {
                preload = LocationHelper.INSTANCE.hasLocationPermission(context);
            } else {
                if (url.contains("xhPreload=1")) {
                    preload = true;
                }
            }
        }
        return preload;
    }

    /**
     * Once a popup has been created this stays non-null, so each fragment instance shows at most
     * one popup.
     */
    private PopupsNewsFragment popNewsDialogFragment;

    /**
     * As a sticky subscriber this also receives the last PopEvent posted before it registered. A
     * null bean, a popup already shown, or any position other than 0 means nothing is shown.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handlePopAdvert(PopEvent event) {
        PopDataBean todayAdvert = event.getBean();
        if (todayAdvert != null) {
            if (popNewsDialogFragment == null && isFirstChannel()) {
                popNewsDialogFragment = PopupsNewsFragment.newInstance(todayAdvert);
                popNewsDialogFragment.show(getChildFragmentManager(), PopupsNewsFragment.class.getSimpleName());
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleFloatNews(FloatEvent event) {
        // Sites with option 43 or option 13 never show the news float.
        if (SiteConfig.isSiteOption43() || SiteConfig.isSiteOption13()) {
            return;
        }
        // The single bean is wrapped in a list only to reuse the list overload, which shows just
        // its first element.
        List<PopDataBean> floatAdvert = new ArrayList<>();
        PopDataBean bean = event.getBean();
        if (bean != null) {
            floatAdvert.add(bean);
        }
        // pageContainer must exist, because showFloatView adds the float into it.
        if (!floatAdvert.isEmpty() && pageContainer != null && isFirstChannel()) {
            showFloatView(floatAdvert);
        }
    }

    public boolean isFirstChannel() {
        return footIndex == 0;
    }

    private ObjectAnimator animator;
    private View cl_mid_news;

    private void hideFloatView() {
        if (isHide) {
            return;
        }
        if (cl_mid_news != null && cl_mid_news.getVisibility() == View.VISIBLE) {
            // Slides the float right by half its width. For a view 200 px wide, translationX goes
            // from 0 to 100.
            PropertyValuesHolder phv = PropertyValuesHolder.ofFloat("translationX", 0,
                    (cl_mid_news.getRight() - cl_mid_news.getLeft()) / 2f);
            animator = ObjectAnimator.ofPropertyValuesHolder(cl_mid_news, phv).setDuration(500);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            // One reverse repeat gives an out-and-back run of 500 ms each way. onAnimationRepeat
            // pauses it at the turn, so the float waits half hidden until the click handler
            // resumes the reverse leg.
            animator.setRepeatCount(1);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    animation.pause();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
            // Set only when a visible float actually started sliding, so a closed float does not
            // lock later calls.
            isHide = true;
        }
    }

    public void showFloatView(List<PopDataBean> floatAdvert) {
        if (floatAdvert == null || floatAdvert.isEmpty()) {
            return;
        }
        showFloatView(floatAdvert.get(0));
    }

    /**
     * Adds the float 100 dp above the bottom end of pageContainer. Any float already there,
     * matched by id, is removed first, and the old animator is cancelled with isHide reset, so
     * only one float and one slide state exist at a time.
     */
    public void showFloatView(PopDataBean bean) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_news_first, null);
        cl_mid_news = view.findViewById(R.id.cl_mid_news);
        ImageView iv_mid_news = view.findViewById(R.id.iv_news);
        ImageLoader2.loadImage(0, context, iv_mid_news, bean.getFloatUrl(), 3, null,
                R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        params.bottomMargin = SizeUtils.dp2px(100);
        View viewById = pageContainer.findViewById(R.id.cl_mid_news);
        if (viewById != null) {
            pageContainer.removeView(viewById);
        }
        if (animator != null) {
            animator.cancel();
        }
        isHide = false;
        pageContainer.addView(view, params);
        View newsClose = pageContainer.findViewById(R.id.iv_news_close);
        // Closing hides the float and clears its touch listener; the view stays in pageContainer
        // until the next showFloatView removes it.
        newsClose.setOnClickListener(v -> {
            cl_mid_news.setVisibility(View.GONE);
            cl_mid_news.setOnTouchListener(null);
        });
        ViewClickUtils.setSingleClickListener(cl_mid_news, v -> {
            // A tap on a half-hidden float resumes the paused reverse leg to bring it back. A tap
            // on a fully shown float opens the advert.
            if (isHide && animator != null) {
                animator.resume();
                isHide = false;
            } else {
                NavigationUtils.openPopData(context, bean);
            }
        });
    }


    @Override
    public void initBundle(Bundle args) {
        super.initBundle(args);
        // Unlike SubstationListFragment, args is dereferenced without a null check, so arguments
        // must be present. "channel" is the key the sub-station list uses when it routes to its
        // detail screen.
        channelBean = args.getParcelable("channel");
        footIndex = args.getInt("mPosition", -1);
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        if (channelBean != null) {
            statisticTMStart();
        }
        // Each resume also runs reload with no event, which applies the smart-information page
        // reload below.
        reload(null);
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        if (channelBean != null) {
            statisticTMEnd();
        }
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        if (SiteConfig.isSiteOption64()) {
            if (channelBean != null) {
                // Only option-64 sites with a channel aliased "lb" take this path. One item is
                // requested (page 1, size 1) for the fixed program id.
                if (TextUtils.equals(channelBean.getAlias(), "lb")) {
                    //取第一个节目的分享链接作为页面地址
                    VodProgramListParams vodProgramListParams = new VodProgramListParams();
                    vodProgramListParams.setPageNum(1);
                    vodProgramListParams.setPageSize(1);
                    vodProgramListParams.setProgramId("38cd433fa20640d79b3e633ac2d33545");
                    RetrofitManager.getInstance()
                            .create(RtfApi.class)
                            .getProgramVodListRx(vodProgramListParams.getMapNotNull())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxLifecycleUtils.bindToContext(context))
                            .subscribe(new Observer<VodProgramListResult>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(VodProgramListResult vodProgramListResult) {
                                    if (vodProgramListResult != null && vodProgramListResult.isSuccess()) {
                                        List<VodProgramBean> programBeanList = vodProgramListResult.getList();
                                        if (programBeanList != null && !programBeanList.isEmpty()) {
                                            VodProgramBean vodProgramBean = programBeanList.get(0);
                                            if (vodProgramBean != null && !TextUtils.isEmpty(vodProgramBean.getShareUrl())) {
                                                // Writing the share URL into webBean as well as
                                                // loading it means later reads of webBean's URL see
                                                // the program page.
                                                webBean.setUrl(vodProgramBean.getShareUrl());
                                                loadUrl(vodProgramBean.getShareUrl());
                                            }
                                        }
                                    }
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
        }
        // Pages without preload are loaded here on first display; preloaded pages go through the
        // loadUrl override instead.
        if (!shouldPreload) {
            super.loadUrl();
        }
        if (channelBean != null) {
            statisticTMStart();
        }

        // The floating back and share buttons are hidden 5 s after the page is first shown.
        webView.postDelayed(hideRunAble, 5000);

        // Touch tracking works only when the web view's callback client implements
        // TouchInterceptCallback; otherwise the buttons just hide after the timer. Both callbacks
        // return false, so touches still reach the page.
        if (webView.mWebViewCallbackClient instanceof TouchInterceptCallback) {
            ((TouchInterceptCallback) webView.mWebViewCallbackClient).setTouchCallback(new TouchInterceptCallback.TouchCallback() {
                @Override
                public boolean onTouchDown(MotionEvent motionEvent) {
                    // A touch down posts another hide 5 s later and slides the news float away.
                    webView.postDelayed(hideRunAble, 5000);
                    hideFloatView();
                    return false;
                }

                @Override
                public boolean onTouchUp(MotionEvent motionEvent) {
                    showBackBtn(webView.canGoBack());
                    if (channelShare != null) {
                        channelShare.setVisibility(View.VISIBLE);
                    }
                    // removeCallbacks drops every pending post of hideRunAble, including the one
                    // from onLazyLoadResume, so the buttons stay visible after a touch up.
                    webView.removeCallbacks(hideRunAble);
                    return false;
                }
            });
        }
    }

    /**
     * Kept as a single final instance because removeCallbacks matches by instance; a new lambda at
     * each post could never be removed.
     */
    private final Runnable hideRunAble = () -> {
        if (bottomBack != null) {
            bottomBack.setVisibility(View.GONE);
        }
        if (channelShare != null) {
            channelShare.setVisibility(View.GONE);
        }
    };

    /**
     * Height is in pixels and is set on the web view's existing layout params, which must
     * therefore already be assigned.
     */
    public void setWeViewHeight(int height) {
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        layoutParams.height = height;
        webView.setLayoutParams(layoutParams);
    }

    @Override
    public void loadUrl() {
        if (webView == null) {
            return;
        }
        if (webBean == null) {
            return;
        }
        // Non-preload pages return here because onLazyLoadResume loads them when the fragment is
        // shown.
        if (!shouldPreload) {
            return;
        }
        String homeServeKey = AppFeatureSwitch.getHomeServeKey();
        if (!TextUtils.isEmpty(homeServeKey)) {
            // A URL containing the home-serve key is loaded at once and then paused, so it renders
            // in the background without running as a resumed page.
            if (webBean.getUrl().contains(homeServeKey)) {
                super.loadUrl();
                webView.onPause();
                return;
            }
        }
        // Other preloads wait 200 ms. The qualified UrlChannelFragment.super call is needed to
        // reach the parent's loadUrl from inside the anonymous Runnable. If the fragment still is
        // not resumed when it runs, the page is paused right after loading.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                UrlChannelFragment.super.loadUrl();
                if (!isResumeLoaded()) {
                    webView.onPause();
                }
            }
        }, 200);
    }

    private void statisticTMStart() {
        if (webBean != null) {
            // true starts and false ends the stay timer for the page title; both calls are skipped
            // when webBean is null.
            AppStatisticUtils.getInstance().channelStayDuration(true, webBean.getTitle());
        }
    }

    private void statisticTMEnd() {
        if (webBean != null) {
            AppStatisticUtils.getInstance().channelStayDuration(false, webBean.getTitle());
        }
    }

    @Override
    public void reload(RefreshEvent event) {
        super.reload(event);
        // Beyond the parent's reload, only the smart-information page is reloaded, and only when
        // the site enables reload-on-refresh.
        if (SiteConfig.isReloadOnRefresh()) {
            if (webView != null) {
                if (!TextUtils.isEmpty(webView.getUrl()) && webView.getUrl().contains("h5-smart-information/index.html#/?")) {
                    webView.reload();
                }
            }
        }
    }
}
