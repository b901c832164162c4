/*
 * Shows a paged list of verification records and keeps it current. `loadData` creates the
 * presenter once and requests page `pageNo` at 20 rows per page. The records arrive in
 * `handleReviewList`, which rewrites each one's audit reason from its status, hands the page to
 * the adapter and advances `pageNo`. Pull-to-refresh starts again from page 1, and load-more
 * reuses the same params with the advanced page. Tapping a row opens its detail screen, and a
 * returned id marks that row read. A row scrolled away with a playing video releases the player
 * unless playback is fullscreen.
 */
package com.dravator.certification.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.logic.subscribe.AuthInfoListLogic;
import com.dravator.basic.dao.model.params.subscribe.AuthInfoParams;
import com.dravator.basic.dao.model.response.subscribe.AuthInfoResponse;
import com.dravator.basic.dao.presenter.subscribe.AuthInfoPresenter;
import com.dravator.basic.dao.wrapper.subscribe.AuthInfoWrapper;
import com.dravator.certification.adapter.CertificationInfoAdapter;
import com.dravator.modle_media_certification.R;

import app.player.VideoManager;

/**
 * 核实信息
 */
@Route(path = "/mc/activity/AuthInfoFragment")
public class AuthInfoFragment extends BaseLRecyclerViewFragment implements AuthInfoWrapper.View {

    /**
     * Created lazily in `loadData` and destroyed and nulled in `onDestroy`.
     */
    private AuthInfoPresenter mPresenter;
    /**
     * Built in `loadData` and reused by `onLoadMore` and `onRefresh`, which change only the page
     * number, so `loadData` must run before either of them.
     */
    private AuthInfoParams params;

    /**
     * Left empty because `loadData` builds the presenter itself.
     */
    @Override
    public void setPresenter(AuthInfoWrapper.Presenter presenter) {
    }

    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        return new CertificationInfoAdapter(activity);
    }

    @Override
    public void handleError(boolean showError, String methodName, int code, String message) {
        // Only failures of the list request are handled. If rows are already shown they stay with
        // error type 4 and the refresh or load-more indicator is stopped, otherwise error type 1
        // is shown.
        if (TextUtils.equals(methodName, AuthInfoListLogic.class.getName())) {
            if (mAdapter.getItemCount() > 0) {
                emptyView.setErrorType(4);
                recyclerView.refreshComplete(pageSize);
            } else {
                emptyView.setErrorType(1);
            }
        }
    }

    @Override
    public void handleReviewList(AuthInfoResponse response) {
        recyclerView.refreshComplete(pageSize);
        // Each record's audit reason is rewritten before display. For example, status "0" with
        // reason "X" becomes the `mc_checking` text, then ",", then "X". Status "1" replaces any
        // reason, and other statuses are left unchanged.
        for (int i = 0; i < response.getList().size(); i++) {
            final AuthInfoResponse infoResponse = response.getList().get(i);
            switch (infoResponse.getAuditStatus()) {
                // 待核实
                case "0":
                    if (TextUtils.isEmpty(infoResponse.getAuditReason())) {
                        infoResponse.setAuditReason(getString(R.string.mc_checking));
                    } else {
                        infoResponse.setAuditReason(String.format("%s%s%s", getString(R.string.mc_checking), ",", infoResponse.getAuditReason()));
                    }
                    break;
                // 审核通过
                case "1":
                    infoResponse.setAuditReason(getString(R.string.check_success_list));
                    break;
                // 审核不通过
                case "2":
                    if (TextUtils.isEmpty(infoResponse.getAuditReason())) {
                        infoResponse.setAuditReason(getString(R.string.check_failuer));
                    } else {
                        infoResponse.setAuditReason(String.format("%s%s%s", getString(R.string.check_failuer), ",", infoResponse.getAuditReason()));
                    }
                    break;
            }
        }

        // The first argument is true only while `pageNo` is still 1, so a refresh is told apart
        // from an appended page.
        mAdapter.updateData(pageNo == 1, response.getList());
        if (mAdapter.getItemCount() > 0) {
            emptyView.setErrorType(4);
        } else {
            emptyView.setErrorType(9);
        }
        // For example, with 3 pages the footer stops loading once page 3 has arrived, because
        // `pageNo` is 3 at this point.
        recyclerView.setNoMore(pageNo >= response.getPages());
        // Incremented only after a successful page, so the next `onLoadMore` asks for the
        // following page and a failed one is retried.
        pageNo++;
    }

    @Override
    public void initData() {
        // Keeps an adapter that already exists so its data survives a second setup.
        if (null == mAdapter)
            mAdapter = getRecyclerViewAdapter();
        mAdapter.setItemClickListener(this);
        // The base adapter is wrapped so the refreshable list can add its header and footer around
        // the rows.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        divider = new DividerDecoration.Builder(activity)
                .setHeight(com.dravator.basic.core.R.dimen.lrecyclerview_divider_height)
                .setPadding(com.dravator.basic.core.R.dimen.lrecyclerview_divider_padding).setColor(ContextCompat.getColor(activity, R.color.common_line))
                .build();
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(com.dravator.basic.core.R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setFooterViewHint(getString(com.dravator.basic.core.R.string.list_footer_loading), getString(com.dravator.basic.core.R.string.list_footer_end), getString(com.dravator.basic.core.R.string.list_footer_network_error));
        recyclerView.setOnLoadMoreListener(() -> onLoadMore());
        recyclerView.setOnRefreshListener(() -> onRefresh());
        emptyView.setOnLayoutClickListener(this);
        // Marks the list setup as done before the detach listener is attached.
        isInitData = true;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                XYVideoPlayer gsyVideoPlayer = view.findViewById(com.dravator.basic.core.R.id.video_view);
                if (gsyVideoPlayer != null) {
                    // Playback is released only when the detached row's player is playing and
                    // neither it nor any fullscreen player from `VideoManager` is showing. A
                    // fullscreen video therefore keeps playing when its row scrolls off.
                    if (!gsyVideoPlayer.isIfCurrentIsFullscreen() && !VideoManager.isFullscreenShowing(activity)) {
                        if (gsyVideoPlayer.isInPlayingState()) {
                            VideoManager.releaseVideoPlayer();
                        }
                    }
                }
            }
        });
        rootView.findViewById(R.id.base_root).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_bg_f6_262628));
    }

    @Override
    public void itemClick(int position, Object item, View view) {
        // Items are assumed to be `AuthInfoResponse`. The record is sent as a Parcelable under
        // "AuthInfoResponse", with request code 1000 so a result comes back.
        AuthInfoResponse infoResponse = (AuthInfoResponse) item;
        ARouter.getInstance().build("/mc/activity/AuthInfoDetailActivity")
                .withParcelable("AuthInfoResponse", infoResponse)
                .navigation(activity, 1000);
    }

    @Override
    public void loadData() {
        ARouter.getInstance().inject(this);
        // The page size is fixed at 20 before the params are built.
        pageSize = 20;
        if (null == mPresenter) {
            mPresenter = new AuthInfoPresenter(activity, this);
            mPresenter.start();
        }
        // Fresh params are built on every load, carrying the current `pageNo`.
        params = new AuthInfoParams();
        params.setPageNum(pageNo);
        params.setPageSize(pageSize);
        mPresenter.requestReviewList(params);
        // Error type 2 is set once the request has been sent.
        emptyView.setErrorType(2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not the request code, is compared with 1000, and "read_TAG" carries the
        // id of the record viewed.
        if (resultCode == 1000) {
            String readTag = data.getStringExtra("read_TAG");
            if (!TextUtils.isEmpty(readTag)) {
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    final AuthInfoResponse infoResponse = (AuthInfoResponse) mAdapter.getData().get(i);
                    // Every row whose id matches is marked read and redrawn on its own, without
                    // reloading the list.
                    if (TextUtils.equals(infoResponse.getId(), readTag)) {
                        infoResponse.setReadStatus(AuthInfoResponse.STATUS_READ);
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.destroy();
            mPresenter = null;
        }
    }

    @Override
    public void onLoadMore() {
        params.setPageNum(pageNo);
        mPresenter.requestReviewList(params);
    }

    @Override
    public void onRefresh() {
        // Resetting `pageNo` makes `handleReviewList` treat the response as the first page.
        pageNo = 1;
        params.setPageNum(1);
        mPresenter.requestReviewList(params);
    }

}
