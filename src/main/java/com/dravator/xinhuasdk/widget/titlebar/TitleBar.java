package com.dravator.xinhuasdk.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar of a page: a left button that closes the page unless given another action, the
 * title in the middle, and a right button that shows once it is given an image or a text.
 */
public class TitleBar extends RelativeLayout {

    private final TextView leftButton;
    private final TextView title;
    private final TextView rightButton;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        setMinimumHeight(size);
        leftButton = new TextView(context);
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setSingleLine(true);
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftButton.setMinWidth(size);
        // An image alone sits in the middle of the 44dp button, off the screen's edge.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        leftButton.setPadding(pad, 0, pad, 0);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        left.addRule(ALIGN_PARENT_START);
        left.addRule(CENTER_VERTICAL);
        addView(leftButton, left);
        leftButton.setOnClickListener(v -> {
            Activity activity = activity();
            if (activity != null) {
                activity.onBackPressed();
            }
        });
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        LayoutParams middle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        middle.addRule(CENTER_IN_PARENT);
        addView(title, middle);
        rightButton = new TextView(context);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setSingleLine(true);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightButton.setMinWidth(size);
        rightButton.setPadding(pad, 0, pad, 0);
        rightButton.setVisibility(View.GONE);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        right.addRule(ALIGN_PARENT_END);
        right.addRule(CENTER_VERTICAL);
        addView(rightButton, right);
    }

    public TextView getTitle() {
        return title;
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTitle(int textRes) {
        title.setText(textRes);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    public void setTitleBarBackgroundRes(int resId) {
        setBackgroundResource(resId);
    }

    public void setLeftBtnOnlyImage(int drawableRes) {
        leftButton.setText(null);
        leftButton.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public void setTitleBarBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setLeftBtnOnlyText(int textRes) {
        leftButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        leftButton.setText(textRes);
    }

    public void setRightBtnOnlyImage(int drawableRes) {
        rightButton.setText(null);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        rightButton.setVisibility(View.VISIBLE);
    }

    public void setRightBtnOnlyText(int textRes) {
        rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        rightButton.setText(textRes);
        rightButton.setVisibility(View.VISIBLE);
    }

    public void setRightBtnTextColor(int color) {
        rightButton.setTextColor(color);
    }

    public void setRightBtnOnClickListen(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    /** The left button's image (a text resource of 0 for none) and its action. */
    public void setLeftButton(int textRes, int drawableRes, View.OnClickListener listener) {
        leftButton.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        leftButton.setContentDescription(textRes == 0 ? null : getContext().getString(textRes));
        leftButton.setOnClickListener(listener);
    }

    /** The left button as a text (with an image before it unless 0) and its action. */
    public void setLeftBtn(CharSequence text, int drawableRes, View.OnClickListener listener) {
        leftButton.setText(text);
        leftButton.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        leftButton.setOnClickListener(listener);
    }

    /** The left button's action in place of closing the page. */
    public void setLeftBtnOnClickListen(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setLeftBtnTextColor(int color) {
        leftButton.setTextColor(color);
    }

    /** The right button's image (a text resource of 0 for none) and its action. */
    public void setRightButton(int textRes, int drawableRes, View.OnClickListener listener) {
        setRightBtnOnlyImage(drawableRes);
        rightButton.setContentDescription(textRes == 0 ? null : getContext().getString(textRes));
        rightButton.setOnClickListener(listener);
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
