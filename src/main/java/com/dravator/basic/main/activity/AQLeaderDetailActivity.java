/*
 * Shows a leader's profile in a collapsing header, with that leader's news list below it. initData
 * binds the views and sizes the toolbar and header for the status bar. It then hooks the fading
 * title, reads the LeaderBean and ChannelBean extras, fills the header from the passed bean and
 * asks the presenter for the detail. handleLeaderDetail overwrites the header with the fetched
 * data, loads the background and adds the news fragment. onResume and onPause report page start
 * and end for the same leader and channel, but only while a leader was passed.
 */
package com.dravator.basic.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.ImageLoaderUtils;
import com.dravator.basic.core.base.NewsCardActivity;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.model.params.main.LeaderDetailParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.dao.model.response.main.LeaderDetailBean;
import com.dravator.basic.dao.presenter.main.LeaderDetailPresenter;
import com.dravator.basic.dao.wrapper.main.LeaderDetailWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.fragment.LeaderNewsContentFragment;

import app.helper.StatisticParamsUtils;

@Route(path = "/main/AQLeaderDetailActivity")
public class AQLeaderDetailActivity extends NewsCardActivity<LeaderDetailPresenter> implements LeaderDetailWrapper.View {

    private Toolbar toolbar;
    private TextView tvName;
    private TextView tvPost;
    private TextView tvJobIntro;
    private ImageView ivImg;
    private ConstraintLayout clContainer;
    private AppBarLayout appbar;
    private TextView tvTitle;
    private ImageView ivTitleBg;
    private CollapsingToolbarLayout collapsingLayout;
    private ImageView ivBg;

    /**
     * Leader passed in the intent. When the extra is absent it is null, and then no detail request
     * is made and no page statistics are sent.
     */
    private LeaderBean leaderData;
    private ChannelBean channelBean;

    /**
     * Looks up each view once from the inflated root, so it must run before anything else touches
     * the fields. The back arrow stays local because only its click listener needs it.
     */
    private void bindView(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        tvName = view.findViewById(R.id.tv_name);
        tvPost = view.findViewById(R.id.tv_post);
        tvJobIntro = view.findViewById(R.id.tv_job_intro);
        ivImg = view.findViewById(R.id.iv_img);
        clContainer = view.findViewById(R.id.cl_container);
        appbar = view.findViewById(R.id.appbar);
        tvTitle = view.findViewById(R.id.tv_title);
        ivTitleBg = view.findViewById(R.id.iv_title_bg);
        collapsingLayout = view.findViewById(R.id.collapsing_layout);
        ivBg = view.findViewById(R.id.iv_bg);
        ivBack.setOnClickListener(v -> {
            myClick(v);
        });
    }

    private void myClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void initData() {
        bindView(rootView);
        if (NightModeManager.getInstance().isNightMode()) {
            StatusBarUtils.setStatusBarDarkMode(this);
        } else {
            StatusBarUtils.setStatusBarLightMode(this);
        }
        //设置toolbar顶部沉浸
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        // Grows the toolbar by the status-bar height because fullScreen() returns true, which lets
        // the content draw under the status bar.
        layoutParams.height += StatusBarUtils.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);
        //修正clContainer高度
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) clContainer.getLayoutParams();
        int containerHeight = params.height;
        // Moves the container down by 44dp plus the status bar, and grows the collapsing layout by
        // the same amount so the container keeps its own height. Example: a 200px container, 44dp
        // = 132px at 3x density and a 72px status bar give a 204px margin and a 404px collapsing
        // layout.
        int topMargin = DensityUtils.dp2px(this, 44.0f) + StatusBarUtils.getStatusBarHeight(this);
        params.topMargin = topMargin;
        clContainer.setLayoutParams(params);
        // containerHeight was read before the margin changed. The height is changed in place,
        // without a new setLayoutParams call.
        collapsingLayout.getLayoutParams().height = containerHeight + topMargin;

        initAppBarScrollListener();

        LeaderDetailParams params1 = new LeaderDetailParams();

        // The header is filled from the passed bean at once, so it shows content while the detail
        // request is pending.
        leaderData = getIntent().getParcelableExtra("LEADER_DATA");
        channelBean = getIntent().getParcelableExtra("CHANNEL_DATA");
        if (leaderData != null) {
            params1.setLeaderId(leaderData.getId());
            // presenter must already be set through setPresenter by this point.
            presenter.requestLeaderDetail(params1);
            tvName.setText(leaderData.getLeaderName());
            tvTitle.setText(leaderData.getLeaderName());
            tvPost.setText(leaderData.getAdministrativeLevel());
            Glide.with(this)
                    .load(leaderData.getLeaderIcon())
                    .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoaderUtils.isNoPictureMode(context)))
                    .placeholder(R.drawable.ic_user_default)
                    .into(ivImg);
        }
    }

    /**
     * Assigned in setPresenter, cast to the concrete presenter class.
     */
    private LeaderDetailPresenter presenter;

    @Override
    public int getContentView() {
        return R.layout.activity_aq_leader_detail;
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public void handleError(boolean requestData, String msg, int errorCode, String apiTag) {

    }

    @Override
    public void setPresenter(LeaderDetailWrapper.Presenter presenter) {
        this.presenter = (LeaderDetailPresenter) presenter;
    }

    private void initAppBarScrollListener() {
        appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // verticalOffset runs from 0 (expanded) to minus the total scroll range (collapsed),
            // so alpha is the fraction collapsed. Example: with a range of 300, an offset of -150
            // gives 0.5, and -280 gives about 0.93, which snaps to 1 so the title is fully opaque
            // just before full collapse.
            float alpha = (float) Math.abs(verticalOffset) / appbar.getTotalScrollRange();
            tvTitle.setAlpha(alpha > 0.9f ? 1f : alpha);
            ivTitleBg.setAlpha(alpha > 0.9f ? 1f : alpha);
        });
    }

    @Override
    public void handleLeaderDetail(LeaderDetailBean leaderDetail) {
        // Overwrites the header values set in initData with the fetched detail.
        tvName.setText(leaderDetail.getLeaderName());
        tvTitle.setText(leaderDetail.getLeaderName());
        tvPost.setText(leaderDetail.getAdministrativeLevel());
        String introduction = leaderDetail.getJobIntroduction();
        // The job introduction row is hidden when its text is null or empty, so it leaves no blank
        // gap.
        if (!TextUtils.isEmpty(introduction)) {
            tvJobIntro.setText(introduction);
            tvJobIntro.setVisibility(View.VISIBLE);
        } else {
            tvJobIntro.setVisibility(View.GONE);
        }
        Glide.with(this)
                .load(leaderDetail.getLeaderIcon())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoaderUtils.isNoPictureMode(context)))
                .placeholder(R.drawable.ic_user_default)
                .into(ivImg);
        // The background URL comes from the passed leaderData, not from the fetched detail. This
        // is reached only when leaderData is non-null, because the request is sent only then.
        if (!TextUtils.isEmpty(leaderData.getIntroduction())) {
            Glide.with(this)
                    .load(leaderData.getIntroduction())
                    .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoaderUtils.isNoPictureMode(context)))
                    .placeholder(R.drawable.ic_leader_detail_bg)
                    .into(ivBg);
        }
        // The news list is added only once the detail arrives, and it is built from the detail
        // bean.
        addFragment(R.id.fl_container, LeaderNewsContentFragment.newIntent(leaderDetail));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (leaderData != null) {
            // onResume and onPause build the same page parameters so start and end events pair up.
            // enterTime comes from the base class.
            AppStatisticUtils.getInstance().pageStart(StatisticParamsUtils.buildPageParams(null, null, channelBean, leaderData));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (leaderData != null) {
            AppStatisticUtils.getInstance().pageEnd(enterTime, StatisticParamsUtils.buildPageParams(null, null, channelBean, leaderData));
        }
    }
}
