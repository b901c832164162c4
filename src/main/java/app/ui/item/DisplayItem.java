/*
 * A rectangular screen item that stores position, size, state flags, text, colors and images, and
 * answers hit tests through Hittable. Most members are plain fields with getters and setters. The
 * setters with logic are setEnabled, which drops images when disabling, and setPriority, which
 * accepts only the two priority constants.
 */
package app.ui.item;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import mn.Anchor;
import mn.Hittable;

/**
 * an item of screen
 */
public class DisplayItem implements Hittable {
    public int group;
    public int order;
    public int itemType;
    /**
     * Both start at -1, not 0, and isHit uses them as they are, so an item that was never moved
     * tests against a box whose corner is at (-1, -1).
     */
    public float left = -1, top = -1;
    public int width, height;
    /**
     * Only visible lacks an initializer, so it starts false; enabled and clickable start true,
     * while selected and pinned start false.
     */
    public boolean visible, enabled = true, selected = false, pinned = false, clickable = true;
    public CharSequence title;
    public boolean reusable = true;
    public int layer;
    public float titleSize, spacing;
    public int titleColor, badgeColor, badgeCount;
    public Bitmap image, thumbnail;
    public int offset;
    public Drawable icon;
    public int bgColor, bgResId;
    public CharSequence subtitle;
    public int badgeSize;
    // 高优先级
    public final static int HIGH_PRIORITY = 100;
    // 低优先级，默认优先级
    public final static int LOW_PRIORITY = 50;

    // 点击图标优先级，只能是 HIGH_PRIORITY 或 LOW_PRIORITY
    public int priority = LOW_PRIORITY;
    public int padTop;
    public int padLeft;
    public int padRight;
    public int padBottom;
    /**
     * Starts at 0 and is only stored and returned here.
     */
    public float scale;



    @Override
    public boolean isHit(float x, float y) {
        // Both edges count as hits: with left 10 and width 20, any x from 10 to 30 inclusive
        // passes; visibility and enabled state are not checked.
        return x >= getLeft() && x <= getLeft()+getWidth()
                && y >= getTop() && y <= getTop()+getHeight();
    }

    @SuppressWarnings("unused")
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @SuppressWarnings("unused")
    public void setLeft(float left) {
        this.left = left;
    }

    @SuppressWarnings("all")
    public void setTop(float top) {
        this.top = top;
    }

    @SuppressWarnings("all")
    public void setWidth(int width) {
        this.width = width;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getLayer() {
        return layer;
    }

    public int getOffset() {
        return offset;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Always null in this class.
     */
    public Anchor getAnchor() {
        return null;
    }

    public int getPriority() {
        return priority;
    }

    public float getScale() {
        return scale;
    }

    public int getWidth() {
        return width;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * Drops the image, thumbnail and icon references; the background color and resource id stay.
     */
    public void clearImages() {
        thumbnail = image = null;
        icon = null;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    /**
     * 禁用时同时释放图片
     *
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        // Images are cleared only when disabling, and enabling again does not restore them.
        if (!enabled) {
            clearImages();
        }
        this.enabled = enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    /**
     *
     * @param priority 只能是 {@link DisplayItem#HIGH_PRIORITY}或者{@link DisplayItem#LOW_PRIORITY}
     */
    public void setPriority(int priority) {
        // Any other value, say 75, throws IllegalArgumentException and leaves the current priority
        // unchanged.
        if (priority == LOW_PRIORITY || priority == HIGH_PRIORITY) {
            this.priority = priority;
        } else
            throw new IllegalArgumentException("there's no such number of priority");
    }

    public void setScale(float scale) {
        this.scale = scale;
    }


}
