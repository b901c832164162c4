/*
 * Pop-up window whose content is inflated from the item_missive_pic_pop layout; its protected
 * constructor limits creation to this package or subclasses.
 */
package com.dravator.certification.widget;

import android.content.Context;
import android.view.View;

import com.dravator.modle_media_certification.R;

import razerdp.basepopup.BasePopupWindow;

public class MissivePicPopupWindow extends BasePopupWindow {
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.item_missive_pic_pop);
    }

    protected MissivePicPopupWindow(Context context) {
        super(context);
    }
}
