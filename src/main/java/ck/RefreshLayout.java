/*
 * Public control surface of a pull-to-refresh container: switching refresh, load-more, auto
 * load-more, overscroll and nested scrolling on or off, limiting drag distance, setting colors and
 * listeners, triggering or finishing refresh and load-more, and querying the current state.
 * Setters are declared to return RefreshLayout so several can be chained in one expression.
 */
package ck;

import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * The range annotations are lint hints, not runtime checks: setHeaderMaxDragRate expects 1.0 to
 * 10.0 and setFooterMaxDragRate 0.0 to 1.0. setPrimaryColors takes color resource ids, not color
 * values. getLayout and getState are declared non-null, while getRefreshHeader may return null.
 */
public interface RefreshLayout {
    /**
     * 设置主题颜色（支持设置多个）
     */
    RefreshLayout setPrimaryColors(@ColorRes int... primaryColors);
    /**
     * 完成加载更多
     */
    RefreshLayout finishLoadMore();

    /**
     * 设置是否启用越界回弹
     */
    RefreshLayout setEnableOverScroll(boolean enabled);

    /**
     * 设置拖动头部后可以保持的最大距离倍数
     */
    RefreshLayout setHeaderMaxDragRate(@FloatRange(from = 1.0, to = 10.0) float rate);

    /**
     * 设置是否启用嵌套滚动
     */
    RefreshLayout setEnableNestedScroll(boolean enabled);

    /**
     * 完成刷新
     */
    RefreshLayout finishRefresh();

    /**
     * 设置Footer最大拖动比率
     */
    RefreshLayout setFooterMaxDragRate(@FloatRange(from = 0.0, to = 1.0) float rate);

    /**
     * 设置刷新监听事件
     */
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /**
     * 重置没有更多的数据状态
     */
    RefreshLayout resetNoMoreState();

    /**
     * 获取布局
     */
    @NonNull ViewGroup getLayout();

    /**
     * 获取状态
     */
    @NonNull RefreshState getState();

    /**
     * 自动加载更多
     */
    RefreshLayout autoLoadMore();

    /**
     * 启用/禁用刷新
     */
    RefreshLayout setEnableRefresh(boolean enabled);

    /**
     * 是否正在加载
     */
    boolean isLoading();

    /**
     * 设置是否有更多数据
     */
    RefreshLayout setNoMoreData(boolean noMoreData);

    /**
     * 自动刷新
     */
    RefreshLayout autoRefresh();

    /**
     * 设置多功能监听器
     */
    RefreshLayout setOnMultiPurposeListener(OnMultiListener rtCommentListView);
    /**
     * 获取Header视图
     */
    @Nullable
    RefreshHeader getRefreshHeader();

    /**
     * 设置是否启用自动加载更多
     */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /**
     * 启用/禁用加载
     */
    RefreshLayout setEnableLoadMore(boolean enabled);
    /**
     * 是否已经刷新在index位置
     */
    boolean isRefreshAt(int index);

    /**
     * 设置HeaderView
     */
    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header);

}
