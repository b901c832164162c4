/*
 * Shows short videos in a two-column grid with pull-to-refresh and load-more paging: a channel's
 * list, or the already-praised list when the shortVideoType argument is 1. initData reads the
 * arguments and wires the views, and onLazyLoadResume starts the first request through getData.
 * getData hands the request to the presenter, which answers through handleNewsListResult or
 * handleError. The shared pageNo is reset to 1 on refresh, raised on load-more and lowered again
 * when a later page fails. EventBus handlers on the main thread copy praise state and counts into
 * items already shown.
 */
package com.dravator.basic.main.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.ShortVideoFragmentAdapter;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.NewsPropertiesHelper;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.logic.news.RequestNewsPropertiesLogic;
import com.dravator.basic.dao.model.events.PaiPraiseStateEvent;
import com.dravator.basic.dao.model.events.ShortVideoResultUpdateEvent;
import com.dravator.basic.dao.model.params.news.AlreadyPraiseVideoListParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.params.news.NewsPropertiesParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper;
import com.dravator.basic.main.R;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppFeatureSwitch;
import app.helper.SiteConfig;

import org.greenrobot.eventbus.ThreadMode;

import app.player.VideoManager;

/**
 * newInstance builds this same path string, so the two must stay equal.
 */
@Route(path = "/main/VerticalShortVideoFragment")
public class VerticalShortVideoFragment extends BasePresenterFragment<NewsFragmentPresenter> implements NewsFragmentWrapper.View {

    private RecyclerView recyclerView;
    private EmptyLayout emptyView;
    /**
     * Set true by pull-to-refresh and by a tap on the empty view; getData clears it only on the
     * channel path, not on the praised-list path.
     */
    protected boolean isPullRefresh = false;
    private long version;
    private SmartRefreshLayout refreshLayout;
    private ChannelBean mChannel;
    /**
     * Read from the arguments and stays 0 when none are set; 1 selects the praised list in
     * getData, and any other value selects the channel list.
     */
    private int shortVideoType;

    private NewsContentListParams mNewsListParams;
    private NewsPropertiesParams mPropertiesParams;

    private ShortVideoFragmentAdapter mAdapter;

    /**
     * Created on the first praised-list request and reused afterwards, with page number and size
     * set again on each call.
     */
    private AlreadyPraiseVideoListParams mAlreadyPraiseVideoListParams;


    /**
     * Only the "channel" parcelable is set here, so a fragment made this way reads shortVideoType
     * as 0 and loads the channel list; the cast assumes navigation returns this fragment type.
     */
    public static VerticalShortVideoFragment newInstance(ChannelBean channelBean) {
        return (VerticalShortVideoFragment) ARouter.getInstance().build("/main/VerticalShortVideoFragment")
                .withParcelable("channel", channelBean).navigation();

    }

    /**
     * Records enterTime and reports the start of a stay in this channel; nothing is recorded when
     * no channel was passed.
     */
    private void statisticTMStart() {
        if (mChannel != null) {
            enterTime = System.currentTimeMillis();
            AppStatisticUtils.getInstance().channelStayDuration(true, mChannel.getName());
        }
    }

    /**
     * Reports the end of the stay that statisticTMStart began, and is skipped likewise without a
     * channel.
     */
    private void statisticTMEnd() {
        if (mChannel != null) {
            AppStatisticUtils.getInstance().channelStayDuration(false, mChannel.getName());
        }
    }


    private void bindView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
    }

    @Override
    public int layoutRes() {
        return R.layout.fragment_vertical_shortvideo;
    }


    @Override
    public void initData() {

        // Without arguments mChannel stays null and shortVideoType 0, so getData takes the channel
        // path and sends no request at all.
        if (getArguments() != null) {
            mChannel = getArguments().getParcelable("channel");
            shortVideoType = getArguments().getInt("shortVideoType");
        }
        // Views must be bound before initRecycleView, which uses recyclerView and refreshLayout.
        bindView(rootView);
        initRecycleView();
        // A tap retries from page 1 and switches the empty view to type 2 before requesting.
        emptyView.setOnLayoutClickListener(v -> {
            isPullRefresh = true;
            emptyView.setErrorType(2);
            pageNo = 1;
            getData();
        });
    }


    /**
     * Requests the page held in pageNo: the praised path puts pageNo and pageSize into reused
     * params, while the channel path passes the channel and pageNo and does nothing without a
     * channel.
     */
    private void getData() {
        if (shortVideoType == 1) {
            if (mAlreadyPraiseVideoListParams == null) {
                mAlreadyPraiseVideoListParams = new AlreadyPraiseVideoListParams();
            }
            mAlreadyPraiseVideoListParams.setPageNum(pageNo);
            mAlreadyPraiseVideoListParams.setPageSize(pageSize);
            presenter.requestAlreadyPraise(mAlreadyPraiseVideoListParams);
        } else {
            if (mChannel != null) {
                presenter.requestNewsData(mChannel, pageNo);
            }
            isPullRefresh = false;
        }


    }


    private void initRecycleView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(AppFeatureSwitch.getListItemDecoration());
        mAdapter = new ShortVideoFragmentAdapter(activity);

        recyclerView.setAdapter(mAdapter);
        if (SiteConfig.isSiteOption51()) {

            recyclerView.setBackgroundResource(R.color.color_f6f5f5);

        }
        // The cast assumes the adapter keeps its items in an ArrayList; the whole list and the
        // tapped position go to the player, together with the current pageNo.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void itemClick(int position, Object item, View view) {

                ArrayList<NewsItemBean> list = (ArrayList<NewsItemBean>) mAdapter.getItems();
                NewsItemBean newsItemBean = list.get(position);
                String title = null;
                String channelId = null;
                if (mChannel != null) {
                    channelId = mChannel.getId();
                    title = mChannel.getName();
                }
                // A channel whose source type is "other" passes 5 in place of shortVideoType;
                // otherwise shortVideoType is passed, for example 1 for the praised list. Without
                // a channel, channelId and title stay null.
                NavigationUtils.playShortVideoFull(list, position, channelId, title, AppFeatureSwitch.isCustomTopStyleForIndex(shortVideoType), 10, pageNo, mChannel != null && TextUtils.equals(mChannel.getSourceType(), "other") ? 5 : shortVideoType, null, mChannel);

                AppStatisticUtils.getInstance().pageNews(title, newsItemBean.getTitle(), newsItemBean.getUrl());

            }
        });

        // Channels with content type 1 cannot be pulled to refresh, while load-more stays enabled.
        if (mChannel != null && mChannel.getContentType() == 1) {
            refreshLayout.setEnableRefresh(false);
        }
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before the request; handleError steps it back if that page fails.
                pageNo++;
                getData();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, which handleNewsListResult treats as the first page
                // when updating the adapter.
                pageNo = 1;
                isPullRefresh = true;
                refreshLayout.setEnableOverScrollDrag(true);
                getData();
            }
        });
    }

    @Override
    public void setPresenter(NewsFragmentWrapper.Presenter presenter) {
        // The cast requires the presenter to be a NewsFragmentPresenter.
        this.presenter = (NewsFragmentPresenter) presenter;
    }

    @Override
    public void handleNewsListResult(NewsContentResult newsResult) {
        // Returns early when bindView has not run yet.
        if (refreshLayout == null) return;
        // Both spinners are stopped, whichever action started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        version = newsResult.getVersion();

        List<NewsItemBean> newsList = newsResult.getList();

        if (newsList != null && newsResult.getList().size() > 0) {
            // updateItems receives pageNo == 1 as its first argument; properties are then loaded
            // for the new items and merged into the adapter when the callback returns.
            emptyView.setErrorType(4);
            mAdapter.updateItems(pageNo == 1, newsResult.getList());
            NewsPropertiesHelper.loadNewsProperties(newsResult.getList(), result -> {
                mAdapter.updateProperties(result);
                return null;
            });
        } else {
            // Empty result: type 9 is shown only when the adapter holds nothing. Example: a
            // refresh that returns nothing while 40 older items are shown keeps those items and
            // turns load-more off.
            emptyView.setErrorType(4);
            if (mAdapter.getItemCount() == 0) {
                emptyView.setErrorType(9);
            } else {
                if (pageNo == 1) {
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        }
        // Example: pages 3 and pageNo 3 calls setEnableLoadMore(false). A page count of 0 never
        // triggers this.
        if (pageNo >= newsResult.getPages() && newsResult.getPages() > 0) {
            refreshLayout.setEnableLoadMore(false);
        }
        // Example: 20 items shown with total 20 calls setEnableLoadMore(false). An empty adapter
        // with total 0 also matches.
        if (mAdapter.getItemCount() >= newsResult.getTotal()) {
            refreshLayout.setEnableLoadMore(false);
        }

    }

    @Override
    public void onLazyLoadResume() {
        // Starts the stay timer and requests the current pageNo again; pageNo is not reset here.
        super.onLazyLoadResume();
        statisticTMStart();
        // Before the request the empty view shows type 25 for the special list group and type 2
        // otherwise.
        if (AppFeatureSwitch.isSpecialListGroup()) {
            emptyView.setErrorType(25);
        } else {
            emptyView.setErrorType(2);
        }
        getData();
    }

    /**
     * The follow, live-program, style-card, banner and channel-info callbacks that begin here do
     * nothing.
     */
    @Override
    public void handleCancelFollowSubscribe(CommonResponse response, FollowMediaParams params) {

    }

    @Override
    public void handleAddFollowSubscribe(CommonResponse response, FollowMediaParams params) {

    }

    @Override
    public void handleNewsLiveProgramList(NewsLiveProgramResponse newsLiveProgramResponse) {

    }

    @Override
    public void handleStyleCardContents(NewsContentResult newsContentResult) {

    }

    @Override
    public void handleBannerResult(NewsContentResult newsIndex) {

    }

    @Override
    public void handleChannelInfo(ChannelInfoResponse channelInfoResponse) {

    }

    @Override
    public void onPauseLoaded() {
        // Stops the stay statistic on pause; onResumeLoaded starts it again.
        super.onPauseLoaded();
        statisticTMEnd();
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        statisticTMStart();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when VideoManager handled the back press.
        if (VideoManager.handleBackPressed(getContext())) {
            return true;
        }
        return false;
    }

    @Override
    public void handleError(boolean isChange, String requestURL, int code, String message) {
        // requestURL carries the failing logic class name, compared case-insensitively. A failed
        // first page shows type 9; a failed later page lowers pageNo so the next load-more asks
        // for it again. Example: load-more to page 3 fails, pageNo goes back to 2, and the next
        // load-more requests page 3.
        if (RequestNewsListResultLogic.class.getName().equalsIgnoreCase(requestURL)) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (pageNo == 1) {
                emptyView.setErrorType(9);
            } else {
                pageNo--;
            }
        }
        // A properties failure only stops the spinners and keeps the list.
        if (RequestNewsPropertiesLogic.class.getName().equalsIgnoreCase(requestURL)) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

    }

    @Override
    public boolean isEventBus() {
        // Opts in to EventBus delivery, which the two @Subscribe handlers below depend on.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePaiPraise(PaiPraiseStateEvent event) {
        // Stops at the first item whose id matches the event and copies the praise flag and count.
        // An item with a media bean is matched only by the media id, and its article bean is never
        // checked.
        if (mAdapter.getItems() != null && mAdapter.getItems().size() > 0) {
            for (int i = 0; i < mAdapter.getItems().size(); i++) {
                NewsItemBean newsItemBean = mAdapter.getItems().get(i);
                if (newsItemBean.getMediaBean() != null) {
                    if (TextUtils.equals(event.getId(), newsItemBean.getMediaBean().getId())) {
                        newsItemBean.getMediaBean().setIsPraise(event.getIsPraise());
                        newsItemBean.getMediaBean().setPraiseCount(event.getPraiseCount());
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                } else if (newsItemBean.getArticleBean() != null) {
                    if (TextUtils.equals(event.getId(), newsItemBean.getArticleBean().getId())) {
                        newsItemBean.getArticleBean().setIsPraise(event.getIsPraise());
                        newsItemBean.getArticleBean().setPraiseCount(event.getPraiseCount());
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShortVideoResultUpdateEvent result) {
        ArrayList<NewsItemBean> list = (ArrayList<NewsItemBean>) mAdapter.getItems();
        if (result.getmNewsList() != null && result.getmNewsList().size() > 0) {
            // Compares every shown item with every updated one and does not stop at a match, so
            // all items sharing an id are updated; only the praise count is copied.
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < result.getmNewsList().size(); j++) {
                    if (list.get(i).getId().equals(result.getmNewsList().get(j).getId())) {
                        mAdapter.getItems().get(i).setPraiseCount(result.getmNewsList().get(j).getPraiseCount());
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }
        }

    }
}
