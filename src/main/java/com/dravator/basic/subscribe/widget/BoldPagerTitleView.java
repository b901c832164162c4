package com.dravator.basic.subscribe.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * A clip title of a media account's tab strip whose text is bold while its tab is selected, when
 * bold is enabled.
 */
public class BoldPagerTitleView extends ClipPagerTitleView {

    private boolean enableBold;

    public BoldPagerTitleView(Context context) {
        super(context);
    }

    public void setEnableBold(boolean enableBold) {
        this.enableBold = enableBold;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        getPaint().setFakeBoldText(enableBold);
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        getPaint().setFakeBoldText(false);
        invalidate();
    }
}
