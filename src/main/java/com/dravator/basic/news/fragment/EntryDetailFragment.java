/*
 * Shows an entry's detail page in a WebView, with back and share buttons. After binding views,
 * initData reads the fragment arguments. If a contentUrl is given it loads at once; either way it
 * requests entry details and a vote timestamp from the presenter. The detail result sets the
 * empty-layout state, loads the entry's own URL only if nothing was loaded yet, shows share when
 * allowed, and feeds page reporting. onResume and onDestroy report page start and end statistics
 * once a detail result exists.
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
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.WebView;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.core.utils.ThemeCursorHelper;
import com.dravator.basic.core.utils.PageInfoUtils;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.news.R;
import com.dravator.basic.dao.logic.news.RequestEntryDetailLogic;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.news.EntryDetailParams;
import com.dravator.basic.dao.model.response.news.EntryDetailResult;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.presenter.news.EntryDetailPresenter;
import com.dravator.basic.dao.wrapper.news.EntryDetailWrapper;
import com.dravator.module_uar.bean.param.PageInfoBean;

import app.helper.StatisticParamsUtils;

@Route(path = "/news/EntryDetailFragment")
public class EntryDetailFragment  extends BaseWebViewFragment implements EntryDetailWrapper.View {

    /**
     * Created by getEntryDetail when none has been set through setPresenter; destroyed and cleared
     * in onDestroy.
     */
    private EntryDetailWrapper.Presenter presenter;
    private String contentId, contentUrl;

    private ImageButton leftBtn;
    private ImageButton rightBtn;

    private ProgressBar progressBar;
    private EmptyLayout emptyView;
    private FrameLayout mLayout;
    private View mLeftBtn;
    private View mRightBtn;

    /**
     * Read from "code_flag"; a value of 0 makes each detail result send a marked-page report.
     */
    private int flag;
    private int contentType;
    /**
     * True once contentUrl was loaded, so the detail result does not load a second URL.
     */
    private boolean isAddUrl;

    private EntryDetailResult entryBean;

    @Override
    public int getContentView() {
        return R.layout.fragment_vote_detail;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        bindView(rootView);
        ARouter.getInstance().inject(this);
        webView = rootView.findViewById(R.id.webView);

        // The colour and the alpha are both zero, so the fragment's own background shows through
        // the WebView.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);

        leftBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.drawable.ic_share_black);

        progressBar.setProgressDrawable(ThemeCursorHelper.getProgressBarDrawable(requireContext()));

        // Must run after bindView, since it uses emptyView and webView.
        initData();
    }

    private void bindView(View rootView) {
        leftBtn = rootView.findViewById(R.id.left_btn);
        rightBtn = rootView.findViewById(R.id.right_btn);
        emptyView = rootView.findViewById(R.id.empty_view);
        progressBar = rootView.findViewById(R.id.progress_bar);
        mLayout = rootView.findViewById(R.id.fl_video);
        mLeftBtn = rootView.findViewById(R.id.left_btn);
        mRightBtn = rootView.findViewById(R.id.right_btn);

        mLeftBtn.setOnClickListener(this::onViewClicked);
        mRightBtn.setOnClickListener(this::onViewClicked);
    }

    public void initData() {
        // Requires non-null arguments. A missing contentUrl leaves the WebView blank until the
        // detail result supplies a URL.
        contentId = getArguments().getString("contentId");
        contentType = getArguments().getInt("contentType");
        flag = getArguments().getInt("code_flag");
        contentUrl = getArguments().getString("contentUrl");
        if (TextUtils.isEmpty(contentUrl)) {
            emptyView.setErrorType(2);
        } else {
            webView.loadUrl(contentUrl);
            isAddUrl = true;
            emptyView.setErrorType(4);
        }
        // Tapping the empty layout repeats both requests.
        emptyView.setOnLayoutClickListener(view -> getEntryDetail());
        getEntryDetail();
    }

    /**
     * 详情获取
     */
    private void getEntryDetail() {
        // Each call sends both the detail request and the timestamp request.
        if (presenter == null) {
            presenter = new EntryDetailPresenter(getContext(), this);
        }
        EntryDetailParams params = new EntryDetailParams();
        params.setEntryId(contentId);
        presenter.requestEntryDetailResult(params);
        presenter.requestVoteTimeStamp();
    }

    private void onViewClicked(View view) {
        int id = view.getId();
        // Back steps through the WebView history first, and finishes the activity only when there
        // is none.
        if (id == R.id.left_btn) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                getActivity().finish();
            }
        } else if (id == R.id.right_btn) {
            // Shares from the latest detail result.
            ShareInfo shareInfo = ShareInfo.getShareInfo(entryBean);
            ShareUtil.getInstance().showShareWithSize(getActivity(), shareInfo, false);
        }
    }

    @Override
    public void handleEntryTimeStamp(TimeStampResult timeStampResult) {

    }

    @Override
    public void handleEntryDetailResult(EntryDetailResult entryDetailResult) {
        // The marked report is sent before the null check; when the result is null, pageInfoBean
        // returns a bean with no fields set.
        entryBean = entryDetailResult;
        if (flag == 0) {
            PageInfoUtils.reportMarked(pageInfoBean());
        }
        if (entryBean == null) {
            emptyView.setErrorType(1);
        } else {
            emptyView.setErrorType(4);
            if (!isAddUrl) {
                webView.loadUrl(entryDetailResult.getUrl());
            }
            // Share is shown only when getIsShare() is exactly 1.
            if (entryBean.getIsShare() == 1) {
                rightBtn.setVisibility(View.VISIBLE);
            } else {
                rightBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showCustomView(View view) {
        // The custom view is placed in the fl_video frame while the WebView is hidden.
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
    public void onProgressChanged(int newProgress) {
        progressBar.setProgress(newProgress);
        // The bar is hidden once progress reaches 100.
        progressBar.setVisibility(newProgress >= 100 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void handleError(boolean isPull, String type, int code, String message) {
        // Only errors tagged with RequestEntryDetailLogic's class name reach the empty layout;
        // others are ignored.
        if (type.equals(RequestEntryDetailLogic.class.getName())) {
            emptyView.showErrorMessage(9, message);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The duration report is always sent; the statistics pageEnd is sent only when a detail
        // result exists, matching onResume's pageStart.
        PageInfoUtils.reportWithDuration(pageInfoBean(), 1.0, enterTime);
        if (entryBean != null) {
            AppStatisticUtils.getInstance().pageEnd(enterTime, StatisticParamsUtils.getPageParams(entryBean));
        }
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (entryBean != null) {
            AppStatisticUtils.getInstance().pageStart(StatisticParamsUtils.getPageParams(entryBean));
        }
    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Fields are filled only when a detail result exists; contentType comes from the arguments and
     * the host from ApiUrls.HOST.
     */
    private PageInfoBean pageInfoBean() {
        PageInfoBean pageInfoBean = new PageInfoBean();
        if (entryBean != null) {
            pageInfoBean.setContentType(contentType);
            pageInfoBean.setContentId(entryBean.getId());
            pageInfoBean.setPublishTime(entryBean.getPublishTime());
            pageInfoBean.setUrl(entryBean.getUrl());
            pageInfoBean.setTitle(entryBean.getTitle());
            pageInfoBean.setHost(ApiUrls.HOST);
        }
        return pageInfoBean;
    }

    @Override
    public void setPresenter(EntryDetailWrapper.Presenter presenter) {
        // An injected presenter replaces any existing one, and getEntryDetail then uses it instead
        // of creating its own.
        this.presenter = presenter;
    }

}
