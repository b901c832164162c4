/*
 * Shows a paged two-column grid of programs for a category or a channel and opens a detail screen
 * on tap. initData reads the intent extras, builds the toolbar and grid, and requests page 1.
 * Refresh, load-more and taps on the empty view all go through initChoiceList. Results come back
 * through handleChoiceListResult or handleError, which update the adapter, the inherited pageNum
 * and the empty layout. pageSize is set to 20 in initData before the first request, so every
 * request uses that size.
 */
package com.dravator.basic.rft.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.common.widget.divider.LeaderListDecoration;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.params.rft.ChoiceListParams;
import com.dravator.basic.dao.model.params.rft.VodMoreListParams;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.dao.presenter.rtf.VodMoreListPresenter;
import com.dravator.basic.dao.wrapper.rtf.VodMoreListWrapper;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.adapter.RftChoiceChannelAdapter;

import java.util.List;

import app.helper.SiteConfig;

@Route(path = "/rft/RftVodMoreActivity")
public class RftVodMoreActivity extends BaseActivity<VodMoreListPresenter> implements VodMoreListWrapper.View {
    private VodMoreListWrapper.Presenter presenter;
    private ImageButton left_btn;
    private TextView title_tv;
    private int type;
    private RftChoiceChannelAdapter mAdapter;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    private String title;
    private String channelId;
    private String categoryId;
    private EmptyLayout emptyLayout;

    @Override
    public int getContentView() {
        return R.layout.activity_vod_more;
    }

    private void bindView(View v) {
        left_btn = v.findViewById(R.id.left_btn);
        title_tv = v.findViewById(R.id.title_tv);
        recyclerView = v.findViewById(R.id.recyclerview);
        emptyLayout = v.findViewById(R.id.empty_view);
    }

    /**
     * Creates the presenter on first use if setPresenter has not supplied one. A non-empty
     * categoryId sends a category request; otherwise, including when categoryId is null, a channel
     * request is sent with channelId. Both requests carry the same page, page size and type.
     */
    private void initChoiceList(int pageNum) {
        if (presenter == null) {
            presenter = new VodMoreListPresenter(context, this);
        }
        if (!TextUtils.isEmpty(categoryId)) {
            VodMoreListParams params = new VodMoreListParams();
            params.setPageNum(pageNum);
            params.setPageSize(pageSize);
            params.setType(type);
            params.setCategoryId(categoryId);
            presenter.requestChoiceList(params);
        } else {
            ChoiceListParams params = new ChoiceListParams();
            params.setPageNum(pageNum);
            params.setPageSize(pageSize);
            params.setType(type);
            params.setChannelId(channelId);
            presenter.requestVodNoCategoryList(params);
        }

    }

    private void initRecycleView() {
        // GridLayoutManager extends LinearLayoutManager, so this variable holds a vertical grid
        // with two items per row.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(context, 2);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new LeaderListDecoration(SizeUtils.dp2px(5.0F), SizeUtils.dp2px(12.0F)));
        mAdapter = new RftChoiceChannelAdapter(context);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        // The clicked item is cast to ProgramBean. getIsLiving() equal to 1 opens the live detail
        // screen with channel and chat-room fields. Any other value opens the on-demand detail
        // path that SiteConfig gives for the current type, adding program id, cover, name and
        // share URL.
        mAdapter.setItemClickListener((position, t, v) -> {
            ProgramBean programBean = (ProgramBean) t;
            if (1 == programBean.getIsLiving()) {
                Bundle bundle = new Bundle();
                bundle.putString("channelId", programBean.getChannelId());
                bundle.putInt("RTFType", type);
                bundle.putString("roomId", programBean.getRoomId());
                bundle.putInt("chatRoomType", programBean.getChatRoomType());
                bundle.putInt("chatType", programBean.getChatType());
                NavigationUtils.navigateWithBundle("/rft/RftLiveDetailActivity", bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("channelId", programBean.getChannelId());
                bundle.putString("programId", programBean.getId());
                bundle.putString("programCover", programBean.getCover());
                bundle.putInt("RTFType", type);
                bundle.putString("programName", programBean.getProgramName());
                bundle.putString("share_url", programBean.getShareUrl());
                bundle.putString("roomId", programBean.getRoomId());
                bundle.putInt("chatRoomType", programBean.getChatRoomType());
                bundle.putInt("chatType", programBean.getChatType());
                NavigationUtils.navigateWithBundle(SiteConfig.getVodDetailPath(type), bundle);
            }
        });

        // Pull-to-refresh always asks for page 1, and that response replaces the list.
        recyclerView.setOnRefreshListener(() -> initChoiceList(1));

        // Requests the page after pageNum; pageNum itself is only updated from a successful
        // response. For example, after page 2 this requests 3.
        recyclerView.setOnLoadMoreListener(() -> initChoiceList(pageNum + 1));
    }

    private void initToolbar() {
        left_btn.setVisibility(View.VISIBLE);
        left_btn.setImageResource(R.drawable.ic_left_back_black);
        left_btn.setOnClickListener(v -> onBackPressed());
        // TextUtils.isEmpty is true for both null and empty, so a missing title extra falls back
        // to the string resource.
        if (TextUtils.isEmpty(title)) {
            title_tv.setText(getText(R.string.rft_choice_channel));
        } else {
            title_tv.setText(title);
        }
    }

    @Override
    public void initData() {
        bindView(rootView);
        // Any visible floating window is dismissed before this screen loads.
        if (floatwindow.FloatWindowManager.isShowing()) {
            floatwindow.FloatWindowManager.dismiss();
        }
        pageSize = 20;
        // When no RTFType extra is present, type defaults to 1. The same type is sent with every
        // request and passed on to the detail screens.
        type = getIntent().getIntExtra("RTFType", 1);
        categoryId = getIntent().getStringExtra("categoryId");
        title = getIntent().getStringExtra("title");
        channelId = getIntent().getStringExtra("channelId");
        initToolbar();
        initRecycleView();

        // Error type 2 is set before the first request and again before each retry from a tap on
        // the empty layout. Each retry also restarts from page 1.
        emptyLayout.setErrorType(2);
        initChoiceList(1);
        emptyLayout.setOnLayoutClickListener(v -> {
            emptyLayout.setErrorType(2);
            initChoiceList(1);
        });
    }

    @Override
    public void setPresenter(VodMoreListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleError(boolean isRefresh, String exceptionMessage, int cmd, String message) {
        // refreshComplete is called on failure too, so the list's refresh or load-more state still
        // ends. Error type 1 is shown only when nothing has loaded yet; items that are already
        // shown stay in place.
        ToastUtils2.show(message);
        recyclerView.refreshComplete(pageSize);
        if (mAdapter.getItemCount() == 0) {
            emptyLayout.setErrorType(1);
        }
    }

    @Override
    public void handleChoiceListResult(ChoiceListResult choiceListResult) {
        recyclerView.refreshComplete(pageSize);
        List<ProgramBean> list = choiceListResult.getList();
        // pageNum is taken from the response rather than from the request, so the next load-more
        // asks for this page plus one. The first argument to setData is true only for page 1,
        // which separates a first load or refresh from an appended page.
        pageNum = choiceListResult.getPageNum();
        mAdapter.setData(pageNum == 1, list);
        // Load-more is turned off once the returned page reaches the page count. For example, with
        // 3 pages, responses for pages 1 and 2 leave it on and page 3 turns it off.
        recyclerView.setNoMore(pageNum >= choiceListResult.getPages());
        // Error type 4 or 9 is chosen by whether the adapter now holds any item, counting pages
        // loaded earlier.
        if (mAdapter.getItemCount() > 0) {
            emptyLayout.setErrorType(4);
        } else {
            emptyLayout.setErrorType(9);
        }
    }
}
