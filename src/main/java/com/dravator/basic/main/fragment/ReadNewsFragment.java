/*
 * Shows a newspaper issue in a web view, under a header with the issue name and buttons to go
 * back, pick another issue and share. The issue comes from the "lastPeriodBean" argument; when
 * that is absent, it comes from the presenter's latest-issue request, whose answer also fills the
 * papers list used by the issue picker. The static lastPeriodBean and isSelected fields are state
 * shared with other code: onResume reloads the current issue when isSelected is true, then clears
 * the flag and the web history. Pausing stops the list audio player and speech, destroying the
 * view tears speech down, and destroying the fragment releases the presenter.
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.dravator.basic.common.service.TtsService;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.response.paper.LastPeriodBean;
import com.dravator.basic.dao.model.response.paper.PaperLastPeriodResult;
import com.dravator.basic.dao.presenter.main.ReadNewsPaperPresenter;
import com.dravator.basic.dao.wrapper.main.ReadNewsPaperWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.SelectedNewsPaperActivity;

import java.util.ArrayList;

import app.helper.AppFeatureSwitch;

import app.player.VideoManager;

@Route(path = "/main/paperFragment")
public class ReadNewsFragment extends BaseWebViewFragment implements ReadNewsPaperWrapper.View {
    private RelativeLayout rlHead;
    private ImageView ivBack;
    private TextView tvName;
    private ImageView ivReadPic;
    private LinearLayout llChange;
    private ImageView ivShare;
    private LRecyclerView rec_read;
    private EmptyLayout emptyView;

    /**
     * The same three views as ivBack, llChange and ivShare, looked up again only to attach
     * onViewClicked.
     */
    private View mIvBack;
    private View mLlChange;
    private View mIvShare;

    private ReadNewsPaperWrapper.Presenter presenter;

    private String htmlTitle;
    private TtsService ttsService;
    private boolean showLeftBack = false;
    private boolean openList = false;
    private boolean isFirstPage;

    /**
     * Filled by handlePaperLastPeriod; the change button opens the picker only while it has
     * entries.
     */
    private ArrayList<LastPeriodBean> papers = new ArrayList<>();
    /**
     * Static, so it is shared by every instance and outlives this fragment; onResume and the share
     * button read it.
     */
    public static LastPeriodBean lastPeriodBean;
    public static boolean isSelected;

    private void bindView(View rootView) {
        rlHead = rootView.findViewById(R.id.rl_head);
        ivBack = rootView.findViewById(R.id.iv_back);
        tvName = rootView.findViewById(R.id.tv_name);
        ivReadPic = rootView.findViewById(R.id.iv_read_pic);
        llChange = rootView.findViewById(R.id.ll_change);
        ivShare = rootView.findViewById(R.id.iv_share);
        rec_read = rootView.findViewById(R.id.rec_read);
        emptyView = rootView.findViewById(R.id.empty_view);

        mIvBack = rootView.findViewById(R.id.iv_back);
        mLlChange = rootView.findViewById(R.id.ll_change);
        mIvShare = rootView.findViewById(R.id.iv_share);
        mIvBack.setOnClickListener(this::onViewClicked);
        mLlChange.setOnClickListener(this::onViewClicked);
        mIvShare.setOnClickListener(this::onViewClicked);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_read_news;
    }

    /**
     * Needs non-null arguments. A presenter is created only when none was supplied through
     * setPresenter. Then either the passed issue is shown at once or a request is made; the empty
     * layout's click repeats the same choice as a retry.
     */
    private void initData() {
        emptyView.setErrorType(2);
        ARouter.getInstance().inject(this);
        lastPeriodBean = getArguments().getParcelable("lastPeriodBean");

        if (presenter == null) {
            presenter = new ReadNewsPaperPresenter(getContext(), this);
        }
        if (lastPeriodBean != null) {
            updateUI(lastPeriodBean);
        } else {
            presenter.requestPaperLastPeriod();
        }
        showLeftBack = getArguments().getBoolean("SHOW_LEFT_BACK", false);
        openList = getArguments().getBoolean("openList", false);

        if (showLeftBack) {
            ivBack.setVisibility(View.VISIBLE);
        } else {
            // Without a back button the header spans the status bar: a 24 px bar plus 49 dp gives
            // its height, and the top padding keeps its contents below the bar.
            int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlHead.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(49.0F) + statusBarHeight;
            rlHead.setLayoutParams(layoutParams);
            rlHead.setPadding(0, statusBarHeight, 0, 0);
        }

        emptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastPeriodBean != null) {
                    updateUI(lastPeriodBean);
                } else {
                    presenter.requestPaperLastPeriod();
                }
            }
        });
        initFontSize();
    }

    private void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            getActivity().finish();
        } else if (id == R.id.ll_change) {
            if (papers.size() > 0) {
                // Opens the picker with the current papers list and an extra argument of 1, which
                // the openList path in handlePaperLastPeriod does not pass.
                SelectedNewsPaperActivity.startPaperActivity(activity, papers, 1);
            }
        } else if (id == R.id.iv_share) {// 分享
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.shareUrl = webView.getUrl();
            // Uses the page title from onReceivedTitle when one has arrived, otherwise the issue
            // name.
            shareInfo.shareTitle = TextUtils.isEmpty(htmlTitle) ? lastPeriodBean.getName() : htmlTitle;
            shareInfo.shareSummary = null;
            shareInfo.id = lastPeriodBean.getId();
            shareInfo.hideReport = true;
            ShareUtil.getInstance().showShareWithSize(getActivity(), shareInfo, false);
        }
    }

    /**
     * Uses the blue theme color when the theme index is 0 and red for any other index.
     */
    private void setThemeColorByNormal() {
        int themeColor = ContextCompat.getColor(activity, AppThemeInstance.getInstance()
                .getThemeColorIndex() == 0 ? R.color.color_theme_blue : R.color.color_theme_red);
        rlHead.setBackgroundColor(themeColor);
    }

    @Override
    public boolean onBackPressed() {
        // A false result from the base class is passed straight on; only when the base handles
        // back is speech also paused.
        if (!super.onBackPressed()) {
            return false;
        } else {
            if (getTtsService() != null) {
                getTtsService().pauseSpeaking();
            }
            return true;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getTtsService() != null) {
            getTtsService().destroyTts();
        }
    }

    /**
     * Fetched lazily through ARouter and cached; if the lookup returns null, the next call tries
     * again.
     */
    public TtsService getTtsService() {
        if (ttsService == null) {
            ttsService = ARouter.getInstance().navigation(TtsService.class);
        }
        return ttsService;
    }

    @Override
    public void setPresenter(ReadNewsPaperWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleError(boolean refresh, String tag, int errorCode, String message) {
        // Any error puts the empty layout into type 1, whatever the refresh flag or code.
        emptyView.setErrorType(1);
    }

    @Override
    public void handlePaperLastPeriod(PaperLastPeriodResult result) {
        // Each response replaces the contents of papers. The first issue of a non-empty list
        // becomes the current one.
        emptyView.setErrorType(4);
        // A null list keeps the previous papers; an empty list clears them and falls through to
        // type 9.
        if (result.getList() != null) {
            papers.clear();
            papers.addAll(result.getList());
        }
        if (result.getList() != null && !result.getList().isEmpty()) {
            ivReadPic.setVisibility(View.VISIBLE);
            lastPeriodBean = result.getList().get(0);
            updateUI(lastPeriodBean);
            // With openList set, the picker opens as soon as the first issue has been loaded.
            if (openList) {
                SelectedNewsPaperActivity.startPaperActivity(activity, papers);
            }
        } else {
            emptyView.setErrorType(9);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is consumed once, so later resumes do not reload again.
        if (isSelected){
            isSelected = false;
            updateUI(lastPeriodBean);
            // History is cleared 500 ms after updateUI starts the new load, so earlier pages are
            // dropped from the web view's back stack.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.clearHistory();
                }
            }, 500);
        }
    }

    /**
     * Needs a non-null bean; it sets the name, loads its URL and reveals the share button.
     */
    public void updateUI(LastPeriodBean bean) {
        tvName.setText(bean.getName());
        webView.loadWebUrl(bean.getUrl(), true);
        ivShare.setVisibility(View.VISIBLE);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        bindView(rootView);
        // Assigned before initData, because initData may call updateUI, which loads into the web
        // view.
        webView = rootView.findViewById(R.id.webView);
        initData();
        // 获取加载页面的标题
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // Empty titles are ignored, so the last non-empty title stays available for
                // sharing.
                if (!TextUtils.isEmpty(s)) {
                    htmlTitle = s;
                }
            }
        });
    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        if (isFirstPage) {
            view.clearHistory();
        }
        isFirstPage = false;
        if (emptyView != null) {
            emptyView.setErrorType(4);
        }
        // Font size is reapplied after every finished page unless the feature switch fixes it.
        if (!AppFeatureSwitch.isFontSizeFixed()) {
            initFontSize();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 视频暂停
        VideoManager manager = VideoManager.getInstance();
        // There may be no audio player, hence the null check before pausing.
        ListAudioPlayer player = manager.getAudioPlayer();
        if (player != null) {
            player.onVideoPause();
        }
        if (getTtsService() != null) {
            getTtsService().pauseSpeaking();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            // Nulled so that initData would create a fresh presenter if the view is rebuilt.
            presenter = null;
        }
    }

    @Override
    public void onProgressChanged(int progress) {

    }

}
