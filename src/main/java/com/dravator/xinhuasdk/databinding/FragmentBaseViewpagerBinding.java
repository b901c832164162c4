package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dravator.xinhuasdk.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The views of the layout fragment_base_viewpager: tabNav, baseViewPager.
 */
public final class FragmentBaseViewpagerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tabNav;

    @NonNull
    public final ViewPager baseViewPager;

    private FragmentBaseViewpagerBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabNav, @NonNull ViewPager baseViewPager) {
        this.rootView = rootView;
        this.tabNav = tabNav;
        this.baseViewPager = baseViewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBaseViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBaseViewpagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_base_viewpager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds the views of the layout in its root; a missing one is reported by its id name. */
    @NonNull
    public static FragmentBaseViewpagerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tabNav;
            TabLayout tabNav = ViewBindings.findChildViewById(rootView, id);
            if (tabNav == null) {
                break missingId;
            }

            id = R.id.baseViewPager;
            ViewPager baseViewPager = ViewBindings.findChildViewById(rootView, id);
            if (baseViewPager == null) {
                break missingId;
            }

            return new FragmentBaseViewpagerBinding((LinearLayout) rootView, tabNav, baseViewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
