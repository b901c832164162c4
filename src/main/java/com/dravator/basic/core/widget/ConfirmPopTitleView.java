/*
 * A confirmation popup with a title, content, and left and right buttons. It ignores outside
 * touches and the back key. Content that is not empty is parsed as HTML. Each button click is only
 * forwarded to the listener, which must dismiss the popup itself.
 */
package com.dravator.basic.core.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravator.basic.core.R;

import razerdp.basepopup.BasePopupWindow;

public class ConfirmPopTitleView extends BasePopupWindow {
    public TextView titleText;
    public TextView leftButton;
    public TextView rightButton;
    /**
     * Called without a null check, so the constructor needs a non-null listener.
     */
    public ButtonClickListener listener;

    public interface ButtonClickListener {
        public void onLeftClick();

        public void onRightClick();
    }

    
    public ConfirmPopTitleView(Context context, String title, String content, String leftButtonText, String rightButtonText,
                               ButtonClickListener listener) {
        super(context);
        this.listener = listener;
        setOutSideTouchable(false);
        setOutSideDismiss(false);

        RelativeLayout rootView = (RelativeLayout)findViewById(R.id.root_view);
        // Setting the root to not clickable happens after the outside-touch settings above.
        rootView.setClickable(false);
        TextView contentView = (TextView) findViewById(R.id.tv_content);
        titleText = (TextView) findViewById(R.id.tv_title);
        leftButton = (TextView) findViewById(R.id.tv_left);
        rightButton = (TextView) findViewById(R.id.tv_right);

        // Empty or null content is set as-is. Anything else goes through Html.fromHtml, so
        // "a<br>b" shows on two lines.
        if (TextUtils.isEmpty(content)) {
            contentView.setText(content);
        } else {
            contentView.setText(Html.fromHtml(content));// 支持html的换行
        }
        titleText.setText(title);
        leftButton.setText(leftButtonText);
        rightButton.setText(rightButtonText);
        bindClickListeners();

        setBackPressEnable(false);
    }

    private void bindClickListeners() {
        // One listener serves both buttons and branches on the view id. Neither branch dismisses
        // the popup.
        setViewClickListener(new View.OnClickListener() {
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
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_confirm_title);
    }
}
