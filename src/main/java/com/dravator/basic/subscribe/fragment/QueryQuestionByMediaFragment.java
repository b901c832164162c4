/*
 * Shows a paged list of question-and-answer items for one media id. The user can open a question,
 * play its attached recordings and, when allowed, post a new question. Arguments set by
 * newInstance are read in initData and loadData. loadData creates the presenter and issues the
 * first request through loadNet, and the presenter answers through handleQueryQuestionByMedia or
 * handleError. pageNo is shared by these methods: onRefresh resets it to 1, each successful page
 * advances it, and a page-1 result replaces the adapter data instead of appending. Whenever
 * results arrive or fail, the code swaps visibility between the recycler view and the nested
 * scroll view that holds the empty state.
 */
package com.dravator.basic.subscribe.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.media.XYRecordPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.events.QuestionPraiseEvent;
import com.dravator.basic.dao.model.params.subscribe.QueryQuestionByMediaParams;
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionByCodeBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeQABean;
import com.dravator.basic.dao.presenter.subscribe.QueryQuestionByMediaPresenter;
import com.dravator.basic.dao.wrapper.subscribe.QueryQuestionByMediaWrapper;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.adapter.MediaCommonAdapter;

import org.greenrobot.eventbus.ThreadMode;

import app.player.VideoManager;

@Route(path = "/subscribe/fragment/QueryQuestionByMediaFragment")
public class QueryQuestionByMediaFragment extends BaseLRecyclerViewFragment implements QueryQuestionByMediaWrapper.View {

    /**
     * Argument key under which newInstance stores the media id and loadData reads it back.
     */
    public static final String FLAG = "QueryQuestionByMediaFragment";
    /**
     * Argument key for the caller's type; loadData reads it, and it is forwarded as questionFrom
     * when a question detail is opened.
     */
    public static final String TYPE = "type";
    private QueryQuestionByMediaWrapper.Presenter mPresenter;
    private TextView iv_question;
    private String mediaId;
    private int playPosition = -1;
    private NestedScrollView mScrollView;
    private MediaCommonAdapter mAdapter;
    private int type;

    /**
     * Requests page pageNo for mediaId and asks for child items too (hasChild = 1). Nothing is
     * sent while the presenter is null, so calls made before loadData or after onDestroy are
     * dropped without notice.
     */
    private void loadNet() {
        if (mPresenter != null) {
            QueryQuestionByMediaParams queryQuestionByMediaParams = new QueryQuestionByMediaParams();
            queryQuestionByMediaParams.mediaId = mediaId;
            queryQuestionByMediaParams.pageNum = pageNo;
            queryQuestionByMediaParams.hasChild = 1;
            mPresenter.queryQuestionByMedia(queryQuestionByMediaParams);
        }
    }


    @Override
    public void setPresenter(QueryQuestionByMediaWrapper.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * Same as the three-argument form, with the question button hidden.
     */
    public static QueryQuestionByMediaFragment newInstance(int type, String mediaId) {
        return newInstance(type, mediaId, false);
    }

    /**
     * Applies a praise change to one row on the main thread. The update happens only if the
     * event's position lies inside the data list and the row there still carries the event's
     * question id. A stale position after a refresh therefore leaves the list untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePraiseCount(QuestionPraiseEvent event){
        if (event.position < mAdapter.getDataList().size()){
            SubscribeQABean bean = (SubscribeQABean) mAdapter.getDataList().get(event.position);
            if (TextUtils.equals(bean.getId(),event.questionId)){
                bean.setPraiseCount(event.count);
                bean.setIsPraise(event.praiseState);
                mAdapter.notifyItemChanged(event.position);
            }
        }
    }

    /**
     * Creates the fragment through this class's ARouter route, so the three values arrive as
     * arguments: the media id under FLAG, the type under TYPE, and the question-button flag that
     * initData reads.
     */
    public static QueryQuestionByMediaFragment newInstance(int type, String mediaId, boolean showQuestionBtn) {
        return (QueryQuestionByMediaFragment) ARouter.getInstance()
                .build("/subscribe/fragment/QueryQuestionByMediaFragment").withString(FLAG, mediaId)
                .withInt(TYPE, type)
                .withBoolean("isShowQuestionBtn", showQuestionBtn)
                .navigation();
    }

    /**
     * Ends the refresh animation, then chooses the view by what is already loaded. With no rows,
     * the scroll view with the no-content message replaces the list. With rows, the list stays,
     * and tapping its network-error footer calls onLoadMore, which asks for the same pageNo again
     * because a failure does not advance it.
     */
    @Override
    public void handleError(boolean isLoadMore, String code, int error, String message) {
        recyclerView.refreshComplete(pageSize);
        if (mAdapter.getItemCount() <= 0){
            if (mScrollView != null) {
                mScrollView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            showNoContentView(message);
        }else {
            if (mScrollView != null) {
                mScrollView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            recyclerView.setOnNetWorkErrorListener(() -> {
                onLoadMore();
            });
        }
    }

    /**
     * Handles one page. setNoMore is decided before pageNo moves: with 3 pages in total, the reply
     * to pageNo 3 sets no-more, and pageNo then becomes 4. pageNo == 1 makes setData replace the
     * rows rather than append.
     */
    @Override
    public void handleQueryQuestionByMedia(QueryQuestionByCodeBean bean) {
        recyclerView.setNoMore(pageNo >= bean.getPages());
        recyclerView.refreshComplete(pageSize);
        mAdapter.setData(pageNo == 1, bean.getList());
        pageNo++;
        if (mAdapter.getItemCount() > 0) {
            if (mScrollView != null) {
                mScrollView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }else {
            if (mScrollView != null) {
                mScrollView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            emptyView.setErrorType(9);
        }
    }

    @Override
    public void initData() {
        mScrollView = rootView.findViewById(R.id.nestedscrollview);
        iv_question = rootView.findViewById(R.id.iv_question);
        iv_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to the question input screen with this fragment's mediaId and
                // questionFrom 111; everyone else is sent to login instead.
                if (UserManager2.getInstance().hasUserId()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mediaId", mediaId);
                    bundle.putInt("questionFrom", 111);
                    NavigationUtils.navigateWithActivity("/subscribe/InputQuestionActivity", activity, bundle);
                } else {
                    NavigationUtils.openLogin(activity);
                }
            }
        });
        super.initData();
        recyclerView.addItemDecoration(
                new DividerDecoration.Builder(context).setHeight(R.dimen.dp_6).setColor(Color.parseColor("#33E5E5E5")).build());
        boolean isShowQuestionBtn = getArguments().getBoolean("isShowQuestionBtn", false);
        iv_question.setVisibility(isShowQuestionBtn ? View.VISIBLE : View.GONE);

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_not_matche_list;
    }

    /**
     * Loads the current pageNo, which handleQueryQuestionByMedia has already moved past the last
     * page received.
     */
    @Override
    public void onLoadMore() {
        loadNet();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadNet();
    }

    /**
     * Releases the recording player before leaving. A priced item from another site opens the
     * other-site pay screen instead of the detail. Otherwise the detail screen gets the row
     * position and the type taken from the arguments.
     */
    @Override
    public void itemClick(int position, Object model, View view) {
        VideoManager.releaseRecordPlayer();
        SubscribeQABean bean = (SubscribeQABean) model;
        if (bean.getPrice() > 0 && !TextUtils.equals(bean.getSiteId(), AppThemeInstance.getInstance().getSiteId())) {
            Bundle bundle = new Bundle();
            bundle.putString("otherSite", bean.getSiteId());
            NavigationUtils.navigateWithBundle("/news/OherSitePayActivity", bundle);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.getId());
        bundle.putString("mediaId", bean.getMediaId());
        bundle.putInt("media_position", position);
        bundle.putInt("questionFrom", type);
        NavigationUtils.navigateWithBundle("/subscribe/QuestionDetailActivity", bundle);
    }


    /**
     * Keeps the adapter in mAdapter so the result handlers, the praise handler and loadData can
     * reach its data.
     */
    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        mAdapter = new MediaCommonAdapter(activity);
        return mAdapter;
    }

    /**
     * Creates and starts the presenter only when none exists, so repeated calls reuse it. Without
     * arguments, no request is made and the network error view is shown. With arguments, the
     * scroll view covers the list until the first reply arrives.
     */
    @Override
    public void loadData() {

        if (mPresenter == null) {
            mPresenter = new QueryQuestionByMediaPresenter(activity, this);
            mPresenter.start();
        }
        if (mAdapter != null) {
            mAdapter.setMediaType(111);
        }
        if (getArguments() != null) {
            mediaId = getArguments().getString(FLAG);
            type = getArguments().getInt(TYPE);
            if (mScrollView != null) {
                mScrollView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            showNetLoadding();
            loadNet();
        } else {
            showNetErrorView();
        }
        // Tapping the empty state always sets the loading state, but retries from page 1 only once
        // a media id is known.
        if (mScrollView != null) {
            mScrollView.setOnClickListener((v) -> {
                showNetLoadding();
                if (!TextUtils.isEmpty(mediaId)) {
                    onRefresh();
                }
            });
        }
        // Handles taps on views inside a row. The status view follows the same pay-or-detail rule
        // as itemClick, without releasing the player first. Each player view releases its player,
        // sets it up with the row's question recording or the first reply's recording, and starts
        // it. The reply branch needs the row's reply list to hold at least one element.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SubscribeQABean bean = (SubscribeQABean) adapter.getData().get(position);
            if (view.getId() == R.id.qa_status) {
                if (bean.getPrice() > 0 && !TextUtils.equals(bean.getSiteId(), AppThemeInstance.getInstance().getSiteId())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("otherSite", bean.getSiteId());
                    NavigationUtils.navigateWithBundle("/news/OherSitePayActivity", bundle);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putString("mediaId", bean.getMediaId());
                bundle.putInt("media_position", position);
                bundle.putInt("questionFrom", type);
                NavigationUtils.navigateWithBundle("/subscribe/QuestionDetailActivity", bundle);
            } else if(view.getId() == R.id.rpv_question) {
                XYRecordPlayer recordPlayer = (XYRecordPlayer) view;
                recordPlayer.release();
                recordPlayer.setUp(bean.getFileUrl(), false, "");
                recordPlayer.startPlayLogic();
            } else if(view.getId() == R.id.rpv_replay) {
                XYRecordPlayer recordPlayer = (XYRecordPlayer) view;
                recordPlayer.release();
                recordPlayer.setUp(bean.getList().get(0).getFileUrl(), false, "");
                recordPlayer.startPlayLogic();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Destroys the presenter and clears the reference, so a later loadData builds and starts a new
     * one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
    }

    /**
     * Pauses video whenever the fragment stops being the visible page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!getUserVisibleHint()) {
            VideoManager.pauseVideo();
        }

    }

    /**
     * Releases the recording player when the fragment's views are torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VideoManager.releaseRecordPlayer();
    }

    public void showNetLoadding() {
        if (emptyView != null) {
            emptyView.setErrorType(2);
        }
    }
}
