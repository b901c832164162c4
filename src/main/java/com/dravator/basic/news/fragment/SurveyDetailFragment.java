/*
 * Shows a survey page in an X5 web view, loading either the URL passed in the arguments or the URL
 * returned by the survey-detail request. initWidget binds the views, builds the leave-confirmation
 * dialog and then calls initData, which reads the arguments and starts the presenter requests.
 * handleSurveyDetailResult stores the result in surveyBean. That field then drives the share
 * button, the page reports and the statistics calls in onResume and onDestroy. Back presses and
 * the left button first step back through web history, then ask the page through isAlert() whether
 * to show the dialog or finish the activity.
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
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.widget.CommonDialogFragment;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.core.utils.ThemeCursorHelper;
import com.dravator.basic.core.utils.PageInfoUtils;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.widget.web.X5WebView;
import com.dravator.basic.dao.logic.news.RequestSurveyDetailLogic;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.news.SurveyDetailParams;
import com.dravator.basic.dao.model.response.news.SurveyDetailResult;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.presenter.news.SurveyDetailPresenter;
import com.dravator.basic.dao.wrapper.news.SurveyDetailWrapper;
import com.dravator.basic.news.R;
import com.dravator.module_uar.bean.param.PageInfoBean;

import app.helper.StatisticParamsUtils;

@Route(path = "/news/SurveyDetailFragment")
public class SurveyDetailFragment extends BaseWebViewFragment implements SurveyDetailWrapper.View {
    private SurveyDetailWrapper.Presenter presenter;
    /**
     * Survey id from the arguments, sent as the survey id on every detail request, including
     * retries.
     */
    private String contentId;

    private ProgressBar progressBar;
    private EmptyLayout emptyView;
    private View mLeftBtn;
    private View mRightBtn;
    /**
     * Built in initPopView before initData runs, so it exists by the time closeActivity can show
     * it.
     */
    private CommonDialogFragment popView;
    private ImageButton leftBtn;
    private ImageButton rightBtn;

    /**
     * Null until a detail result arrives; pageInfoBean, the statistics calls and sharing all read
     * it.
     */
    private SurveyDetailResult surveyBean;
    private FrameLayout mLayout;
    /**
     * Read from "code_flag"; neither newInstance overload stores it, so getInt yields 0 for those
     * callers.
     */
    private int flag;
    private String webUrl;
    /**
     * Set once the argument URL is loaded, so a later detail result does not load its own URL over
     * it.
     */
    private boolean isAddUrl;
    private int contentType;


    private void bindView(View view) {
        leftBtn = (ImageButton) view.findViewById(R.id.left_btn);
        rightBtn = (ImageButton) view.findViewById(R.id.right_btn);
        emptyView = (EmptyLayout) view.findViewById(R.id.empty_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mLayout = (FrameLayout) view.findViewById(R.id.fl_video);
        // These look up the same ids as leftBtn and rightBtn, so they hold the same views and are
        // used only to attach the click handlers.
        mLeftBtn = view.findViewById(R.id.left_btn);
        mRightBtn = view.findViewById(R.id.right_btn);

        mLeftBtn.setOnClickListener(v -> onViewClicked(v));
        mRightBtn.setOnClickListener(v -> onViewClicked(v));
    }

    public void initData() {
        contentId = getArguments().getString("contentId");
        contentType = getArguments().getInt("contentType");
        flag = getArguments().getInt("code_flag");
        webUrl = getArguments().getString("contentUrl");
        // With no URL the empty layout gets state 2 until the detail result decides; with a URL
        // the page starts loading at once and state 4 is set.
        if (TextUtils.isEmpty(webUrl)) {
            emptyView.setErrorType(2);
        } else {
            webView.loadUrl(webUrl);
            isAddUrl = true;
            emptyView.setErrorType(4);
        }
        // Tapping the empty layout repeats both requests, which acts as a retry.
        emptyView.setOnLayoutClickListener(v -> getEntryDetail());

        getEntryDetail();
    }

    private void getEntryDetail() {
        // Created once and reused; onDestroy destroys it and clears the field.
        if (presenter == null) {
            presenter = new SurveyDetailPresenter(getContext(),this);
        }
        SurveyDetailParams surveyDetailParams = new SurveyDetailParams();
        surveyDetailParams.setSurveyId(contentId);
        presenter.requestSurveyDetailResult(surveyDetailParams);
        presenter.requestSurveyTimeStamp();
    }

    private void closeActivity() {
        // Runs isAlert() in the page and branches on its returned string: only "1" shows the
        // confirmation dialog, and any other value finishes the activity.
        webView.evaluateJavascript("javascript:isAlert()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (value.equals("1")) {
                    popView.show(getChildFragmentManager());
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // While a web view exists, back is always consumed: a history step first, otherwise
        // closeActivity, which finishes only after the script answers.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            closeActivity();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; if no result ever arrived, pageInfoBean returns an empty
        // bean.
        PageInfoUtils.reportWithDuration(pageInfoBean(), 1.0, enterTime);
        // Page end is sent only when a survey result exists, the same guard onResume uses for page
        // start.
        if (surveyBean != null) {
            AppStatisticUtils.getInstance().pageEnd(enterTime, StatisticParamsUtils.getPageParams(surveyBean));
        }
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (surveyBean != null) {
            AppStatisticUtils.getInstance().pageStart(StatisticParamsUtils.getPageParams(surveyBean));
        }
    }

    private void initPopView() {

        // Confirmation dialog from pop_confirm: the left text dismisses it and the right text
        // finishes the activity.
        popView = new CommonDialogFragment.Builder().setLayoutId(R.layout.pop_confirm)
                .build(view -> {
                    //为弹出框中的控件设置事件监听
                    view.findViewById(R.id.tv_left).setOnClickListener(
                            v -> popView.dismiss());
                    view.findViewById(R.id.tv_right).setOnClickListener(
                            v -> getActivity().finish());
                });
    }


    @Override
    public void onWebViewPageFinished(WebView webView, String url) {
        progressBar.setVisibility(View.INVISIBLE);
        // Asks the page to pass its body height to App.resize once loading has finished.
        webView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
    }

    @Override
    public void showCustomView(View view) {
        // The custom view goes into the fl_video frame and the web view is hidden; hideCustomView
        // undoes both steps.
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
        // For example, 60 shows the bar at 60, and 100 or more hides it.
        progressBar.setVisibility(newProgress >= 100 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_vote_detail;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The order matters: initData uses emptyView from bindView and the webView assigned below,
        // and closeActivity needs popView, so all three come before initData.
        bindView(rootView);
        ARouter.getInstance().inject(this);
        webView = (X5WebView) rootView.findViewById(R.id.webView);

        webView.setBackgroundColor(0x00000000);
        //X5 webview 背景透明
        webView.getBackground().setAlpha(0);

        leftBtn.setVisibility(View.VISIBLE);
        // Only the share icon is set here; its visibility follows getIsShare in
        // handleSurveyDetailResult.
        rightBtn.setImageResource(R.drawable.ic_share_black);

        progressBar.setProgressDrawable(ThemeCursorHelper.getProgressBarDrawable(requireContext()));

        initPopView();

        initData();
    }

    private void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.left_btn) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                closeActivity();
            }
        } else if (id == R.id.right_btn) {
            // Share data is built from the latest survey result.
            ShareInfo shareInfo = ShareInfo.getShareInfo(surveyBean);
            ShareUtil.getInstance().showShareWithSize(getActivity(), shareInfo, false);
        }
    }

    @Override
    public void setPresenter(SurveyDetailWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleError(boolean empty, String name, int code, String msg) {
        // Only failures of the detail request update the empty layout; other failures, such as the
        // timestamp request, are ignored here.
        if (name.equals(RequestSurveyDetailLogic.class.getName())) {
            emptyView.showError(9, msg);
        }
    }

    @Override
    public void handleSurveyTimeStamp(TimeStampResult timeStampResult) {

    }

    @Override
    public void handleSurveyDetailResult(SurveyDetailResult surveyDetailResult) {
        surveyBean = surveyDetailResult;
        // This runs before the null check, so with flag 0 even a null result is reported, with an
        // empty page bean.
        if (flag == 0) {
            PageInfoUtils.reportMarked(pageInfoBean());
        }
        if (surveyBean == null) {
            emptyView.setErrorType(1);
            return;
        }
        emptyView.setErrorType(4);
        // The result's URL is used only when no argument URL was loaded, for example when
        // newInstance passed "".
        if (!isAddUrl) {
            webView.loadUrl(surveyDetailResult.getUrl());
        }
        if (surveyBean.getIsShare() == 1) {
            rightBtn.setVisibility(View.VISIBLE);
        } else {
            rightBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Fields are filled only once surveyBean is set; before that an empty bean is returned.
     */
    private PageInfoBean pageInfoBean() {
        PageInfoBean pageInfoBean = new PageInfoBean();
        if (surveyBean != null) {
            pageInfoBean.setContentType(contentType);
            pageInfoBean.setContentId(surveyBean.getId());
            pageInfoBean.setPublishTime(surveyBean.getPublishTime());
            pageInfoBean.setUrl(surveyBean.getUrl());
            pageInfoBean.setTitle(surveyBean.getTitle());
            pageInfoBean.setBaseUrl(ApiUrls.BASE_URL);
        }
        return pageInfoBean;
    }

    public static SurveyDetailFragment newInstance(String contentId, int contentType) {
        // Passes an empty URL, so initData waits for the detail result to supply the page.
        return newInstance(contentId, contentType, "");
    }

    /**
     * Stores only id, type and URL; contentUrl may be empty, in which case the result URL is used.
     */
    public static SurveyDetailFragment newInstance(String contentId, int contentType, String contentUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("contentId", contentId);
        bundle.putInt("contentType", contentType);
        bundle.putString("contentUrl", contentUrl);

        SurveyDetailFragment f = new SurveyDetailFragment();
        f.setArguments(bundle);
        return f;
    }
}
