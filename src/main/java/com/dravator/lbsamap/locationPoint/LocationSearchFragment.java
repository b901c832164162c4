/*
 * Shows paged keyword search results in a list but does no searching itself. It asks its
 * SearchListener for a page through onPageRequested and receives the answer through
 * onSearchResult. Pages are counted from 1, and isRefresh, set by the latest refresh or load-more,
 * decides whether results replace or extend the list. Each onSearchResult must therefore answer
 * the most recent request. Tapping a row hands the entity and the current keyword back to the
 * listener.
 */
package com.dravator.lbsamap.locationPoint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.dravator.lbsamap.R;
import com.dravator.lbsamap.locationPoint.LocationPointSelect.LocationPageConfig;
import com.dravator.lbsamap.locationPoint.adapter.LocationAdapter;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchFragment extends Fragment implements OnRefreshLoadMoreListener, OnItemClickListener {
    /**
     * One-based page number sent to the listener; reset to 1 on refresh.
     */
    private int pageNum = 1;
    private String keyword;
    /**
     * Records whether the outstanding request is a refresh, for onSearchResult to read.
     */
    private boolean isRefresh = true;

    private SearchListener listener;


    //资源
    @ColorRes
    private int themeColor;
    private LocationPageConfig pageConfig;
    @LayoutRes
    private int emptyLayoutRes;
    private boolean highlightKeyword;

    /**
     * Without arguments or a config, there is no theme color and no highlighting, and the default
     * empty layout is used.
     */
    private void initBundle(Bundle arguments) {
        if (arguments != null) {
            pageConfig = arguments.getParcelable("BUNDLE_CONFIG_KEY");
            if (pageConfig == null) {
                return;
            }
            themeColor = pageConfig.getThemeColor();
            highlightKeyword = pageConfig.isNeedKeyWordHightLight();
            emptyLayoutRes = pageConfig.getKeySearchPoiEmptyLayoutRes();
        }
    }

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LocationAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loaction_search, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout_search);
        recyclerView = view.findViewById(R.id.recyclerView_search);
        initBundle(getArguments());
        initWidget();
        return view;
    }

    private void initWidget() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(divider);
        adapter = new LocationAdapter();
        adapter.setHighlightKeyWord(highlightKeyword);
        // A keyword set through search before the view existed is applied here.
        if (keyword != null) {
            adapter.setKeyword(keyword);
        }
        if (themeColor != 0) {
            adapter.setTextHighlightColorRes(themeColor);
        }
        // A position of -1 marks no row as selected in this list.
        adapter.setSelectPosition(-1);
        adapter.setOnItemClickListener(this);
        adapter.onAttachedToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        if (emptyLayoutRes != 0) {
            adapter.setEmptyView(emptyLayoutRes);
        } else {
            adapter.setEmptyView(R.layout.search_no_result);
        }
    }

    private void requestSearch() {
        if (listener != null) {
            listener.onPageRequested(keyword, pageNum);
        }
    }


    /**
     * Ends both the refresh and load-more indicators. An empty refresh clears the list so the
     * empty view shows. An empty later page only shows a toast, and pageNum stays advanced.
     */
    public void onSearchResult(List<LocationPointEntity> data) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (data == null || data.isEmpty()) {
            if (isRefresh) {
                adapter.setList(new ArrayList<LocationPointEntity>());
            } else {
                Toast.makeText(getContext(), R.string.no_more_search_result, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (isRefresh) {
                adapter.setList(data);
            } else {
                adapter.addData(data);
            }
        }

    }

    /**
     * Keeps the keyword even before the view exists, updates the adapter's highlight text when the
     * list is present, and restarts from page 1.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        if (adapter != null) {
            adapter.setKeyword(keyword);
        }
        onRefresh(refreshLayout);
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The entity is passed together with the keyword that produced the list.
        LocationPointEntity item = (LocationPointEntity) adapter.getItem(position);
        if (this.listener != null) {
            this.listener.onItemSelected(item, keyword);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        pageNum++;
        isRefresh = false;
        requestSearch();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        isRefresh = true;
        requestSearch();
    }

    /**
     * Implemented by the owner: onPageRequested is expected to lead to a call of onSearchResult,
     * and onItemSelected reports a tapped row.
     */
    public interface SearchListener {
        void onPageRequested(String keyword, int pageNum);

        void onItemSelected(LocationPointEntity entity, String keyword);
    }
}
