/*
 * Shows a bottom-anchored dialog listing the activities for a channel, loaded page by page through
 * a presenter and filtered to those that have not ended. onCreateView inflates and binds the
 * views, then onActivityCreated styles the window, reads the channelId, type and imgId arguments,
 * creates a presenter if setPresenter supplied none, and requests page 1. Pull-to-refresh,
 * load-more and the empty view all go through loadActivities, and the presenter answers in
 * handleActivityResult or handleError. The pageNum field is shared state: callers set it before
 * each request, and the callbacks read it to pick between replacing and appending and to roll back
 * failed pages.
 */
package com.dravator.basic.rft.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.model.response.rtf.RftActivityListResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.presenter.rtf.RftActivityListPresenter;
import com.dravator.basic.dao.wrapper.rtf.RftActivityWrapper;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.adapter.RftActivityListAdapter;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import app.helper.DateUtils2;

public class RftActivityFragment extends DialogFragment implements RftActivityWrapper.View {
    public String channelId;
    public TextView cancelText;
    public LRecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    public View cancelButton;
    public View emptyButton;
    public RftActivityListPresenter presenter;
    public int pageSize = 20, pageNum, type;
    public RftActivityParams requestParams;
    public RftActivityListAdapter adapter;
    public int imgId;
    public long startTime;
    public Window window;
    public WindowManager.LayoutParams layoutParams;

    /**
     * cancelText and cancelButton point at the same view, as do emptyLayout and emptyButton; both
     * clickable views route to onViewClick, which tells them apart by id.
     */
    private void bindView(View view) {
        cancelText = view.findViewById(R.id.tv_chart_cancel);
        recyclerView = view.findViewById(R.id.irc_activity);
        emptyLayout = view.findViewById(R.id.empty_view);
        cancelButton = view.findViewById(R.id.tv_chart_cancel);
        emptyButton = view.findViewById(R.id.empty_view);
        cancelButton.setOnClickListener(clickedView -> onViewClick(clickedView));
        emptyButton.setOnClickListener(clickedView -> onViewClick(clickedView));
    }

    public final void onViewClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_chart_cancel) {
            dismiss();
        } else if (viewId == R.id.empty_view) {
            // Tapping the empty view restarts at page 1 with a fresh startTime and puts the empty
            // layout back in state 2, the same state set before the first load.
            startTime = System.currentTimeMillis();
            emptyLayout.setErrorType(2);
            pageNum = 1;
            loadActivities(1);
        }
    }

    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (adapter == null) {
            adapter = new RftActivityListAdapter(getContext());
        }
        // LRecyclerView takes the wrapping LRecyclerViewAdapter, while the fragment keeps the
        // inner adapter for setData and item counts.
        recyclerView.setAdapter(new LRecyclerViewAdapter(adapter));
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setFooterViewHint(getString(R.string.list_footer_loading), getString(R.string.list_footer_end), getString(R.string.list_footer_network_error));
        // Load-more bumps the shared pageNum before requesting it, so handleActivityResult sees
        // the page that was asked for; handleError undoes the bump on failure.
        recyclerView.setOnLoadMoreListener(() -> {
            pageNum++;
            loadActivities(pageNum);
        });
        // A refresh takes a new startTime, so every later page in this pass sends the same
        // timestamp.
        recyclerView.setOnRefreshListener(() -> {
            startTime = System.currentTimeMillis();
            pageNum = 1;
            loadActivities(pageNum);
        });
        // Only RftActivityListResult items open the vote detail route, with the activity id and
        // type as extras; the dialog then dismisses itself.
        adapter.setItemClickListener((position, itemModel, view) -> {
            if (itemModel instanceof RftActivityListResult) {
                RftActivityListResult activityListResult = (RftActivityListResult) itemModel;
                ARouter.getInstance().build("/news/voteDetail")
                        .withString("contentId", activityListResult.getActivityId())
                        .withInt("contentType", activityListResult.getActivityType())
                        .navigation();
                dismiss();
            }
        });
    }

    /**
     * The parameter shadows the pageNum field, and callers keep the two equal because
     * handleActivityResult reads the field. One params object is reused and every field is
     * overwritten before each request.
     */
    public final void loadActivities(int pageNum) {
        if (requestParams == null) {
            requestParams = new RftActivityParams();
        }
        requestParams.setType(type);
        requestParams.setChannelId(channelId);
        requestParams.setPageNum(pageNum);
        requestParams.setCurrentTimeMillis(startTime);
        requestParams.setPageSize(pageSize);
        presenter.requestActivityResult(requestParams);
    }

    @Override
    public void setPresenter(RftActivityWrapper.Presenter presenter) {
        this.presenter = (RftActivityListPresenter) presenter;
    }

    @Override
    public void handleActivityResult(RftBaseActivityResult result) {
        if (result != null) {
            // Items whose end time, converted by DateUtils2.toMillis, is not after the current
            // time are dropped, so a page can yield fewer than pageSize rows.
            List<RftActivityListResult> results = new ArrayList<RftActivityListResult>();
            if (!result.getList().isEmpty()) {
                for (int i = 0; i < result.getList().size(); i++) {
                    RftActivityListResult rftActivityListResult = result.getList().get(i);
                    // keep only activities that have not ended yet
                    if (System.currentTimeMillis() < DateUtils2.toMillis(rftActivityListResult.getActivityEndTime())) {
                        results.add(rftActivityListResult);
                    }
                }
            }

            // Window height follows this page's filtered count: 1 to 3 items give a third of the
            // screen height, while 0 or more than 3 give half. On a 2400px screen, 2 items set
            // 800px and 5 set 1200px. This needs the window and layoutParams set up in
            // onActivityCreated.
            if (results.size() <= 3 && results.size() != 0) {
                layoutParams.height = ScreenUtils.getScreenHeight(getContext()) / 3;
            } else {
                layoutParams.height = ScreenUtils.getScreenHeight(getContext()) / 2;
            }
            window.setAttributes(layoutParams);
            adapter.setData(pageNum == 1, results);
            recyclerView.refreshComplete(pageSize);
            // Paging stops once the current page reaches the reported page count: with 4 pages,
            // page 4 sets no more and page 3 does not.
            if (pageNum >= result.getPages()) {
                recyclerView.setNoMore(true);
            } else {
                recyclerView.setNoMore(false);
            }
            // The empty layout shows state 9 when the adapter holds nothing and state 4 otherwise;
            // a null result always gets 9.
            if (adapter.getItemCount() == 0) {
                emptyLayout.setErrorType(9);
            } else {
                emptyLayout.setErrorType(4);
            }
        } else {
            emptyLayout.setErrorType(9);
        }
    }

    @Override
    public void handleError(boolean isRefresh, String errorMsg, int errorType, String errorCodeMsg) {
        ToastUtils2.showToast(errorCodeMsg);
        // A failed load-more rolls pageNum back, so the next load-more asks for the same page
        // again: a failure on page 3 leaves pageNum at 2, and the retry requests 3.
        if (pageNum > 1) {
            pageNum--;
        }
        recyclerView.refreshComplete(pageSize);
        emptyLayout.setErrorType(adapter.getItemCount() == 0 ? 9 : 4);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window setup comes before any request because handleActivityResult writes heights into
        // these same layoutParams; the dialog sits at the bottom, full width, half the screen
        // tall, with the background dimmed by half.
        window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.dialogWindowAnim);
        layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.dimAmount = 0.5f;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtils.getScreenHeight(getContext()) / 2;
        window.setAttributes(layoutParams);

        if (getArguments() != null) {
            channelId = getArguments().getString("channelId");
            type = getArguments().getInt("type");
            imgId = getArguments().getInt("imgId");
        }
        // A presenter given through setPresenter is kept; otherwise one is made here.
        // initRecycleView runs before the first load so the adapter exists when results arrive.
        if (presenter == null) {
            presenter = new RftActivityListPresenter(getContext(), this);
        }
        initRecycleView();
        startTime = System.currentTimeMillis();

        emptyLayout.setErrorType(2);
        pageNum = 1;
        loadActivities(1);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pop_activity_chart, container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

}
