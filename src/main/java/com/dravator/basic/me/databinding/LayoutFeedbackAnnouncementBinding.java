/*
 * Wraps the feedback announcement layout. Both inflate overloads inflate the layout resource and
 * pass its root to bind. bind looks up three required text views by ID and builds a holder around
 * them, throwing if any is absent. Callers then use the public view fields and getRoot instead of
 * calling findViewById themselves.
 */
package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.me.R;

/**
 * 反馈-公告
 */
public final class LayoutFeedbackAnnouncementBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvAnnouncement;

    @NonNull
    public final TextView tvDept;

    @NonNull
    public final TextView tvTitle;

    private LayoutFeedbackAnnouncementBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull TextView tvAnnouncement,
                                              @NonNull TextView tvDept,
                                              @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvAnnouncement = tvAnnouncement;
        this.tvDept = tvDept;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFeedbackAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params are not resolved against any
        // container and the view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFeedbackAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done separately below. This
        // way bind gets the layout's own root, not the parent that inflate returns when it
        // attaches.
        View root = inflater.inflate(R.layout.layout_feedback_announcement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFeedbackAnnouncementBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when the labeled block is left early it still holds the
        // ID that failed. The exception below turns that ID into its resource name for the
        // message.
        int id;
        missingId:
        {
            id = R.id.tv_announcement;
            TextView tvAnnouncement = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnouncement == null) {
                break missingId;
            }

            id = R.id.tv_dept;
            TextView tvDept = ViewBindings.findChildViewById(rootView, id);
            if (tvDept == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so binding a view whose root is another type
            // throws ClassCastException here.
            return new LayoutFeedbackAnnouncementBinding((ConstraintLayout) rootView, tvAnnouncement,
                    tvDept, tvTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
