package com.dravator.basic.me.widget;

import android.content.Context;
import android.view.View;

import com.dravator.basic.me.R;

import razerdp.basepopup.BasePopupWindow;

public class ConfirmPopView extends BasePopupWindow {
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_confirm_count);
    }

    /**
     * Passes the given context and zero sizes to the popup base class.
     */
    protected ConfirmPopView(Context context) {
        super(context, 0, 0, 0);
    }

}
