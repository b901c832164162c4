// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl, not served here): a layout around one content view with a footer after it. Dragging
// the content past its end pulls the footer in; releasing past the footer's keep offset reports
// onLoadingMore, and refreshComplete puts the content back.
package me.dkzwm.widget.srl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

public class SmoothRefreshLayout extends ViewGroup implements IIndicator {

    public interface OnRefreshListener {
        void onRefreshing();

        void onLoadingMore();
    }

    /** Status while the user drags (as passed to onPositionChanged). */
    public static final byte SR_STATUS_PREPARE = 2;
    public static final byte SR_STATUS_LOADING_MORE = 4;

    protected final boolean horizontal;
    private IRefreshView<IIndicator> footerView;
    private OnRefreshListener listener;
    private boolean disableLoadMore;
    private boolean disableLoadMoreWhenContentNotFull;
    private boolean touched;
    private boolean loading;
    private float downPos;
    private int currentPos;
    private int lastPos;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, false);
    }

    protected SmoothRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr, boolean horizontal) {
        super(context, attrs, defStyleAttr);
        this.horizontal = horizontal;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setDisableLoadMore(boolean disable) {
        disableLoadMore = disable;
    }

    public void setDisableLoadMoreWhenContentNotFull(boolean disable) {
        disableLoadMoreWhenContentNotFull = disable;
    }

    @SuppressWarnings("unchecked")
    public void setFooterView(IRefreshView footer) {
        if (footerView != null) {
            removeView(footerView.getView());
        }
        footerView = footer;
        if (footer != null) {
            addView(footer.getView());
        }
    }

    public IRefreshView getFooterView() {
        return footerView;
    }

    public void refreshComplete() {
        refreshComplete(0);
    }

    /** Ends the load in progress after the delay and puts the content back. */
    public void refreshComplete(long delayMillis) {
        handler.postDelayed(() -> {
            boolean wasLoading = loading;
            loading = false;
            moveTo(0);
            if (footerView != null) {
                if (wasLoading) {
                    footerView.onRefreshComplete(this, true);
                }
                footerView.onReset(this);
            }
        }, delayMillis);
    }

    // its children take margins (the item holders set the list's margins)
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams params) {
        return new MarginLayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams params) {
        return params instanceof MarginLayoutParams;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (footerView == null || child != footerView.getView()) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View content = content();
        if (content != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // wrap_content: as high as its content (a row's horizontal list)
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams margins = (MarginLayoutParams) content.getLayoutParams();
            setMeasuredDimension(getMeasuredWidth(), resolveSize(content.getMeasuredHeight() + margins.topMargin + margins.bottomMargin, heightMeasureSpec));
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isFooter = footerView != null && child == footerView.getView();
            MarginLayoutParams margins = (MarginLayoutParams) child.getLayoutParams();
            int innerWidth = Math.max(0, width - margins.leftMargin - margins.rightMargin);
            int innerHeight = Math.max(0, height - margins.topMargin - margins.bottomMargin);
            int childWidth = isFooter && horizontal
                    ? MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
            int childHeight = isFooter && !horizontal
                    ? MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
            child.measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = content();
        if (content != null) {
            MarginLayoutParams margins = (MarginLayoutParams) content.getLayoutParams();
            int dx = (horizontal ? -currentPos : 0) + margins.leftMargin;
            int dy = (horizontal ? 0 : -currentPos) + margins.topMargin;
            content.layout(dx, dy, dx + content.getMeasuredWidth(), dy + content.getMeasuredHeight());
        }
        if (footerView != null) {
            View footer = footerView.getView();
            if (horizontal) {
                int left = width - currentPos;
                footer.layout(left, 0, left + footer.getMeasuredWidth(), height);
            } else {
                int top = height - currentPos;
                footer.layout(0, top, width, top + footer.getMeasuredHeight());
            }
        }
    }

    private boolean canLoadMore() {
        View content = content();
        if (disableLoadMore || footerView == null || listener == null || loading || content == null) {
            return false;
        }
        boolean atEnd = horizontal ? !content.canScrollHorizontally(1) : !content.canScrollVertically(1);
        boolean notFull = horizontal ? !content.canScrollHorizontally(-1) : !content.canScrollVertically(-1);
        return atEnd && !(disableLoadMoreWhenContentNotFull && notFull);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float pos = horizontal ? ev.getX() : ev.getY();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downPos = pos;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && downPos - pos > 0 && canLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float pos = horizontal ? ev.getX() : ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPos = pos;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (canLoadMore()) {
                    touched = true;
                    if (currentPos == 0) {
                        footerView.onRefreshPrepare(this);
                    }
                    moveTo((int) Math.max(0, (downPos - pos) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touched && footerView != null) {
                    footerView.onFingerUp(this, this);
                    touched = false;
                    if (currentPos > getOffsetToKeepFooter() && listener != null) {
                        loading = true;
                        footerView.onRefreshBegin(this, this);
                        listener.onLoadingMore();
                        moveTo(getOffsetToKeepFooter());
                    } else {
                        moveTo(0);
                        footerView.onReset(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void moveTo(int pos) {
        lastPos = currentPos;
        currentPos = pos;
        if (footerView != null && lastPos != currentPos) {
            footerView.onPositionChanged(this, touched ? SR_STATUS_PREPARE : SR_STATUS_LOADING_MORE, this);
        }
        requestLayout();
    }

    @Override
    public int getCurrentPos() {
        return currentPos;
    }

    @Override
    public int getLastPos() {
        return lastPos;
    }

    @Override
    public int getOffsetToKeepFooter() {
        if (footerView == null) {
            return 0;
        }
        View footer = footerView.getView();
        return horizontal ? footer.getMeasuredWidth() : footer.getMeasuredHeight();
    }

    @Override
    public boolean hasTouched() {
        return touched;
    }
}
