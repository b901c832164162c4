package com.dravator.basic.common.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A bottom sheet drawn inside a page's own view tree instead of a window: show() lays a dimmed
 * layer over the root view with the sheet (made once by onCreateView) at its bottom; a tap on the
 * dimmed part or dismiss() takes it away again.
 */
public abstract class BaseBottomDialogView {

    private final ViewGroup root;
    private FrameLayout layer;
    private boolean showing;

    public BaseBottomDialogView(ViewGroup root) {
        this.root = root;
    }

    /** The sheet's content; called once, on the first show(). */
    protected abstract View onCreateView(Context context);

    /** The sheet has been added to the root view. */
    protected void onAttach() {
    }

    /** The sheet has been taken out of the root view. */
    protected void onDetach() {
    }

    protected void onShowingChanged(boolean isShowing) {
    }

    public Context getContext() {
        return root.getContext();
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (showing) {
            return;
        }
        if (layer == null) {
            layer = new FrameLayout(root.getContext());
            layer.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
            layer.setClickable(true);
            layer.setOnClickListener(v -> dismiss());
            View content = onCreateView(root.getContext());
            content.setClickable(true);
            layer.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        onAttach();
        onShowingChanged(true);
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        root.removeView(layer);
        showing = false;
        onDetach();
        onShowingChanged(false);
    }
}
