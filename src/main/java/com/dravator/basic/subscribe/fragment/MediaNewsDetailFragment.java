/*
 * Shows a media article in a web view, taking its URL and link type from a MediaBean route
 * argument, and reports page events to a hosting MediaNewsDetailActivity. initWidget reads the
 * arguments, sets up the related-content button and the JS bridge item, then loads the URL. Until
 * the first page finishes, links get only the base class handling. After that, any link the base
 * class does not claim opens through NavigationUtils. For link type 0, initFontSize runs at most
 * once per fragment, either before loading or after the first finished page, depending on
 * isNotHonorDevice.
 */
package com.dravator.basic.subscribe.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.WebView;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.ViewClickUtils;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.activity.MediaNewsDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.helper.AppFeatureSwitch;

@Route(path = "/subscribe/fragment/MediaNewsDetailFragment")
public class MediaNewsDetailFragment extends BaseWebViewFragment {
    private String contentId;
    private MediaBean mMediaBean;
    private ArticleDetailResult articleDetailResult;
    private ImageView mFloatView;
    //是否在新窗口打开链接，首次页面加载完成后开启
    private boolean shouldOpenNewWindow;
    /**
     * Guards initFontSize so it runs at most once, whether it is called from loadWebUrl or from
     * onWebViewPageFinished.
     */
    private boolean isLoadFontSize;

    private void bindView(View rootView) {
        mFloatView = rootView.findViewById(R.id.btn_float);
    }

    /**
     * Returns the viewport's bottom edge over the total content height, or 1 when at or past the
     * end or when there is no web view. Example: scroll offset 300 plus height 700 gives 1000;
     * with range 2000 the result is 0.5, and with range 1000 it is 1.
     */
    public double getScrollProp() {
        if (webView != null) {
            long offset = (long) (webView.computeVerticalScrollOffset() + getWebViewHeight());
            long range = webView.computeVerticalScrollRange();
            boolean end = (range - offset) <= 0;
            if (!end) {
                return offset / (float) range;
            }
        }
        return 1f;
    }

    public int getWebViewHeight() {
        // Clamped to at least 1, so an unmeasured web view still counts as one pixel of viewport.
        return Math.max(webView.getMeasuredHeight(), 1);
    }

    /**
     * 实例化fragment
     */
    public static MediaNewsDetailFragment newInstance(String contentId, String cId, MediaBean mediaBean) {
        // Created through the router so the values arrive in the fragment's argument bundle, where
        // initWidget reads contentId and media_bean.
        return (MediaNewsDetailFragment) ARouter.getInstance()
                .build("/subscribe/fragment/MediaNewsDetailFragment")
                .withString("contentId", contentId)
                .withString("cId", cId)
                .withParcelable("media_bean", mediaBean)
                .navigation();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_media_news_detail;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        bindView(rootView);
        webView = rootView.findViewById(R.id.webView);
        // Color 0 is fully transparent, and the background drawable's alpha is zeroed too, so the
        // layout behind the page shows through.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        activity = getActivity();
        contentId = getArguments().getString("contentId");
        mMediaBean = getArguments().getParcelable("media_bean");
        // Without a media bean none of the remaining setup runs and no URL is loaded.
        if (mMediaBean == null) {
            return;
        }
        articleDetailResult = new ArticleDetailResult();
        articleDetailResult.setRelateTopic(mMediaBean.getRelateTopic());
        articleDetailResult.setRelateNews(mMediaBean.getRelateNews());
        setNewPaperReset(mMediaBean.getLinkType() == 0);
        // The floating button is made visible only when there is related news or topic and the
        // link type is not 0; otherwise it keeps its layout visibility.
        if (articleDetailResult.getRelateNews().size() > 0 || articleDetailResult.getRelateTopic().size() > 0) {
            mFloatView.setVisibility(mMediaBean.getLinkType() == 0 ? View.GONE : View.VISIBLE);
        }
        ViewClickUtils.setSingleClickListener(mFloatView, v -> ARouter.getInstance().build("/subscribe/webDetailRecommendList")
                .withString("contentId", contentId)
                .withParcelable("result", articleDetailResult)
                .navigation());

        if (jsObject != null) {
            NewsItemBean newsItemBean = new NewsItemBean();
            newsItemBean.setContentType(mMediaBean.getContentType());
            newsItemBean.setId(mMediaBean.getId());
            // For content type 11, the bridge also gets a reduced MediaBean holding only cover,
            // id, content type and title.
            if (newsItemBean.getContentType() == 11) {
                MediaBean ttMediaBean = new MediaBean();
                ttMediaBean.setCoverImg_s(mMediaBean.getCoverImg_s());
                ttMediaBean.setId(mMediaBean.getId());
                ttMediaBean.setContentType(mMediaBean.getContentType());
                ttMediaBean.setTitle(mMediaBean.getTitle());
                newsItemBean.setMediaBean(ttMediaBean);
            }
            jsObject.setNewsItem(newsItemBean);
            jsObject.setSiteId(mMediaBean.getSiteId());
        }
        loadWebUrl();
    }

    @Override
    public void jsBridgeUpdateVisitCount(String id, int count) {
        super.jsBridgeUpdateVisitCount(id, count);
        // Both bridge callbacks run the base handling first, then forward to the host only when it
        // is a MediaNewsDetailActivity.
        if (activity instanceof MediaNewsDetailActivity) {
            ((MediaNewsDetailActivity) activity).jsBridgeUpdateVisitCount(id, count);
        }
    }

    @Override
    public void jsBridgeReadNewsDetailByVoice(Function1<Integer, Unit> callback) {
        super.jsBridgeReadNewsDetailByVoice(callback);
        if (activity instanceof MediaNewsDetailActivity) {
            ((MediaNewsDetailActivity) activity).jsBridgeReadNewsDetailByVoice(callback);
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {

    }

    @Override
    public void onReceivedError(int errorCode) {
        ((MediaNewsDetailActivity) activity).onWebViewPageError();
    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        if (getActivity() == null) {
            return;
        }
        // When isNotHonorDevice is false, the font size for link type 0 is applied here, after the
        // page has loaded, instead of in loadWebUrl.
        if (mMediaBean != null && mMediaBean.getLinkType() == 0 && !AppFeatureSwitch.isNotHonorDevice() && !isLoadFontSize) {
            isLoadFontSize = true;
            initFontSize();
        }
        ((MediaNewsDetailActivity) activity).onWebViewPageFinished();
        // From the first finished page on, parseUrl opens unclaimed links elsewhere and reports
        // them handled, so the web view does not load them itself.
        if (!shouldOpenNewWindow) {
            shouldOpenNewWindow = true;
        }
    }

    private void loadWebUrl() {
        if (mMediaBean.getLinkType() == 0 && AppFeatureSwitch.isNotHonorDevice()) {
            isLoadFontSize = true;
            initFontSize();
        }
        webView.loadUrl(mMediaBean.getUrl());
    }

    @Override
    public boolean parseUrl(WebView view, String url) {
        boolean isCustom = super.parseUrl(view, url);
        // Links the base class claims keep its result; others go to NavigationUtils only once the
        // first page has finished.
        if (!isCustom && shouldOpenNewWindow) {
            NavigationUtils.openUrl(context, url);
            return true;
        }
        return isCustom;
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed: it walks the web history first and finishes the host activity
        // once there is nothing left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            getActivity().finish();
        }
        return true;
    }
}
