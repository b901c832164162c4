package com.dravator.basic.core.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravator.basic.core.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Confirmation popup with a title and two buttons, built from pop_confirm_title.
 */
public class ConfirmPopTitleView extends BasePopupWindow {
    public TextView titleText;
    public TextView leftButton;
    public TextView rightButton;
    public ButtonClickListener listener;

    public interface ButtonClickListener {
        public void onLeftClick();

        public void onRightClick();
    }

    
    public ConfirmPopTitleView(Context context, String title, String content, String leftButtonText, String rightButtonText,
                               ButtonClickListener listener) {
        super(context);
        // listener must not be null: both button clicks call it without a check.
        this.listener = listener;
        T(false);
        S(false);

        RelativeLayout rootView = (RelativeLayout)i(R.id.root_view);
        rootView.setClickable(false);
        TextView contentView = (TextView) i(R.id.tv_content);
        titleText = (TextView) i(R.id.tv_title);
        leftButton = (TextView) i(R.id.tv_left);
        rightButton = (TextView) i(R.id.tv_right);

        // Empty or null content is set as is. Anything else is parsed as HTML, so tags such as
        // <br> become line breaks.
        if (TextUtils.isEmpty(content)) {
            contentView.setText(content);
        } else {
            contentView.setText(Html.fromHtml(content));// 支持html的换行
        }
        titleText.setText(title);
        leftButton.setText(leftButtonText);
        rightButton.setText(rightButtonText);
        bindClickListeners();

        R(false);
    }

    private void bindClickListeners() {
        // Clicks only notify the listener. Closing the popup is up to the caller.
        c0(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.tv_left) {
                    listener.onLeftClick();
                } else if (id == R.id.tv_right) {
                    listener.onRightClick();
                }
            }
        }, leftButton, rightButton);
    }

    @Override
    public View v() {
        return d(R.layout.pop_confirm_title);
    }
}
