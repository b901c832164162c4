/*
 * Operations a header or footer component can call back on its refresh layout: creating and
 * starting animators, attaching itself with its height or paging flag, changing drag rate and
 * heights, and moving the layout into a new RefreshState. Every method except createAnimator and
 * getRefreshLayout is declared to return RefreshKernel, so calls can be chained.
 */
package ck;

import android.animation.Animator;
import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshKernel {

    /**
     * 创建一个ValueAnimator
     */
    ValueAnimator createAnimator(int end);

    /**
     * 获取RefreshLayout对象
     */
    @NonNull RefreshLayout getRefreshLayout();

    /**
     * 附加Header
     *
     * @param header header
     */
    RefreshKernel attachHeader(@NonNull RefreshComponent header, int headerHeight);

    RefreshKernel setDragRate(float rate);

    /**
     * 重置动画状态
     */
    RefreshKernel resetAnimator();

    /**
     * 启动动画
     */
    RefreshKernel startAnimator(Animator animator, boolean toHeader);

    /**
     * 设置HeaderHeight高度
     */
    RefreshKernel setHeaderHeight(int headerHeight);

    /**
     * 设置完成
     */
    RefreshKernel setHeaderCompleted(boolean noMoreData);

    /**
     * 设置FooterHeight高度
     */
    RefreshKernel setFooterHeight(int footerHeight, boolean animation);

    RefreshKernel attachFooter(@NonNull RefreshComponent footer, boolean isFooterPaging);

    /**
     * The new state must not be null, as the NonNull annotation declares.
     */
    RefreshKernel setState(@NonNull RefreshState state);
}
