// Stand-in for LRecyclerView (com.github.jdsjlzx, not served here): a RecyclerView that reports a
// refresh through OnRefreshListener and asks for more items through OnLoadMoreListener when it is
// scrolled to its last item. Pull gestures and progress styles are not drawn.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import android.view.Gravity;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.view.CustomRefreshHeader;

public class LRecyclerView extends RecyclerView {

    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingData;
    private boolean noMore;
    private int loadedPages;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private View emptyView;
    private CustomRefreshHeader refreshHeader;
    private OnNetWorkErrorListener netWorkErrorListener;
    private TextView footView;
    private String loadingHint = "";
    private String noMoreHint = "";
    private String noNetWorkHint = "";

    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public LRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footView = new TextView(context);
        footView.setGravity(Gravity.CENTER);
        footView.setOnClickListener(v -> {
            if (netWorkErrorListener != null && noNetWorkHint.contentEquals(footView.getText())) {
                footView.setText(loadingHint);
                netWorkErrorListener.reload();
            }
        });
    }

    /** The footer that shows the loading, no-more and network-error hints. */
    public View getmFootView() {
        return footView;
    }

    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        loadingHint = loading;
        noMoreHint = noMore;
        noNetWorkHint = noNetWork;
    }

    public void setOnNetWorkErrorListener(OnNetWorkErrorListener listener) {
        netWorkErrorListener = listener;
        footView.setText(noNetWorkHint);
    }

    public void setRefreshHeader(CustomRefreshHeader refreshHeader) {
        this.refreshHeader = refreshHeader;
    }

    /** The arrow, refresh and load-more styles of the pull gestures, which the stand-in does not draw. */
    public void setArrowImageView(int resId) {
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    /** Ends a load that brought count items, as refreshComplete does. */
    public void setLoadedCount(int count) {
        refreshComplete(count);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!enabled) {
            noMore = false;
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Starts a refresh as a pull-down would: the refresh listener is called. */
    public void refresh() {
        if (pullRefreshEnabled && refreshListener != null && !refreshing) {
            refreshing = true;
            noMore = false;
            refreshListener.onRefresh();
        }
    }

    /** Ends the refresh or load-more in progress; pageSize is the number of items the page brought. */
    public void refreshComplete(int pageSize) {
        if (refreshing) {
            loadedPages = 0;
        }
        loadedPages++;
        refreshing = false;
        loadingData = false;
        updateEmptyView();
    }

    /** Ends the refresh or load-more in progress; when total pages are loaded, there is no more. */
    public void refreshComplete(int pageSize, int total) {
        refreshComplete(pageSize);
        setNoMore(loadedPages >= total);
    }

    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
        footView.setText(noMore ? noMoreHint : loadingHint);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        Adapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (adapter instanceof LRecyclerViewAdapter) {
            LRecyclerViewAdapter wrapper = (LRecyclerViewAdapter) adapter;
            count -= wrapper.getHeaderViewsCount() + wrapper.getFooterViewsCount();
        }
        boolean empty = count == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadMoreListener == null || !loadMoreEnabled || loadingData
                || refreshing || noMore) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int lastVisible;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisible = -1;
            for (int position : into) {
                lastVisible = Math.max(lastVisible, position);
            }
        } else {
            return;
        }
        if (layoutManager.getChildCount() > 0 && lastVisible >= layoutManager.getItemCount() - 1) {
            loadingData = true;
            loadMoreListener.onLoadMore();
        }
    }
}
