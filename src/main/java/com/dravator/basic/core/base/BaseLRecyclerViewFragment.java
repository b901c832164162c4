/*
 * List fragment base built on LRecyclerView. The first onCreateView finds the list, refresh header
 * and empty view. initData then wraps the subclass adapter in an LRecyclerViewAdapter and wires
 * pull-to-refresh and load-more to the abstract onRefresh and onLoadMore. Loading is lazy:
 * isPrepare is set in onViewCreated, and loadData runs from onActivityCreated or
 * setUserVisibleHint only while the fragment is user-visible and its adapter is empty. A
 * NetInfoModule listener, paused and resumed with visibility and lifecycle, passes WIFI and MOBILE
 * changes to the holder of the playing news video.
 */
package com.dravator.basic.core.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.CustomRefreshHeader;
import com.shuyu.gsyvideoplayer.utils.NetInfoModule;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.holder.NewsVideoHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.utils.NewsSubscribeUpdater;
import com.dravator.basic.core.utils.RecyclerDividerHelper;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.model.events.NotifyItemChangedEvent;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.player.VideoManager;

import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public abstract class BaseLRecyclerViewFragment<T, K extends XYBaseViewHolder> extends BaseAbsFragment implements BaseRecyclerAdapter.OnItemClickListener2, View.OnClickListener {

    protected LRecyclerView recyclerView;
    protected DividerDecoration divider;
    protected EmptyLayout emptyView;
    protected CustomRefreshHeader customRefreshHeader;
    protected Context context;
    protected View rootView;

    protected LRecyclerViewAdapter mLRecyclerViewAdapter;
    protected BaseRecyclerAdapter<T, K> mAdapter;


    /**
     * Returning -1 selects the fragment_base layout in onCreateView; any other value is used as
     * the layout id.
     */
    public int getContentView() {
        return -1;
    }

    protected String TAG = getClass().getSimpleName();
    protected int pageNo = 1;
    /**
     * Also the count passed to refreshComplete in handleError.
     */
    protected int pageSize = 10;
    /**
     * Set in onViewCreated and not reset in this class; it gates both lazy loading and
     * refreshEvent.
     */
    protected boolean isPrepare = false;
    /**
     * Set at the end of initData, so later onCreateView calls on the retained rootView skip
     * finding views and rewiring the list.
     */
    protected boolean isInitData = false;
    /**
     * True only during the synchronous onRefresh call made from an empty-view click.
     */
    protected boolean isPullRefresh = false;

    public abstract BaseRecyclerAdapter getRecyclerViewAdapter();

    /**
     * 刷新事件数据
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent refreshEvent) {
        // Acts only once the view exists and the fragment is resumed, shown and user-visible.
        if (isPrepare && isResumed() && isVisible() && getUserVisibleHint()) {
            Fragment parentFragment = getParentFragment();
            // A nested fragment also needs its parent to be user-visible, while a top-level one
            // needs no extra check. Both paths scroll to the top and start the refresh 200 ms
            // later.
            if (parentFragment != null && parentFragment.getUserVisibleHint()) {
                recyclerView.smoothScrollToPosition(0);
                recyclerView.postDelayed(() -> recyclerView.refresh(), 200);
            } else if (parentFragment == null) {
                recyclerView.smoothScrollToPosition(0);
                recyclerView.postDelayed(() -> recyclerView.refresh(), 200);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepare = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isPrepare) {
            if (getUserVisibleHint()) {
                // Loads only when the adapter exists and is empty, so returning to a filled list
                // does not reload it.
                if (mAdapter != null && mAdapter.getItemCount() <= 0) {
                    loadData();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible loads an empty list, resumes network listening and calls
        // refreshFragment; becoming hidden only pauses network listening.
        if (isPrepare && getUserVisibleHint()) {
            if (mAdapter != null && mAdapter.getItemCount() <= 0) {
                loadData();
            }
            if (mNetInfoModule != null) {
                mNetInfoModule.onHostResume();
            }
            refreshFragment();
        } else {
            if (mNetInfoModule != null) {
                mNetInfoModule.onHostPause();
            }
        }
    }

    public void refreshFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // The view is kept across onCreateView calls and is inflated without a parent.
            rootView = inflater.inflate(getContentView() == -1 ? R.layout.fragment_base : getContentView(), null);
        }
        // Registration happens on each view creation and is undone in onDestroyView, not in
        // onDestroy.
        if (isRegisterEventBus()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        if (!isInitData) {
            recyclerView = (LRecyclerView) rootView.findViewById(R.id.recyclerview);
            if (customRefreshHeader == null) {
                customRefreshHeader = new CustomRefreshHeader(getContext());
            }
            // The header object is reused, but its status is set again from isHeadStatus on each
            // setup.
            customRefreshHeader.setStatus(isHeadStatus());
            recyclerView.setRefreshHeader(customRefreshHeader);
            emptyView = (EmptyLayout) rootView.findViewById(R.id.empty_view);
            initData();
            setNetStatus();
        }
        return rootView;
    }

    public boolean isHeadStatus() {
        return false;
    }

    private NetInfoModule mNetInfoModule;

    private void setNetStatus() {
        if (mNetInfoModule == null) {
            // Built once per fragment with the application context, then resumed at once so it
            // reports changes before any later onResume.
            mNetInfoModule = new NetInfoModule(getActivity().getApplicationContext(), new NetInfoModule.NetChangeListener() {
                @Override
                public void changed(String state) {
                    // Changes are ignored unless some video is playing and the adapter is a
                    // NewsListAdapter; states other than WIFI and MOBILE do nothing.
                    if (VideoManager.getInstance().isPlaying()) {
                        if (mAdapter != null && mAdapter instanceof NewsListAdapter) {
                            if (TextUtils.equals(state, "WIFI")) {
                                for (int i = 0; i < mAdapter.getData().size(); i++) {
                                    NewsItemBean bean = (NewsItemBean) mAdapter.getData().get(i);
                                    // The item whose id equals the player's play tag is the
                                    // playing one; its holder is looked up by view type and id and
                                    // given the new state.
                                    if (TextUtils.equals(VideoManager.getInstance().getPlayTag(), bean.getId())) {
                                        NewsVideoHolder newsVideoHolder = (NewsVideoHolder) ((NewsListAdapter) mAdapter).getHolderByTypeAndId(103, bean.getId());
                                        newsVideoHolder.setVideoNetStatus(bean.getId(), state);
                                    }
                                }
                            } else if (TextUtils.equals(state, "MOBILE")) {
                                for (int i = 0; i < mAdapter.getData().size(); i++) {
                                    NewsItemBean bean = (NewsItemBean) mAdapter.getData().get(i);
                                    if (TextUtils.equals(VideoManager.getInstance().getPlayTag(), bean.getId())) {
                                        NewsVideoHolder newsVideoHolder = (NewsVideoHolder) ((NewsListAdapter) mAdapter).getHolderByTypeAndId(103, bean.getId());
                                        newsVideoHolder.setVideoNetStatus(bean.getId(), state);
                                    }
                                }
                            }
                        }
                    }
                }
            });
            mNetInfoModule.onHostResume();
        }
    }


    public void initData() {
        if (mAdapter == null) {
            // The inner adapter is created once and kept, but each call builds a new
            // LRecyclerViewAdapter wrapper around it.
            mAdapter = getRecyclerViewAdapter();
            mAdapter.setItemClickListener(this);
        }
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        divider = RecyclerDividerHelper.createListDecoration(context);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setRefreshProgressStyle(23);//样式
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setFooterViewHint(getString(R.string.list_footer_loading), getString(R.string.list_footer_end), getString(R.string.list_footer_network_error));
        // Pull and load-more gestures go straight to the subclass's abstract methods.
        recyclerView.setOnLoadMoreListener(this::onLoadMore);
        recyclerView.setOnRefreshListener(this::onRefresh);
        emptyView.setOnLayoutClickListener(this);
        isInitData = true;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a row holding an inline video player leaves the window and no fullscreen
                // player is showing for activity, a playing player is released so playback stops
                // with its row.
                XYVideoPlayer jzvdStd = view.findViewById(R.id.video_view);
                if (jzvdStd != null && !jzvdStd.isIfCurrentIsFullscreen()) {
                    if(VideoManager.isFullscreenShowing(activity)) return;
                    if (jzvdStd.isInPlayingState()) {
                        VideoManager.releaseVideoPlayer();
                    }
                }
            }
        });
    }

    public abstract void onRefresh();

    public abstract void onLoadMore();

    public abstract void loadData();

    @Override
    public void onResume() {
        super.onResume();
        // An adapter with no observers is no longer attached to a RecyclerView, so the stored
        // wrapper is set again.
        if (mAdapter != null && !mAdapter.hasObservers()) {
            if (recyclerView != null) {
                recyclerView.setAdapter(mLRecyclerViewAdapter);
            }
        }
        if (mNetInfoModule != null) {
            mNetInfoModule.onHostResume();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.empty_view || view.getId() == R.id.img_error_layout) {
            // The flag lets onRefresh tell an empty-view retry from a pull, and it resets as soon
            // as the call returns.
            isPullRefresh = true;
            emptyView.setErrorType(2);
            onRefresh();
            isPullRefresh = false;
        }
    }

    public void handleError(int requestFlag, String error) {
        // Ends the refresh or load-more indicator even when the request failed.
        recyclerView.refreshComplete(pageSize);
        // An empty list shows the error on the empty view; a filled list instead sets a
        // network-error listener that retries onLoadMore.
        if (mAdapter.getItemCount() <= 0) {
            emptyView.setErrorType(1);
        } else {
            recyclerView.setOnNetWorkErrorListener(() -> onLoadMore());
        }
        ToastUtils2.show(error);
    }

    public void showNetErrorView() {
        emptyView.setErrorType(1);
    }

    public void showServerErrorView() {
        emptyView.setErrorType(3);
    }


    public void showNoContentView(String msg) {
        emptyView.showError(9, msg);
    }


    public void showNoSearchContent() {
        if (emptyView != null) {
            emptyView.setErrorType(7);
        }
    }

    public void dismissEmptyLayout() {
        if (emptyView != null) {
            emptyView.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mNetInfoModule != null) {
            // The network listener is paused and destroyed together with the view.
            mNetInfoModule.onHostPause();
            mNetInfoModule.onHostDestroy();
        }
        if (isRegisterEventBus()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    public boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyItemChangedEvent(NotifyItemChangedEvent event) {
        // Events without a content id are ignored; otherwise NewsSubscribeUpdater refreshes the
        // matching items in mAdapter.
        if (event != null && !TextUtils.isEmpty(event.getContentId())) {
            NewsSubscribeUpdater.refreshItemsById(event.getContentId(),mAdapter);
        }
    }

    @Override
    public void onPause() {
        // Network listening pauses before the superclass pause runs.
        if (mNetInfoModule != null) {
            mNetInfoModule.onHostPause();
        }
        super.onPause();
    }
}
