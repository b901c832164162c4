package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;

/**
 * The views of the layout activity_base_title_v: navTitleBar, viewGradientDivider, viewContent, layContent, errorEmptyLayout.
 */
public final class ActivityBaseTitleVBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TitleBar navTitleBar;

    @NonNull
    public final View viewGradientDivider;

    @NonNull
    public final FrameLayout viewContent;

    @NonNull
    public final FrameLayout layContent;

    @NonNull
    public final EmptyLayout errorEmptyLayout;

    private ActivityBaseTitleVBinding(@NonNull LinearLayout rootView, @NonNull TitleBar navTitleBar, @NonNull View viewGradientDivider, @NonNull FrameLayout viewContent, @NonNull FrameLayout layContent, @NonNull EmptyLayout errorEmptyLayout) {
        this.rootView = rootView;
        this.navTitleBar = navTitleBar;
        this.viewGradientDivider = viewGradientDivider;
        this.viewContent = viewContent;
        this.layContent = layContent;
        this.errorEmptyLayout = errorEmptyLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaseTitleVBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseTitleVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_base_title_v, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds the views of the layout in its root; a missing one is reported by its id name. */
    @NonNull
    public static ActivityBaseTitleVBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.nav_title_bar;
            TitleBar navTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (navTitleBar == null) {
                break missingId;
            }

            id = R.id.view_gradient_divider;
            View viewGradientDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewGradientDivider == null) {
                break missingId;
            }

            id = R.id.view_content;
            FrameLayout viewContent = ViewBindings.findChildViewById(rootView, id);
            if (viewContent == null) {
                break missingId;
            }

            id = R.id.lay_content;
            FrameLayout layContent = ViewBindings.findChildViewById(rootView, id);
            if (layContent == null) {
                break missingId;
            }

            id = R.id.error_empty_layout;
            EmptyLayout errorEmptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorEmptyLayout == null) {
                break missingId;
            }

            return new ActivityBaseTitleVBinding((LinearLayout) rootView, navTitleBar, viewGradientDivider, viewContent, layContent, errorEmptyLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
