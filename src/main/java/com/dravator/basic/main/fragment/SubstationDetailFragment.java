/*
 * Shows one channel's detail screen: a title bar with the channel name, a slide-down city picker,
 * a grid of fixed sub-channels in the base class's recycler view, a banner carousel, and a tab
 * strip over a ViewPager for the other sub-channels. initBundle reads the channel and city list,
 * initWidget builds the tab pager and city panel, and onLazyLoadResume creates the presenter and
 * calls requestChannelList. That request's callback asks the presenter for news, whose banner
 * arrives in handleBannerResult, and passes the channels to handleTabList. mTabList is one list
 * read by the navigator adapter, the pager adapter and handleEmptyLoad, so it is changed in place
 * and both adapters are then notified.
 */
package com.dravator.basic.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.base.BaseRecyclerViewFragment;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.core.widget.CustomPagerIndicator;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.CitySelectAdapter;
import com.dravator.basic.main.adapter.SubstationRecAdapter;
import com.dravator.basic.main.adapter.SubstationTabAdapter;
import com.dravator.basic.main.databinding.ActivitySubstationDetail2Binding;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import app.helper.ChannelUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Works as the presenter's view, but builds its own NewsFragmentPresenter instead of taking one
 * through setPresenter.
 */
@Route(path = "/main/SubstationDetailFragment")
public class SubstationDetailFragment extends BaseRecyclerViewFragment<ActivitySubstationDetail2Binding> implements NewsFragmentWrapper.View {

    /**
     * Null until initTabList runs, so getCount reports 0 before then; the same instance is handed
     * to SubstationTabAdapter.
     */
    private ArrayList<ChannelBean> mTabList;
    private SubstationTabAdapter mTabAdapter;
    private CommonNavigator mCommonNavigator;
    /**
     * Reads mTabList live on each call, so handleTabList and the channel callback only need to
     * notify the navigator after editing the list.
     */
    private CommonNavigatorAdapter mTabNavigatorAdapter = new CommonNavigatorAdapter() {

        @Override
        public int getCount() {
            return mTabList != null ? mTabList.size() : 0;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // The indicator is drawn from a drawable and sits flush with the bottom edge, with
            // zero offset.
            CustomPagerIndicator indicator = new CustomPagerIndicator(context, R.drawable.icon_collection_indicator);
            indicator.setNotOriginHeight(false);
            indicator.setBottomOffsetDp(0);
            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(final Context ctx, final int i) {
            CommonPagerTitleView titleView = new CommonPagerTitleView(ctx);

            View customLayout = LayoutInflater.from(getContext()).inflate(R.layout.substation_detail_top_channel_item, null);
            titleView.setContentView(customLayout);
            final TextView titleText = (TextView) customLayout.findViewById(R.id.tv_channel_name);
            // An index outside the list or a null entry gets an empty title rather than throwing.
            titleText.setText(mTabList != null && i >= 0 && i < mTabList.size() && mTabList.get(i) != null ? mTabList.get(i).getName() : "");
            // A tap jumps straight to the page with no smooth scroll; the bound ViewPagerHelper
            // then moves the indicator.
            titleView.setOnClickListener(view -> selectPage(i, view));

            titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                @Override
                public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {

                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    // Must stay paired with the bold black style set in onSelected, so a title that
                    // leaves the selected state returns to the plain theme color.
                    titleText.getPaint().setFakeBoldText(false);
                    titleText.setTextColor(ContextCompat.getColor(ctx, R.color.theme_first_text_color));
                }

                @Override
                public void onSelected(int index, int totalCount) {
                    // Selected titles are bold and black; onDeselected undoes both.
                    titleText.getPaint().setFakeBoldText(true);
                    titleText.setTextColor(ContextCompat.getColor(ctx, R.color.black));
                }

                @Override
                public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {

                }
            });

            return titleView;
        }

        private void selectPage(int index, View view) {
            // The click can arrive after the binding is gone, so it is checked first.
            if (viewBinding != null && viewBinding.viewPager != null) {
                viewBinding.viewPager.setCurrentItem(index, false);
            }
        }
    };
    private CitySelectAdapter mCityAdapter;
    private NewsFragmentPresenter presenter;
    /**
     * Comes from the "channel" argument; requestChannelList reads it with no null check, so the
     * argument must be present.
     */
    private ChannelBean channelBean;
    /**
     * Cities passed under "KEY_DATA" and shown in the city panel grid.
     */
    private List<ChannelBean> mCityList;

    /**
     * Intentionally empty; the presenter is created in onLazyLoadResume.
     */
    @Override
    public void setPresenter(NewsFragmentWrapper.Presenter presenter) {

    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            channelBean = bundle.getParcelable("channel");
            mCityList = bundle.getParcelableArrayList("KEY_DATA");
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Adds the status bar height as top padding so the title bar sits below the status bar.
        viewBinding.flTitleBar.setPadding(viewBinding.flTitleBar.getPaddingLeft(),
                StatusBarUtils.getStatusBarHeight(context),
                viewBinding.flTitleBar.getPaddingRight(), viewBinding.flTitleBar.getPaddingBottom());
        viewBinding.ivBack.setOnClickListener(view -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        if (channelBean != null && viewBinding.tvTitle != null) {
            viewBinding.tvTitle.setText(channelBean.getName());
        }
        // Must run before any channel result arrives, because handleTabList and the callback use
        // mTabList and mTabAdapter.
        initTabList();
        // Only pull-to-refresh is offered; onRefresh reloads page 1.
        refreshLayout.setEnableLoadMore(false);
        initCitySelectPanel();
    }

    private void initCitySelectPanel() {
        mCityAdapter = new CitySelectAdapter();
        if (channelBean != null) {
            // The current channel name is passed to the city adapter as its keyword.
            mCityAdapter.setKeyword(channelBean.getName());
        }
        // Cities are laid out four per row.
        viewBinding.recyclerViewCity.setLayoutManager(new GridLayoutManager(context, 4));
        viewBinding.recyclerViewCity.setAdapter(mCityAdapter);
        // With a null or empty city list the adapter is left empty.
        if (mCityList != null && !mCityList.isEmpty()) {
            mCityAdapter.setList(mCityList);
        }
        // Tapping the title or the arrow toggles the panel; tapping the panel's own frame closes
        // it.
        View.OnClickListener cityTabClick = v -> {
            showCityPanel();
        };
        viewBinding.tvTitle.setOnClickListener(cityTabClick);
        viewBinding.ivSelectCity.setOnClickListener(cityTabClick);
        viewBinding.flSelectCityPanel.setOnClickListener(v -> {
            hideCityPanel();
        });

    }

    private void showCityPanel() {
        if (viewBinding != null && context != null) {
            // Makes this a toggle: a second tap while the panel is shown hides it.
            if (viewBinding.flSelectCityPanel.getVisibility() == View.VISIBLE) {
                hideCityPanel();
                return;
            }
            // The frame is shown at once and only the inner content slides down.
            viewBinding.flSelectCityPanel.setVisibility(View.VISIBLE);
            if (viewBinding.llCityContent != null) {
                viewBinding.llCityContent.clearAnimation();
                Animation down = AnimationUtils.loadAnimation(context, R.anim.city_panel_slide_down);
                viewBinding.llCityContent.startAnimation(down);

            }
        }
    }

    private void hideCityPanel() {
        if (viewBinding != null && context != null) {
            // Calling hide on a panel that is not visible does nothing.
            if (viewBinding.flSelectCityPanel.getVisibility() != View.VISIBLE) {
                return;
            }
            // With the content view present, the frame stays visible until the slide-up ends;
            // without it, the frame is hidden at once.
            if (viewBinding.llCityContent != null) {
                viewBinding.llCityContent.clearAnimation();
                Animation up = AnimationUtils.loadAnimation(context, R.anim.city_panel_slide_up);
                up.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Checked again because the animation ends later, when the binding may be
                        // null.
                        if (viewBinding != null) {
                            viewBinding.flSelectCityPanel.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                viewBinding.llCityContent.startAnimation(up);

            } else {
                viewBinding.flSelectCityPanel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // The main grid starts at four columns; handleTabList casts this manager to
        // GridLayoutManager to change the span count.
        return new GridLayoutManager(context, 4);
    }

    @Nullable
    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return null;
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // Items are ChannelBean objects, which onItemClick casts back.
        return new SubstationRecAdapter();
    }

    private void initTabList() {
        // A fresh list each call; the navigator adapter reads the field, so it sees the new list.
        mTabList = new ArrayList<>();
        SubstationTabAdapter tabAdapter = new SubstationTabAdapter(getChildFragmentManager(), mTabList);
        mTabAdapter = tabAdapter;
        viewBinding.viewPager.setAdapter(tabAdapter);
        // The navigator and its pager binding are created only once.
        if (mCommonNavigator == null) {
            mCommonNavigator = new CommonNavigator(context);
            mCommonNavigator.setAdjustMode(false);
            mCommonNavigator.setAdapter(mTabNavigatorAdapter);
            viewBinding.slidingTab.setNavigator(mCommonNavigator);
            // Keeps the indicator and titles in step with swipes of the ViewPager.
            net.lucode.hackware.magicindicator.ViewPagerHelper.bind(viewBinding.slidingTab, viewBinding.viewPager);
        }
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        if (presenter == null) {
            // Created on the first lazy load and reused after that; each resume requests the
            // channel list again.
            presenter = new NewsFragmentPresenter(context, this);
        }
        requestChannelList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Refresh reloads news page 1 and the channel list; the refresh indicator is closed in the
        // channel callback.
        presenter.requestNewsData(true, false, false, false, channelBean, 1);
        requestChannelList();
    }

    @Override
    public void handleError(boolean fastShow, String channelCode, int page, String errorMsg) {
    }

    @Override
    public void handleBannerResult(NewsContentResult result) {
        List<NewsItemBean> bannerList = result.getList();
        // The carousel is shown only for a non-empty banner list and hidden otherwise.
        if (bannerList != null && !bannerList.isEmpty()) {
            viewBinding.carouselView.setVisibility(View.VISIBLE);
            setBanner(bannerList);
        } else {
            viewBinding.carouselView.setVisibility(View.GONE);
        }
        handleEmptyLoad();
    }

    public void handleEmptyLoad() {
        // Empty is shown only when all three are empty: no banner, no grid items and no tabs; for
        // example, a hidden banner, zero fixed channels and two tabs still shows success.
        if (viewBinding.carouselView.getVisibility() != View.VISIBLE && adapter.getItemCount() == 0 && mTabList.size() <= 0) {
            emptyLoad.showEmpty();
        } else {
            emptyLoad.showSuccess();
        }
    }

    private void setBanner(List<NewsItemBean> bannerList) {
        if (bannerList != null) {
            for (NewsItemBean item : bannerList) {
                // Each item's carousel image is set from its carousel image URL before binding.
                item.setCarouselImg(item.getCarouselImgUrl());
            }
            if (!bannerList.isEmpty()) {

                // The carousel style and color come from the app theme.
                viewBinding.carouselView.bindCarouselData(context, bannerList, AppThemeInstance.getInstance().getCarouselType(), AppThemeInstance.getInstance().getThemeColor());
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        super.onItemClick(adapter, view, position);
        ChannelBean item = (ChannelBean) adapter.getItem(position);
        // Opens the news screen with the tapped channel under "channel", the key this fragment
        // itself reads in initBundle.
        ARouter.getInstance().build("/main/NewsActivity").withParcelable("channel", item).navigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released and cleared so a late call finds no presenter.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    // Fixed channels fill the grid, all others become tabs.
    public void handleTabList(List<ChannelBean> list) {
        // Channels whose isFixed equals 1 go to the grid; all others become tabs.
        List<ChannelBean> adapterList = new ArrayList<>();
        List<ChannelBean> tabList = new ArrayList<>();
        for (ChannelBean channelBean : list) {
            if (channelBean.getIsFixed() == 1) {
                adapterList.add(channelBean);
            } else {
                tabList.add(channelBean);
            }
        }
        // Fewer than 2 fixed channels gives 4 columns; otherwise one column per channel, up to 5.
        // For example, 3 gives 3 columns, 7 gives 5 and 1 gives 4.
        if (adapterList.size() < 2) {
            ((GridLayoutManager) viewBinding.recyclerView.getLayoutManager()).setSpanCount(4);
        } else {
            ((GridLayoutManager) viewBinding.recyclerView.getLayoutManager()).setSpanCount(Math.min(adapterList.size(), 5));
        }
        if (adapterList.isEmpty()) {
            viewBinding.recyclerView.setVisibility(View.GONE);
        } else {
            viewBinding.recyclerView.setVisibility(View.VISIBLE);
        }
        // The grid gets only the fixed channels, even an empty list, which clears it.
        adapter.setList(adapterList);
        // Edited in place, because both adapters hold this same list object.
        mTabList.clear();
        if (!tabList.isEmpty()) {
            mTabList.addAll(tabList);
        }
        if (mCommonNavigator != null) {
            mCommonNavigator.notifyDataSetChanged();
        }
        mTabAdapter.notifyDataSetChanged();
    }

    public void requestChannelList() {
        ChannelListParams params = new ChannelListParams();
        // The list is looked up by the channel's alias, JSON path and long code, with the cache
        // allowed.
        params.setCode(channelBean.getAlias());
        params.setJsonPath(channelBean.getChannelInfoJsonPath());
        params.setUseCache(true);
        params.setLongCode(channelBean.getLongCode());
        ChannelUtil.loadChannelListAsync(context, params, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onResult(ChannelListResult bean) {
                if (bean != null) {
                    // Sub-channels are used only when the presenter exists and isShowSub equals 1;
                    // otherwise the fallback branch runs.
                    if (presenter != null && bean.getIsShowSub() == 1) {
                        // Shows loading while news and channels arrive; handleEmptyLoad below then
                        // decides between empty and success.
                        emptyLoad.showLoading();
                        presenter.requestNewsData(true, false, false, false, channelBean, 1);
                        List<ChannelBean> result = bean.getList();
                        if (result != null && !result.isEmpty()) {
                            // A single sub-channel hides the tab strip, since there is nothing to
                            // switch between.
                            viewBinding.slidingTab.setVisibility(result.size() == 1 ? View.GONE : View.VISIBLE);
                            handleTabList(result);
                        } else {
                            emptyLoad.showEmpty();
                        }
                    } else {
                        // Without sub channels the channel itself is the only tab.
                        mTabList.clear();
                        // Shown as one page, through the same in-place update and notify steps as
                        // handleTabList.
                        mTabList.add(channelBean);
                        if (mCommonNavigator != null) {
                            mCommonNavigator.notifyDataSetChanged();
                        }
                        mTabAdapter.notifyDataSetChanged();
                    }

                }
                // Runs even for a null result, so the empty state is re-checked and the refresh
                // indicator always stops.
                handleEmptyLoad();
                finishRefreshLayout();
            }

        });
    }
}
