/*
 * Shows one web page or mini-program page inside the base WebView fragment, with a title bar whose
 * buttons, share behaviour and status-bar styling come from the WebBean type and from query
 * parameters in its URL. Setup runs in initBundle and then initWidget: views are bound, the title
 * bar is set by type and then by analysisUrl, and only then is the URL loaded, so parameters
 * removed during parsing are never loaded. WebView callbacks from the base class drive the
 * progress bar, the empty/error overlay, titles and page analytics. EventBus subscriber methods
 * let other screens reload this page, swap its URL, queue a URL that needs login, or react to
 * account cancellation. Share data comes, in order of priority, from a JS proxy, the page's own
 * getShareParams function, data pushed through updateShareData, or the current URL and title.
 * Mini-program pages get their own navigation bar, which moves between the title bar and the page
 * container as the page reconfigures it.
 */
package com.dravator.basic.main.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.NetWorkUtil;
import com.dravator.basic.common.utils.CommonMarker;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.FastClickUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.arouter.FinishCallback;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.WebFontManager;
import com.dravator.basic.core.utils.UrlParamUtils;
import com.dravator.basic.core.utils.ConfigStore;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.utils.PrivacyDialogUtils;
import com.dravator.basic.core.utils.SoftInputUtils;
import com.dravator.basic.core.utils.StatusBarUtils;
import net.dravator.miniprogram.beans.MPAppBean;
import net.dravator.miniprogram.core.MiniProgramNavBar;
import net.dravator.miniprogram.core.MiniProgramUtil;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.events.CancellationEvent;
import com.dravator.basic.dao.model.events.LoadUrlEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.model.events.RefreshUrlEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.user.ReporterUploadParams;
import com.dravator.basic.dao.model.params.user.UploadTaskRateParam;
import com.dravator.basic.dao.model.response.user.TokenInfoBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.MainActivity;
import com.dravator.basic.main.activity.NewsActivity;
import com.dravator.basic.main.guide.UrlActivity;

import dialog.ShareDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.api.UserApiService;

import app.helper.RxLifecycleUtils;
import app.helper.SiteConfig;
import app.helper.AppFeatureSwitch;

import app.miniapp.MiniAppPaths;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import location.LocationHelper;

import span.LinkClickSpan;

import tracer.TracerConfig;

import microapp.MicroAppVersionStore;

/**
 * Router-created fragment; the route path here is the one both newInstance overloads build.
 */
@Route(path = "/main/UrlFragment")
public class UrlFragment extends BaseWebViewFragment {

    /**
     * Registered with AppStatisticUtils in initWidget only for pages under one fixed URL prefix,
     * and unregistered in onDestroyView; null otherwise.
     */
    private CommonMarker readShareCommentPraiseCallback;
    protected FrameLayout appBarLayout;
    protected String hgWebShareTitle;
    protected String xhWebShareImage;
    protected RelativeLayout pageContainer;
    protected ImageButton leftBtn;
    protected ImageButton rightBtn;
    protected LinearLayout right_layout;
    protected LinearLayout right_layout_capsule;
    protected ImageView rightBtnCapsule;
    protected ImageButton share_btn;
    protected ImageView share_btn_capsule;
    protected View right_line_capsule;
    /**
     * Read once when the fragment is created. It picks which of the two right-side button groups,
     * plain buttons or capsule, each show/hide helper acts on.
     */
    private boolean showCapsuleNav = AppFeatureSwitch.isTopNavRightCapsule();
    protected TextView titleTv;
    protected TextView rightTv;
    protected ProgressBar progressBar;
    protected EmptyLayout empty_view;
    protected ImageView bottomBack;
    /**
     * Page descriptor from the web_bean argument. initBundle dereferences it, so it must be
     * passed. analysisUrl and deleteThisParameter may rewrite its URL before loadUrl reads it.
     */
    protected WebBean webBean;
    protected FrameLayout mLayout;
    /**
     * Guards initWidget so WebView setup and the first load run once per view; onDestroyView
     * resets it so a recreated view is set up again.
     */
    protected boolean loadWeb;
    /**
     * Share data supplied through updateShareData; when set, the share button uses it instead of
     * building data from the current page.
     */
    protected ShareInfo updateShareInfo;
    /**
     * URL queued by a LoadUrlEvent, opened in onResume once the user is logged in.
     */
    protected String newUrl;
    /**
     * True after login has been offered for the current newUrl; each new LoadUrlEvent clears it.
     */
    private boolean newUrlLoginOpened;

    /**
     * Optional hook set by setOnLoadFinished and invoked on every page-finished callback.
     */
    private Function0<Unit> onLoadFinished;

    /**
     * webTitle holds the last non-empty page title received while the bean has no title, for
     * analytics; webUrl records the URL of the last finished page.
     */
    String webTitle = "", webUrl = "";
    /**
     * Set by enterPageOrAppEvent when an entry event could not be reported because no title was
     * known yet.
     */
    boolean useWebTitlePost;
    /**
     * When true, the title bar and the mini-program bar follow the page's own title.
     */
    protected boolean getHtmlTitle;
    protected ShareDialog webPrivacyDialog;
    /**
     * From SHOW_LEFT_BACK in the bundle; requests the floating bottom back button.
     */
    protected boolean showFloatBack;

    /**
     * Created only when a mini-program page starts; several overrides check it for null and fall
     * back to base behaviour.
     */
    protected MiniProgramNavBar miniProgramNavBar;

    /**
     * Capsule flags set from URL parameters in analysisUrl or by configNavigationCapsule. They
     * must be set before handleMiniProgramNav runs, because it passes them to showCapsule.
     */
    protected boolean hideRightCapsule;

    protected boolean hideMiniClose;


    protected boolean hideMiniShare;

    protected boolean disableMiniShare;

    /**
     * Looks up the title-bar views and routes all six clickable ones to click(), which dispatches
     * by view id. It runs on every initWidget, before the loadWeb guard, so views are rebound when
     * the view is recreated.
     */
    private void bindView(View fragmentView) {
        pageContainer = fragmentView.findViewById(R.id.container);
        leftBtn = fragmentView.findViewById(R.id.left_btn);
        titleTv = fragmentView.findViewById(R.id.title_tv);
        rightBtn = fragmentView.findViewById(R.id.right_btn);
        rightTv = fragmentView.findViewById(R.id.right_tv);
        progressBar = fragmentView.findViewById(R.id.progress_bar);
        appBarLayout = fragmentView.findViewById(R.id.ll_top_title);
        share_btn = fragmentView.findViewById(R.id.share_btn);
        right_layout = fragmentView.findViewById(R.id.right_layout);
        right_layout_capsule = fragmentView.findViewById(R.id.right_layout_capsule);
        right_line_capsule = fragmentView.findViewById(R.id.right_line_capsule);
        share_btn_capsule = fragmentView.findViewById(R.id.share_btn_capsule);
        rightBtnCapsule = fragmentView.findViewById(R.id.right_btn_capsule);
        mLayout = fragmentView.findViewById(R.id.fl_video);

        rightBtn.setOnClickListener(v -> click(v));
        rightTv.setOnClickListener(v -> click(v));
        leftBtn.setOnClickListener(v -> click(v));
        share_btn.setOnClickListener(v -> click(v));
        share_btn_capsule.setOnClickListener(v -> click(v));
        rightBtnCapsule.setOnClickListener(v -> click(v));

        showCapsuleNav();
    }

    /**
     * Tells the server to stop using this device's location when the account is cancelled, only on
     * the two site options checked here. Params carry the push client id, current coordinates and
     * the token when one exists. Site option 72 switches to the meeting endpoint and adds address
     * and lessee id. The response is ignored and errors are only printed, so cancellation
     * continues either way.
     */
    private void cancelReporterLocation() {
        if (SiteConfig.isSiteOption64() || SiteConfig.isSiteOption72()) {
            ReporterUploadParams params = new ReporterUploadParams();
            params.setDeviceToken(PushManager.getInstance().getClientid(context));
            params.setLatitude(String.valueOf(LocationHelper.INSTANCE.getLatitude()));
            params.setLongitude(String.valueOf(LocationHelper.INSTANCE.getLongitude()));
            TokenInfoBean tokenInfo = UserManager2.getInstance().getUserInfo().getTokenInfo();
            if (null != tokenInfo) {
                params.setToken(tokenInfo.getToken());
            }
            Observable<CommonResponse> observable = RetrofitManager.getInstance().createService(UserApiService.class).cancelLocation(params.getMap());
            if (SiteConfig.isSiteOption72()) {
                params.setAddress(LocationHelper.INSTANCE.getAddress());
                params.setLesseeId(AppThemeInstance.getInstance().getLesseeId());
                observable = RetrofitManager.getInstance().createService(UserApiService.class).cancelMeetLocation(params.getMap());
            }
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {
                    })
                    .subscribe(new Observer<CommonResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonResponse commonResponse) {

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

    /**
     * Dispatches by id. Both close buttons finish the activity, the back arrow walks WebView
     * history through goBackUntilFinish, the three share ids open the share panel, and right_tv
     * asks to withdraw privacy consent. Other ids do nothing, which matters for views handed in
     * from the mini-program bar.
     */
    private void click(View v) {
        if (R.id.right_btn == v.getId() || R.id.right_btn_capsule == v.getId()) {
            activity.finish();
        } else if (R.id.left_btn == v.getId()) {
            goBackUntilFinish();
        } else if (R.id.share_btn == v.getId() || R.id.rightMore == v.getId() || R.id.share_btn_capsule == v.getId()) {
            // First source: on site option 32, a JS proxy that already holds share info wins, and
            // nothing else runs.
            if (SiteConfig.isSiteOption32() && aiYiWuJsProxy != null && aiYiWuJsProxy.getShareInfo() != null) {
                ShareUtil.getInstance().showShareWithSize(activity, aiYiWuJsProxy.getShareInfo(), false);
                return;
            }
            // Second source: for URLs the feature switch matches, the page's getShareParams() is
            // asked for data. The result arrives as a JSON string and is parsed on the UI thread.
            // Missing keys become empty strings through optString. A non-object result such as
            // null throws JSONException, and no panel opens.
            if (AppFeatureSwitch.isShareWebPageInfoMatch(webBean.getUrl())) {
                if (activity != null) {
                    webView.evaluateJavascript("javascript:getShareParams()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String value) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(value)) {
                                        try {
                                            JSONObject dataJson = new JSONObject(value);
                                            String shareUrl = dataJson.optString("shareLink");
                                            String title = dataJson.optString("shareTitle");
                                            String desc = dataJson.optString("description");
                                            String thumbnailImage = dataJson.optString("shareImage");
                                            ShareInfo shareInfo = new ShareInfo();
                                            shareInfo.setShareUrl(shareUrl);
                                            shareInfo.setShareTitle(title);
                                            shareInfo.setShareSummary(desc);
                                            shareInfo.setSharePic(thumbnailImage);
                                            // The listener is set before each show so that a
                                            // successful WEIXIN share calls back into this page.
                                            ShareUtil.getInstance().setShareListener(shareListener);
                                            ShareUtil.getInstance().showShareWithSize(activity, shareInfo, false);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            } else if (webBean != null && activity != null) {
                // Third source: build the data from the page, unless updateShareData already
                // supplied some.
                ShareInfo shareInfo = new ShareInfo();
                if (updateShareInfo == null) {
                    String shareUrl = getShareUrl();
                    shareInfo.setShareUrl(shareUrl);
                    if (TextUtils.isEmpty(hgWebShareTitle)) {
                        String webTitle = webView.getTitle();
                        // An empty title, or one that is a substring of the share URL, is treated
                        // as no real title and the bean title is used. For example, the title
                        // a.html with a URL ending in /a.html falls back.
                        if (TextUtils.isEmpty(webTitle) || shareUrl.contains(webTitle)) {
                            webTitle = webBean.getTitle();
                        }
                        shareInfo.setShareTitle(webTitle);
                    } else {
                        shareInfo.setShareTitle(hgWebShareTitle);
                    }
                } else {
                    // Pushed data without a share URL is completed with the bean URL. The stored
                    // object itself is changed, so later shares keep that URL until
                    // updateShareData replaces it.
                    if (TextUtils.isEmpty(updateShareInfo.getShareUrl())) {
                        updateShareInfo.setShareUrl(webBean.getUrl());
                    }
                    shareInfo = updateShareInfo;
                }
                ShareUtil.getInstance().setShareListener(shareListener);
                ShareUtil.getInstance().showShareWithSize(activity, shareInfo, false);
            }
        } else if (v.getId() == R.id.right_tv) {
            // initTitleBar makes right_tv visible for bean type 13.
            showDialog(context);
        }
    }

    /**
     * On site option 56 only, strips one query parameter from the bean URL. analysisUrl calls it
     * while parsing, before loadUrl reads the URL. The cleanup tidies what removal leaves behind:
     * p?&b=2 becomes p?b=2, and a trailing ? as in p? is cut to p.
     */
    private void deleteThisParameter(String text) {
        if (webBean == null) {
            return;
        }
        if (SiteConfig.isSiteOption56()) {
            String originUrl = webBean.getUrl();
            String url = UrlParamUtils.removeParameter(originUrl, text);
            if (url.indexOf("?&") > 0) {
                url = url.replace("?&", "?");
            }
            if (url.indexOf("?") == url.length() - 1) {
                url = url.substring(0, url.length() - 1);
            }
            webBean.setUrl(url);
        }
    }

    /**
     * Fallback page analytics, used when no tracer config exists for the page URL. Entry and exit
     * are reported under the bean title, or under the web title when the bean has none.
     */
    private void enterPageOrAppEvent(boolean animatorIn) {
        // Without a bean title, reporting waits for the web page title. useWebTitlePost makes
        // onReceivedTitle report the first later title of an entry, and a title is reported now
        // only if one was already received.
        if (webBean == null || TextUtils.isEmpty(webBean.getTitle())) {
            useWebTitlePost = animatorIn && TextUtils.isEmpty(webTitle);
            if (!TextUtils.isEmpty(webTitle)) {
                ConfigStore.getInstance().onPageEvent(webTitle, animatorIn);
            }
        } else {
            String title = webBean.getTitle();
            ConfigStore.getInstance().onPageEvent(title, animatorIn);
        }
    }

    /**
     * Analytics key for pageEvent. It is the original URL when the bean has one, otherwise the
     * current bean URL, so parameter stripping and URL swaps do not change it when an original is
     * stored. Returns null without a bean.
     */
    private String getPageUrl() {
        if (webBean == null) {
            return null;
        }
        if (TextUtils.isEmpty(webBean.getOriginalUrl())) {
            return webBean.getUrl();
        }
        return webBean.getOriginalUrl();
    }

    /**
     * Prefers the URL the WebView is showing, so the page reached by in-page navigation is shared.
     * Falls back to the bean URL before the first load. A media-convergence live address starting
     * with its custom prefix has that prefix replaced by a fixed HTTPS page address, keeping the
     * rest of the string.
     */
    private String getShareUrl() {
        String shareUrl = webView.getUrl();
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = webBean.getUrl();
        }
        if (MiniAppPaths.INSTANCE.isMediaConvergenceUrl(shareUrl)) {
            if (shareUrl.startsWith("MediaConvergenceXinhua-live")) {
                shareUrl = shareUrl.replace("MediaConvergenceXinhua-live", "https://www.newsportal.example/statics/live-h5/index.html");
            }
        }
        return shareUrl;
    }

    /**
     * Called from the mini-program page-start listener that analysisUrl sets. It builds the bar
     * and wires three actions: back to goBackUntilFinish, home to clear history and load the home
     * page, share to click(). It seeds share data from the app bean. With showNav 1, the bar
     * replaces the title bar's content; otherwise it sits at the top of the page container.
     */
    private void handleMiniProgramNav(MPAppBean appBean) {
        if (appBean == null) {
            return;
        }
        if (context == null) {
            return;
        }
        miniProgramNavBar = new MiniProgramNavBar(context);
        miniProgramNavBar.setBackClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                goBackUntilFinish();
                return null;
            }
        });
        miniProgramNavBar.setHomeClickListener(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String homePage) {
                webView.clearHistory();
                webView.loadUrl(homePage);
                return null;
            }
        });
        miniProgramNavBar.setAppBean(appBean);
        // Seeds updateShareInfo so the share panel uses the app's share data rather than the
        // page's.
        updateShareData(ShareInfo.getShareInfo(appBean));
        miniProgramNavBar.setShareClickListener(new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                click(view);
                return null;
            }
        });
        miniProgramNavBar.showCapsule(appBean.getCapsuleStyle(), hideRightCapsule, hideMiniClose, hideMiniShare, disableMiniShare);
        if (appBean.getShowNav() == 1) {
            String bgColor = appBean.getBgColor();
            // Color.parseColor throws on null, empty or malformed strings, leaving the colour at 0
            // and the background unchanged. A parsed fully transparent black is also 0 and is
            // skipped the same way.
            int color = 0;
            try {
                color = Color.parseColor(bgColor);
            } catch (Exception ignore) {

            }
            if (color != 0) {
                appBarLayout.setBackgroundColor(color);
            }
            appBarLayout.removeAllViews();
            appBarLayout.addView(miniProgramNavBar);
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            // Outside appBarLayout the bar does not get the status-bar padding that initTitleBar
            // gave the title bar, so it is added here.
            StatusBarUtils.addStatusBarPadding(context, miniProgramNavBar);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pageContainer.addView(miniProgramNavBar, params);
        }
    }

    /**
     * In capsule mode, hides the close icon and the divider next to it. The divider is shared with
     * the share icon, so hiding either one hides it.
     */
    private void hideCloseButton() {
        if (showCapsuleNav) {
            rightBtnCapsule.setVisibility(View.GONE);
            right_line_capsule.setVisibility(View.GONE);
        } else {
            rightBtn.setVisibility(View.GONE);
        }

    }

    private void hideShareButton() {
        if (showCapsuleNav) {
            share_btn_capsule.setVisibility(View.GONE);
            right_line_capsule.setVisibility(View.GONE);
        } else {
            share_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Share SDK callback attached before each share. onResult calls the page's
     * shareSuccessCallback() only for the two WEIXIN targets; other results, cancel and error are
     * ignored. It is cleared in onDestroy.
     */
    protected UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(final SHARE_MEDIA share_media) {
            if (share_media != SHARE_MEDIA.WEIXIN && share_media != SHARE_MEDIA.WEIXIN_CIRCLE) {
                return;
            }
            webView.evaluateJavascript("javascript:shareSuccessCallback()", s -> logShareJsResult(s));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }

        private void logShareJsResult(String result) {
        }
    };

    /**
     * Confirm withdraws privacy consent. It clears the first-install privacy flag stored under a
     * key suffix from AppContextProvider. After 300 ms it routes to the splash screen with adverts
     * skipped and a FinishCallback for the current context. Cancel only dismisses, and the dialog
     * cannot be dismissed any other way.
     */
    private void showDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.disagree_privacy_agreement_tip)
                .setCancelable(false)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).setPositiveButton("确定", (dialog, which) -> {
            SpUtils.putBoolean(context, "FIRST_INSTALL_PRIVACY" + AppContextProvider.getKeySuffix(context), false);
            dialog.dismiss();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                ARouter.getInstance()
                        .build("/main/SplashActivity")
                        .withTransition(0, com.dravator.basic.core.R.anim.fade_out)
                        .withBoolean("KEY_SKIP_ADVERT", true)
                        .navigation(getContext(), new FinishCallback(getContext()));
            }, 300);
        }).show();
    }

    /**
     * Creates the fragment through the router, which returns the fragment instance for a fragment
     * route, hence the cast. With this overload getHtmlTitle is absent, so initBundle reads it as
     * false.
     */
    public static UrlFragment newInstance(WebBean webBean) {
        return (UrlFragment) ARouter.getInstance()
                .build("/main/UrlFragment")
                .withParcelable("web_bean", webBean)
                .navigation();
    }

    private void openLoginForNewUrl() {
        // Login is offered once per pending URL; returning again without logging in drops it.
        if (newUrlLoginOpened) {
            newUrl = null;
        } else {
            newUrlLoginOpened = true;
            NavigationUtils.openLogin(activity);
        }
    }

    private void removeSomeWrongJsInterface() {
        // Pages on this host must not see the jsInterface bridge
        if (webBean != null && !TextUtils.isEmpty(webBean.getUrl()) && webBean.getUrl().contains("t1.a-map.link")) {
            webView.removeJavascriptInterface("jsInterface");
        }
    }

    /**
     * Reads a gaze_control value one character at a time. The first character turns share off when
     * it is 0. The second hides the title bar when it is 2. The third picks the status bar: 2 is
     * transparent with light mode, 3 is transparent without, and anything else is colour -1
     * (0xFFFFFFFF, opaque white) with light mode. Missing characters leave that part unchanged.
     * Example: 021 hides share and the title bar and gives a white status bar. Any exception, such
     * as from requireActivity on a detached fragment, is printed and ends the method.
     */
    private void setAywWebViewStyle(String value) {
        try {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            String leftSth = String.valueOf(value.charAt(0));
            boolean isNeedShare;
            if (leftSth.equals("0")) {
                isNeedShare = false;
            } else {
                isNeedShare = true;
            }
            showShareButton(isNeedShare);
            if (value.length() > 1) {
                String medSth = String.valueOf(value.charAt(1));
                if (medSth.equals("2")) {
                    hideTitleBar(false);
                } else {
                    showTitleBar();
                }
            }
            if (value.length() > 2) {
                String rightSth = String.valueOf(value.charAt(2));
                if (rightSth.equals("2")) {
                    BarUtils.setStatusBarColor(requireActivity(), Color.TRANSPARENT);
                    BarUtils.setStatusBarLightMode(requireActivity(), true);
                } else if (rightSth.equals("3")) {
                    BarUtils.setStatusBarColor(requireActivity(), Color.TRANSPARENT);
                    BarUtils.setStatusBarLightMode(requireActivity(), false);
                } else {
                    BarUtils.setStatusBarColor(requireActivity(), -1);
                    BarUtils.setStatusBarLightMode(requireActivity(), true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows exactly one of the two right-side groups; later show/hide helpers act on the group
     * chosen here.
     */
    private void showCapsuleNav() {
        if (showCapsuleNav) {
            right_layout.setVisibility(View.GONE);
            right_layout_capsule.setVisibility(View.VISIBLE);
        } else {
            right_layout.setVisibility(View.VISIBLE);
            right_layout_capsule.setVisibility(View.GONE);
        }
    }

    /**
     * Counterpart of hideShareButton; in capsule mode it also restores the shared divider.
     */
    private void showShareButton() {
        if (showCapsuleNav) {
            share_btn_capsule.setVisibility(View.VISIBLE);
            right_line_capsule.setVisibility(View.VISIBLE);
        } else {
            share_btn.setVisibility(View.VISIBLE);
        }
    }

    private void showTitleBar() {
        appBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a third-party link notice once per exact URL. The key is openPage- plus the full URL
     * and is stored only when the user agrees, so any change in the query string shows the notice
     * again. Declining calls finishActivity, which does nothing inside MainActivity. The message
     * includes the app name, and its privacy-policy words become a clickable span once the dialog
     * is shown.
     */
    private void showWebPrivacyDialog(String url) {
        String sourceId = "openPage" + "-" + url;
        if (!new MicroAppVersionStore().getBoolean(sourceId, false)) {
            String msg = String.format("信息共享：当您使用服务板块里面的第三方链接时，%sapp仅提供第三方服务功能，不会收集您的相关信息，但不排除第三方服务链接存在收集个人信息的行为，您可以拒绝访问。 详见《隐私政策》。", getString(R.string.app_name));
            webPrivacyDialog = new ShareDialog.DialogBuilder(activity)
                    .setTitle("温馨提示")
                    .setMessage(msg)
                    .setConfirmText("同意")
                    .setActionCallback(new ShareDialog.ActionCallback() {
                        @Override
                        public void onConfirm() {
                            new MicroAppVersionStore().putBoolean(sourceId, true);
                        }

                        @Override
                        public void onCancel() {
                            finishActivity();
                        }

                        @Override
                        public void onInput(String text) {

                        }
                    })
                    .setOnShowListener(new DialogInterface.OnShowListener() {
                        // Opens the privacy statement as a type-13 web page with getHtmlTitle set.
                        // It uses the primary address when the availability check passed and the
                        // fallback address otherwise.
                        public final void openPrivacyPage(boolean available) {
                            String newPageUrl;
                            if (available) {
                                newPageUrl = "https://www.newsportal.example/html/privacyStatement.html";
                            } else {
                                newPageUrl = "https://res.newsportal.example/html/privacyStatement.html?siteId=" + "YOUR_SITE_ID";
                            }
                            ARouter.getInstance()
                                    .build("/main/url").withParcelable("web_bean", new WebBean(13, null, newPageUrl))
                                    .withBoolean("getHtmlTitle", true)
                                    .withTransition(R.anim.activity_open, R.anim.activity_un_anim)
                                    .navigation(getContext());
                        }

                        // FastClickUtils drops rapid repeat taps, so the availability check and
                        // navigation are not started twice.
                        public final void onPrivacyLinkClick(View view) {
                            if (FastClickUtils.isFastClick()) {
                                return;
                            }
                            PrivacyDialogUtils.checkPrivacyUrl("https://www.newsportal.example/html/privacyStatement.html", available -> {
                                openPrivacyPage(available);
                            });
                        }

                        // The span is applied after show because the message view is read from the
                        // built dialog. lastIndexOf finds the four policy characters, and the span
                        // runs from one before to five after. That covers the opening mark, the
                        // four characters and the closing mark. For example, with the name
                        // starting at 100, the span covers 99 up to 105 exclusive, six characters.
                        @Override
                        public void onShow(DialogInterface dialog) {
                            TextView tv = webPrivacyDialog.getMessageView();
                            SpannableString ss = new SpannableString(msg);
                            int indexEnd = msg.lastIndexOf("隐私政策");
                            ss.setSpan(new LinkClickSpan(context, (view) -> {
                                onPrivacyLinkClick(view);
                            }), indexEnd - 1, indexEnd + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv.setText(ss);
                            // LinkMovementMethod lets the span receive taps; the transparent
                            // highlight hides the press colour.
                            tv.setMovementMethod(LinkMovementMethod.getInstance());
                            tv.setHighlightColor(Color.TRANSPARENT);
                        }
                    })
                    .build();
            webPrivacyDialog.show();
        }
    }

    /**
     * Pins text zoom at 100 percent on every resume, so the page is not scaled by the WebView's
     * text-zoom setting.
     */
    private void updateTextZoom() {
        webView.getSettings().setTextZoom(100);
    }

    /**
     * Reports an action of the given type on a content id and posts a RefreshEvent when the
     * response is successful. The subscription is bound to the context lifecycle through
     * RxLifecycleUtils, and errors are only printed.
     */
    private void uploadRate(int type, String newsId) {
        UploadTaskRateParam paramsVo = new UploadTaskRateParam();
        paramsVo.setActionType(type);
        paramsVo.setContentId(newsId);
        RetrofitManager.getInstance()
                .createService(UserApiService.class)
                .uploadTaskRate(paramsVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToContext(context))
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse resp) {
                        if (resp.isSuccess()) {
                            EventBus.getDefault().post(new RefreshEvent());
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

    /**
     * Adds the floating bottom-left back button at most once, guarded by the null check. It starts
     * hidden and is shown or hidden by showBackBtn. A tap goes back in WebView history, or hides
     * the button when there is no history. It sits 16 dp from the left and 20 dp from the bottom.
     */
    public void addBottomBack() {
        if (bottomBack != null) {
            return;
        }
        bottomBack = new ImageView(context);
        bottomBack.setImageResource(R.drawable.ic_back_link_channel);
        bottomBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (bottomBack != null) {
                        bottomBack.setVisibility(View.GONE);
                    }
                }
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(SizeUtils.dp2px(16), 0, 0, SizeUtils.dp2px(20));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        pageContainer.addView(bottomBack, lp);
        bottomBack.setVisibility(View.GONE);
    }

    /**
     * Configures the page from its URL before it loads. Media-convergence URLs lose share and the
     * progress bar, and live ones get a black background and a loading GIF. Mini-program URLs lose
     * the title bar and get the page-start listener that builds the mini-program bar. Then each
     * query parameter is handled by key.
     */
    public void analysisUrl(String url) {
        if (!TextUtils.isEmpty(url)) {

            if (MiniAppPaths.INSTANCE.isMediaConvergenceUrl(url)) {
                hideShareButton();
                progressBar.setVisibility(View.GONE);
                if (url.contains("-LIVE")) { // 直播页：黑色背景 + 直播加载GIF
                    webView.setBackgroundColor(Color.BLACK);
                    empty_view.setBackgroundColor(Color.BLACK);
                    ImageView img = empty_view.getImg();
                    ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                    layoutParams.width = SizeUtils.dp2px(220);
                    img.setLayoutParams(layoutParams);
                    Glide.with(context).asGif().load(R.drawable.client_loading_new_live).into(img);
                    // Error type 24 keeps this live cover up; onWebViewPageFinished removes it 2 s
                    // after the page finishes.
                    empty_view.setErrorType(24);
                }
            }

            if (MiniProgramUtil.INSTANCE.isMiniProgramAppUrl(url)) {
                appBarLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // The retry path sets the same empty-view state before reloading; page finish
                // hides it when online.
                empty_view.setErrorType(4);
                webView.setMiniProgramPageStartListener(new Function1<MPAppBean, Unit>() {
                    @Override
                    public Unit invoke(MPAppBean appBean) {
                        handleMiniProgramNav(appBean);
                        return null;
                    }
                });
            }

            // HashMap iteration order is unspecified, so keys acting on the same view, such as
            // hideTopView and gaze_control on the title bar, settle in no fixed order. The map is
            // parsed once from the url argument, so rewrites of the bean URL inside the loop do
            // not change which keys are visited.
            HashMap<String, String> map = getUrlParameters(url);
            for (String key : map.keySet()) {
                String value = map.get(key);
                if (TextUtils.equals(key, "hideTopView")) {
                    if (value != null) {
                        value = value.trim();
                    }
                    if (TextUtils.equals("1", value)) {
                        hideTitleBar(false);
                        // On site option 33, for one shop URL, the title bar is hidden now while
                        // the URL that will be loaded carries hideTopView=0.
                        if (SiteConfig.isSiteOption33() && url.contains("https://shop.citymall.example/h5/index?unshow_tab=-1")) {
                            webBean.setUrl(url.replace("hideTopView=1", "hideTopView=0"));
                        }
                    } else {
                        showTitleBar();
                    }
                    // Status-bar padding and style are evaluated only when a hideTopView parameter
                    // is present. The lowercase showstatusbar=1 spelling is ignored on site option
                    // 25.
                    if (url.contains("showStatusBar=1") || (!SiteConfig.isSiteOption25() && url.contains("showstatusbar=1"))) {
                        StatusBarUtils.addStatusBarPadding(context, pageContainer);
                    }
                    if (url.contains("statusBarStyle")) {
                        if (url.contains("statusBarStyle=2")) {
                            StatusBarUtils.applyAlternateStatusBarStyle(getActivity());
                        } else {
                            StatusBarUtils.applyDefaultStatusBarStyle(getActivity());
                        }
                    }
                } else if (TextUtils.equals(key, "showOutlinkMenu")) {
                    // Share stays visible only with showOutlinkMenu=1; any other value, including
                    // an empty one, hides it.
                    if (!TextUtils.equals("1", value)) {
                        hideShareButton();
                    }
                } else if (SiteConfig.isSiteOption32() && TextUtils.equals(key, "gaze_control")) {
                    setAywWebViewStyle(value);
                } else if (TextUtils.equals(key, "showXHBack")) { // 显示底部返回按钮
                    if (TextUtils.equals("1", value)) {
                        addBottomBack();
                    } else {
                        // A value other than 1 drops the reference to any button added earlier, so
                        // showBackBtn no longer toggles it and a later addBottomBack creates a new
                        // one.
                        bottomBack = null;
                    }
                    deleteThisParameter(key);
                } else if (TextUtils.equals(key, "hgWebShareTitle")) { // 分享标题
                    if (!TextUtils.isEmpty(value)) {
                        hgWebShareTitle = value;
                    }
                    deleteThisParameter(key);
                } else if (TextUtils.equals(key, "xhWebShareImage")) {  // 分享图标
                    if (!TextUtils.isEmpty(value)) {
                        xhWebShareImage = value;
                    }
                    deleteThisParameter(key);
                } else if (TextUtils.equals(key, "hideCloseButton")) {  // 隐藏关闭按钮
                    if (TextUtils.equals("1", value)) {
                        hideCloseButton();
                    }
                } else if (TextUtils.equals(key, "hideProgressBar")) {  // 隐藏进度条
                    if (TextUtils.equals("1", value)) {
                        hideProgressBar();
                    }
                } else if (TextUtils.equals(key, "show_attention")) {  // 弹出提示
                    if (TextUtils.equals("1", value)) {
                        showWebPrivacyDialog(url);
                    }
                } else if (TextUtils.equals(key, "hideMiniCapsule")) {  // 隐藏Mini药丸
                    // These flags are only stored here. handleMiniProgramNav reads them later,
                    // when the mini-program page starts.
                    hideRightCapsule = TextUtils.equals("1", value);
                } else if (TextUtils.equals(key, "hideMiniClose")) {  // 隐藏Mini关闭
                    hideMiniClose = TextUtils.equals("1", value);
                } else if (TextUtils.equals(key, "hideMiniShare")) {  // 隐藏Mini分享
                    hideMiniShare = TextUtils.equals("1", value);
                } else if (TextUtils.equals(key, "disableMiniShare")) {  // 禁用Mini分享
                    disableMiniShare = TextUtils.equals("1", value);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancellation(CancellationEvent event) {
        if (event != null) {
            cancelReporterLocation();
            UserManager2.getInstance().saveUserInfo(null);
            webView.postDelayed(() -> {
                EventBus.getDefault().post(new LoginSuccessEvent(null));
                ARouter.getInstance().build("/main/main")
                        .withBoolean("cancellation", true)
                        .withTransition(R.anim.fade_in, R.anim.fade_out)
                        .navigation(activity, new FinishCallback(activity));
            }, 1000);
        }
    }

    @Override
    public void configNavigationCapsule(JSONObject data) {
        super.configNavigationCapsule(data);
        if (miniProgramNavBar == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) miniProgramNavBar.getParent();
        if (parent != null) {
            parent.removeView(miniProgramNavBar);
        }
        if (data.has("capsuleStyle")) {
            hideRightCapsule = TextUtils.equals("1", data.optString("hideMiniCapsule"));
            hideMiniClose = TextUtils.equals("1", data.optString("hideMiniClose"));
            hideMiniShare = TextUtils.equals("1", data.optString("hideMiniShare"));
            disableMiniShare = TextUtils.equals("1", data.optString("disableMiniShare"));
            miniProgramNavBar.showCapsule(data.optInt("capsuleStyle"), hideRightCapsule, hideMiniClose, hideMiniShare, disableMiniShare);
        }
        if (data.has("showNav") && data.optInt("showNav") == 1) {
            String bgColor = data.optString("bgColor");
            int color = 0;
            try {
                color = Color.parseColor(bgColor);
            } catch (Exception ignore) {

            }
            if (color != 0) {
                appBarLayout.setBackgroundColor(color);
            }
            if (miniProgramNavBar.getHeight() > SizeUtils.dp2px(44)) {
                StatusBarUtils.removeStatusBarPadding(context, miniProgramNavBar);
            }
            appBarLayout.addView(miniProgramNavBar);
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            appBarLayout.setVisibility(View.GONE);
            if (miniProgramNavBar.getHeight() == SizeUtils.dp2px(44)) {
                StatusBarUtils.addStatusBarPadding(context, miniProgramNavBar);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pageContainer.addView(miniProgramNavBar, params);
        }
    }

    @Override
    public void finishActivity() {
        if (!(activity instanceof MainActivity)) {
            super.finishActivity();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_url;
    }

    @Override
    public JSONObject getMenuButtonBoundingClientRect() {
        if (miniProgramNavBar != null) {
            View capsule = miniProgramNavBar.getRightContainer();
            JSONObject js = new JSONObject();
            try {
                js.put("width", SizeUtils.px2dp(capsule.getWidth()));
                js.put("height", SizeUtils.px2dp(capsule.getHeight()));
                int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
                js.put("top", SizeUtils.px2dp(capsule.getTop() + statusBarHeight));
                js.put("right", SizeUtils.px2dp(capsule.getRight()));
                js.put("bottom", SizeUtils.px2dp(capsule.getBottom() + statusBarHeight));
                js.put("left", SizeUtils.px2dp(capsule.getLeft()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return js;
        }
        return super.getMenuButtonBoundingClientRect();
    }

    @Nullable
    @Override
    public Object getMiniProgramInfo() {
        if (miniProgramNavBar != null) {
            return miniProgramNavBar.getAppBean();
        }
        return null;
    }

    @Override
    public void hideLoadingView() {
        super.hideLoadingView();
        if (empty_view != null) {
            empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProgressBar() {
        super.hideProgressBar();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideTitleBar(boolean changeContentArea) {
        super.hideTitleBar(changeContentArea);
        appBarLayout.setVisibility(changeContentArea ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        showFloatBack = bundle.getBoolean("SHOW_LEFT_BACK", false);
        webBean = getArguments().getParcelable("web_bean");
        getHtmlTitle = getArguments().getBoolean("getHtmlTitle");
        originUrl = webBean.getUrl();
    }

    /**
     * Pads appBarLayout below the status bar and hides the back arrow by default, then shows or
     * hides bar parts by bean type; unlisted types keep the layout defaults. Two fixed titles also
     * hide share. analysisUrl runs last, so URL parameters override the type defaults.
     */
    public void initTitleBar() {
        StatusBarUtils.addStatusBarPadding(context, appBarLayout);
        leftBtn.setVisibility(View.INVISIBLE);
        leftBtn.setImageResource(R.drawable.ic_back_black);
        switch (webBean.getType()) {
            case 3:
            case 19:
            case 21:
                appBarLayout.setVisibility(View.GONE);
                break;
            case 1:
                leftBtn.setVisibility(View.VISIBLE);
                hideCloseButton();
                break;
            case 14:
                leftBtn.setVisibility(View.GONE);
                hideCloseButton();
                hideShareButton();
                break;
            case 13:
                leftBtn.setVisibility(View.VISIBLE);
                rightTv.setVisibility(View.VISIBLE);
                // Type 13 shows the right_tv action, which opens the consent-withdraw dialog in
                // click, and widens the title to 320 dp.
                ViewGroup.LayoutParams params = titleTv.getLayoutParams();
                params.width = SizeUtils.dp2px(320);
                titleTv.setLayoutParams(params);
                hideShareButton();
                break;
            case 4:
            case 20:
                leftBtn.setVisibility(View.VISIBLE);
                rightBtn.setImageResource(R.drawable.icon_close_black);
                rightBtn.setVisibility(View.VISIBLE);
                share_btn.setVisibility(View.VISIBLE);
                break;
            case 18:
                leftBtn.setVisibility(View.VISIBLE);
                rightBtn.setImageResource(R.drawable.icon_close_black);
                rightBtn.setVisibility(View.VISIBLE);
                hideShareButton();
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(webBean.getTitle())) {
            titleTv.setText(webBean.getTitle());
            titleTv.setVisibility(View.VISIBLE);
            if (TextUtils.equals(webBean.getTitle(), "安全中心") || TextUtils.equals(webBean.getTitle(), "积分排行")) {
                hideShareButton();
            }
        }
        analysisUrl(webBean.getUrl());
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        bindView(rootView);
        if (loadWeb) {
            return;
        }
        loadWeb = true;
        webView = rootView.findViewById(R.id.webView);
        empty_view = rootView.findViewById(R.id.empty_view);
        // Tapping the empty view retries. Offline, it shows the offline state again; otherwise it
        // removes the blocked bridge and reloads the current bean URL.
        empty_view.setOnLayoutClickListener(v -> {
            if (webView != null) {
                if (TextUtils.isEmpty(webBean.getUrl())) {
                    return;
                }
                if (NetWorkUtil.getNetType(activity) == NetWorkUtil.NetType.NONE) {
                    webView.setVisibility(View.GONE);
                    empty_view.setErrorType(1);
                    progressBar.setVisibility(View.GONE);
                } else {
                    webView.setVisibility(View.VISIBLE);
                    empty_view.setErrorType(4);
                    removeSomeWrongJsInterface();
                    webView.loadWebUrl(webBean.getUrl(), true);
                }
            }
        });
        if (showFloatBack) {
            // URLs containing the ykb media-convergence marker get no floating back button even
            // when one is requested.
            if (webBean != null && !TextUtils.isEmpty(webBean.getUrl()) && !webBean.getUrl().contains("MediaConvergenceXinhua-ykb")) {
                addBottomBack();
            }
        }
        initTitleBar();
        // The progress colour follows the theme: blue for blue or solemn home themes, red
        // otherwise.
        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, AppThemeInstance.getInstance().isBlueOrSolemnHome() ? R.drawable.layer_web_color_progressbar_blue : R.drawable.layer_web_color_progressbar_red));
        initFontSize();
        loadUrl();
        // Soft-input adjustment is applied only when hosted by UrlActivity or NewsActivity.
        if (activity instanceof UrlActivity || activity instanceof NewsActivity) {
            SoftInputUtils.adjustForSoftInput(activity);
        }
        // Statistics callbacks are registered only for the one data page matched here;
        // onDestroyView removes the registration.
        if (webBean!= null && webBean.getUrl()!=null && webBean.getUrl().contains("https://res.newsportal.example/h5/data-run/index.html#/")){
            readShareCommentPraiseCallback = new UrlFragmentHolder(this);
            AppStatisticUtils.getInstance().addReadShareCommentPraiseCallback(readShareCommentPraiseCallback);
        }
    }

    @Override
    public void jsBridgeShareNeedPoster(Function1<Boolean, Unit> callback) {
        callback.invoke(false);
    }

    @Override
    public void jsBridgeSharePoster() {
        super.jsBridgeSharePoster();
    }

    @Override
    public void jsBridgeSingleShare(ShareInfo info, SHARE_MEDIA share_media) {
        super.jsBridgeSingleShare(info, share_media);
        ShareUtil.getInstance().setShareListener(shareListener);
        ShareUtil.getInstance().shareWebLink(activity, info, share_media);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadNewUrl(LoadUrlEvent event) {
        if (event != null) {
            newUrl = event.getUrl();
            newUrlLoginOpened = false;
        }
    }

    /**
     * An empty URL shows a toast and closes the screen, except inside MainActivity. Offline, it
     * hides the WebView and shows error type 1. Otherwise it removes the blocked bridge and loads
     * the URL.
     */
    public void loadUrl() {
        String url = webBean.getUrl();
        if (TextUtils.isEmpty(url)) {
            ToastUtils2.showToast(R.string.url_empty);
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        } else {
            if (NetWorkUtil.getNetType(activity) == NetWorkUtil.NetType.NONE) {
                webView.setVisibility(View.GONE);
                empty_view.setErrorType(1);
                progressBar.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.VISIBLE);
                removeSomeWrongJsInterface();
                webView.loadWebUrl(url, true);
                // In the special list group, for non-mini-program URLs with type other than 21 and
                // while the empty view is hidden, a white type-25 cover is shown; page finish
                // removes it.
                if (AppFeatureSwitch.isSpecialListGroup() && !MiniProgramUtil.INSTANCE.isMiniProgramAppUrl(url) && webBean.getType() != 21 && empty_view.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.GONE);
                    empty_view.setErrorType(25);
                    empty_view.setBackgroundColor(Color.WHITE);
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shareListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loadWeb = false;
        if(readShareCommentPraiseCallback!=null){
            AppStatisticUtils.getInstance().removeReadShareCommentPraiseCallback(readShareCommentPraiseCallback);
        }
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        pageEvent(true);
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        pageEvent(false);
    }

    @Override
    public void onProgressChanged(int progress) {
        if (NetWorkUtil.getNetType(activity) != NetWorkUtil.NetType.NONE) {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setProgress(progress);
                progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onReceivedError(int errorCode) {
        super.onReceivedError(errorCode);
        if (errorCode == -2 || errorCode == -6) {
            webView.setVisibility(View.GONE);
            empty_view.setErrorType(1);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        super.onReceivedTitle(title);
        if (getHtmlTitle) {
            if (getActivity() == null) {
                return;
            }
            titleTv.setText(title);
            if (miniProgramNavBar != null) {
                miniProgramNavBar.setTitle(title);
            }
        }
        // This applies only when the bean has no title. While useWebTitlePost is set, the first
        // non-empty title sends the pending entry.
        if (useWebTitleAnalytics() && !TextUtils.isEmpty(title)) {
            webTitle = title;
            if (useWebTitlePost) {
                enterPageOrAppEvent(true);
            }
        }
    }

    /**
     * Reloads the bean's URL without loadUrl's handling of empty URLs, offline state and bridge
     * removal.
     */
    public void onRefresh(WebBean webBean) {
        if (webBean != null && !TextUtils.isEmpty(webBean.getUrl())) {
            webView.loadWebUrl(webBean.getUrl(), true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTextZoom();
        // newUrl is cleared once it is loaded, or when login was already offered for it and the
        // user is still not logged in.
        if (!TextUtils.isEmpty(newUrl) && webView != null) {
            // Loading needs both a stored user id and a logged-in state; either missing leads to
            // the login offer.
            if (!UserManager2.getInstance().hasUserId()) {
                openLoginForNewUrl();
            } else if (!UserManager2.getInstance().isLoggedIn()) {
                openLoginForNewUrl();
            } else {
                String url = newUrl;
                newUrl = null;
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        pageEvent(true);
    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        WebFontManager.getInstance().injectFontStyle(view);
        if (onLoadFinished != null) {
            onLoadFinished.invoke();
        }
        progressBar.setVisibility(View.GONE);
        if (NetWorkUtil.getNetType(activity) != NetWorkUtil.NetType.NONE) {
            if (empty_view.getErrorState() == 24) {
                view.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (empty_view.getVisibility() == View.VISIBLE) {
                            empty_view.setVisibility(View.GONE);
                        }
                    }
                }, 2000);
            } else if (empty_view.getErrorState() == 25) {
                if (empty_view.getVisibility() == View.VISIBLE) {
                    empty_view.setVisibility(View.GONE);
                }
            } else {
                empty_view.setVisibility(View.GONE);
            }
        }
        // The soft keyboard is hidden after each page finish when hosted by UrlActivity.
        if (activity instanceof UrlActivity) {
            KeyboardUtils.hideSoftInput(getActivity());
        }
        webUrl = url;
    }

    /**
     * Reports page entry (true) or exit (false) 100 ms later. With a page URL, it asks ConfigStore
     * for a tracer config and reports with it when one exists, otherwise it falls back to
     * enterPageOrAppEvent. Without a URL, it falls back straight away.
     */
    public void pageEvent(final boolean animatorIn) {
        rootView.postDelayed(new Runnable() {
            private void reportPageEvent(boolean animatorIn, TracerConfig pageBean) {
                if (pageBean == null) {
                    enterPageOrAppEvent(animatorIn);
                } else {
                    ConfigStore.getInstance().trackPageWithConfig(pageBean, animatorIn);
                }
            }

            @Override
            public void run() {
                String pageUrl = getPageUrl();
                if (!TextUtils.isEmpty(pageUrl)) {
                    ConfigStore.getInstance().requestConfig(pageUrl, pageBean -> reportPageEvent(animatorIn, pageBean));
                } else {
                    enterPageOrAppEvent(animatorIn);
                }
            }
        }, 100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reload(RefreshEvent event) {
        if (event != null && event.getFragment() == this) {
            webView.reload();
        }
    }

    /**
     * The hook is kept until replaced and runs on every page finish, not just the first.
     */
    public void setOnLoadFinished(Function0<Unit> onLoadFinished) {
        this.onLoadFinished = onLoadFinished;
    }

    @Override
    public void showBackBtn(boolean visible) {
        super.showBackBtn(visible);
        if (bottomBack != null) {
            bottomBack.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (miniProgramNavBar != null) {
            miniProgramNavBar.setBackVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showShareButton(boolean changeContentArea) {
        super.showShareButton(changeContentArea);
        if (changeContentArea) {
            showShareButton();
        } else {
            hideShareButton();
        }
    }

    /**
     * The first call keeps the passed object itself. Later calls copy picture, title, summary and
     * URL into it, and copy the mini icon and introduction only when the incoming type is 55, so
     * earlier mini fields survive other updates.
     */
    public void updateShareData(ShareInfo info) {
        if (updateShareInfo == null) {
            updateShareInfo = info;
        } else {
            updateShareInfo.sharePic = info.sharePic;
            updateShareInfo.shareTitle = info.shareTitle;
            updateShareInfo.shareSummary = info.shareSummary;
            updateShareInfo.shareUrl = info.shareUrl;
            if (info.type == 55) {
                updateShareInfo.miniIcon = info.miniIcon;
                updateShareInfo.miniIntroduction = info.miniIntroduction;
            }
        }
    }

    /**
     * True when the bean has no title, so analytics and onReceivedTitle use the page's own title.
     */
    public boolean useWebTitleAnalytics() {
        return webBean == null || TextUtils.isEmpty(webBean.getTitle());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadNewUrl(RefreshUrlEvent event) {
        if (event != null && event.getFragment() == this) {
            webBean.setUrl(event.getUrl());
            onRefresh(webBean);
        }
    }

    /**
     * Same as the single-argument factory, but passes isStyle as getHtmlTitle, so the title bar
     * follows the page title.
     */
    public static UrlFragment newInstance(WebBean webBean, boolean isStyle) {
        return (UrlFragment) ARouter.getInstance()
                .build("/main/UrlFragment")
                .withParcelable("web_bean", webBean)
                .withBoolean("getHtmlTitle", isStyle)
                .navigation();
    }

}
