/*
 * Wraps R.layout.evs_fragment_order: a ConstraintLayout root holding a ConstraintLayout, an
 * ImageView, a TextView, a TabLayout and a ViewPager2. inflate builds the layout and calls bind,
 * which finds the five children by id and passes them to the private constructor. The result holds
 * final references only, and getRoot returns the root passed to bind. Nothing here links the
 * TabLayout to the ViewPager2; that pairing has to be set up by whoever uses the binding.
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
import androidx.viewpager2.widget.ViewPager2;

import com.ex.videosdk.R;
import com.google.android.material.tabs.TabLayout;

public final class EvsFragmentOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every field is assigned once in the constructor and is never null, because bind throws before
   * constructing if any lookup fails.
   */
  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TabLayout orderTabLayout;

  @NonNull
  public final ViewPager2 orderViewPager;

  @NonNull
  public final TextView tvTitle;

  private EvsFragmentOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTopBar, @NonNull ImageView ivBack,
      @NonNull TabLayout orderTabLayout, @NonNull ViewPager2 orderViewPager,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.ivBack = ivBack;
    this.orderTabLayout = orderTabLayout;
    this.orderViewPager = orderViewPager;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's XML layout params have no parent to
    // apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, which would then return the parent; the
    // root is added manually, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.evs_fragment_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentOrderBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and the first null breaks out with id still holding the id
    // that failed.
    missingId: {
      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.order_tab_layout;
      TabLayout orderTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTabLayout == null) {
        break missingId;
      }

      id = R.id.order_view_pager;
      ViewPager2 orderViewPager = ViewBindings.findChildViewById(rootView, id);
      if (orderViewPager == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException here instead of the missing-view error.
      return new EvsFragmentOrderBinding((ConstraintLayout) rootView, clTopBar, ivBack,
          orderTabLayout, orderViewPager, tvTitle);
    }
    // Example: if only tv_title is absent, the first four lookups succeed, id ends at
    // R.id.tv_title, and that resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
