/*
 * Shows a vote page in a WebView, with back and share buttons and a progress bar. initWidget binds
 * the views and makes the WebView transparent, then initData reads the arguments: a contentUrl
 * argument is loaded at once, otherwise the page waits for the URL in the vote detail.
 * getArticleDetail asks the presenter for the vote detail and a timestamp. handleVoteDetailResult
 * stores voteBean, and the share button, the page-info reports and the statistics calls in
 * onResume and onDestroy all read it. The EmptyLayout shows the loading state, and tapping it
 * repeats the request.
 */
package com.dravator.basic.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import api.ApiUrls;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.core.utils.ThemeCursorHelper;
import com.dravator.basic.core.utils.PageInfoUtils;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.news.RequestVoteDetailLogic;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.news.VoteDetailParams;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.model.response.news.VoteDetailResult;
import com.dravator.basic.dao.presenter.news.VoteDetailPresenter;
import com.dravator.basic.dao.wrapper.news.VoteDetailWrapper;
import com.dravator.basic.news.R;
import com.dravator.module_uar.bean.param.PageInfoBean;

import app.helper.AppInfo2;
import app.helper.AppFeatureSwitch;
import app.helper.StatisticParamsUtils;

@Route(path = "/news/VoteDetailFragment")
public class VoteDetailFragment extends BaseWebViewFragment implements VoteDetailWrapper.View {
    private EmptyLayout emptyView;
    private ImageButton leftBtn, rightBtn;
    private String contentId, webUrl;
    /**
     * Read from "code_flag"; only the value 0 makes handleVoteDetailResult report the page as
     * marked.
     */
    private int flag;
    /**
     * Set when the argument URL has been loaded, so the URL from the vote detail does not replace
     * it.
     */
    private boolean isAddUrl;
    private int contentType;
    /**
     * Null until the detail arrives or when the result is null; pageInfoBean, sharing and
     * statistics depend on it.
     */
    private VoteDetailResult voteBean;
    private View mLeftBtn, mRightBtn;
    private FrameLayout mLayout;
    private ProgressBar progressBar;
    private VoteDetailWrapper.Presenter presenter;
    /**
     * The WebView's own user agent, captured on the first resume so later resumes rebuild from it
     * instead of appending the suffix again.
     */
    private String baseUserAgent;


    @Override
    public int getContentView() {
        return R.layout.fragment_vote_detail;
    }

    /**
     * leftBtn and mLeftBtn, and likewise rightBtn and mRightBtn, are found by the same ids; both
     * clicks go to onViewClicked.
     */
    private void bindView(View view) {
        leftBtn = view.findViewById(R.id.left_btn);
        rightBtn = view.findViewById(R.id.right_btn);
        emptyView = view.findViewById(R.id.empty_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mLayout = (FrameLayout) view.findViewById(R.id.fl_video);
        mLeftBtn = view.findViewById(R.id.left_btn);
        mRightBtn = view.findViewById(R.id.right_btn);
        mLeftBtn.setOnClickListener(view1 -> onViewClicked(view1));
        mRightBtn.setOnClickListener(view1 -> onViewClicked(view1));

    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        bindView(rootView);
        webView = rootView.findViewById(R.id.webView);
        webView.setBackgroundColor(0); // 设置背景色
        webView.getBackground().setAlpha(0); // 设置填充透明度
        leftBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.drawable.ic_share_black);
        progressBar.setProgressDrawable(ThemeCursorHelper.getProgressBarDrawable(requireContext()));
        // Must run after the views and WebView are bound, because it loads a URL and configures
        // emptyView.
        initData();
    }

    public void initData() {
        // Requires the fragment to have been given arguments.
        contentId = getArguments().getString("contentId");
        contentType = getArguments().getInt("contentType");
        flag = getArguments().getInt("code_flag");
        webUrl = getArguments().getString("contentUrl");
        if (!TextUtils.isEmpty(webUrl)) {
            webView.loadUrl(webUrl);
            isAddUrl = true;
            // Error type 4 is the same state a successful detail result sets; 2 is used while no
            // URL is known yet.
            emptyView.setErrorType(4);
        } else {
            emptyView.setErrorType(2);
        }
        // Tapping the empty layout repeats both requests.
        emptyView.setOnLayoutClickListener(view1 -> {
            getArticleDetail();
        });
        getArticleDetail();
    }

    private void getArticleDetail() {
        // The presenter is created once and reused on retries; setPresenter can replace it, and
        // onDestroy releases it.
        if (presenter == null) {
            presenter = new VoteDetailPresenter(getContext(), this);
        }
        VoteDetailParams params = new VoteDetailParams();
        params.setVoteId(contentId);
        presenter.requestVoteDetailResult(params);
        // The timestamp is requested every time, although handleVoteTimeStamp ignores the result.
        presenter.requestVoteTimeStamp();
    }

    private void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.left_btn) {
            // Back steps through the WebView history first and closes the activity only when there
            // is no page left to go back to.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                getActivity().finish();
            }
        } else if (id == R.id.right_btn) {
            // The share data is built from the most recent vote detail.
            ShareInfo voteShareInfo = ShareInfo.getShareInfo(voteBean);
            ShareUtil.getInstance().showShareWithSize(getActivity(), voteShareInfo, false);
        }
    }

    /**
     * Fields are filled only when the detail has arrived; otherwise an empty bean is returned, and
     * that empty bean is what onDestroy reports.
     */
    private PageInfoBean pageInfoBean() {
        PageInfoBean pageInfoBean = new PageInfoBean();
        if (voteBean != null) {
            pageInfoBean.setContentType(contentType);
            pageInfoBean.setId(voteBean.getId());
            pageInfoBean.setPublishTime(voteBean.getPublishTime());
            pageInfoBean.setUrl(voteBean.getUrl());
            pageInfoBean.setTitle(voteBean.getTitle());
            pageInfoBean.setSource(ApiUrls.CONTENT_SOURCE);
        }
        return pageInfoBean;
    }

    @Override
    public void onWebViewPageFinished(WebView webView, String s) {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onProgressChanged(int newProgress) {
        progressBar.setProgress(newProgress);
        // The bar hides at 100 or above and is visible for any lower value.
        progressBar.setVisibility(newProgress >= 100 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void showCustomView(View view) {
        // A custom view from the WebView is shown in the fl_video frame while the WebView is
        // hidden; hideCustomView reverses both steps.
        mLayout.addView(view);
        mLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideCustomView(View view) {
        mLayout.removeView(view);
        mLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            // A null or empty user id becomes "", so the suffix always ends with "userId/".
            String userId = TextUtils.isEmpty(UserManager2.getInstance().getUserId()) ? "" : UserManager2.getInstance().getUserId();
            if (baseUserAgent == null) {
                baseUserAgent = webSettings.getUserAgentString();
            }
            // The result is the base agent followed by " dravator MediaConvergenceXinhua xyApp
            // appId/" with the app id and " userId/" with the user id.
            webSettings.setUserAgentString(baseUserAgent + " dravator MediaConvergenceXinhua xyApp appId/"
                    + AppInfo2.getAppId() + " userId/" + userId);
            // The feature-switch agent is appended after a space only when it differs from the
            // fixed text already added.
            if (!TextUtils.equals(AppFeatureSwitch.getSheQuUserAgent(),
                    "dravator MediaConvergenceXinhua xyApp")) {
                webSettings.setUserAgent(webSettings.getUserAgentString() + " " + AppFeatureSwitch.getSheQuUserAgent());
            }
        }
        if (voteBean != null) {
            // Statistics start only once the vote detail is known; a resume before the data
            // arrives starts nothing.
            AppStatisticUtils.getInstance().pageStart(StatisticParamsUtils.getStatisticParams(voteBean));
        }

    }


    @Override
    public void handleVoteDetailResult(VoteDetailResult voteBean) {
        this.voteBean = voteBean;
        // The mark report is sent each time a result arrives while flag is 0, including after
        // retries.
        if (flag == 0) {
            PageInfoUtils.reportMarked(pageInfoBean());
        }
        if (this.voteBean == null) {
            emptyView.setErrorType(1);
        } else {
            emptyView.setErrorType(4);
            if (!isAddUrl) {
                webView.loadUrl(voteBean.getUrl());
            }
            // Share is shown only when isShare equals 1 and hidden for any other value.
            if (this.voteBean.getIsShare() == 1) {
                rightBtn.setVisibility(View.VISIBLE);
            } else {
                rightBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handleError(boolean push, String keyValue, int code, String message) {
        // Only errors from the vote detail request reach the empty layout; other request errors
        // are ignored.
        if (keyValue.equals(RequestVoteDetailLogic.class.getName())) {
            emptyView.setErrorMessage(9, message);
        }
    }

    @Override
    public void handleVoteTimeStamp(TimeStampResult result) {

    }

    @Override
    public void setPresenter(VoteDetailWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The duration report is always sent, while the statistics end needs the vote detail. The
        // presenter is then destroyed and cleared.
        PageInfoUtils.reportWithDuration(pageInfoBean(), 1.0, enterTime);
        if(voteBean != null){
            AppStatisticUtils.getInstance().pageEnd(enterTime, StatisticParamsUtils.getStatisticParams(voteBean));
        }
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

}
