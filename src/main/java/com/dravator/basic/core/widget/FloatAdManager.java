/*
 * Drives an ad list overlay made of a RecyclerView, an optional header, an optional extra view and
 * a placeholder that stands in while the list is hidden. show() fills the adapter, fades the
 * header up and waits for the next pre-draw so that runEnterAnimation can stagger each laid-out
 * row and the extra view upward. dismissWithAction() fades the header down and staggers the rows
 * out, then after a posted delay calls finishDismiss, which hides the views, restores the
 * placeholder and fires the dismiss listener and an optional follow-up. A row click passes through
 * the interceptor into this same dismiss and reports the ad only afterwards. The showing flag and
 * the generation counter are shared by all these paths so that delayed end actions from an earlier
 * show or dismiss are dropped.
 */
package com.dravator.basic.core.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.adapter.FloatAdListAdapter;
import com.dravator.basic.dao.model.response.news.PopDataBean;

import java.util.List;

/**
 * 浮层广告列表管理器。
 * <p>
 * 动画方向：headerView dismiss = 向下淡出，show = 向上淡入；
 * item dismiss = 向下飞出 + 渐透，show = 向上落位 + 渐显。
 * </p>
 */
public class FloatAdManager {

    // ──────────── 关闭时的回调 ────────────
    public interface DismissListener {
        /**
         * Called through notifyDismissed only when a dismiss found the overlay showing; dismissing
         * an overlay that is already hidden resets the views without calling it.
         */
        void onDismiss();
    }

    // ──────────── 点击拦截器 ────────────
    public interface ClickInterceptor {
        /**
         * 对点击做前置处理
         *
         * @return true 表示已拦截，不再继续后续逻辑
         */
        boolean intercept(PopDataBean item);
    }

    // ──────────── Extra View 可见性条件 ────────────
    public interface VisibilityCondition {
        /**
         * Asked once per show(); a false result, or no condition at all, keeps the extra view GONE
         * for that showing even when an extra view is set.
         */
        boolean canShow();
    }

    // ──────────── 成员 ────────────
    public final Context context;
    public final RecyclerView recyclerView;
    public final FloatAdListAdapter adapter;
    public final View headerView;

    /**
     * Made VISIBLE whenever the list is hidden and INVISIBLE while it shows, so it keeps its
     * layout space in both states.
     */
    @Nullable
    public final View placeholderView;
    @Nullable
    public View extraView;
    @Nullable
    public VisibilityCondition visibilityCondition;
    @Nullable
    public FloatAdMarqueeView.OnItemClickListener2 adClickListener;
    @Nullable
    public DismissListener dismissListener;
    @Nullable
    public ClickInterceptor interceptor;

    /**
     * True from show() until a dismiss begins; it is cleared at the start of the dismiss, before
     * the exit animation, so isShowing() is already false during the animation and a late pre-draw
     * will not run the enter animation.
     */
    public boolean showing;

    /**
     * 自增令牌。每次 show() 和 dismiss() 都会 +1，dismiss 时将当前值捕获到 lambda 闭包中。
     * runnable 和 withEndAction 在执行时对比"捕获的令牌"与"当前令牌"，
     * 不一致说明状态已被后续 show()/dismiss() 推进，该回调已过期，应丢弃。
     */
    public int generation = 0;

    /**
     * The adapter is created and attached here, and the header is hidden so nothing appears before
     * the first show().
     */
    public FloatAdManager(Context context, RecyclerView recyclerView,
                          View headerView, @Nullable View placeholderView) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.headerView = headerView;
        this.placeholderView = placeholderView;
        this.adapter = new FloatAdListAdapter();
        setupRecyclerView();
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
    }

    // ════════════════════════════════════════════
    //  配置
    // ════════════════════════════════════════════

    /**
     * 设置浮层内的额外元素及其显示条件
     */
    public void setExtraView(@Nullable View extraView,
                             @Nullable VisibilityCondition condition) {
        this.extraView = extraView;
        this.visibilityCondition = condition;
    }

    /**
     * 设置广告点击回调
     */
    public void setAdClickListener(@Nullable FloatAdMarqueeView.OnItemClickListener2 listener) {
        this.adClickListener = listener;
    }

    /**
     * 设置关闭完成回调
     */
    public void setDismissListener(@Nullable DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * 设置点击拦截器
     */
    public void setInterceptor(@Nullable ClickInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    // ════════════════════════════════════════════
    //  初始化
    // ════════════════════════════════════════════

    public final void setupRecyclerView() {
        // With no RecyclerView the adapter is never attached, and show() later returns without
        // doing anything.
        if (recyclerView == null) return;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);
        // With the item animator removed, setList() plays no default change animations, so the
        // only row motion comes from the manual staggers below.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((ad, view, position) -> onItemClicked(ad, view, position));
    }

    // ════════════════════════════════════════════
    //  点击处理
    // ════════════════════════════════════════════

    /**
     * 统一点击入口：查找 PopDataBean → 拦截器校验 → dismiss 动画 → 回调。
     */
    public final void onItemClicked(BaseQuickAdapter adapter,
                                    View view, int position) {
        PopDataBean item = null;
        // A position outside the current adapter range, or a null item at a valid position, makes
        // the click do nothing.
        if (position >= 0 && position < this.adapter.getItemCount()) {
            item = this.adapter.getItem(position);
        }
        if (item == null) return;
        // An interceptor returning true consumes the click: the overlay stays open and no ad
        // callback fires.
        if (interceptor != null && interceptor.intercept(item)) return;

        final PopDataBean finalItem = item;
        // The ad callback waits for the dismiss to finish; if a later show() or dismiss() bumps
        // generation first, finishDismiss drops it and the click is never reported.
        dismissWithAction(() -> notifyAdClicked(finalItem));
    }

    public final void notifyAdClicked(PopDataBean item) {
        if (adClickListener != null) {
            adClickListener.onItemClick(item);
        }
    }

    // ════════════════════════════════════════════
    //  对外 API
    // ════════════════════════════════════════════

    /**
     * 显示浮层 / 背景列表。
     *
     * <h3>显示顺序</h3>
     * <ol>
     *   <li>若有 extraView：按 visibilityCondition 决定可见性，可显示时预设初始 alpha/translationY</li>
     *   <li>向 Adapter 提交数据，RecyclerView 可见</li>
     *   <li>headerView 执行向上淡入（alpha 0→1 + translationY dpToPx(30)→0）</li>
     *   <li>placeholderView 隐藏</li>
     *   <li>等待 RecyclerView preDraw 回调后统一启动入场（extraView 延迟 70ms × itemCount）</li>
     * </ol>
     * <p>
     * 最终动画效果：headerView 向上淡入；每个 Item 从下方向上逐条淡入（间隔 70ms）；
     * extraView 跟随在列表之后向上淡入。
     * </p>
     *
     * @param items 广告列表数据
     */
    public void show(List<PopDataBean> items) {
        // Null or empty data leaves every view, the showing flag and the generation untouched.
        if (items == null || items.isEmpty()) return;
        if (recyclerView == null) return;

        // ── extraView 预隐藏 ──
        // 根据 visibilityCondition 决定是否显示 extraView。
        // 若可显示，预先设为初始状态（alpha=0, translationY=dpToPx(40)），
        // 等后续 preDraw 回调触发 runEnterAnimation 时统一启动入场动画。
        // 若不可显示，直接隐藏。
        if (extraView != null) {
            boolean hasCondition = visibilityCondition != null && visibilityCondition.canShow();
            extraView.setVisibility(hasCondition ? View.VISIBLE : View.GONE);
            if (hasCondition) {
                // Uses the measured height when there is one; before the first layout the height
                // is 0 and 40dp is used, for example 40 × 2.625 + 0.5 = 105.5, so 105px at density
                // 2.625.
                int endDistance = extraView.getHeight() > 0 ? extraView.getHeight() : dpToPx(40);
                // Alpha 0 keeps the extra view from flashing in its final place between now and
                // the pre-draw enter animation.
                extraView.setAlpha(0f);
                extraView.setTranslationY(endDistance);
            }
        }

        // ── 仅更新列表，不涉及 header 动画 ──
        generation++;
        // The generation bump just above invalidates any pending finishDismiss or hideHeader from
        // an earlier dismiss, so they cannot hide the list being shown now.
        adapter.setList(items);

        recyclerView.setVisibility(View.VISIBLE);

        // ── header 执行显示时的向上淡入动画 ──
        if (headerView != null) {
            // Cancelling stops an exit fade still in flight before the header is reset to its
            // starting alpha and offset.
            headerView.animate().cancel();
            headerView.setAlpha(0f);
            headerView.setTranslationY(dpToPx(30));
            headerView.setVisibility(View.VISIBLE);
            headerView.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setDuration(300)
                    .start();
        }

        // 占位 View 隐藏
        if (placeholderView != null) {
            placeholderView.setVisibility(View.INVISIBLE);
        }

        showing = true;
        // Rows have no positions or heights until layout, so the enter animation waits for the
        // next pre-draw instead of running here.
        addPreDrawListener();
    }

    /**
     * 关闭浮层并恢复 placeholderView。
     */
    public void dismiss() {
        dismissWithAction(null);
    }

    /**
     * 关闭浮层，关闭动画结束后执行一次性回调。
     * 用于广告点击等场景。
     *
     * @param afterDismiss 动画结束后执行的回调，null 表示无
     */
    public void dismissWithAction(@Nullable Runnable afterDismiss) {
        // Already hidden: the views are reset and the follow-up runs at once, but the dismiss
        // listener is not called and generation is left as it is.
        if (!showing) {
            resetViews();
            if (afterDismiss != null) {
                afterDismiss.run();
            }
            return;
        }
        showing = false;
        // The captured token lets the delayed header and finish callbacks check that they still
        // belong to this dismiss.
        final int gen = ++generation;

        // RecyclerView 未挂载到窗口或没有子 View 时直接复位，不执行动画
        if (recyclerView == null || !recyclerView.isAttachedToWindow() || recyclerView.getChildCount() == 0) {
            resetViews();
            // On this path the listener and the follow-up run synchronously, before
            // dismissWithAction returns.
            notifyDismissed();
            if (afterDismiss != null) {
                afterDismiss.run();
            }
            return;
        }

        // The header fade (300ms) and the row stagger run side by side; completion follows the
        // rows' timer, so with one row and no extra view finishDismiss runs at 180ms and hides the
        // header before its fade ends.
        animateHeaderOut(gen);
        animateItemsOut(() -> finishDismiss(gen, afterDismiss));
    }

    public boolean isShowing() {
        return showing;
    }

    // ════════════════════════════════════════════
    //  动画
    // ════════════════════════════════════════════

    /**
     * headerView 向下淡出消失。alpha→0 + translationY→dpToPx(30)，
     * 300ms，withEndAction 后执行 hideHeader(gen) 真正设置不可见。
     */
    public final void animateHeaderOut(int gen) {
        // A header that is not visible has nothing to fade, so no end action is scheduled for it.
        if (headerView == null || headerView.getVisibility() != View.VISIBLE) {
            return;
        }
        headerView.animate().cancel();
        headerView.animate()
                .alpha(0f)
                .translationY(dpToPx(30))
                .setDuration(300)
                .withEndAction(() -> hideHeader(gen))
                .start();
    }

    /**
     * 列表退场动画结束后统一收尾：
     * <ul>
     * <li>隐藏 RecyclerView、headerView 与 extraView</li>
     * <li>placeholder 恢复可见</li>
     * <li>通知关闭并执行回调</li>
     * </ul>
     * 令牌已过期时直接丢弃。
     */
    public final void finishDismiss(int gen, @Nullable Runnable afterDismiss) {
        if (gen != generation) return;   // 已被后续 show/dismiss 取代
        resetViews();
        notifyDismissed();
        if (afterDismiss != null) {
            afterDismiss.run();
        }
    }

    /**
     * 隐藏 header，并恢复 alpha / translationY 初始值。
     */
    public final void hideHeader(int gen) {
        // A stale token is skipped so a late end action cannot hide a header that a newer show()
        // has faded in; when the token matches, alpha and offset go back to their resting values.
        if (gen != generation) return;
        headerView.setVisibility(View.GONE);
        headerView.setAlpha(1f);
        headerView.setTranslationY(0f);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 30dp at density 2.625 gives
     * 78.75 + 0.5 = 79.25, so 79px. Without a context it returns 0, which makes every fallback
     * offset zero.
     */
    public final int dpToPx(int dp) {
        if (context == null) return 0;
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 隐藏 RecyclerView、背景头部与 extraView，并恢复 placeholderView 占位。
     */
    public final void resetViews() {
        // Only visibility changes here; the alpha and offsets left on rows by an exit animation
        // remain until runEnterAnimation resets them on the next show.
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
        if (placeholderView != null) {
            placeholderView.setVisibility(View.VISIBLE);
        }
        if (extraView != null) {
            extraView.setVisibility(View.GONE);
        }
    }

    public final void notifyDismissed() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * 为每个 Item 做向下飞出（translationY + alpha），全部结束后执行 afterAllItems。
     * 动画参数：150ms，每个 Item 延迟 40ms（第一个最快）；
     * extraView 跟随列表最后，延迟 Math.max(0, itemCount) * 40ms；
     * animateItemsOut 结束后由 dismissWithAction 调用 finishDismiss 统一复位视图。
     */
    public final void animateItemsOut(@Nullable Runnable afterAllItems) {
        // With no rows there is nothing to animate, so the follow-up runs synchronously.
        if (recyclerView == null || recyclerView.getChildCount() == 0) {
            if (afterAllItems != null) afterAllItems.run();
            return;
        }

        final int itemCount = recyclerView.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View child = recyclerView.getChildAt(i);
            if (child == null) continue;
            child.animate().cancel();
            // Each row drops by its own height (40dp before layout) while fading out, row i
            // starting i × 40ms after the first.
            child.animate()
                    .alpha(0f)
                    .translationY(child.getHeight() > 0
                            ? child.getHeight()
                            : dpToPx(40))
                    .setDuration(150)
                    .setStartDelay(i * 40)
                    .start();
        }

        final boolean animateExtra = extraView != null && extraView.getVisibility() == View.VISIBLE;
        if (animateExtra) {
            // extraView 跟随列表最后一个 item，在同一波动画中一起外移
            extraView.animate().cancel();
            int translate = extraView.getHeight() > 0
                    ? extraView.getHeight()
                    : dpToPx(40);
            // The extra view takes the slot after the last row, starting at itemCount × 40ms.
            extraView.animate()
                    .alpha(0f)
                    .translationY(translate)
                    .setDuration(150)
                    .setStartDelay(Math.max(0, itemCount) * 40)
                    .start();
        }

        // 所有动画覆盖的总时长 = 最后一个 child 的延迟 + 动画时长
        final long total = Math.max(0, itemCount - 1) * 40L + 150L;
        long extraDelay = animateExtra ? Math.max(0, itemCount) * 40L + 150L : 0L;
        // Example with 3 rows and the extra view: rows finish at 2 × 40 + 150 = 230ms, the extra
        // view at 3 × 40 + 150 = 270ms, so the follow-up is posted for 270 + 30 = 300ms; without
        // the extra view it would be 260ms.
        final long finalDelay = Math.max(total, extraDelay);

        // afterAllItems 在最后一个 item 动画结束后执行（由 dismissWithAction 串接 finishDismiss）
        if (afterAllItems != null) {
            // The follow-up is driven by this timer rather than by an animator end action, so it
            // still runs if a row animation is cancelled.
            recyclerView.postDelayed(afterAllItems, finalDelay + 30);
        }
    }

    /**
     * 在 RecyclerView 下一次 preDraw 时执行一次入场动画，此时子 View 已完成布局。
     */
    public final void addPreDrawListener() {
        if (recyclerView == null) return;
        final ViewTreeObserver observer = recyclerView.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself through the view's current observer on its first
                // call, so the enter animation runs once per show(); returning true lets that
                // frame draw.
                recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                runEnterAnimation();
                return true;
            }
        });
    }

    /**
     * 所有子 View 从第一个到最后一个逐个向上淡入。
     * <p>
     * 与 animateItemsOut 呼应的对称设计：
     * <ul>
     *   <li>动画参数：220ms，每个 Item 延迟 70ms；
     *       extraView 跟随列表最后，延迟 Math.max(0, itemCount) * 70ms。</li>
     * </ul>
     * <p>
     * <h3>显示间隔对比</h3>
     * <table>
     *   <tr><td></td><td>动画时长</td><td>错位间隔</td></tr>
     *   <tr><td>items + extraView 入场</td><td>220ms</td><td>70ms</td></tr>
     *   <tr><td>items + extraView 退场</td><td>150ms</td><td>40ms</td></tr>
     * </table>
     */
    public final void runEnterAnimation() {
        // A dismiss started before this pre-draw leaves showing false, and the rows are then not
        // animated in.
        if (recyclerView == null || !showing) return;
        final int itemCount = recyclerView.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View child = recyclerView.getChildAt(i);
            if (child == null) continue;
            child.animate().cancel();
            child.setAlpha(0f);
            // Each row is made transparent and pushed down by its height before rising, which also
            // clears what the last exit animation left. With 3 rows the starts are 0, 70 and
            // 140ms, all done by 140 + 220 = 360ms; the extra view starts at 210ms and is done by
            // 430ms.
            child.setTranslationY(child.getHeight() > 0 ? child.getHeight() : dpToPx(40));
            child.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setDuration(220)
                    .setStartDelay(i * 70)
                    .start();
        }
        if (extraView != null && extraView.getVisibility() == View.VISIBLE) {
            extraView.animate().cancel();
            int distance = extraView.getHeight() > 0 ? extraView.getHeight() : dpToPx(40);
            extraView.setAlpha(0f);
            extraView.setTranslationY(distance);
            extraView.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setDuration(220)
                    .setStartDelay(Math.max(0, itemCount) * 70)
                    .start();
        }
    }

}
