/*
 * Footer for horizontal SmoothRefreshLayout lists that shows a vertical "swipe left to see all"
 * label over a double arrow. onPositionChanged watches the offset cross the keep-footer offset
 * while touched. Going past that offset switches the label to "release to see all" and turns the
 * arrow 180 degrees, and coming back below it reverses both. onReset restores the idle state, and
 * the other refresh callbacks do nothing.
 */
package com.dravator.basic.core.widget.refresh;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;

import me.dkzwm.widget.srl.extra.IRefreshView;

import me.dkzwm.widget.srl.indicator.IIndicator;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class CustomHorizontalStyleCardFooter extends RelativeLayout implements IRefreshView {

    /**
     * Rotation 0 shows the arrow as drawn, and 180 marks the release state.
     */
    public ImageView arrowIcon;
    public TextView label;

    public CustomHorizontalStyleCardFooter(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    public int getCustomHeight() {
        return 0;
    }

    @Override
    public int getStyle() {
        return 0;
    }

    @Override
    public void onRefreshPrepare(SmoothRefreshLayout frame) {

    }

    @Override
    public void onPositionChanged(SmoothRefreshLayout frame, byte status, IIndicator indicator) {
        int offsetToHorizontalKeepFooter = indicator.getOffsetToKeepFooter();
        int currentPos = indicator.getCurrentPos();
        int lastPos = indicator.getLastPos();
        // Fires only on the frame that crosses the offset. With a keep offset of 100, moving from
        // last 95 to current 105 takes the second branch, while 105 to 110 takes neither, so the
        // rotation is not restarted on every move.
        if (currentPos < offsetToHorizontalKeepFooter && lastPos >= offsetToHorizontalKeepFooter) {
            // Label changes also need a touch and a status value of 2; any other status leaves the
            // text as it is.
            if (indicator.hasTouched() && status == 2) {
                label.setText("左滑查看全部");
                arrowIcon.animate().rotation(0);
            }
        } else if (currentPos > offsetToHorizontalKeepFooter && lastPos <= offsetToHorizontalKeepFooter) {
            if (indicator.hasTouched() && status == 2) {
                label.setText("松开查看全部");
                arrowIcon.animate().rotation(180);
            }
        }
    }

    @Override
    public void onRefreshBegin(SmoothRefreshLayout frame, IIndicator indicator) {

    }

    @Override
    public void onFingerUp(SmoothRefreshLayout frame, IIndicator indicator) {

    }

    @Override
    public void onPureScrollPositionChanged(SmoothRefreshLayout frame, byte status, IIndicator indicator) {

    }

    @Override
    public void onRefreshComplete(SmoothRefreshLayout frame, boolean isSuccess) {

    }

    @Override
    public void onReset(SmoothRefreshLayout frame) {
        // The running property animation is cancelled first, so a late rotation cannot override
        // the reset to 0.
        arrowIcon.clearAnimation();
        arrowIcon.animate().cancel();
        arrowIcon.setRotation(0);
        label.setText("左滑查看全部");
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getType() {
        // 1 marks this view as a footer to SmoothRefreshLayout.
        return 1;
    }

    /**
     * Builds a 36 dp column centered in the footer, with the label on top and the arrow below it.
     */
    public final void initViews(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setDividerPadding(SizeUtils.dp2px(4.0F));
        linearLayout.setPadding(SizeUtils.dp2px(4.0F), 0, 0, 0);
        label = new TextView(context);
        label.setLineSpacing(-SizeUtils.dp2px(2.0F), 1);
        label.setText("左滑查看全部");
        // With one em and a 12 dp width, each character wraps onto its own line, so the text reads
        // top to bottom; the negative 2 dp line spacing tightens those lines.
        label.setEms(1);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        label.setTextColor(ContextCompat.getColor(context, R.color.black_40));
        label.setIncludeFontPadding(false);
        RelativeLayout.LayoutParams lp_label = new RelativeLayout.LayoutParams(SizeUtils.dp2px(12.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(label, lp_label);

        arrowIcon = new ImageView(context);
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        arrowIcon.setImageResource(R.drawable.ic_two_arrow_left);
        RelativeLayout.LayoutParams lp_img = new RelativeLayout.LayoutParams(SizeUtils.dp2px(12.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(arrowIcon, lp_img);

        LayoutParams lp_linearLayout = new LayoutParams(SizeUtils.dp2px(36.0F), LayoutParams.WRAP_CONTENT);
        lp_linearLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(linearLayout, lp_linearLayout);
    }
}
