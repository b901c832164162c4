package com.raldador.templatesdk.ad.api;

import android.view.View;

import com.raldador.templatesdk.re.core.ComponentParams;
import com.raldador.templatesdk.re.core.ComponentViewHolder;
import com.mgmobiyt.focus.FocusListener;

/**
 * Ad view contract. Every method except getElement and replaceElementToContainer is a default
 * no-op, so implementations override only what they support.
 */
public interface BaseAdInterface {

    /**
     * Sets the custom view source.
     */
    default void setCustomViewSource(CustomViewSource source) {

    }

    /**
     * Returns the named element as the given view type.
     */
    <T extends View> T getElement(String name, Class<T> clazz);

    void replaceElementToContainer(String name);

    /**
     * Set up mute status
     * @param muted boolean
     */
    default void setMuted(boolean muted) {

    }

    /**
     * Registers a timed translate action for a component.
     */
    default void registerTimeTranslateAction(String componentName, long time, int start, int end, int step) {

    }

    /**
     * Registers a timed visibility action for a component.
     */
    default void registerTimeVisibilityAction(String componentName, long time, boolean hidden) {

    }

    /**
     * Enables or disables the mute control.
     * @param enable boolean
     */
    default void setMutedControlEnable(boolean enable) {

    }

    /**
     * Sets the video interaction listener.
     */
    default void setVideoInteractionListener(VideoInteractionListener videoInteractionListener) {

    }

    /**
     * Sets the focus listener.
     */
    default void setFocusListener(FocusListener focusListener) {

    }

    /**
     * Gets a component's current holder and params and returns the holder to use. It is handed
     * over through setCustomViewSource, whose default implementation ignores it.
     */
    public interface CustomViewSource {

        /**
         * Supplies the view holder for a component.
         */
        ComponentViewHolder accept(ComponentViewHolder holder, ComponentParams viewParams);
    }

}
