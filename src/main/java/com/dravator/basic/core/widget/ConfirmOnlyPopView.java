/*
 * A confirmation popup that sets its content text and right-button label. It cannot be dismissed
 * by an outside touch or the back key, and its fade is disabled. Clicks on either button are only
 * forwarded to the listener; the popup does not dismiss itself, so the callbacks must do so.
 */
package com.dravator.basic.core.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.core.R;

import razerdp.basepopup.BasePopupWindow;

public class ConfirmOnlyPopView extends BasePopupWindow {
    /**
     * Called without a null check, so the constructor needs a non-null listener.
     */
    public ButtonClickListener listener;
    public TextView leftButton;
    public TextView rightButton;

    public interface ButtonClickListener {
        public void onLeftClick();
        public void onRightClick();
    }

    
    public ConfirmOnlyPopView(Context context, CharSequence content, String rightButtonText,
                              ButtonClickListener listener) {
        super(context);
        this.listener = listener;
        setOutSideTouchable(false);
        setPopupFadeEnable(false);
        setOutSideDismiss(false);
        
        TextView contentView = (TextView) findViewById(R.id.tv_content);
        leftButton = (TextView) findViewById(R.id.tv_left);
        rightButton = (TextView) findViewById(R.id.tv_right);

        // content is a CharSequence, so any styled spans it carries are shown.
        contentView.setText(content);
        rightButton.setText(rightButtonText);
       
        bindClickListeners();
        setBackPressEnable(false);
    }

    private void bindClickListeners() {
        // A single listener serves both buttons and branches on the view id.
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
        return createPopupById(R.layout.pop_title_confirm_only);
    }
}
