/*
 * Hosts a web page or mini program page in a WebView, configured from an MPWebBean that
 * newInstance stores in the fragment arguments and initBundle reads back. initWidget binds the
 * views, builds the title bar (type-based button layout, then URL query parameters in
 * analysisUrl), and loads the URL. Without a network, or on certain load errors, it shows a
 * tappable empty view that retries the load. For mini program URLs, a page-start listener builds a
 * MiniProgramNavBar and places it either inside the app bar or over the page container.
 * configNavigationCapsule can later move and restyle that bar. Share taps gather title, link,
 * summary and image from updateShareInfo, URL parameters, the WebView or the bean, and hand them
 * to ShowShareMenu.
 */
package net.dravator.miniprogram.core;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import net.dravator.miniprogram.CCMPSDK;
import net.dravator.miniprogram.R;
import net.dravator.miniprogram.beans.MPAppBean;
import net.dravator.miniprogram.beans.MPShareInfo;
import net.dravator.miniprogram.beans.MPWebBean;
import net.dravator.miniprogram.bridge.DefaultBridgeCallback;
import net.dravator.miniprogram.bridge.actions.ShowShareMenu;
import net.dravator.miniprogram.container.BaseWebViewFragment;
import net.dravator.miniprogram.utils.MPNetWorkUtil;
import net.dravator.miniprogram.utils.MPSoftKeyboardUtils;
import net.dravator.miniprogram.utils.MPUtilsKt;

import org.json.JSONException;
import org.json.JSONObject;

public class MiniProgramFragment extends BaseWebViewFragment {
    protected ImageButton leftBtn;
    /**
     * These four flags are set from URL parameters in analysisUrl or from configNavigationCapsule.
     * They take effect only when passed to miniProgramNavBar.showCapsule, so they must be set
     * before the mini program page start builds the bar.
     */
    protected boolean hideRightCapsule;
    protected boolean hideMiniClose;
    protected boolean hideMiniShare;
    protected boolean disableMiniShare;
    protected TextView titleTv;
    protected ImageButton rightBtn;
    protected TextView rightTv;
    protected ImageButton share_btn;
    protected LinearLayout right_layout;
    protected LinearLayout right_layout_capsule;
    protected ImageView share_btn_capsule;
    protected ImageView rightBtnCapsule;
    protected View right_line_capsule;
    protected LinearLayout empty_view;
    protected ImageView emptyImage;
    protected TextView emptyText;
    /**
     * Read from the arguments in initBundle. Most methods below dereference it without a null
     * check.
     */
    protected MPWebBean webBean;
    protected ProgressBar progressBar;
    protected FrameLayout appBarLayout;
    protected FrameLayout mLayout;
    protected RelativeLayout pageContainer;
    protected ImageView bottomBack;
    /**
     * When true, onReceivedTitle replaces the title bar text with the page's HTML title.
     */
    protected boolean getHtmlTitle;
    /**
     * Taken from the hgWebShareTitle URL parameter. It is used as the share title only while
     * updateShareInfo is null.
     */
    protected String hgWebShareTitle;
    protected String xhWebShareImage;
    /**
     * Once set, it takes precedence over every URL- and WebView-derived value when sharing.
     * updateShareData overwrites its fields in place rather than replacing it.
     */
    protected MPShareInfo updateShareInfo;
    /**
     * Guards initWidget so that view setup and the first load run once per view. onDestroyView
     * clears it so that a recreated view is set up again.
     */
    protected boolean loadWeb;
    /**
     * Stays null until the first mini program page start; handleMiniProgramNav replaces it on
     * every start.
     */
    protected MiniProgramNavBar miniProgramNavBar;
    private Function0<Unit> onLoadFinished;
    /**
     * Chooses whether the share and close helpers act on the capsule views or on the plain
     * right-hand buttons.
     */
    private boolean showCapsuleNav = false;

    /**
     * Keeps the default of taking the title from the page's HTML.
     */
    public static MiniProgramFragment newInstance(MPWebBean webBean) {
        return newInstance(webBean, true);
    }

    public static MiniProgramFragment newInstance(MPWebBean webBean, boolean getHtmlTitle) {
        MiniProgramFragment flowWebFragment = new MiniProgramFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read in initBundle.
        bundle.putParcelable("KEY_WEB_BEAN", webBean);
        bundle.putBoolean("KEY_FLOW_WEB_TITLE", getHtmlTitle);
        flowWebFragment.setArguments(bundle);
        return flowWebFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.mp_fragment_url;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Assumes the fragment was built by newInstance. Without arguments or a bean, these lines
        // throw a NullPointerException.
        webBean = getArguments().getParcelable("KEY_WEB_BEAN");
        getHtmlTitle = getArguments().getBoolean("KEY_FLOW_WEB_TITLE", true);
        originUrl = webBean.getUrl();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Runs outside the loadWeb guard, so the view fields always refer to the current rootView.
        bindView(rootView);
        if (!loadWeb) {
            loadWeb = true;
            webView = rootView.findViewById(R.id.webView);
            // The empty view doubles as a retry button. It shows the empty view again while
            // offline, otherwise it reloads the bean's URL using the same two-argument loadUrl as
            // onRefresh.
            empty_view.setOnClickListener(v -> {
                if (webView != null && !TextUtils.isEmpty(webBean.getUrl())) {
                    if (MPNetWorkUtil.getNetType(activity) == MPNetWorkUtil.NetType.NONE) {
                        webView.setVisibility(View.GONE);
                        showEmptyView();
                        progressBar.setVisibility(View.GONE);
                    } else {
                        webView.setVisibility(View.VISIBLE);
                        hideEmptyView();
                        webView.loadUrl(webBean.getUrl(), true);
                    }
                }
            });
            // Must run after webView is assigned, because analysisUrl may install a page-start
            // listener on it.
            initTitleBar();
            progressBar.setProgressDrawable(MPUtilsKt.createProgressDrawable(Color.WHITE, CCMPSDK.INSTANCE.getAppThemeColor()));

            // Runs after initTitleBar, so URL parameters such as hideProgressBar are already
            // applied when loading starts.
            loadUrl();
            // 仅在小程序页面中修复软键盘遮挡输入框的问题
            if (activity instanceof MiniProgramActivity) {
                MPSoftKeyboardUtils.fixAndroidBug5497(activity);
            }
        }
    }

    /**
     * Every clickable view is routed to click(), which dispatches on the view id.
     */
    private void bindView(View view) {
        pageContainer = view.findViewById(R.id.container);
        leftBtn = view.findViewById(R.id.left_btn);
        titleTv = view.findViewById(R.id.title_tv);
        rightBtn = view.findViewById(R.id.right_btn);
        rightTv = view.findViewById(R.id.right_tv);
        progressBar = view.findViewById(R.id.progress_bar);
        appBarLayout = view.findViewById(R.id.ll_top_title);
        share_btn = view.findViewById(R.id.share_btn);

        right_layout = view.findViewById(R.id.right_layout);
        right_layout_capsule = view.findViewById(R.id.right_layout_capsule);
        right_line_capsule = view.findViewById(R.id.right_line_capsule);
        share_btn_capsule = view.findViewById(R.id.share_btn_capsule);
        rightBtnCapsule = view.findViewById(R.id.right_btn_capsule);
        mLayout = view.findViewById(R.id.fl_video);
        empty_view = rootView.findViewById(R.id.empty_view);
        emptyImage = rootView.findViewById(R.id.img_error_layout);
        emptyText = rootView.findViewById(R.id.tv_error_layout);
        rightBtn.setOnClickListener(v -> click(v));
        rightTv.setOnClickListener(v -> click(v));
        leftBtn.setOnClickListener(v -> click(v));
        share_btn.setOnClickListener(v -> click(v));
        share_btn_capsule.setOnClickListener(v -> click(v));
        rightBtnCapsule.setOnClickListener(v -> click(v));
        // Switches between the plain right layout and the capsule layout according to
        // showCapsuleNav.
        showCapsuleNav();

    }

    /**
     * Sets the web text zoom to 100 percent, the unscaled size.
     */
    private void updateTextZoom() {
        int fontSize = 100;
        webView.getSettings().setTextZoom(fontSize);
    }

    /**
     * Has three outcomes. An empty URL shows the empty view and leaves the WebView as it is. No
     * network hides the WebView and the progress bar behind the empty view. Otherwise the page
     * loads.
     */
    public void loadUrl() {
        String mUrl = webBean.getUrl();
        if (TextUtils.isEmpty(mUrl)) {
            showEmptyView();
        } else {
            if (MPNetWorkUtil.getNetType(activity) == MPNetWorkUtil.NetType.NONE) {
                webView.setVisibility(View.GONE);
                showEmptyView();
                progressBar.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(mUrl);
            }
        }
    }

    private void showEmptyView() {
        empty_view.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        empty_view.setVisibility(View.GONE);
    }

    /**
     * 初始化标题栏
     */
    public void initTitleBar() {
        MPUtilsKt.setPaddingSmart(context, appBarLayout);
        // 默认隐藏返回按钮
        leftBtn.setVisibility(View.INVISIBLE);
        leftBtn.setImageResource(R.drawable.mp_ic_back_black);
        //Type=1：显示左上角返回按钮，隐藏关闭按钮
        //Type=3/19/21：隐藏顶部导航栏
        //Type=4/20：显示返回、关闭和分享按钮
        //Type=13：显示返回按钮和右侧文字
        //Type=14：隐藏所有按钮
        //Type=18：显示返回和关闭按钮，隐藏分享按钮
        switch (webBean.getType()) {
            case 1:
                leftBtn.setVisibility(View.VISIBLE);
                hideCloseButton();
                break;
            // Type 2 and any unlisted type keep the defaults: the back button stays invisible and
            // the other buttons keep their layout state.
            case 2:
                break;
            case 3:
                appBarLayout.setVisibility(View.GONE);
                break;
            case 4:
            case 20:
                leftBtn.setVisibility(View.VISIBLE);
                rightBtn.setImageResource(R.drawable.mp_icon_close_black);
                rightBtn.setVisibility(View.VISIBLE);
                share_btn.setVisibility(View.VISIBLE);
                break;
            case 13:
                leftBtn.setVisibility(View.VISIBLE);
                rightTv.setVisibility(View.VISIBLE);
                // Type 13 widens the title to 320 dp to leave room beside the right-hand text.
                ViewGroup.LayoutParams layoutParams = titleTv.getLayoutParams();
                layoutParams.width = MPUtilsKt.dp2px(context, 320);
                titleTv.setLayoutParams(layoutParams);
                hideShareButton();
                break;
            case 18:
                leftBtn.setVisibility(View.VISIBLE);
                rightBtn.setImageResource(R.drawable.mp_icon_close_black);
                rightBtn.setVisibility(View.VISIBLE);
                hideShareButton();
                break;
            case 14:
                leftBtn.setVisibility(View.GONE);
                hideCloseButton();
                hideShareButton();
                break;
            case 19:
            case 21:
                appBarLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Runs after the switch, so these two titles hide the share button even for types that
        // show it. For example, type 4 with the title "积分排行" ends up without a share button.
        if (!TextUtils.isEmpty(webBean.getTitle())) {
            titleTv.setText(webBean.getTitle());
            titleTv.setVisibility(View.VISIBLE);
            if (TextUtils.equals(webBean.getTitle(), "安全中心")
                    || TextUtils.equals(webBean.getTitle(), "积分排行")) {
                hideShareButton();
            }
        }
        // Runs last, so URL parameters override the type's choices. For example, type 4 shows the
        // share button, but showOutlinkMenu=0 hides it again.
        analysisUrl(webBean.getUrl());

    }

    @Override
    public void onProgressChanged(int newProgress) {
        // Progress updates only while the bar is visible. Once it is hidden, by hideProgressBar,
        // analysisUrl or reaching 100, later progress never brings it back.
        if (MPNetWorkUtil.getNetType(activity) != MPNetWorkUtil.NetType.NONE) {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

        }

    }

    @Override
    public void onReceivedError(int errorCode) {
        super.onReceivedError(errorCode);
        // These are the values of WebViewClient.ERROR_HOST_LOOKUP and ERROR_CONNECT. Other errors
        // leave the page as it is.
        if (errorCode == -2 || errorCode == -6) {
            webView.setVisibility(View.GONE);
            showEmptyView();
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        super.onReceivedTitle(title);
        if (getHtmlTitle) {
            // Title callbacks can arrive after the fragment is detached; in that case the update
            // is skipped.
            if (getActivity() == null) return;
            titleTv.setText(title);
            if (miniProgramNavBar != null) {
                miniProgramNavBar.setTitle(title);
            }
        }
    }

    public void onRefresh(MPWebBean mpWebBean) {
        // A null bean or an empty URL is ignored rather than clearing the page.
        if (mpWebBean != null && !TextUtils.isEmpty(mpWebBean.getUrl())) {
            webView.loadUrl(mpWebBean.getUrl(), true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Allows initWidget to bind and load again when the view is recreated.
        loadWeb = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when WebView history consumed the press; false leaves the press to the
        // caller.
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    //点击事件
    private void click(View view) {
        // The two close ids finish the host activity. The back id walks history via
        // goBackUntilFinish. The share ids build a share payload.
        int viewId = view.getId();
        if (viewId == R.id.right_btn || viewId == R.id.right_btn_capsule) {
            activity.finish();
        } else if (viewId == R.id.left_btn) {
            goBackUntilFinish();
        } else if (viewId == R.id.share_btn || viewId == R.id.rightMore || view.getId() == R.id.share_btn_capsule) {//分享按钮
            if (webBean == null || activity == null) {
                return;
            }
            MPShareInfo shareInfo = new MPShareInfo();
            // Without updated share data, the link is the current page URL. The title is
            // hgWebShareTitle if one was given, otherwise the page title. A page title that is
            // empty or contained in the link, such as the URL itself, falls back to the bean's
            // title.
            if (updateShareInfo == null) {
                String url = getShareUrl();
                shareInfo.setShareUrl(url);
                if (TextUtils.isEmpty(hgWebShareTitle)) {
                    String webTitle = webView.getTitle();
                    shareInfo.setShareTitle(TextUtils.isEmpty(webTitle) || url.contains(webTitle) ? webBean.getTitle() : webTitle);
                } else {
                    shareInfo.setShareTitle(hgWebShareTitle);
                }
            } else {
                // Fills the missing link into the stored updateShareInfo itself, so later shares
                // keep the bean URL too.
                if (TextUtils.isEmpty(updateShareInfo.getShareUrl())) {
                    updateShareInfo.setShareUrl(webBean.getUrl());
                }
                shareInfo = updateShareInfo;
            }
            // Gson stores a null field as JSON null, so missing summary or image still appear as
            // keys.
            JsonObject params = new JsonObject();
            params.addProperty("title", shareInfo.shareTitle);
            params.addProperty("desc", shareInfo.shareSummary);
            params.addProperty("link", shareInfo.shareUrl);
            params.addProperty("imgUrl", shareInfo.sharePic);
            ShowShareMenu.INSTANCE.execute(activity, params, new DefaultBridgeCallback(webView, null, new Gson()));

        }

    }


    /**
     * 获取当前分享URL
     *
     * @return String
     */
    private String getShareUrl() {
        // Prefers the URL currently shown in the WebView and falls back to the bean URL before the
        // page reports one.
        String loadedUrl = webView.getUrl();
        if (TextUtils.isEmpty(loadedUrl)) {
            return webBean.getUrl();
        }
        return loadedUrl;
    }

    /**
     * Applies URL query parameters to the title bar and to the share and capsule settings. An
     * empty URL changes nothing.
     */
    public void analysisUrl(String mUrl) {
        if (!TextUtils.isEmpty(mUrl)) {
            // Mini program pages hide the app bar, progress bar and empty view.
            // handleMiniProgramNav then builds their own nav bar when the page starts.
            if (MiniProgramUtil.INSTANCE.isMiniProgramAppUrl(mUrl)) {
                appBarLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                hideEmptyView();
                webView.setMiniProgramPageStartListener(mpAppBean -> {
                    //初始化小程序导航栏
                    handleMiniProgramNav(mpAppBean);
                    return null;
                });
            }
            // A HashMap gives no iteration order, so each key below is handled independently of
            // the others.
            HashMap<String, String> urlMap = getUrlParameters(mUrl);
            for (Object keyObj : urlMap.keySet()) {
                String key = (String) keyObj;
                String value = urlMap.get(key);
                if (TextUtils.equals(key, "hideTopView")) {
                    // 隐藏自定义title
                    if (TextUtils.equals("1", value != null ? value.trim() : value)) {
                        // The argument is the desired visibility, so false hides the bar.
                        hideTitleBar(false);
                    } else {
                        showTitleBar();
                    }
                    //是否修改状态栏
                    if (mUrl.contains("showStatusBar=1") || mUrl.contains("showstatusbar=1")) {
                        MPUtilsKt.setPaddingSmart(context, pageContainer);
                    }
                    if (mUrl.contains("statusBarStyle")) {
                        // statusBarStyle=2 selects light mode. Any other value, for example
                        // statusBarStyle=1, selects dark mode.
                        if (mUrl.contains("statusBarStyle=2")) {
                            MPUtilsKt.setLightMode(getActivity());
                        } else {
                            MPUtilsKt.setDarkMode(getActivity());
                        }
                    }
                } else if (TextUtils.equals(key, "showOutlinkMenu")) {
                    // 隐藏自定义右上角菜单
                    if (!TextUtils.equals("1", value)) {
                        hideShareButton();
                    }
                } else if (TextUtils.equals(key, "hgWebShareTitle")) {//自定义分享标题
                    // Empty values keep any share title already stored.
                    if (!TextUtils.isEmpty(value)) {
                        hgWebShareTitle = value;
                    }
                } else if (TextUtils.equals(key, "xhWebShareImage")) {//自定义分享图片
                    if (!TextUtils.isEmpty(value)) {
                        xhWebShareImage = value;
                    }
                } else if (TextUtils.equals(key, "hideCloseButton")) {//隐藏关闭按钮
                    if (TextUtils.equals("1", value)) {
                        hideCloseButton();
                    }
                } else if (TextUtils.equals(key, "hideProgressBar")) {//隐藏进度条
                    if (TextUtils.equals("1", value)) {
                        hideProgressBar();
                    }
                } else if (TextUtils.equals(key, "hideMiniCapsule")) {//小程序胶囊按钮
                    // These four assign unconditionally, so a value of "0" clears a flag that was
                    // set earlier.
                    hideRightCapsule = TextUtils.equals("1", value);
                } else if (TextUtils.equals(key, "hideMiniClose")) {//小程序关闭按钮
                    hideMiniClose = TextUtils.equals("1", value);
                } else if (TextUtils.equals(key, "hideMiniShare")) {//小程序分享按钮
                    hideMiniShare = TextUtils.equals("1", value);
                } else if (TextUtils.equals(key, "disableMiniShare")) {//禁用小程序分享
                    disableMiniShare = TextUtils.equals("1", value);
                }

            }
        }
    }


    @Override
    public void hideProgressBar() {
        super.hideProgressBar();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideTitleBar(boolean titleBarVisibility) {
        super.hideTitleBar(titleBarVisibility);
        // true shows the app bar and false hides it.
        appBarLayout.setVisibility(titleBarVisibility ? View.VISIBLE : View.GONE);

    }

    private void showTitleBar() {
        appBarLayout.setVisibility(View.VISIBLE);
    }

    private void hideCloseButton() {
        // Hides the capsule close button together with its divider, or the plain close button.
        if (showCapsuleNav) {
            rightBtnCapsule.setVisibility(View.GONE);
            right_line_capsule.setVisibility(View.GONE);
        } else {
            rightBtn.setVisibility(View.GONE);
        }


    }

    @Override
    public void configNavigationCapsule(JSONObject object) {
        super.configNavigationCapsule(object);
        if (miniProgramNavBar == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) miniProgramNavBar.getParent();
        if (parent != null) {
            parent.removeView(miniProgramNavBar);
        }
        if (object.has("capsuleStyle")) {
            // optString yields an empty string for a missing key, so an omitted flag resets to
            // false whenever capsuleStyle is present.
            hideRightCapsule = TextUtils.equals("1", object.optString("hideMiniCapsule"));
            hideMiniClose = TextUtils.equals("1", object.optString("hideMiniClose"));
            hideMiniShare = TextUtils.equals("1", object.optString("hideMiniShare"));
            disableMiniShare = TextUtils.equals("1", object.optString("disableMiniShare"));
            miniProgramNavBar.showCapsule(object.optInt("capsuleStyle"), hideRightCapsule, hideMiniClose, hideMiniShare, disableMiniShare);
        }

        if (object.has("showNav") && object.optInt("showNav") == 1) {
            int background = 0;
            try {
                // An unparsable or missing colour leaves 0. A colour that parses to 0, such as
                // "#00000000", is also treated as unset.
                background = Color.parseColor(object.optString("bgColor"));
            } catch (Exception ignored) {
            }
            if (background != 0) {
                appBarLayout.setBackgroundColor(background);
            }
            // Moving into the app bar removes the extra padding when the bar is taller than 44 dp.
            // Overlaying the page adds padding only when the bar is exactly 44 dp, so padding is
            // not applied twice.
            if (miniProgramNavBar.getHeight() > MPUtilsKt.dp2px(context, 44)) {
                MPUtilsKt.resetPaddingSmart(context, miniProgramNavBar);
            }
            appBarLayout.addView(miniProgramNavBar);
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            appBarLayout.setVisibility(View.GONE);
            if (miniProgramNavBar.getHeight() == MPUtilsKt.dp2px(context, 44)) {
                MPUtilsKt.setPaddingSmart(context, miniProgramNavBar);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            pageContainer.addView(miniProgramNavBar, layoutParams);
        }
    }

    @Override
    public void finishActivity() {
        super.finishActivity();
    }

    @Override
    public void hideLoadingView() {
        super.hideLoadingView();
        // May run before bindView has assigned the view.
        if (empty_view != null) {
            empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void showShareButton(boolean show) {
        // Chooses the capsule or the plain share button through the private helpers below.
        super.showShareButton(show);
        if (show) {
            showShareButton();
        } else {
            hideShareButton();
        }
    }

    private void showShareButton() {
        // The capsule divider is shown and hidden together with the capsule share button.
        if (showCapsuleNav) {
            share_btn_capsule.setVisibility(View.VISIBLE);
            right_line_capsule.setVisibility(View.VISIBLE);
        } else {
            share_btn.setVisibility(View.VISIBLE);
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

    @Override
    public void showBackBtn(boolean visible) {
        super.showBackBtn(visible);
        // Each view is updated only if it exists.
        if (bottomBack != null) bottomBack.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (miniProgramNavBar != null) {
            miniProgramNavBar.setBackVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public JSONObject getMenuButtonBoundingClientRect() {
        if (miniProgramNavBar != null) {
            // 使用小程序导航栏
            View rightContainer = miniProgramNavBar.getRightContainer();
            JSONObject menuButtonBoundingClientRect = new JSONObject();
            try {
                menuButtonBoundingClientRect.put("width", MPUtilsKt.px2dp(context, rightContainer.getWidth()));
                menuButtonBoundingClientRect.put("height", MPUtilsKt.px2dp(context, rightContainer.getHeight()));
                menuButtonBoundingClientRect.put("top", MPUtilsKt.px2dp(context, rightContainer.getTop() + MPUtilsKt.getStatusBarHeight()));
                menuButtonBoundingClientRect.put("right", MPUtilsKt.px2dp(context, rightContainer.getRight()));
                menuButtonBoundingClientRect.put("bottom", MPUtilsKt.px2dp(context, rightContainer.getBottom() + MPUtilsKt.getStatusBarHeight()));
                menuButtonBoundingClientRect.put("left", MPUtilsKt.px2dp(context, rightContainer.getLeft()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return menuButtonBoundingClientRect;
        }
        return super.getMenuButtonBoundingClientRect();
    }


    @Override
    public void updateShareData(MPShareInfo shareInfo) {
        // The first call keeps the passed object itself. Later calls copy its fields, so null
        // fields overwrite stored ones. The mini icon and introduction are copied only when type
        // is 1.
        if (updateShareInfo == null) {
            updateShareInfo = shareInfo;
        } else {
            updateShareInfo.sharePic = shareInfo.sharePic;
            updateShareInfo.shareTitle = shareInfo.shareTitle;
            updateShareInfo.shareSummary = shareInfo.shareSummary;
            updateShareInfo.shareUrl = shareInfo.shareUrl;
            if (shareInfo.type == 1) {
                updateShareInfo.miniIcon = shareInfo.miniIcon;
                updateShareInfo.miniIntroduction = shareInfo.miniIntroduction;
            }
        }
    }

    @Override
    @Nullable
    public Object getMiniProgramInfo() {
        // Returns the app bean of the current nav bar, or null before any mini program page has
        // started.
        return miniProgramNavBar == null ? null : miniProgramNavBar.getAppBean();
    }

    /**
     * 处理小程序导航栏
     */
    private void handleMiniProgramNav(MPAppBean mpAppBean) {
        // A null bean or context leaves any existing nav bar untouched.
        if (mpAppBean == null || context == null) {
            return;
        }
        // A new bar is built on every mini program page start. The old one is detached from its
        // parent first so bars do not stack.
        if (miniProgramNavBar != null && miniProgramNavBar.getParent() != null) {
            ((ViewGroup) miniProgramNavBar.getParent()).removeView(miniProgramNavBar);
        }
        // A new bar is built on every page start; its back, home and share actions reuse this
        // fragment's navigation and click().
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
            public Unit invoke(String homeUrl) {
                // Clearing history before loading home means back presses cannot return to the
                // pages visited before.
                webView.clearHistory();
                webView.loadUrl(homeUrl);
                return null;
            }
        });

        miniProgramNavBar.setAppBean(mpAppBean);

        // The bar's share info is read after setAppBean, then stored or merged into
        // updateShareInfo.
        updateShareData(miniProgramNavBar.getShareInfo());

        miniProgramNavBar.setShareClickListener(new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                click(view);
                return null;
            }
        });
        // Uses the flags gathered so far from URL parameters or configNavigationCapsule.
        miniProgramNavBar.showCapsule(mpAppBean.getCapsuleStyle(), hideRightCapsule, hideMiniClose, hideMiniShare,
                disableMiniShare);
        // With showNav equal to 1, the bar goes into the app bar, making it visible again after
        // analysisUrl hid it.
        if (mpAppBean.getShowNav() == 1) {
            int background = 0;
            try {
                background = Color.parseColor(mpAppBean.getBgColor());
            } catch (Exception ignored) {
            }
            if (background != 0) {
                appBarLayout.setBackgroundColor(background);
            }
            // Drops every existing app bar child, so the nav bar replaces the original title bar
            // contents.
            appBarLayout.removeAllViews();
            appBarLayout.addView(miniProgramNavBar);
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            // Otherwise, the bar is padded and overlaid at the top of the page container while the
            // app bar stays hidden.
            MPUtilsKt.setPaddingSmart(context, miniProgramNavBar);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            pageContainer.addView(miniProgramNavBar, layoutParams);
        }
    }

    /**
     * The callback runs on every page finish, not only the first one.
     */
    public void setOnLoadFinished(Function0<Unit> onLoadFinished) {
        this.onLoadFinished = onLoadFinished;
    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        if (onLoadFinished != null) {
            onLoadFinished.invoke();
        }
        // The empty view is cleared only when a network is present, so an offline error view stays
        // after the page finishes.
        progressBar.setVisibility(View.GONE);
        if (MPNetWorkUtil.getNetType(activity) != MPNetWorkUtil.NetType.NONE) {
            empty_view.setVisibility(View.GONE);
        }
        if (activity instanceof MiniProgramActivity) {
            MPSoftKeyboardUtils.hideSoftInput(getActivity());
        }

    }

    /**
     * Exactly one of the two right-hand layouts is visible at a time.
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

}
