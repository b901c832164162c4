/*
 * Stand-in for LoadSir (com.kingja.loadsir:loadsir), which no registry here serves: a state view
 * (loading, empty, error ...) that a LoadService shows in place of the content. Only the members
 * the project calls.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class Callback {
    private View rootView;
    private Context context;
    private OnReloadListener onReloadListener;

    public interface OnReloadListener {
        void onReload(View v);
    }

    public Callback() {
    }

    /** Sets up this callback for a LoadService (copies are made per registration). */
    public Callback setCallback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
        return this;
    }

    /** The view of this state, created on first use from onCreateView's layout. */
    public View getRootView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(onCreateView(), null);
            rootView.setOnClickListener(v -> {
                if (onReloadEvent(context, rootView)) {
                    return;
                }
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            });
            onViewCreate(context, rootView);
        }
        return rootView;
    }

    public Callback copy() {
        try {
            Callback copy = getClass().getDeclaredConstructor().newInstance();
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Callback needs a public no-argument constructor: " + getClass(), e);
        }
    }

    protected abstract int onCreateView();

    /** Return true when this state handles the tap itself (no reload). */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    protected void onViewCreate(Context context, View view) {
    }

    public void onAttach(Context context, View view) {
    }

    public void onDetach() {
    }
}
