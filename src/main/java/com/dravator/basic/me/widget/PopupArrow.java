package com.dravator.basic.me.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

/**
 * A dark tip bubble with a small arrow that points at the view it is shown for. The arrow sits at
 * the bubble's top (position 0) or bottom (position 1); its x on the screen can be given, else it
 * is centred.
 */
public class PopupArrow extends BasePopupWindow {

    private static final int ARROW_TAG = 1;
    private static final int TEXT_TAG = 2;
    private static final int BUBBLE_COLOR = 0xE6333333;

    private int arrowX = -1;

    public PopupArrow(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    @Override
    public View onCreateContentView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        View arrow = new View(context);
        arrow.setTag(ARROW_TAG);
        GradientDrawable arrowShape = new GradientDrawable();
        arrowShape.setColor(BUBBLE_COLOR);
        arrow.setBackground(arrowShape);
        arrow.setRotation(45f);
        root.addView(arrow, new LinearLayout.LayoutParams(dp(10), dp(10)));
        TextView text = new TextView(context);
        text.setTag(TEXT_TAG);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = dp(10);
        text.setPadding(padding, padding, padding, padding);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(BUBBLE_COLOR);
        bubble.setCornerRadius(dp(6));
        text.setBackground(bubble);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(dp(260), LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = -dp(5);
        root.addView(text, textParams);
        return root;
    }

    private View arrow() {
        return getContentView().findViewWithTag(ARROW_TAG);
    }

    private TextView text() {
        return getContentView().findViewWithTag(TEXT_TAG);
    }

    /**
     * 0 puts the arrow above the bubble (the bubble under its anchor), 1 below it.
     */
    public void setArrowPosition(int position) {
        LinearLayout root = (LinearLayout) getContentView();
        View arrow = arrow();
        root.removeView(arrow);
        root.addView(arrow, position == 0 ? 0 : root.getChildCount());
    }

    /**
     * The arrow's x on the screen.
     */
    public void setArrowX(int x) {
        arrowX = x;
    }

    public void setTipText(String tip) {
        text().setText(tip);
    }

    public void setContent(String content) {
        setTipText(content);
    }

    public void setShowGravity(GravityMode mode, int gravity) {
        setPopupGravity(mode, gravity);
    }

    public void showAsDropDown(View anchor) {
        showPopupWindow(anchor);
    }

    @Override
    public void showPopupWindow(View anchorView) {
        View arrow = arrow();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrow.getLayoutParams();
        if (arrowX >= 0 && anchorView != null) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            params.gravity = Gravity.START;
            params.leftMargin = Math.max(0, arrowX - location[0]);
        } else {
            params.gravity = Gravity.CENTER_HORIZONTAL;
        }
        arrow.setLayoutParams(params);
        super.showPopupWindow(anchorView);
    }
}
