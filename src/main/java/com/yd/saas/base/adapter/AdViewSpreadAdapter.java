package com.yd.saas.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.common.util.feature.Consumer;

/**
 * Splash ("spread") adapter: on load it hands over the splash view, or a step that shows the
 * splash in a container; {@link #show} puts it in the host's container.
 */
public abstract class AdViewSpreadAdapter extends AdViewAdapter {

    private View spreadView;
    private Consumer<ViewGroup> showAction;

    protected void onSpreadLoadedEvent(View view) {
        onSpreadLoadedEvent(view, null);
    }

    /** @param showAction shows the splash in the container that the host hands over, or null */
    protected void onSpreadLoadedEvent(View view, Consumer<ViewGroup> showAction) {
        this.spreadView = view;
        this.showAction = showAction;
        onLoadedEvent();
    }

    /** Shows the loaded splash in the container. */
    public void show(ViewGroup container) {
        if (showAction != null) {
            showAction.accept(container);
        } else if (spreadView != null && container != null) {
            if (spreadView.getParent() instanceof ViewGroup) {
                ((ViewGroup) spreadView.getParent()).removeView(spreadView);
            }
            container.addView(spreadView);
        }
    }

    @Override
    public void destroy() {
        spreadView = null;
        showAction = null;
        super.destroy();
    }
}
