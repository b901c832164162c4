/*
 * Popup that names a location and offers a confirm button and a cancel button; either one closes
 * the popup, and confirm first runs the caller's callback.
 */
package com.dravator.basic.news.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.news.R;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import razerdp.basepopup.BasePopupWindow;

/**
 * Asks whether to switch to the given location. Confirm runs the callback and then dismiss();
 * cancel only calls dismiss().
 */
public class ChangeLocationPop extends BasePopupWindow {

    /**
     * Looks up the views of layout_change_location, so the content view must already be in place
     * when super(context) returns.
     */
    public ChangeLocationPop(Context context, String location, Function0<Unit> onConfirm) {
        super(context);

        TextView tv_location = (TextView) findViewById(R.id.tv_location);
        // The prompt is built by wrapping the given location string in a fixed sentence.
        tv_location.setText("当前定位" + location + "，是否切换？");

        // The white background with a 6 dp corner radius is built in code and applies only to the
        // confirm button.
        GradientDrawable gradientChange = new GradientDrawable();
        gradientChange.setColor(Color.WHITE);
        gradientChange.setCornerRadius(SizeUtils.dp2px(6));

        TextView tv_change = (TextView) findViewById(R.id.tv_change);
        tv_change.setBackground(gradientChange);
        tv_change.setOnClickListener(v-> onConfirmClick(onConfirm,v));

        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v-> onCancelClick(v));
    }

    /**
     * A null onConfirm is skipped, and dismiss() still runs.
     */
    public final void onConfirmClick(Function0<Unit> onConfirm,View view) {
        if (onConfirm != null) {
            onConfirm.invoke();
        }

        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        // Supplies layout_change_location as the content that the constructor's findViewById calls
        // search.
        return createPopupById(R.layout.layout_change_location);
    }
}
