/*
 * Base for main-screen fragments that put a pull-down "second floor" page above the channel pager,
 * using a SmartRefreshLayout with a TwoLevelHeader. initData binds the views. Each
 * onLazyLoadResume then sets the subclass's background images and calls initRefresh, which sizes
 * the top background against the title bar, adds the subclass's second-floor fragment and installs
 * the listeners. Header movement fades the title bar and the top background. State changes swap
 * the refresh and two-level hints, run the progress animation, and hide or show the activity's
 * indicator and the status bar while the second floor is open. EventBus events start or end a
 * refresh and close the second floor, and mTopImgMargin is shared between the size callback and
 * the TwoLevelFinish branch.
 */
package com.dravator.basic.main.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.dravator.basic.common.utils.ViewLayoutUtils;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.model.events.BackHomeEvent;
import com.dravator.basic.dao.model.events.TwoLevelRefreshEvent;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.MainActivity;

import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import org.greenrobot.eventbus.ThreadMode;

public abstract class SecondFloorFragment extends MainFragment {
    protected SmartRefreshLayout refreshLayout;
    protected TwoLevelHeader srlLeader;
    protected ImageView refreshImg;
    protected TextView refreshLabel;
    protected ImageView dropTwoLevelImg;
    protected AnimationDrawable animProgress;
    protected View refreshLayoutView;
    protected View twoLevelLayout;
    protected View secondFloorContent;


    protected ImageView ivLogo;    // 顶部logo
    protected ImageView ivSecondBg; // 二楼背景图
    protected ImageView ivSecondBottomBg; //二楼底部背景图
    protected View rlTopBg;   // 顶部背景
    protected int customTitleBarHeight;

    /**
     * 顶部背景图的上边距
     */
    protected  int mTopImgMargin;

    @Override
    public void bindView(View view) {
        super.bindView(view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        srlLeader = view.findViewById(R.id.srl_header);
        secondFloorContent = view.findViewById(R.id.second_floor_content);
        rlTopBg = view.findViewById(R.id.rl_top_bg);
        refreshLayoutView = view.findViewById(R.id.ll_refresh);
        twoLevelLayout = view.findViewById(R.id.ll_two_level);
        refreshLabel = view.findViewById(R.id.tv_refresh_label);
        refreshImg = view.findViewById(R.id.iv_refresh);
        dropTwoLevelImg = view.findViewById(R.id.iv_drop_two_level);
        ivLogo = view.findViewById(R.id.iv_logo);
        ivSecondBg = view.findViewById(R.id.iv_second_bg);
        ivSecondBottomBg = view.findViewById(R.id.iv_second_bottom_bg);
    }

    /**
     * 结束二楼
     */
    public void finishTwoLevel() {
        // Only acts while the second floor is open: the content fades to transparent over 500 ms
        // as the header collapses, and TwoLevelReleased sets its alpha back to 1 the next time it
        // opens.
        if (refreshLayout.getState() == RefreshState.TwoLevel) {
            secondFloorContent.animate().alpha(0).setDuration(500);
            srlLeader.finishTwoLevel();
        }
    }

    /**
     * 刷新布局状态
     */
    public RefreshState getRefreshLayoutState() {
        // Null until bindView has run, so callers can query the state before the views exist.
        return refreshLayout != null ? refreshLayout.getState() : null;
    }

    public int getSecondFloorBgColor() {
        return ContextCompat.getColor(context, R.color.color_24);
    }

    @Override
    public void handleChannelPageChange(int position) {
        super.handleChannelPageChange(position);
        // Pull-down (and with it the second floor) works only while the selected channel's index
        // is 0; on any other channel, dragging does nothing.
        refreshLayout.setEnableRefresh(channelDataList.get(position).getIndex() == 0);
    }

    @Override
    public void initData() {
        super.initData();
        // Views are bound here, so any code that touches them, including initRefresh, must run
        // after initData.
        bindView(rootView);
    }

    @Override
    public int layoutRes() {
        return R.layout.fragment_main_second_floor;
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        ivLogo.setVisibility(View.GONE);
        // A resource id of 0 means the subclass supplies no image, and the layout's default is
        // kept.
        if (getIvSecondBgRes() != 0) {
            ivSecondBg.setImageResource(getIvSecondBgRes());
        }
        if (getIvSecondBottomBgRes() != 0) {
            ivSecondBottomBg.setImageResource(getIvSecondBottomBgRes());
        }
        initRefresh();
    }

    public void initRefresh() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setHeaderTriggerRate(0.8f);
        // The refresh icon's drawable must be an AnimationDrawable, or this cast throws; the state
        // listener starts and stops it.
        animProgress = (AnimationDrawable) refreshImg.getDrawable();
        // Runs when the title bar's size is known, so the margin below uses its real height
        // instead of a guess.
        ViewLayoutUtils.observeSize(customTitleBar, (width, height) -> {
            this.customTitleBarHeight = height;
            if (mIdx == 0) {
                setRefreshMargin(true);
            }
            if (customTitleBarHeight == 0) {
                // Fallback when the bar has not been measured: 89 dp plus the status bar height.
                customTitleBarHeight = SizeUtils.dp2px(89) + StatusBarUtils.getStatusBarHeight(context);
            }
            // If SizeUtils.dp2px(400) returns 1200 and the bar is 300 high, the margin is -900. The
            // background hangs above the screen, with only the bar-height part showing.
            mTopImgMargin = -( SizeUtils.dp2px(400) - customTitleBarHeight);
            ViewLayoutUtils.setMargins(rlTopBg, 0, mTopImgMargin, 0, 0);
        });
        srlLeader.setEnableTwoLevel(true);
        srlLeader.setBackgroundColor(getSecondFloorBgColor());
        // A fragment already in the container, for example after the fragment is recreated, is
        // reused so that a second copy is not added.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.second_floor_content);
        if (fragment == null) {
            fragment = getSecondFloorFragment();
        }
        if (fragment != null && !fragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.second_floor_content, fragment).commitAllowingStateLoss();
        }
        dropTwoLevelImg.setImageResource(R.drawable.ic_dg_arrow_down);
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                LogUtils2.log("percent=====" + percent);
                float alpha = 1 - Math.min(percent, 1);
                LogUtils2.log("alpha======" + alpha);
                customTitleBar.setAlpha(Math.max(alpha, alpha - 0.3f));
                // The top background fades in as the header is pulled, the reverse of the title
                // bar.
                rlTopBg.setAlpha(percent);
                if (alpha == 0) {
                    customTitleBar.setVisibility(View.INVISIBLE);
                } else {
                    customTitleBar.setVisibility(View.VISIBLE);
                }

                // Near the rest position, under 3 percent, the title bar is forced fully opaque.
                if ( percent < 0.03) {
                    customTitleBar.setAlpha(1);
                }
            }

            //上下拉、正在刷新的过程中触发
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                if (newState == RefreshState.PullDownToRefresh) {
                    refreshLayoutView.setVisibility(View.VISIBLE);
                    twoLevelLayout.setVisibility(View.GONE);
                    // Each refresh state starts the spinner only if it is not running, because
                    // these states can follow one another in one pull.
                    if (!animProgress.isRunning()) {
                        animProgress.start();
                    }
                    refreshLabel.setText("下拉刷新");
                } else if (newState == RefreshState.ReleaseToRefresh) {
                    refreshLayoutView.setVisibility(View.VISIBLE);
                    twoLevelLayout.setVisibility(View.GONE);
                    if (!animProgress.isRunning()) {
                        animProgress.start();
                    }
                    refreshLabel.setText("松开立即刷新");
                } else if (newState == RefreshState.RefreshReleased) {
                    refreshLayoutView.setVisibility(View.VISIBLE);
                    twoLevelLayout.setVisibility(View.GONE);
                    if (!animProgress.isRunning()) {
                        animProgress.start();
                    }
                    refreshLabel.setText("正在刷新");
                } else if (newState == RefreshState.RefreshFinish) {
                    // Only a finished refresh stops the spinner; the labels are left as they are.
                    if (animProgress.isRunning()) {
                        animProgress.stop();
                    }
                } else if (newState == RefreshState.ReleaseToTwoLevel) {
                    twoLevelLayout.setVisibility(View.VISIBLE);
                    refreshLayoutView.setVisibility(View.GONE);
                } else if (newState == RefreshState.TwoLevelReleased) {
                    // The host must be a MainActivity for these casts; the indicator and status
                    // bar are hidden only once the second floor is released.
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.setMagicIndicatorMainVisibility(View.GONE);
                    secondFloorContent.setAlpha(1);
                    StatusBarUtils.hideStatusBar(mainActivity);
                } else if (newState == RefreshState.TwoLevel) {
                    twoLevelLayout.setVisibility(View.GONE);
                    refreshLayoutView.setVisibility(View.GONE);
                    customTitleBar.setVisibility(View.INVISIBLE);
                } else if (newState == RefreshState.TwoLevelFinish) {
                    // Puts back the offset that the srlLeader onTwoLevel listener set to zero.
                    ViewLayoutUtils.setMargins(rlTopBg, 0, mTopImgMargin, 0, 0);
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.setMagicIndicatorMainVisibility(View.VISIBLE);
                    customTitleBar.setVisibility(View.VISIBLE);
                    StatusBarUtils.showStatusBar(mainActivity);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Guards the index before reading fragmentList; only list pages of type
                // BaseNewsListFragment are refreshed, and other pages ignore the pull.
                if (viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem() < fragmentList.size()) {
                    Fragment fragment = fragmentList.get(viewPager.getCurrentItem());
                    if (fragment instanceof BaseNewsListFragment) {
                        ((BaseNewsListFragment) fragment).refresh();
                    }
                }
            }
        });
        // Pins the top background to the top of the screen while the second floor opens; returning
        // true lets the header go on and open it.
        srlLeader.setOnTwoLevelListener(refreshLayout -> {
            ViewLayoutUtils.setMargins(rlTopBg, 0, 0, 0, 0);
            ((MainActivity) getActivity()).setMagicIndicatorMainVisibility(View.GONE);
            return true;
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTwoLevelRefreshUpdate(TwoLevelRefreshEvent event) {
        // statusOpenRefresh starts a refresh programmatically; any other status ends the current
        // refresh with no delay.
        if (TwoLevelRefreshEvent.statusOpenRefresh == event.status) {
            refreshLayout.autoRefresh();
        } else {
            refreshLayout.finishRefresh(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTwoLevelHideUpdate(BackHomeEvent homeEvent) {
        // Closing does nothing unless the layout is in the TwoLevel state.
        finishTwoLevel();
    }


    /**
     * Returns the page shown in the second floor; null leaves the container empty.
     */
    public abstract Fragment getSecondFloorFragment();

    public abstract int getIvSecondBottomBgRes();

    public abstract int getIvSecondBgRes();

    /**
     * Switches pull-to-refresh and the top background on or off together; it returns without
     * action before bindView.
     */
    public void setRefreshMargin(boolean enabled) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setEnableRefresh(enabled);
        rlTopBg.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

}
