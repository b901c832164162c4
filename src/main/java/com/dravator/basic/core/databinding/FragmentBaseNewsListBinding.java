package com.dravator.basic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The views of the layout fragment_base_news_list: baseRoot (its root), refreshLayout, recyclerView, nestedScrollView, emptyView, ivTopVideoBg.
 */
public final class FragmentBaseNewsListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout baseRoot;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final EmptyLayout emptyView;

    @NonNull
    public final ImageView ivTopVideoBg;

    private FragmentBaseNewsListBinding(@NonNull RelativeLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView nestedScrollView, @NonNull EmptyLayout emptyView, @NonNull ImageView ivTopVideoBg) {
        this.rootView = rootView;
        this.baseRoot = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.nestedScrollView = nestedScrollView;
        this.emptyView = emptyView;
        this.ivTopVideoBg = ivTopVideoBg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBaseNewsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBaseNewsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_base_news_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds the views of the layout in its root; a missing one is reported by its id name. */
    @NonNull
    public static FragmentBaseNewsListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.emptyView;
            EmptyLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.ivTopVideoBg;
            ImageView ivTopVideoBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTopVideoBg == null) {
                break missingId;
            }

            return new FragmentBaseNewsListBinding((RelativeLayout) rootView, refreshLayout, recyclerView, nestedScrollView, emptyView, ivTopVideoBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
