/*
 * Lets the user drag a video player inside a FrameLayout by setting its left and top margins from
 * the finger position, kept within 0 to maxX and 0 to maxY, and tells a tap from a drag on
 * release.
 */
package app.player.gesture;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * 操作拖动OnTouchListener实现
 */

public class DragTouchListener implements View.OnTouchListener {

    /**
     * 手指距离view左边的距离
     */
    public int offsetX;

    /**
     * 手指距离view上边的距离
     */
    public int offsetY;

    /**
     * 最大屏幕宽度
     */
    public int maxX;

    /**
     * 最大屏幕高度
     */
    public int maxY;

    /**
     * 视频视图
     */
    public GSYBaseVideoPlayer player;

    /**
     * 手指按下的x
     */
    public int downRawX;

    /**
     * 手指按下的y
     */
    public int downRawY;

    public DragTouchListener(GSYBaseVideoPlayer player, int maxX, int maxY) {
        this.maxX = maxX;
        this.maxY = maxY;
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: // 手指按下
                downRawX = rawX;
                downRawY = rawY;
                // The player's layout params must be FrameLayout.LayoutParams, or the cast fails.
                FrameLayout.LayoutParams lParams1 = (FrameLayout.LayoutParams) player.getLayoutParams();
                // 计算手指距离view距离
                offsetX = rawX - lParams1.leftMargin;
                offsetY = rawY - lParams1.topMargin;
                break;
            case MotionEvent.ACTION_MOVE: // 手指移动
                FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) player.getLayoutParams();
                // The stored offset keeps the grab point under the finger: a press at (200,300) on
                // margins (50,80) gives offsets (150,220), so a move to (260,310) sets margins
                // (110,90).
                lParams.leftMargin = rawX - offsetX;
                lParams.topMargin = rawY - offsetY;
                // Upper bounds are applied first and the 0 floor last, so the floor wins if a max
                // is negative.
                if (lParams.leftMargin >= maxX) {
                    lParams.leftMargin = maxX;
                }
                if (lParams.topMargin >= maxY) {
                    lParams.topMargin = maxY;
                }
                if (lParams.leftMargin <= 0) {
                    lParams.leftMargin = 0;
                }
                if (lParams.topMargin <= 0) {
                    lParams.topMargin = 0;
                }
                // 更新布局
                player.setLayoutParams(lParams);
                break;
            case MotionEvent.ACTION_UP:
                // A release within 5 pixels of the press on both axes counts as a tap and returns
                // false, so the view's own touch handling sees it, for example as a click.
                if (Math.abs(downRawY - rawY) < 5 && Math.abs(downRawX - rawX) < 5) {
                    return false;
                } else {
                    return true;
                }
        }
        // Down and move events also return false, leaving them to the view's own onTouchEvent.
        return false;
    }
}
