/*
 * Extends the shared refresh header with a one-pixel divider and a tip bar. initViews splits the
 * inherited layout around the divider, with backView above it and the srl_classics_center view
 * below it, and pins a hidden 35 dp themed text bar to the bottom. showTips reveals the bar and
 * widens it, and hideTipsDelayed hides it half a second later. RecommendSmartRefreshLayout makes
 * both calls when a refresh finishes.
 */
package com.dravator.basic.core.widget.recommend;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshHeader;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.R;
import com.dravator.basic.common.widget.SmartRefreshHeaderView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.xinhuasdk.utils.DeviceUtils;

public class RecommendRefreshHeaderView extends SmartRefreshHeaderView implements RefreshHeader {

    public TextView tipsView;
    /**
     * Built on the first showTips call and then reused; its listener keeps the LayoutParams object
     * from that first call.
     */
    public ValueAnimator widthAnimator;

    public RecommendRefreshHeaderView(Context context) {
        super(context);
    }

    public RecommendRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        View line = new View(context);
        line.setId(R.id.line);
        // The line is 1 px tall, and CENTER_VERTICAL makes it the anchor that the two rules below
        // split the header around.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(line, lp);
        RelativeLayout.LayoutParams lp_backView = (RelativeLayout.LayoutParams) backView.getLayoutParams();
        lp_backView.addRule(RelativeLayout.ABOVE, R.id.line);
        backView.setLayoutParams(lp_backView);
        View centerView = findViewById(R.id.srl_classics_center);
        RelativeLayout.LayoutParams lp_centerView = (RelativeLayout.LayoutParams) centerView.getLayoutParams();
        // The inherited BELOW rule is removed first, so the center view is positioned only
        // relative to the new line.
        lp_centerView.removeRule(RelativeLayout.BELOW);
        lp_centerView.addRule(RelativeLayout.BELOW, R.id.line);
        centerView.setLayoutParams(lp_centerView);
        tipsView = new TextView(context);
        tipsView.setBackgroundColor(AppThemeInstance.getInstance().getThemeColor());
        tipsView.setTextColor(Color.WHITE);
        tipsView.setGravity(Gravity.CENTER);
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tipsView.setSingleLine();
        tipsView.setVisibility(GONE);
        // The same 35 dp that RecommendSmartRefreshLayout uses as the starting spinner offset when
        // a tip is shown.
        int height = SizeUtils.dp2px(35.0F);
        RelativeLayout.LayoutParams lp_tipsView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        lp_tipsView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_tipsView.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(tipsView, lp_tipsView);
    }

    /**
     * Only hides the bar; the width left by the last animation stays until the next showTips
     * resets it.
     */
    public void hideTipsDelayed() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                tipsView.setVisibility(GONE);
            }
        }, 500);

    }

    /**
     * Shows the tip bar at 160 dp wide, then widens it to ScreenUtils.getAppScreenWidth() over 250 ms with deceleration.
     */
    public void showTips(String text) {
        tipsView.setVisibility(VISIBLE);
        tipsView.setText(text);
        ViewGroup.LayoutParams params = tipsView.getLayoutParams();
        // Reset on every call, so calling again while the bar is wide snaps it back to 160 dp
        // before the animation restarts.
        int width = (int) DeviceUtils.dpToPx(getContext(), 160);
        params.width = width;
        tipsView.setLayoutParams(params);
        if (widthAnimator == null) {
            // The end width is read once, when the animator is built, so later calls reuse that
            // value.
            widthAnimator = ValueAnimator.ofInt(width, ScreenUtils.getAppScreenWidth());
            widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    params.width = (int) widthAnimator.getAnimatedValue();
                    tipsView.setLayoutParams(params);
                }
            });
            widthAnimator.setDuration(250);
            widthAnimator.setInterpolator(new DecelerateInterpolator());
        }
        widthAnimator.start();
    }

}
