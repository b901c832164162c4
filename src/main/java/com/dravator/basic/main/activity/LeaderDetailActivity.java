/*
 * Shows one leader's profile: a collapsing header with name, post and photo above a two-tab pager
 * whose tabs are drawn by a MagicIndicator. initData binds the views, sizes the toolbar and header
 * around the status bar, and attaches the tab navigator. It then reads the LEADER_DATA and
 * CHANNEL_DATA extras, fills the header from the passed leader and asks the presenter for details.
 * handleLeaderDetail later overwrites the header with the fetched data and builds the pager.
 * onResume and onPause report page start and end statistics for that leader and channel when a
 * leader was passed.
 */
package com.dravator.basic.main.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.base.NewsCardActivity;
import com.dravator.basic.core.utils.MagicIndicatorBinder;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.LeaderDetailParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.dao.model.response.main.LeaderDetailBean;
import com.dravator.basic.dao.presenter.main.LeaderDetailPresenter;
import com.dravator.basic.dao.wrapper.main.LeaderDetailWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.LeaderChannelAdapter;
import com.dravator.basic.main.widget.Main2ChannelTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.helper.SiteConfig;
import app.helper.StatisticParamsUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@Route(path = "/main/LeaderDetailActivity")
public class LeaderDetailActivity extends NewsCardActivity<LeaderDetailPresenter> implements LeaderDetailWrapper.View {

    /**
     * Assigned only in setPresenter; initData calls it, so it must be set before initData runs.
     */
    private LeaderDetailPresenter presenter;
    /**
     * Tab titles; getCount and getTitleView read this array, and initData may swap it for a
     * site-specific pair before the navigator is attached.
     */
    private String[] channels = {"简历", "报道"};
    private Toolbar toolbar;
    private ImageView ivBack;
    private MagicIndicator indicator;

    private View divider;
    private ViewPager viewPager;
    private TextView tvName;
    private TextView tvPost;
    private ImageView ivImg;
    private ConstraintLayout clContainer;
    private AppBarLayout appbar;
    private TextView tvTitle;
    private ImageView ivTitleBg;
    private CollapsingToolbarLayout collapsingLayout;
    private LinearLayout llLeaderDetail;
    private View leaderIconCard;

    /**
     * Parcelable extras read in initData; leaderData also decides whether the detail request and
     * the statistics calls happen.
     */
    private ChannelBean channelBean;
    private LeaderBean leaderData;

    private View mIvBack;

    private void bindView(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        ivBack = view.findViewById(R.id.iv_back);
        indicator = view.findViewById(R.id.magic_indicator);
        divider = view.findViewById(R.id.v_divider);
        viewPager = view.findViewById(R.id.viewPager);
        tvName = view.findViewById(R.id.tv_name);
        tvPost = view.findViewById(R.id.tv_post);
        ivImg = view.findViewById(R.id.iv_img);
        clContainer = view.findViewById(R.id.cl_container);
        appbar = view.findViewById(R.id.appbar);
        tvTitle = view.findViewById(R.id.tv_title);
        ivTitleBg = view.findViewById(R.id.iv_title_bg);
        collapsingLayout = view.findViewById(R.id.collapsing_layout);
        llLeaderDetail = view.findViewById(R.id.ll_leader_detail);
        leaderIconCard = view.findViewById(R.id.card_view_img);
        // ivBack and mIvBack hold the same iv_back view, and only this reference gets the click
        // listener.
        mIvBack = view.findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(v -> myClick(v));
    }

    private void initAppBarScrollListener() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction of the app bar scrolled away, which fades in the collapsed title and
                // its background; above 0.9 it snaps to fully opaque. For example, a 400px range
                // at offset -200 gives 0.5, and at -380 gives 0.95 and so alpha 1.
                float percent = (float) Math.abs(verticalOffset) / appbar.getTotalScrollRange();
                tvTitle.setAlpha(percent > 0.9f ? 1 : percent);
                ivTitleBg.setAlpha(percent > 0.9f ? 1 : percent);
            }
        });
    }


    private void myClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Supplies the tab navigator with one tab per channel title, a fixed-width underline, and
     * title views that switch the pager.
     */
    private final CommonNavigatorAdapter mCommonNavAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return channels.length;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(LeaderDetailActivity.this);
            // MODE_EXACTLY draws the underline at the set width of 20dp rather than at the title's
            // width.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            float leaf16Dp = DensityUtils.dp2px(context, 20);
            indicator.setLineWidth(leaf16Dp);
            indicator.setColors(AppThemeInstance.getInstance().getThemeColor());
            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            Main2ChannelTitleView titleView = new Main2ChannelTitleView(context);
            titleView.setNeedBold(true);
            titleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_black05_dd));
            titleView.setNormalColor(ContextCompat.getColor(context, R.color.color_black60_66));
            titleView.setText(channels[index]);
            titleView.setTextSize(18);
            titleView.setPadding(0, 0, 0, 0);
            // Tapping a title jumps to its page without the swipe animation.
            titleView.setOnClickListener(v -> selectPage(index, v));
            return titleView;
        }

        public final void selectPage(int index, View v) {
            viewPager.setCurrentItem(index, false);
        }
    };

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_leader_detail;
    }

    @Override
    public void handleLeaderDetail(LeaderDetailBean leaderDetailBean) {
        tvName.setText(leaderDetailBean.getLeaderName());
        tvTitle.setText(leaderDetailBean.getLeaderName());
        tvPost.setText(leaderDetailBean.getAdministrativeLevel());
        String url = leaderDetailBean.getLeaderIcon();
        // Without an icon URL the whole photo card is hidden instead of showing the placeholder.
        if (TextUtils.isEmpty(url)) {
            leaderIconCard.setVisibility(View.GONE);
        } else {
            leaderIconCard.setVisibility(View.VISIBLE);
            // ImageLoader2 decides for this context whether Glide may load only from cache; the
            // default user icon stands in until the image arrives.
            Glide.with(this)
                    .load(url)
                    .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader2.isOnlyRetrieveFromCache(context)))
                    .placeholder(R.drawable.ic_user_default)
                    .into(ivImg);
        }

        // Only the value 1 shows the tab strip and its divider; other values leave them as the
        // layout declares.
        if (leaderDetailBean.getIsShowDetail() == 1) {
            indicator.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        // The adapter takes the whole detail bean, and the indicator is bound to the pager only
        // after the adapter is set.
        viewPager.setAdapter(new LeaderChannelAdapter(getSupportFragmentManager(), leaderDetailBean));
        MagicIndicatorBinder.bind(indicator, viewPager);
        // Opens on the second tab, index 1.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void handleError(boolean isDestroy, String method, int errorCode, String errorMsg) {

    }

    @Override
    public void setPresenter(LeaderDetailWrapper.Presenter presenter) {
        this.presenter = (LeaderDetailPresenter) presenter;
    }

    @Override
    public void initData() {
        // All view fields are bound first because every later step, and the callbacks, use them.
        bindView(rootView);
        if (NightModeManager.getInstance().isNightMode()) {
            StatusBarUtils.setDarkStatusBar(this);
        } else {
            StatusBarUtils.setLightStatusBar(this);
        }
        ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
        // The toolbar grows by the status bar height so its content clears the status bar.
        lp.height = lp.height + StatusBarUtils.getStatusBarHeight(this);
        toolbar.setLayoutParams(lp);
        // The title swap must happen before the navigator adapter is attached below, because that
        // adapter reads channels.
        if (SiteConfig.isSiteOption20()) {
            channels = new String[]{"履历介绍", "相关新闻"};
        }
        if (SiteConfig.isSiteOption48()) {
            // Site option 48 centres the detail block vertically inside its parent; the cast
            // assumes that parent is a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llLeaderDetail.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            llLeaderDetail.setLayoutParams(layoutParams);
        }
        // Push the header below the status bar and a 44dp toolbar, growing the collapsing layout to match
        CollapsingToolbarLayout.LayoutParams clp = (CollapsingToolbarLayout.LayoutParams) clContainer.getLayoutParams();
        // desH is the container's declared height, and the collapsing layout becomes that height
        // plus the new top margin. For example, a 200px container with a 60px status bar and 44dp
        // as 132px gives a 192px margin and a 392px collapsing layout.
        int desH = clp.height;
        clp.topMargin = StatusBarUtils.getStatusBarHeight(this) + DensityUtils.dp2px(this, 44);
        clContainer.setLayoutParams(clp);
        int toolbarH = clp.topMargin;
        ViewGroup.LayoutParams clp2 = collapsingLayout.getLayoutParams();
        clp2.height = desH + toolbarH;
        initAppBarScrollListener();
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(mCommonNavAdapter);
        indicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // A transparent ColorDrawable whose intrinsic width is 16dp serves as a spacer, so
        // SHOW_DIVIDER_MIDDLE puts a 16dp gap between tabs but none at the ends.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtils.dp2px(LeaderDetailActivity.this, 16);
            }
        });
        LeaderDetailParams params = new LeaderDetailParams();
        // Without LEADER_DATA no request is sent and the header is not filled; channelBean may be
        // null and is only passed on to the statistics.
        leaderData = getIntent().getParcelableExtra("LEADER_DATA");
        channelBean = getIntent().getParcelableExtra("CHANNEL_DATA");
        if (leaderData != null) {
            params.setLeaderId(leaderData.getId());
            presenter.requestLeaderDetail(params);
            // The header is filled from the passed leader right away, so it shows before the
            // detail response replaces it.
            tvName.setText(leaderData.getLeaderName());
            tvTitle.setText(leaderData.getLeaderName());
            tvPost.setText(leaderData.getAdministrativeLevel());
            if (TextUtils.isEmpty(leaderData.getLeaderIcon())) {
                leaderIconCard.setVisibility(View.GONE);
            } else {
                leaderIconCard.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(leaderData.getLeaderIcon())
                        .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader2.isOnlyRetrieveFromCache(context)))
                        .placeholder(R.drawable.ic_user_default)
                        .into(ivImg);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (leaderData != null) {
            AppStatisticUtils.getInstance().pageEnd(enterTime, StatisticParamsUtils.
                    buildPageParams(null, null, channelBean, leaderData));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (leaderData != null) {
            AppStatisticUtils.getInstance().pageStart(StatisticParamsUtils.
                    buildPageParams(null, null, channelBean, leaderData));
        }
    }
}
