package com.dravator.basic.main.widget;

import android.content.Context;
import android.graphics.Typeface;

import com.blankj.utilcode.util.RomUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Title tab whose text can turn bold when selected. The bold change happens only when needBold is
 * set.
 */
public class MainChannelTitleView extends ColorTransitionPagerTitleView {
    public final Typeface defaultTypeface;

    public MainChannelTitleView(Context context) {
        super(context);
        setTextSize(18);
        // Captured after setTextSize and before any bold change, so onDeselected() can restore the plain
        // typeface after onSelected() has replaced it with a bold one.
        defaultTypeface = getTypeface();
    }

    @Override
    public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onLeave(index, totalCount, enterPercent, leftToRight);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (needBold) {
            // On these devices fake bold is not used; the typeface is switched instead
            if (RomUtils.isVivo() || RomUtils.isXiaomi() || RomUtils.isHuawei()) {
                // post() applies the change after the current call returns.
                post(() -> setTypeface(defaultTypeface));
            } else {
                getPaint().setFakeBoldText(false);
            }
        }
    }

    public boolean needBold = false;

    public void setNeedBold(boolean needBold) {
        this.needBold = needBold;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (needBold) {
            if (RomUtils.isVivo() || RomUtils.isXiaomi() || RomUtils.isHuawei()) {
                // Derives the bold face from the current typeface, which onDeselected() later swaps back to
                // defaultTypeface.
                post(() -> setTypeface(getTypeface(), Typeface.BOLD));
            } else {
                getPaint().setFakeBoldText(true);
            }
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onEnter(index, totalCount, leavePercent, leftToRight);

    }
}
