package com.dravator.basic.main.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dravator.basic.main.utils.ColorBlendUtils;

/**
 * Channel title whose normal and selected colours can also run from a start colour (over the
 * header picture) to an end colour (over the plain bar) while the page scrolls.
 */
public class Main2ChannelTitleView extends MainChannelTitleView {

    private int normalStartColor;
    private int normalEndColor;
    private int selectedStartColor;
    private int selectedEndColor;
    /** The colours set with setNormalColor / setSelectedColor, which resetColor restores. */
    private int plainNormalColor;
    private int plainSelectedColor;
    private boolean selected;
    /** The picture right of the text, tinted with the text colour unless told otherwise. */
    private Drawable drawableRight;
    private boolean selectChangeDrawableColor = true;

    public Main2ChannelTitleView(Context context) {
        super(context);
    }

    @Override
    public void setNormalColor(int normalColor) {
        super.setNormalColor(normalColor);
        plainNormalColor = normalColor;
    }

    @Override
    public void setSelectedColor(int selectedColor) {
        super.setSelectedColor(selectedColor);
        plainSelectedColor = selectedColor;
    }

    public void setNormalStartColor(int normalStartColor) {
        this.normalStartColor = normalStartColor;
    }

    public void setNormalEndColor(int normalEndColor) {
        this.normalEndColor = normalEndColor;
    }

    public void setSelectedStartColor(int selectedStartColor) {
        this.selectedStartColor = selectedStartColor;
    }

    public void setSelectedEndColor(int selectedEndColor) {
        this.selectedEndColor = selectedEndColor;
    }

    /** progress 0 gives the start colours, 1 the end colours. */
    public void setColorProgress(float progress) {
        applyColors(ColorBlendUtils.blendColor(progress, normalStartColor, normalEndColor),
                ColorBlendUtils.blendColor(progress, selectedStartColor, selectedEndColor));
    }

    public void resetColor() {
        applyColors(plainNormalColor, plainSelectedColor);
    }

    private void applyColors(int normalColor, int selectedColor) {
        super.setNormalColor(normalColor);
        super.setSelectedColor(selectedColor);
        setTextColor(selected ? selectedColor : normalColor);
        tintDrawableRight();
    }

    public void setDrawableRight(int drawableRes) {
        setDrawableRight(ContextCompat.getDrawable(getContext(), drawableRes));
    }

    public void setDrawableRight(Drawable drawable) {
        drawableRight = drawable;
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        setCompoundDrawables(null, null, drawable, null);
        tintDrawableRight();
    }

    public Drawable getDrawable() {
        return drawableRight;
    }

    public void setSelectChangeDrawableColor(boolean selectChangeDrawableColor) {
        this.selectChangeDrawableColor = selectChangeDrawableColor;
    }

    private void tintDrawableRight() {
        if (drawableRight != null && selectChangeDrawableColor) {
            drawableRight.setColorFilter(getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        selected = false;
        tintDrawableRight();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        selected = true;
        tintDrawableRight();
    }
}
