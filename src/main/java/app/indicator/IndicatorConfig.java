/*
 * Holds size, color, padding and position settings for a page indicator, starting from
 * density-scaled defaults and two fixed colors. The color setters return the same instance so
 * calls can be chained.
 */
package app.indicator;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.annotation.ColorInt;

/**
 * 指示器的各项配置
 * 1、指示器默认尺寸
 * 2、指示器默认颜色
 */
public class IndicatorConfig {

    /**
     * Computed once when the class loads, from the system display metrics rather than any app or
     * activity resources.
     */
    public static final int DEFAULT_NORMAL_SIZE = dpToPx(22);
    public static final int DEFAULT_SELECTED_SIZE = dpToPx(24);
    public static final int DEFAULT_RIGHT_PADDING = dpToPx(3);
    public static final int DEFAULT_LEFT_PADDING = dpToPx(3);

    /**
     * The cast truncates toward zero: 22 dp at density 2.75 gives 60.5, which is stored as 60.
     */
    public static int dpToPx(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    public int normalSize;
    @ColorInt
    public int normalColor;
    public int selectedSize;
    @ColorInt
    public int selectedColor;
    public int leftPadding;
    public int rightPadding;
    /**
     * The constructor does not set the start and end positions, so both begin at 0.
     */
    public int startPosition;
    public int endPosition;

    public IndicatorConfig() {
        normalSize = DEFAULT_NORMAL_SIZE;
        selectedSize = DEFAULT_SELECTED_SIZE;
        normalColor = Color.parseColor("#eeeeee");
        selectedColor = Color.parseColor("#E02717");
        leftPadding = DEFAULT_LEFT_PADDING;
        rightPadding = DEFAULT_RIGHT_PADDING;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public int getRightPadding() {
        return rightPadding;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getSelectedSize() {
        return selectedSize;
    }

    public IndicatorConfig setNormalColor(@ColorInt int normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    public IndicatorConfig setSelectedColor(@ColorInt int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }
}
