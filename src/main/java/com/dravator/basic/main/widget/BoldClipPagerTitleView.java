package com.dravator.basic.main.widget;

import android.content.Context;
import android.graphics.Paint;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import java.lang.reflect.Field;

/**
 * A clip title (the selected part drawn in the clip colour) whose text can be drawn bold.
 */
public class BoldClipPagerTitleView extends ClipPagerTitleView {

    public BoldClipPagerTitleView(Context context) {
        super(context);
    }

    /** The title's own paint draws the text; it is reached by its field name. */
    public void setEnableBold(boolean enableBold) {
        try {
            Field field = ClipPagerTitleView.class.getDeclaredField("mPaint");
            field.setAccessible(true);
            ((Paint) field.get(this)).setFakeBoldText(enableBold);
            invalidate();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
