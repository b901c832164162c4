/*
 * Shows the locally kept reading history as a list, opens a news item when its row is tapped, and
 * lets the user wipe the whole history from the toolbar's right button. initData copies the items
 * held by the ReadHistory singleton into the adapter, or sets the empty layout's empty state when
 * there are none. The clear action empties both the singleton and the adapter, so the screen and
 * the stored history stay in step.
 */
package com.dravator.basic.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.ItemDividerUtils;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.HistoryListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.helper.ReadHistory;

@Route(path = "/me/HistoryActivity")
public class HistoryActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener2 {


    private ImageButton leftBtn;
    private ImageButton rightBtn;
    private TextView titleTv;
    private LRecyclerView recyclerView;
    private EmptyLayout emptyView;
    private HistoryListAdapter mAdapter;
    private View mLeftBtn;
    private View mRightBtn;
    private View mEmptyView;

    @Override
    public int getContentView() {
        return R.layout.activity_history;
    }


    /**
     * findViewById
     */
    private void bindView(View view) {
        leftBtn = view.findViewById(R.id.left_btn);
        rightBtn = view.findViewById(R.id.right_btn);
        titleTv = view.findViewById(R.id.title_tv);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_view);
        // These fields look up the same three views as the typed fields above and are used only to
        // attach click listeners.
        mLeftBtn = view.findViewById(R.id.left_btn);
        mRightBtn = view.findViewById(R.id.right_btn);
        mEmptyView = view.findViewById(R.id.empty_view);
        mLeftBtn.setOnClickListener(v -> onViewClicked(v));
        mRightBtn.setOnClickListener(v -> onViewClicked(v));
        mEmptyView.setOnClickListener(v -> onViewClicked(v));
    }

    /**
     * Starts this screen with an explicit intent, as an alternative to opening it through its
     * route path.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, HistoryActivity.class);
        context.startActivity(intent);
    }

    private void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.left_btn) {
            finish();

        } else if (viewId == R.id.empty_view) {
            // Clicking the empty view does nothing.

        } else if (viewId == R.id.right_btn) {
            // save follows clear so the emptied history is persisted. Then the adapter is cleared
            // and the empty layout gets the same type 9 that initData uses when there is no
            // history.
            ReadHistory.getInstance().clear();
            ReadHistory.getInstance().save();
            mAdapter.clear();
            emptyView.setErrorType(9);
        }
    }


    @Override
    public void initData() {
        bindView(rootView);
        ARouter.getInstance().inject(this);

        leftBtn.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.me_read_history));
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.drawable.vc_history_clear);
        DividerDecoration itemDecoration = ItemDividerUtils.createLRecyclerViewDivider(this);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HistoryListAdapter(this);
        recyclerView.setAdapter(new LRecyclerViewAdapter(mAdapter));
        recyclerView.setNoMore(false);
        recyclerView.setPullRefreshEnabled(false);
        mAdapter.setItemClickListener(this);

        // A fresh list receives the history items so the adapter is handed its own list; a null
        // item list from ReadHistory is treated like an empty one.
        List<NewsItemBean> dataList = new ArrayList<>();
        if (ReadHistory.getInstance().getItems() != null) {
            dataList.addAll(ReadHistory.getInstance().getItems());
        }
        if (!dataList.isEmpty()) {
            emptyView.setErrorType(4);
            mAdapter.setData(true, dataList);
        } else {
            emptyView.setErrorType(9);
        }
    }

    @Override
    public void itemClick(int position, Object item, View v) {
        // The adapter passes each row's item as Object; it must be a NewsItemBean or this cast
        // throws ClassCastException.
        NewsItemBean itemBean = (NewsItemBean) item;
        NavigationUtils.openNews(context, itemBean);
    }
}
