/*
 * Wraps the view tree of R.layout.evs_fragment_new_home: two ImageViews, a TextView, a
 * ViewFlipper, two inner ConstraintLayouts, a TabLayout and a ViewPager2. Both inflate overloads
 * build the layout and hand its root to bind. bind finds each child by id and passes them all to
 * the private constructor, which stores them in final fields. After that the object only holds
 * these fixed references, and getRoot returns the ConstraintLayout root.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ex.videosdk.R;
import com.google.android.material.tabs.TabLayout;

public final class EvsFragmentNewHomeBinding implements ViewBinding {
  /**
   * The view that bind received, kept private and returned by getRoot; bind casts it to
   * ConstraintLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once in the constructor to a view found under the root, and bind
   * never passes null, so callers need no null checks.
   */
  @NonNull
  public final TabLayout homeTabLayout;

  @NonNull
  public final ViewPager2 homeViewPager;

  @NonNull
  public final ImageView icSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout searchBarContainer;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView tvSearchBtn;

  @NonNull
  public final ViewFlipper vfSearchTips;

  /**
   * Private, so instances come only from bind, which has already found every view.
   */
  private EvsFragmentNewHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout homeTabLayout, @NonNull ViewPager2 homeViewPager,
      @NonNull ImageView icSearch, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout searchBarContainer, @NonNull ConstraintLayout topBar,
      @NonNull TextView tvSearchBtn, @NonNull ViewFlipper vfSearchTips) {
    this.rootView = rootView;
    this.homeTabLayout = homeTabLayout;
    this.homeViewPager = homeViewPager;
    this.icSearch = icSearch;
    this.ivBack = ivBack;
    this.searchBarContainer = searchBarContainer;
    this.topBar = topBar;
    this.tvSearchBtn = tvSearchBtn;
    this.vfSearchTips = vfSearchTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, so the root's
    // layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return the parent
    // instead of the layout root that bind needs; the view is added by hand instead, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.evs_fragment_new_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentNewHomeBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names the view that was not
    // found.
    int id;
    // Any lookup that yields null breaks out of this labelled block to the throw below; the return
    // inside runs only when all eight views are found.
    missingId: {
      id = R.id.home_tab_layout;
      TabLayout homeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeTabLayout == null) {
        break missingId;
      }

      id = R.id.home_view_pager;
      ViewPager2 homeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (homeViewPager == null) {
        break missingId;
      }

      id = R.id.ic_search;
      ImageView icSearch = ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.search_bar_container;
      ConstraintLayout searchBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchBarContainer == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvSearchBtn;
      TextView tvSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchBtn == null) {
        break missingId;
      }

      id = R.id.vf_search_tips;
      ViewFlipper vfSearchTips = ViewBindings.findChildViewById(rootView, id);
      if (vfSearchTips == null) {
        break missingId;
      }

      return new EvsFragmentNewHomeBinding((ConstraintLayout) rootView, homeTabLayout,
          homeViewPager, icSearch, ivBack, searchBarContainer, topBar, tvSearchBtn, vfSearchTips);
    }
    // Example: if home_tab_layout is found but home_view_pager is not, id is left at
    // R.id.home_view_pager and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
