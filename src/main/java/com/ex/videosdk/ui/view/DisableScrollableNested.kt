/*
 * Decides, one move at a time, whether its parent may take over a touch gesture. The forbid-slide
 * mode from XML is a bit mask read once at construction. When the shared app-wide flag is set, the
 * parent is blocked outright for every event. Otherwise ACTION_DOWN stores the start point, and
 * each ACTION_MOVE compares how far the finger has travelled on each axis since then.
 */
package com.ex.videosdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import app.home.state.GlobalViewModels as AppViewModelHolder
import com.ex.videosdk.R

class DisableScrollableNested  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? =null,
    defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Bits 0x01 and 0x02 each turn on one distance rule below. With 0, the default, the parent is
     * left free unless the shared flag is set.
     */
    private var mSideModel = 0
    var mInitialTouchX = -1f
    var  mInitialTouchY = -1f
    var splitFlag =false
    init {
        init(attrs,defStyleAttr)
    }
    private fun init(attrs: AttributeSet?, defStyleAttr: Int){
        attrs?.apply {
            val typedArray = context.theme.obtainStyledAttributes(
                this,
                R.styleable.SrlCustomViewPage2Nested,
                defStyleAttr,
                0
            )
            try {
                // 获取禁止滑动的方向限制
                mSideModel = typedArray.getInteger(
                    R.styleable.SrlCustomViewPage2Nested_custom_forbid_slide_mode,
                    0
                )
            } finally {
                typedArray.recycle()
            }
        }
    }
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.apply {
            // This check runs before ACTION_DOWN is recorded, so a gesture that starts while the
            // flag is set does not update the stored start point.
            if(AppViewModelHolder.getAppViewModel().isDisableScroll){
                parent.requestDisallowInterceptTouchEvent(true)
                return super.dispatchTouchEvent(ev)
            }
            if(this.getAction() == MotionEvent.ACTION_DOWN){
                mInitialTouchX = ev.getX();
                mInitialTouchY = ev.getY();
                splitFlag = true;
            }else if(this.getAction() == MotionEvent.ACTION_MOVE){
                val xDistance = if (mSideModel and 0x03 > 0) {
                    Math.abs(x - mInitialTouchX)
                } else {
                    0f
                }
                val yDistance = if (mSideModel and 0x03 > 0) {
                    Math.abs(y - mInitialTouchY)
                } else {
                    0f
                }
                if (mSideModel and 0x01 == 0x01) {
                    // The parent is blocked unless horizontal travel beats vertical travel by more
                    // than 500 px. With x 600 and y 50, 50 > 100 is false, so the parent may
                    // intercept. With x 300 and y 0, 0 > -200 is true, so it may not.
                    if (yDistance > xDistance - 500) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                // When both bits are set this rule runs last, so its decision is the one that
                // stays.
                if (mSideModel and 0x02 == 0x02) {
                    if (xDistance > yDistance - 500) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
