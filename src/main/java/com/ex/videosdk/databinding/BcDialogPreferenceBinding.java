/*
 * Wraps the preference dialog layout: a close image, a RecyclerView of preferences, a save text
 * and a title. inflate creates the tree from R.layout.bc_dialog_preference, optionally attaches
 * it, and delegates to bind. bind checks the four ids in order and throws on the first one absent,
 * so every returned instance is complete. The binding only holds references; it sets no adapter,
 * layout manager or listener on any view.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class BcDialogPreferenceBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    /**
     * This is the RecyclerView object in the tree itself, so setting an adapter or layout manager
     * through this field changes what the dialog shows.
     */
    @NonNull
    public final RecyclerView recPreferences;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private; bind is the only caller and passes only views it has already checked for null.
     */
    private BcDialogPreferenceBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ImageView ivClose,
                                      @NonNull RecyclerView recPreferences,
                                      @NonNull TextView tvSave,
                                      @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.recPreferences = recPreferences;
        this.tvSave = tvSave;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BcDialogPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BcDialogPreferenceBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Uses the parent only for layout parameters during inflation; the root is added to the
        // parent below only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.bc_dialog_preference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BcDialogPreferenceBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, with its id left in "id".
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rec_preferences;
            // Typed as RecyclerView on assignment, so a view of another class under
            // rec_preferences throws ClassCastException rather than being reported as missing.
            RecyclerView recPreferences = ViewBindings.findChildViewById(rootView, id);
            if (recPreferences == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new BcDialogPreferenceBinding((ConstraintLayout) rootView, ivClose, recPreferences,
                    tvSave, tvTitle);
        }
        // Reached only by a break, with id holding the first absent id in check order; for
        // example, with rec_preferences and tv_save both missing, the message names
        // rec_preferences.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
