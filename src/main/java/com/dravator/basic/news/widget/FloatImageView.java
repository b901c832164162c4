/*
 * Floating image that the user drags up and down. It stays within the screen height minus the
 * status bar, and its horizontal position never changes. onMeasure() records the view size and
 * screen bounds on each measure pass. onTouchEvent() then moves the view by rewriting its
 * RelativeLayout params on every move. On release it sets isClickEvent to tell a tap from a drag.
 * The parent must be a RelativeLayout for those params to apply.
 */
package com.dravator.basic.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.dravator.basic.common.utils.LogUtils2;

public class FloatImageView extends AppCompatImageView {
    public Context context;
    public int viewWidth;
    public int viewHeight;
    public int screenWidth;
    public int usableHeight;

    /**
     * Raw screen coordinates. The last* pair is updated on every move to get step deltas; the
     * down* pair keeps the press point to measure total travel.
     */
    public float lastTouchX, lastTouchY;
    public float downX, downY;
    public boolean isClickEvent = false;

    public FloatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Height in pixels of the default display as reported by DisplayMetrics.
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Replaces the layout params with a box of width r-l and height b-t, pinned by top and bottom
     * margins. Example: parent 2000 px tall, t=300, b=500 gives height 200, top margin 300 and
     * bottom margin 1500.
     */
    public final void setViewBounds(View view, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.setMargins(l, t, 0, ((View) view.getParent()).getHeight() - b);
        view.setLayoutParams(lp);
    }

    /**
     * Tests only that the config_showNavigationBar resource exists, not its value, and then
     * returns the system navigation bar height in pixels.
     */
    public int getNavigationBarHeight() {
        if (getResources().getIdentifier("config_showNavigationBar", "bool", "android") != 0) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }


    /**
     * 获取状态栏高度
     *
     * @return
     */
    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Re-read on every measure pass, so the drag limits follow size or rotation changes.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取当前控件的宽高
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        screenWidth = getScreenWidth(context);
        // The drag limit is the display height minus the status bar; the navigation bar is not
        // subtracted.
        usableHeight = getScreenHeight(context) - getStatusBarHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so the base class still updates its press state. The method then
        // returns true for every enabled event, consuming the whole gesture.
        super.onTouchEvent(event);
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on each press so a true value left by the previous gesture does not carry
                // over.
                isClickEvent = false;
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();
                downX = event.getRawX();
                downY = event.getRawY();
                // Draws the dragged view above its siblings.
                bringToFront();
                break;

            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the previous event, not from the press, so each move
                // adds only its own step. dx is computed but only dy is applied.
                int dx = (int) (event.getRawX() - lastTouchX);
                int dy = (int) (event.getRawY() - lastTouchY);
                LogUtils2.debug("-X-" + dx + "-Y-" + dy);
                int left = getLeft();
                int right = getRight();
                int top = getTop() + dy;
                int bottom = getBottom() + dy;

                // 限制在屏幕可用高度范围内
                if (top < 0) {
                    top = 0;
                    bottom = top + viewHeight;
                } else if (bottom > usableHeight) {
                    bottom = usableHeight;
                    top = bottom - viewHeight;
                }

                setViewBounds(this, left, top, right, bottom);

                // Updated after the move so the next ACTION_MOVE measures from this position.
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();

                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
            case MotionEvent.ACTION_UP:
                // Measured from the press point, so the total travel of the gesture decides the
                // outcome, not the last step.
                int mx = (int) (event.getRawX() - downX);
                int my = (int) (event.getRawY() - downY);
                // A release counts as a click unless either axis moved at least 10 px, so a purely
                // vertical 30 px drag does not set isClickEvent.
                if (Math.abs(mx) >= 10 || Math.abs(my) >= 10) {
                    isClickEvent = false;
                } else {
                    isClickEvent = true;
                }
                break;
        }
        return true;


    }

    public void setOnClickListener(ClickCallback callback) {
    }

    public interface ClickCallback {

    }
}
