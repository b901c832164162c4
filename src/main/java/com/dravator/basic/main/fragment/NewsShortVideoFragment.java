/*
 * Shows a two-column grid of short-video items for a single style card, which is passed in the
 * fragment arguments. initData reads the card and sets up the list, and loadData creates the
 * presenter before the first request. Refresh and load-more change pageNo and request again
 * through getData. Results return through handleStyleCardContents into handleNewsListResult, which
 * adds items, sets the no-more state and then loads per-item properties. Playback is released when
 * a playing item is detached, when the fragment becomes invisible, and on back press through
 * VideoManager. An EventBus event copies praise counts into matching items.
 */
package com.dravator.basic.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.ShortVideoFragmentAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.NewsPropertiesHelper;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.model.events.ShortVideoResultUpdateEvent;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper;
import com.dravator.basic.main.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.helper.AppFeatureSwitch;
import app.helper.SiteConfig;

import org.greenrobot.eventbus.ThreadMode;

import app.player.VideoManager;

import floatwindow.FloatWindowManager;

@Route(path = "/main/NewsShortVideoFragment")
public class NewsShortVideoFragment extends BaseLRecyclerViewFragment
        implements NewsFragmentWrapper.View {

    private NewsFragmentWrapper.Presenter presenter;

    private StyleCardBean styleCardBean;

    @Override
    public void initData() {
        if (getArguments() != null) {
            // styleCardBean stays null without arguments, and getData and itemClick dereference
            // it, so the "styleCardBean" argument is required.
            styleCardBean = getArguments().getParcelable("styleCardBean");
        }

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        if (SiteConfig.isSiteOption51()) {
            recyclerView.setBackgroundResource(R.color.color_f6f5f5);
        }

        // An existing adapter is reused; otherwise getRecyclerViewAdapter creates the
        // ShortVideoFragmentAdapter.
        if (mAdapter == null) {
            mAdapter = getRecyclerViewAdapter();
        }
        mAdapter.setOnItemClickListener(this);
        // The adapter is wrapped so the list can add headers and footers; handleNewsListResult
        // checks this wrapper's header count.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        recyclerView.addItemDecoration(AppFeatureSwitch.getListItemDecoration());
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(com.dravator.basic.core.R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setFooterViewHint(getString(com.dravator.basic.core.R.string.list_footer_loading),
                getString(com.dravator.basic.core.R.string.list_footer_end),
                getString(com.dravator.basic.core.R.string.list_footer_network_error));
        recyclerView.setOnLoadMoreListener(this::onLoadMore);
        recyclerView.setOnRefreshListener(this::onRefresh);
        emptyView.setOnLayoutClickListener(this);
        isInitData = true;
        // Stop playback when a playing item scrolls out of the list
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                XYVideoPlayer jzvdStd = view.findViewById(com.dravator.basic.core.R.id.video_view);
                // Nothing is released when the detached item is itself fullscreen, or when
                // VideoManager reports a fullscreen player in this activity, so a fullscreen video
                // keeps playing while its list row is detached.
                if (jzvdStd != null && !jzvdStd.isIfCurrentIsFullscreen()) {
                    if (VideoManager.isFullscreenShowing(activity)) {
                        return;
                    }
                    // Only a player that is currently playing causes a release; idle players in
                    // detached rows are left alone.
                    if (jzvdStd.isInPlayingState()) {
                        VideoManager.releaseVideoPlayer();
                    }
                }
            }
        });

    }

    @Override
    public void loadData() {
        // The presenter is created lazily, so loadData must run before refresh or load-more can
        // send a request.
        if (presenter == null) {
            presenter = new NewsFragmentPresenter(context, this);
        }
        // The empty view gets error type 2 before the request, is switched to 4 when a result
        // arrives, and to 9 when a first page is empty.
        emptyView.setErrorType(2);
        getData();
    }

    private void getData() {
        // Each request carries the card's channel id, card id and card type, plus the current
        // pageNo and pageSize, so pageNo must already be updated before this call.
        StyleCardContentsParams requestParams = new StyleCardContentsParams();
        requestParams.setChannelId(styleCardBean.getChannelId());
        requestParams.setStyleCardId(styleCardBean.getId());
        requestParams.setStyleCardType(styleCardBean.getCardType());
        requestParams.setPageNum(pageNo);
        requestParams.setPageSize(pageSize);
        presenter.requestStyleCardContents(requestParams);
    }

    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        if (mAdapter == null) {
            mAdapter = new ShortVideoFragmentAdapter(context);
        }
        return mAdapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void itemClick(int position, Object itemBean, View imageView) {
        // Hands the whole current item list, the tapped position, the card identity and the paging
        // state to the full-screen player; the cast assumes the adapter holds only NewsItemBean
        // items.
        NavigationUtils.playShortVideoFull((ArrayList<NewsItemBean>) mAdapter.getDataList(), position,
                styleCardBean.getChannelId(), styleCardBean.getFromChannelName(), false,
                pageSize, pageNo, 4, styleCardBean.getId(), null);
    }

    @Override
    public void onRefresh() {
        // A refresh goes back to page 1 and clears the no-more flag so that load-more can fire
        // again after an earlier end.
        pageNo = 1;
        recyclerView.setNoMore(false);
        getData();
    }

    @Override
    public void onLoadMore() {
        // pageNo is advanced before the request, so the response handler sees the page that was
        // asked for.
        pageNo++;
        getData();
    }

    @Override
    public void handleBannerResult(NewsContentResult result) {

    }

    @Override
    public void handleChannelInfo(ChannelInfoResponse response) {

    }

    @Override
    public void handleNewsListResult(NewsContentResult result) {
        // Ends the refresh or load-more indicator whether or not the page has items.
        recyclerView.refreshComplete(pageSize);
        emptyView.setErrorType(4);
        if (result.getList() != null && result.getList().size() > 0) {
            // The flag is true only for page 1, which tells the adapter that this is a fresh first
            // page rather than an appended one.
            mAdapter.addItems(pageNo == 1, result.getList());
            // Example: with result.getPages() equal to 3, no-more is set after page 3 loads and
            // cleared for pages 1 and 2.
            recyclerView.setNoMore(pageNo == result.getPages());
            // Properties are requested only for this page's items; the callback returns null
            // because the Kotlin Function1 signature requires a Unit return value.
            NewsPropertiesHelper.loadNewsProperties(result.getList(), new Function1<NewsPropertiesResult, Unit>() {
                @Override
                public Unit invoke(NewsPropertiesResult propertiesResult) {
                    if (mAdapter instanceof ShortVideoFragmentAdapter) {
                        ((ShortVideoFragmentAdapter) mAdapter).updateProperties(propertiesResult);
                    }
                    return null;
                }
            });
        } else {
            // The empty view shows only when both the adapter and the wrapper report nothing;
            // otherwise an empty page just ends loading.
            if (mAdapter.getItemCount() == 0 && mLRecyclerViewAdapter.getHeaderViewsCount() <= 0) {
                emptyView.setErrorType(9);
            } else {
                recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void handleNewsLiveProgramList(NewsLiveProgramResponse newsListContent) {

    }

    @Override
    public void handleAddFollowSubscribe(CommonResponse response, FollowMediaParams params) {

    }

    @Override
    public void handleCancelFollowSubscribe(CommonResponse response, FollowMediaParams params) {

    }

    @Override
    public void handleStyleCardContents(NewsContentResult result) {
        // Style-card results take the same path as news-list results.
        handleNewsListResult(result);
    }

    @Override
    public void handleError(boolean isFromLoadMore, String method, int errorEvent, String message) {
        // Only errors whose method string matches RequestNewsListResultLogic's class name,
        // ignoring case, reach the base error handling; all others are ignored.
        if (RequestNewsListResultLogic.class.getName().equalsIgnoreCase(method)) {
            super.handleError(errorEvent, message);
        }
    }

    @Override
    public void setPresenter(NewsFragmentWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is hidden, the player is released unless the floating window is
        // showing.
        if (!getUserVisibleHint() && !FloatWindowManager.isShowing()) {
            VideoManager.releaseVideoPlayer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShortVideoResultUpdateEvent event) {
        ArrayList<NewsItemBean> list = (ArrayList<NewsItemBean>) mAdapter.getDataList();
        // Every adapter item is compared with every event item by id, so each match, including
        // duplicate ids, gets the event's praise count.
        if (event.getmNewsList() != null && event.getmNewsList().size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < event.getmNewsList().size(); j++) {
                    if (list.get(i).getId().equals(event.getmNewsList().get(j).getId())) {
                        ((NewsItemBean) mAdapter.getDataList().get(i)).setPraiseCount(event.getmNewsList().get(j).getPraiseCount());
                    }
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only when VideoManager handles it; otherwise false lets the host
        // process it.
        if (VideoManager.handleBackPressed(context)) {
            return true;
        }
        return false;
    }
}
