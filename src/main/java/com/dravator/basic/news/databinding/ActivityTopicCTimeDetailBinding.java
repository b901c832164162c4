/*
 * Gives typed access to eight views of the activity_topic_c_time_detail layout under its
 * FrameLayout root. inflate creates the tree and calls bind, and bind can also be used on its own
 * with a tree that was already inflated. The views are checked in field order, and the first id
 * not found stops the binding with a NullPointerException.
 */
package com.dravator.basic.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.widget.EndTextView;
import com.dravator.basic.core.widget.carousel.CommonCarouselView;
import com.dravator.basic.news.R;

public final class ActivityTopicCTimeDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CommonCarouselView banner;

  @NonNull
  public final EmptyLayout emptyView;

  @NonNull
  public final EndTextView endTvDesc;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llDesc;

  /**
   * Private: bind calls it only after every lookup has returned non-null.
   */
  private ActivityTopicCTimeDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull CommonCarouselView banner,
      @NonNull EmptyLayout emptyView, @NonNull EndTextView endTvDesc,
      @NonNull FrameLayout flFragment, @NonNull ImageView ivLine, @NonNull ImageView ivTop,
      @NonNull LinearLayout llDesc) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.banner = banner;
    this.emptyView = emptyView;
    this.endTvDesc = endTvDesc;
    this.flFragment = flFragment;
    this.ivLine = ivLine;
    this.ivTop = ivTop;
    this.llDesc = llDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root's layout params are not built from any container, and nothing is
   * attached.
   */
  @NonNull
  public static ActivityTopicCTimeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicCTimeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout's root, so bind
    // receives the right view.
    View root = inflater.inflate(R.layout.activity_topic_c_time_detail, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout containing all eight ids among its descendants.
   */
  @NonNull
  public static ActivityTopicCTimeDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      // The id is assigned before each lookup, so when banner is missing, id holds banner's id at
      // the break.
      id = R.id.banner;
      CommonCarouselView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.end_tv_desc;
      EndTextView endTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (endTvDesc == null) {
        break missingId;
      }

      id = R.id.fl_fragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ll_desc;
      LinearLayout llDesc = ViewBindings.findChildViewById(rootView, id);
      if (llDesc == null) {
        break missingId;
      }

      // Casting here fails with a ClassCastException if the root is not a FrameLayout, even when
      // every child was found.
      return new ActivityTopicCTimeDetailBinding((FrameLayout) rootView, appbarLayout, banner,
          emptyView, endTvDesc, flFragment, ivLine, ivTop, llDesc);
    }
    // Example: if appbar_layout is found but banner is not, the message ends with a name of the
    // form package:id/banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
