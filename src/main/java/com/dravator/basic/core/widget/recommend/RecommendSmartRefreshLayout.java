/*
 * Refresh layout that, in recommend mode, shows a one-time tip in a RecommendRefreshHeaderView
 * when a refresh finishes: setTips stores the text and the overridden animSpinner consumes it on
 * the next closing animation.
 */
package com.dravator.basic.core.widget.recommend;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public class RecommendSmartRefreshLayout extends SmartRefreshLayout {

    /**
     * Off by default; while it is false, animSpinner behaves exactly like the parent.
     */
    public boolean recommendMode = false;

    public String tips;

    public RecommendSmartRefreshLayout(Context context) {
        super(context);
    }

    public RecommendSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecommend(boolean recommend) {
        this.recommendMode = recommend;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public ValueAnimator animSpinner(int startValue, int endValue, Interpolator interpolator, int duration) {
        // An animation is considered only if it starts from offset 0, recommend mode is on and the
        // header is the matching type.
        if (startValue == 0 && recommendMode && getRefreshHeader() instanceof RecommendRefreshHeaderView){
            RecommendRefreshHeaderView refreshHeader = (RecommendRefreshHeaderView) getRefreshHeader();
            // Runs only when mState equals RefreshFinish and a tip is pending. The tip is cleared so
            // that it shows once per setTips call.
            if (mState == RefreshState.RefreshFinish && !TextUtils.isEmpty(tips)){
                // Starting at the 35 dp tip bar height, for example 105 px at density 3, keeps the
                // header open far enough for the tip to be seen.
                startValue = SizeUtils.dp2px(35.0F);
                refreshHeader.showTips(tips);
                tips = null;
                // After 1000 ms this calls super.animSpinner(0, 100, ...), and the tips hide 500 ms after
                // that, about 1.5 s in all.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RecommendSmartRefreshLayout.super.animSpinner(0,100,interpolator,duration);
                        refreshHeader.hideTipsDelayed();
                    }
                },1000);
            }
        }
        return super.animSpinner(startValue, endValue, interpolator, duration);
    }
}
