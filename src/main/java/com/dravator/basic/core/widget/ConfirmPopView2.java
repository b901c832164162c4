/*
 * A general confirmation popup with content and one or two buttons. An empty left label hides the
 * left button and its divider. By default each click dismisses the popup and then calls the
 * matching listener method, and the back key does not close it.
 */
package com.dravator.basic.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.core.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 通用确认弹窗
 */
public class ConfirmPopView2 extends BasePopupWindow {
    public ButtonClickListener listener;
    public TextView leftButton;
    public TextView rightButton;
    public View divider;
    /**
     * When true, either button dismisses the popup before its callback runs. When false, the
     * callback must close it.
     */
    public boolean dismissOnClick = true;

    public interface ButtonClickListener {
        public void onLeftClick();
        public void onRightClick();
    }

    
    public ConfirmPopView2(Context context, String content, String leftButtonText, String rightButtonText, ButtonClickListener listener) {
        super(context);
        this.listener = listener;
        TextView contentView = (TextView) findViewById(R.id.tv_content);
        leftButton = (TextView) findViewById(R.id.tv_left);
        rightButton = (TextView) findViewById(R.id.tv_right);
        divider = findViewById(R.id.v_line);

        contentView.setText(content);
        // An empty or null left label gives a single-button popup, with both the button and the
        // divider hidden.
        if (TextUtils.isEmpty(leftButtonText)){
            leftButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }else {
            leftButton.setText(leftButtonText);
        }
        rightButton.setText(rightButtonText);
       
        bindClickListeners();
        setBackPressEnable(false);
    }

    private void bindClickListeners() {
        setViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.tv_left) {
                    // dismiss is called before the callback, so a callback that opens another
                    // popup runs after this one has started closing.
                    if (dismissOnClick){
                        dismiss();
                    }
                    listener.onLeftClick();
                } else if (id == R.id.tv_right) {
                    if (dismissOnClick){
                        dismiss();
                    }
                    listener.onRightClick();
                }
            }
        }, leftButton, rightButton);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_confirm2);
    }
}
