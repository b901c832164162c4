/*
 * Wraps the view tree of the category screen layout so callers reach its tab bar, pager, top bar
 * and back image through typed fields instead of repeated id lookups. Callers start with one of
 * the two inflate methods, which build the tree from R.layout.bc_activity_category, or with bind
 * when the tree already exists; both paths end in bind. bind resolves every required child in a
 * fixed order and either returns a fully filled instance or throws, so no instance ever holds a
 * null view.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ex.videosdk.R;
import com.google.android.material.tabs.TabLayout;

public final class BcActivityCategoryBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TabLayout bcCategoryTabLayout;

    @NonNull
    public final ViewPager2 bcCategoryViewPager;

    @NonNull
    public final ConstraintLayout bcTopBar;

    @NonNull
    public final ImageView ivBack;

    /**
     * Private so that bind is the only way to build an instance, which keeps every field non-null.
     */
    private BcActivityCategoryBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull TabLayout bcCategoryTabLayout,
                                      @NonNull ViewPager2 bcCategoryViewPager,
                                      @NonNull ConstraintLayout bcTopBar,
                                      @NonNull ImageView ivBack) {
        this.rootView = rootView;
        this.bcCategoryTabLayout = bcCategoryTabLayout;
        this.bcCategoryViewPager = bcCategoryViewPager;
        this.bcTopBar = bcTopBar;
        this.ivBack = ivBack;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BcActivityCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BcActivityCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater use the parent's layout parameters for
        // the root without attaching it yet. With attachToParent true, parent must be non-null, or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.bc_activity_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BcActivityCategoryBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, with its id left in "id".
        int id;
        missingId: {
            id = R.id.bc_category_tab_layout;
            // findChildViewById is generic, so the view found under this id is cast to the
            // declared type on assignment; a view of another type throws ClassCastException here
            // rather than returning null.
            TabLayout bcCategoryTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (bcCategoryTabLayout == null) {
                break missingId;
            }

            id = R.id.bc_category_view_pager;
            ViewPager2 bcCategoryViewPager = ViewBindings.findChildViewById(rootView, id);
            if (bcCategoryViewPager == null) {
                break missingId;
            }

            id = R.id.bc_top_bar;
            ConstraintLayout bcTopBar = ViewBindings.findChildViewById(rootView, id);
            if (bcTopBar == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            // The root itself is cast to ConstraintLayout, so a tree whose root is any other type
            // fails with ClassCastException, even after all four lookups succeed.
            return new BcActivityCategoryBinding((ConstraintLayout) rootView, bcCategoryTabLayout,
                    bcCategoryViewPager, bcTopBar, ivBack);
        }
        // Reached only through a break. If both the pager and the back image are missing, the
        // message names bc_category_view_pager because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
