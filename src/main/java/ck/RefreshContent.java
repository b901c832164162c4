/*
 * Declares what a pull-to-refresh layout needs from its content view: whether it can refresh,
 * which view actually scrolls, how to lay it out beside fixed header and footer views, how to
 * shift it by an offset, and how to forward touches and animation updates to it.
 */
package ck;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import ek.OnPagingListener;

public interface RefreshContent {
    /**
     * 是否能够刷新
     */
    boolean canRefresh();

    /**
     * Receives the kernel together with the fixed header and footer views, so the content can be
     * placed relative to them.
     */
    void layoutContent(RefreshKernel refreshKernel, View fixedHeader, View fixedFooter);

    /**
     * 获取滚动视图
     */
    @NonNull
    View getScrollableView();

    /**
     * 获取Content视图
     */
    @NonNull
    View getView();

    /**
     * 回弹动画监听
     */
    ValueAnimator.AnimatorUpdateListener createScrollListener(int scrollComponentTop);

    /**
     * 处理触摸事件
     */
    void handleTouchEvent(MotionEvent event);

    /**
     * 布局是否正在向上滚动
     */
    boolean isScrollingUp();

    /**
     * 移动高度
     */
    void moveContent(int offsetTop, int headerHeight, int footerHeight);

    void setOnPagingListener(OnPagingListener onPagingListener);

    /**
     * 强制内容开启或者关闭滚动
     */
    void setScrollEnabled(boolean enabled);

}
