/*
 * Wraps the avatar dialog layout, exposing its close image and its camera, photo and title text
 * views as typed, non-null fields. inflate builds the tree from R.layout.bc_dialog_avatar,
 * optionally adds it to a parent, and hands it to bind; bind can also be called on an existing
 * tree. bind looks up the four children in order and either returns a complete instance or throws
 * with the name of the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class BcDialogAvatarBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvCamera;

    @NonNull
    public final TextView tvPhoto;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind calls this, after checking each argument, so none of the fields can be null.
     */
    private BcDialogAvatarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
                                  @NonNull TextView tvCamera, @NonNull TextView tvPhoto,
                                  @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvCamera = tvCamera;
        this.tvPhoto = tvPhoto;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BcDialogAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attachment, so the root is
        // inflated without a parent's layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BcDialogAvatarBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false even when attachToParent is true, so the addView below is the
        // only place the root joins the parent; a true flag with a null parent throws a
        // NullPointerException there.
        View root = inflater.inflate(R.layout.bc_dialog_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BcDialogAvatarBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, with its id left in "id".
        int id;
        missingId: {
            id = R.id.iv_close;
            // The result is cast to ImageView on assignment, so a view of another class with this
            // id throws ClassCastException instead of reaching the null check.
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_camera;
            TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
            if (tvCamera == null) {
                break missingId;
            }

            id = R.id.tv_photo;
            TextView tvPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoto == null) {
                break missingId;
            }

            id = R.id.tv_title;
            // tv_title is checked last, so a tree missing both tv_camera and tv_title reports
            // tv_camera.
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new BcDialogAvatarBinding((ConstraintLayout) rootView, ivClose, tvCamera, tvPhoto,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
