package com.dravator.basic.rft.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.dravator.basic.rft.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

/**
 * The footer at the end of a horizontal programme list: a narrow column that asks to drag for
 * more, to release once dragged far enough, and tells that more are loading.
 */
public class CustomHorizontalFooter extends AppCompatTextView implements IRefreshView<IIndicator> {

    public CustomHorizontalFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setEms(1);
        setText(R.string.rft_footer_drag_more);
    }

    @Override
    public int getType() {
        return TYPE_FOOTER;
    }

    @Override
    public int getStyle() {
        return 0;
    }

    @Override
    public int getCustomHeight() {
        return 0;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFingerUp(SmoothRefreshLayout layout, IIndicator indicator) {
    }

    @Override
    public void onReset(SmoothRefreshLayout layout) {
        setText(R.string.rft_footer_drag_more);
    }

    @Override
    public void onRefreshPrepare(SmoothRefreshLayout layout) {
        setText(R.string.rft_footer_drag_more);
    }

    @Override
    public void onRefreshBegin(SmoothRefreshLayout layout, IIndicator indicator) {
        setText(R.string.rft_footer_loading);
    }

    @Override
    public void onRefreshComplete(SmoothRefreshLayout layout, boolean isSuccess) {
        setText(R.string.rft_footer_drag_more);
    }

    @Override
    public void onPositionChanged(SmoothRefreshLayout layout, byte status, IIndicator indicator) {
        if (status == SmoothRefreshLayout.SR_STATUS_LOADING_MORE) {
            return;
        }
        boolean farEnough = indicator.getCurrentPos() >= indicator.getOffsetToKeepFooter();
        setText(farEnough ? R.string.rft_footer_release_more : R.string.rft_footer_drag_more);
    }

    @Override
    public void onPureScrollPositionChanged(SmoothRefreshLayout layout, byte status, IIndicator indicator) {
    }
}
