package com.dravator.basic.core.widget;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.dravator.basic.core.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * The pai-pai posting terms: a check box to agree and a confirm button. The button listener gets
 * the button with its tag set to whether the box is checked.
 */
public class PaiPaiPrivacyPop extends BasePopupWindow {

    private View.OnClickListener onButtonClickListener;

    public PaiPaiPrivacyPop(Context context, int width, int height) {
        super(context, width, height);
        CheckBox agree = findViewById(R.id.cb_paipai_agree);
        findViewById(R.id.btn_paipai_confirm).setOnClickListener(v -> {
            v.setTag(agree.isChecked());
            if (onButtonClickListener != null) {
                onButtonClickListener.onClick(v);
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_paipai_privacy);
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        this.onButtonClickListener = listener;
    }
}
