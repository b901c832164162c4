/*
 * Wraps the nickname dialog layout, giving typed access to its text field, close image, save text
 * and title. Both inflate methods create the tree from R.layout.bc_dialog_nickname and pass it to
 * bind, which is also the entry point for a tree built elsewhere. bind resolves the four ids in a
 * fixed order and returns an instance only when all are present, so a holder of one can use every
 * field without null checks.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class BcDialogNicknameBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Assigned from a generic lookup typed as EditText, so the view with id et_nickname must be an
     * EditText or a subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final EditText etNickname;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvTitle;

    private BcDialogNicknameBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etNickname,
                                    @NonNull ImageView ivClose, @NonNull TextView tvSave,
                                    @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.etNickname = etNickname;
        this.ivClose = ivClose;
        this.tvSave = tvSave;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root view that bind received, so changes made through it and through
        // the fields act on one tree.
        return rootView;
    }

    @NonNull
    public static BcDialogNicknameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BcDialogNicknameBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflates without attaching so the parent's layout parameters apply; attaching happens
        // below only when asked, and a true flag with a null parent throws a NullPointerException
        // at addView.
        View root = inflater.inflate(R.layout.bc_dialog_nickname, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BcDialogNicknameBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, with its id left in "id".
        int id;
        missingId: {
            id = R.id.et_nickname;
            // et_nickname is looked up first; if it is absent, no later id is checked and the
            // error names et_nickname even when others are missing too.
            EditText etNickname = ViewBindings.findChildViewById(rootView, id);
            if (etNickname == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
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

            // Casts the root to ConstraintLayout, so a root of another type throws
            // ClassCastException after all lookups pass.
            return new BcDialogNicknameBinding((ConstraintLayout) rootView, etNickname, ivClose,
                    tvSave, tvTitle);
        }
        // getResourceName gives the package:type/entry form, so a missing tv_save yields a message
        // ending in id/tv_save.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
