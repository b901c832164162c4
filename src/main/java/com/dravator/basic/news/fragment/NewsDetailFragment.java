/*
 * Shows one article's web page inside the base web-view fragment, set up from an
 * ArticleDetailResult passed in the arguments. initWidget binds the views and calls initData,
 * which reads the arguments, fills the JS bridge objects, wires the floating recommendation button
 * and loads the URL; analysisUrl then reads query parameters to hide the title bar or progress
 * bar. Resume and pause hooks post a delayed PageEventTask, which either tracks through a config
 * fetched for the URL or falls back to enterPageOrAppEvent, keyed by the article title or, lacking
 * one, by the title the web view reports. Most JS bridge calls are repeated on the host activity
 * when it is a NewsDetailActivity, and after the first page finishes, URLs the base class does not
 * handle are opened through NavigationUtils.
 */
package com.dravator.basic.news.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.miniapp.MiniAppPaths;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.core.utils.ConfigStore;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.core.utils.ViewClickUtils;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.detail.NewsDetailActivity;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.helper.AppFeatureSwitch;
import app.helper.SiteConfig;

/**
 * 新闻详情
 */
@Route(path = "/news/NewsDetailFragment")
public class NewsDetailFragment extends BaseWebViewFragment {

    /**
     * Set in initData from the arguments and read by PageEventTask in the same package, so it is
     * package-visible; stays null when the arguments carry no article, and initData then stops
     * early.
     */
    ArticleDetailResult articleDetailResult;

    private ImageView mFloatView;
    /**
     * False until the first onWebViewPageFinished; while false, parseUrl adds no handling of its
     * own, so the initial load and its redirects proceed without being opened in a new window.
     */
    private boolean shouldOpenNewWindow;
    /**
     * Page title from onReceivedTitle, stored only when the article has no title; it starts empty,
     * so enterPageOrAppEvent sends nothing until a title arrives.
     */
    String webTitle = "";
    /**
     * URL that was current at the last back press; with site option 7, finding the same URL again
     * on the next back press closes the activity instead of stepping back once more.
     */
    String lastExitUrl;
    /**
     * Set when a resume event was wanted but no web title was known yet; onReceivedTitle then
     * sends the pending resume event once a title comes in.
     */
    boolean useWebTitlePost;
    private RelativeLayout pageContainer;

    private void bindView(View rootView) {
        mFloatView = rootView.findViewById(R.id.btn_float);
        pageContainer = rootView.findViewById(R.id.base_layout);
    }

    /**
     * Sends a page event keyed by the article title if there is one, else by the web title.
     * Example: article title empty, webTitle empty, resumed true, so useWebTitlePost becomes true
     * and nothing is sent; the first title later triggers enterPageOrAppEvent(true). A pause call
     * always clears the flag.
     */
    final void enterPageOrAppEvent(boolean resumed) {
        if (articleDetailResult != null && !TextUtils.isEmpty(articleDetailResult.getTitle())) {
            String pageKey = articleDetailResult.getTitle();
            ConfigStore.getInstance().onPageEvent(pageKey, resumed);
        } else {
            useWebTitlePost = resumed && TextUtils.isEmpty(webTitle);
            if (!TextUtils.isEmpty(webTitle)) {
                ConfigStore.getInstance().onPageEvent(webTitle, resumed);
            }
        }
    }

    private void loadWebUrl() {
        // linkType 0 is the case that gets initFontSize before loading; the same test drives
        // setNewPaperReset and the float button in initData and the font reset in
        // onWebViewPageFinished.
        if (articleDetailResult.getLinkType() == 0) {
            initFontSize();
        }
        webView.loadUrl(articleDetailResult.getUrl());
        // Parses the same URL right after starting the load, so the title-bar and progress-bar
        // options apply from the first page.
        analysisUrl(articleDetailResult.getUrl());
    }

    /**
     * Builds the fragment through the router so the article and channel id arrive as arguments,
     * read back in initData under the same keys "article_detail_result" and "channelId".
     */
    public static NewsDetailFragment newInstance(ArticleDetailResult result, String channelId) {
        return (NewsDetailFragment) ARouter.getInstance().build("/news/NewsDetailFragment")
                .withParcelable("article_detail_result", result)
                .withString("channelId", channelId)
                .navigation();
    }

    private void pageEvent(boolean resumed) {
        // The 100 ms delay runs the event on the root view's queue after the current lifecycle
        // callback; the task reads articleDetailResult when it runs, not when it is posted.
        rootView.postDelayed(new PageEventTask(this, resumed), 100);
    }

    /**
     * 解析url的参数
     */
    public void analysisUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        // Media-convergence URLs drop the progress bar whatever the hideProgressBar parameter
        // says.
        if (MiniAppPaths.INSTANCE.isMediaConvergenceUrl(url)) {
            hideProgressBar();
        }
        HashMap<String, String> urlParameters = getUrlParameters(url);
        for (String key : urlParameters.keySet()) {
            String value = urlParameters.get(key);
            // A value of "1" passes false to hideTitleBar, whose argument is named show; any other
            // value, including empty, passes true.
            if (TextUtils.equals(key, "hideTopView")) {
                if (TextUtils.equals("1", value)) {
                    hideTitleBar(false);
                } else {
                    hideTitleBar(true);
                }

                // 传递参数显示状态栏
                if (url.contains("showStatusBar=1") || (!SiteConfig.isSiteOption25() && url.contains("showstatusbar=1"))) {
                    // Matches the raw URL text rather than the parsed map: "showStatusBar=1"
                    // always counts, the lowercase spelling only when site option 25 is off, and
                    // the padding is only added inside the hideTopView branch.
                    StatusBarUtils.addStatusBarPadding(context, pageContainer);
                }
            } else if (TextUtils.equals(key, "hideProgressBar")) {
                if (TextUtils.equals("1", value)) {
                    hideProgressBar();
                }
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_news_detail;
    }

    //获取当前视图区域底部在页面中的比例
    public double getScrollProp() {
        // With no web view the whole page counts as seen, giving 1.
        if (webView == null) {
            return 1;
        }
        // y is the bottom edge of the visible area. Example: offset 800, height 1000, range 3600
        // gives y 1800 and a result of 0.5; offset 2700 gives y 3700, past the range, so 1 is
        // returned.
        long y = webView.computeVerticalScrollOffset() + getWebViewHeight();
        long endY = webView.computeVerticalScrollRange();
        if (endY - y <= 0) {
            return 1;
        }
        return 1f * y / webView.computeVerticalScrollRange();
    }

    public int getWebViewHeight() {
        // Never returns less than 1, even before the view is measured, which keeps getScrollProp's
        // y at least one pixel past the offset.
        return webView != null ? Math.max(webView.getMeasuredHeight(), 1) : 1;
    }

    @Override
    public void hideTitleBar(boolean show) {
        // Applies the flag to this fragment's own bar first, then to the host activity's bar.
        super.hideTitleBar(show);
        if (activity instanceof NewsDetailActivity) {
            ((NewsDetailActivity) activity).hideTitleBar(show);
        }
    }

    public void initData() {
        // Without an article the fragment stays unconfigured and no URL is loaded.
        articleDetailResult = getArguments().getParcelable("article_detail_result");
        if (articleDetailResult == null) return;
        // xhJsCallback and jsObject are inherited; each is filled only when it exists.
        if (null != xhJsCallback) {
            String channelId = getArguments().getString("channelId");
            xhJsCallback.setChannelId(channelId);
        }
        setNewPaperReset(articleDetailResult.getLinkType() == 0);
        // Visibility changes only when there is at least one related news item or topic, and even
        // then linkType 0 hides the button; otherwise it keeps its layout visibility.
        if (!articleDetailResult.getRelateNews().isEmpty() || !articleDetailResult.getRelateTopic().isEmpty()) {
            mFloatView.setVisibility(articleDetailResult.getLinkType() == 0 ? View.GONE : View.VISIBLE);
        }
        // The click opens the recommendation list with both the content id and the full result.
        ViewClickUtils.setSingleClickListener(mFloatView, view ->
                ARouter.getInstance()
                        .build("/subscribe/webDetailRecommendList")
                        .withString("contentId", articleDetailResult.getId())
                        .withParcelable("result", articleDetailResult)
                        .navigation());
        if (null != jsObject) {
            NewsItemBean newsItemBean = new NewsItemBean();
            newsItemBean.setContentType(articleDetailResult.getContentType());
            newsItemBean.setId(articleDetailResult.getId());
            // contentType 1 fills an article bean and 11 a media bean, each with cover, id, type
            // and title; any other type passes only id and type to the page bridge.
            if (newsItemBean.getContentType() == 1) {
                NewsArticleBean articleBean = new NewsArticleBean();
                articleBean.setCoverImg_s(articleDetailResult.getMCoverImg_s());
                articleBean.setId(articleDetailResult.getId());
                articleBean.setContentType(articleDetailResult.getContentType());
                articleBean.setTitle(articleDetailResult.getTitle());
                newsItemBean.setArticleBean(articleBean);
            } else if (newsItemBean.getContentType() == 11) {
                MediaBean mediaBean = new MediaBean();
                mediaBean.setCoverImg_s(articleDetailResult.getMCoverImg_s());
                mediaBean.setId(articleDetailResult.getId());
                mediaBean.setContentType(articleDetailResult.getContentType());
                mediaBean.setTitle(articleDetailResult.getTitle());
                newsItemBean.setMediaBean(mediaBean);
            }
            jsObject.setNewsItem(newsItemBean);
            jsObject.setSiteId(articleDetailResult.getSiteId());
        }
        // Loading comes last so the bridge objects already hold the channel id, news item and site
        // id when the page starts.
        loadWebUrl();
    }

    @Override
    public void initWidget(Bundle state) {
        super.initWidget(state);
        // Views must be bound before initData, which sets the float button's visibility and click
        // listener.
        bindView(rootView);
        ARouter.getInstance().inject(this);
        // Colour 0 plus alpha 0 on the background drawable makes the web view's own background
        // fully transparent.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        // When this switch is on, the web view fades in from invisible over 1200 ms.
        if (AppFeatureSwitch.isDisabledFeature()) {
            webView.setAlpha(0);
            webView.animate().alpha(1).setDuration(1200);
        }
        // Must be set before initData, because loadWebUrl leads through analysisUrl to
        // hideTitleBar, which checks the activity.
        activity = getActivity();
        initData();
    }

    @Override
    public boolean isFixHeight() {
        // True only inside a NewsDetailActivity whose isNrrNews returns true.
        if (activity instanceof NewsDetailActivity) {
            return ((NewsDetailActivity) activity).isNrrNews();
        }
        return false;
    }

    @Override
    public String jsBridgeCopyShareUrl() {
        // Copies the host's share URL to the clipboard, shows a toast, reports the copy and
        // returns the URL; returns null outside a NewsDetailActivity or when it has no share info.
        if (activity instanceof NewsDetailActivity) {
            ShareInfo shareInfo = ((NewsDetailActivity) activity).getNewsDetailShareInfo();
            if (null == shareInfo) {
                return null;
            }
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", shareInfo.getShareUrl());
            cmb.setPrimaryClip(clip);
            ToastUtils2.show(activity.getString(com.dravator.basic.core.R.string.copied));
            ShareUtil.getInstance().reportCopyLink(shareInfo);
            return shareInfo.getShareUrl();
        }
        return null;
    }

    @Override
    public void jsBridgeReadNewsDetailByVoice(Function1<Integer, Unit> readCallback) {
        // Like most bridge overrides here, this runs the base handling and then repeats the call
        // on a NewsDetailActivity host.
        super.jsBridgeReadNewsDetailByVoice(readCallback);
        if (activity instanceof NewsDetailActivity) {
            ((NewsDetailActivity) activity).jsBridgeReadNewsDetailByVoice(readCallback);
        }
    }

    @Override
    public void jsBridgeShareNeedPoster(Function1<Boolean, Unit> result) {
        // This one skips the base handling, and outside a NewsDetailActivity this method never
        // passes the callback on.
        if (activity instanceof NewsDetailActivity) {
            ((NewsDetailActivity) activity).jsBridgeShareNeedPoster(result);
        }
    }

    @Override
    public void jsBridgeSharePoster() {
        super.jsBridgeSharePoster();
        if (activity instanceof NewsDetailActivity) {
            ((NewsDetailActivity) activity).jsBridgeSharePoster();
        }
    }

    @Override
    public void jsBridgeSingleShare(ShareInfo shareInfo, SHARE_MEDIA shareMedia) {
        super.jsBridgeSingleShare(shareInfo, shareMedia);
        if (activity instanceof NewsDetailActivity) {
            ((NewsDetailActivity) activity).jsBridgeSingleShare(shareInfo, shareMedia);
        }
    }

    @Override
    public void jsBridgeUpdateVisitCount(String url, int visitCount) {
        super.jsBridgeUpdateVisitCount(url, visitCount);
        if (activity instanceof NewsDetailActivity) {
            ((NewsDetailActivity) activity).jsBridgeUpdateVisitCount(url, visitCount);
        }
    }

    /**
     * Progress updates are not acted on in this fragment.
     */
    @Override
    public void onProgressChanged(int newProgress) {

    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, so the press is consumed. With site option 7, when the current URL
        // equals the one recorded at the previous back press, so the last goBack ended on that
        // same URL, the activity is finished instead of stepping back again.
        if (webView.canGoBack()) {
            if (SiteConfig.isSiteOption7() && !TextUtils.isEmpty(lastExitUrl) && TextUtils.equals(lastExitUrl, webView.getUrl())) {
                finishActivity();
            } else {
                lastExitUrl = webView.getUrl();
                webView.goBack();
            }
        } else {
            // With no history left the host activity is closed directly.
            getActivity().finish();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // Both resume hooks post a resume event; onPauseLoaded posts the matching pause event.
        pageEvent(true);
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        pageEvent(false);
    }

    @Override
    public void onReceivedError(int errorCode) {
        super.onReceivedError(errorCode);
        ((NewsDetailActivity) activity).onWebViewPageError();
    }

    @Override
    public void onReceivedTitle(String title) {
        super.onReceivedTitle(title);
        // The web title is used only when the article has no title. While useWebTitlePost is set,
        // the first non-empty title sends the pending resume event.
        if (useWebTitleAnalytics() && !TextUtils.isEmpty(title)) {
            webTitle = title;
            if (useWebTitlePost) {
                enterPageOrAppEvent(true);
            }
        }
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        pageEvent(true);
    }

    @Override
    public void onWebViewPageFinished(WebView webView, String url) {
        // For linkType 0 the font size is set again after every page finish, unless
        // isNotHonorDevice returns true; the host is told the page finished in every case.
        if (null != articleDetailResult && articleDetailResult.getLinkType() == 0 && !AppFeatureSwitch.isNotHonorDevice()) {
            initFontSize();
        }
        ((NewsDetailActivity) activity).onWebViewPageFinished();
        // Flips once and stays true for the fragment's life; from then on parseUrl sends URLs the
        // base class does not handle to NavigationUtils.
        if (!shouldOpenNewWindow) {
            shouldOpenNewWindow = true;
        }
    }

    @Override
    public boolean parseUrl(WebView webView, String url) {
        // A true result from the base class is kept; otherwise, after the first page finish, the
        // URL is opened through NavigationUtils and reported as handled.
        boolean toOthers = super.parseUrl(webView, url);
        if (!toOthers && shouldOpenNewWindow) {
            NavigationUtils.openUrl(context, url);
            toOthers = true;
        }
        return toOthers;
    }

    public void setScrollY(final int scrollY) {
        if (webView != null) {
            // Passes the value to the page's giveScrollHeight function; the returned value is
            // ignored.
            webView.evaluateJavascript("javascript:" + "giveScrollHeight(" + scrollY + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        }
    }

    //是否使用网页标题统计页面
    public boolean useWebTitleAnalytics() {
        // True when there is no article or its title is empty; onReceivedTitle then stores the
        // page title, which becomes the event key in enterPageOrAppEvent.
        if (articleDetailResult == null || TextUtils.isEmpty(articleDetailResult.getTitle())) {
            return true;
        }
        return false;
    }
}
