package com.ex.videosdk.veiw.xpop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ex.videosdk.veiw.xpop.core.BasePopupView;

/** A popup whose content view sits in the middle of the screen. */
public class CenterPopupViewEx extends BasePopupView {
    public CenterPopupViewEx(Context context, View contentView) {
        super(context, contentView);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.CENTER;
    }
}
