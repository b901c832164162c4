/*
 * Wraps the category detail fragment layout, which holds a placeholder view and an included list
 * section. inflate builds the tree from R.layout.bc_fragment_category_detail and defers to bind.
 * bind resolves the placeholder, then finds the root of the included section and binds it with
 * EvsLayoutBaseRecyclerviewBinding.bind, storing that nested binding instead of a raw view. Views
 * inside the list section are therefore reached through the fields of recBaseAlbumList.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class BcFragmentCategoryDetailBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so any view class with this id is accepted and no cast can fail for
     * it.
     */
    @NonNull
    public final View bcCategoryPlaceholderView;

    /**
     * Holds a nested binding, not a view; its root is the view found under recBaseAlbumList.
     */
    @NonNull
    public final EvsLayoutBaseRecyclerviewBinding recBaseAlbumList;

    private BcFragmentCategoryDetailBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull View bcCategoryPlaceholderView,
                                            @NonNull EvsLayoutBaseRecyclerviewBinding recBaseAlbumList) {
        this.rootView = rootView;
        this.bcCategoryPlaceholderView = bcCategoryPlaceholderView;
        this.recBaseAlbumList = recBaseAlbumList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BcFragmentCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BcFragmentCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Inflates without attaching so the parent's layout parameters apply; a true
        // attachToParent with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.bc_fragment_category_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BcFragmentCategoryDetailBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, with its id left in "id".
        int id;
        missingId: {
            id = R.id.bc_category_placeholder_view;
            View bcCategoryPlaceholderView = ViewBindings.findChildViewById(rootView, id);
            if (bcCategoryPlaceholderView == null) {
                break missingId;
            }

            id = R.id.recBaseAlbumList;
            // Found as a plain View, which cannot fail a cast; any checks on the list section's
            // own children are left to the nested bind call below.
            View recBaseAlbumList = ViewBindings.findChildViewById(rootView, id);
            if (recBaseAlbumList == null) {
                break missingId;
            }
            // The nested bind runs after this block's null checks have passed, so if it throws,
            // its exception propagates unchanged and the message below is never built.
            EvsLayoutBaseRecyclerviewBinding binding_recBaseAlbumList = EvsLayoutBaseRecyclerviewBinding.bind(recBaseAlbumList);

            return new BcFragmentCategoryDetailBinding((ConstraintLayout) rootView,
                    bcCategoryPlaceholderView, binding_recBaseAlbumList);
        }
        // Reached only by a break; with both ids missing, the placeholder is named because it is
        // checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
