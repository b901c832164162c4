/*
 * A popup that shows only the pop_title_confirm layout, with no behaviour of its own.
 */
package com.dravator.basic.core.widget;

import android.content.Context;
import android.view.View;

import com.dravator.basic.core.R;

import razerdp.basepopup.BasePopupWindow;

public class ConfirmTitlePopView extends BasePopupWindow {
    
    /**
     * The zero arguments go to BasePopupWindow's (context, int, int, int) constructor.
     */
    protected ConfirmTitlePopView(Context context) {
        super(context, 0, 0, 0);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_title_confirm);
    }
}
