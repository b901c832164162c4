/*
 * Binds the video detail list layout to typed references for its root and nine child views.
 * inflate builds the view tree from the layout resource and hands it to bind, which finds each
 * child by ID in a fixed order and passes them with the root to the private constructor. bind can
 * also be called directly on a tree that is already inflated. The constructor is reached only from
 * bind, so a binding either holds every view or is never created.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ex.videosdk.R;
import com.ex.videosdk.ui.view.ViewPage2Nested;

public final class EvsActivityVideoDetailListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clVideoDetailTopBar;

  @NonNull
  public final FrameLayout detailListBottomPlaceholder;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMoreSettings;

  /**
   * Typed as ViewPage2Nested, so the view under this ID must be that class or a subclass;
   * otherwise the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ViewPage2Nested layoutVideoDetail;

  @NonNull
  public final FrameLayout layoutVideoDetailAdv;

  @NonNull
  public final ImageView layoutVideoDetailAdvClose;

  @NonNull
  public final TextView tvCurrentEpisodeNo;

  @NonNull
  public final ViewPager2 vpVideoDetail;

  /**
   * Private, so bind is the only way in, and it passes no null arguments.
   */
  private EvsActivityVideoDetailListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clVideoDetailTopBar,
      @NonNull FrameLayout detailListBottomPlaceholder, @NonNull ImageView ivBack,
      @NonNull ImageView ivMoreSettings, @NonNull ViewPage2Nested layoutVideoDetail,
      @NonNull FrameLayout layoutVideoDetailAdv, @NonNull ImageView layoutVideoDetailAdvClose,
      @NonNull TextView tvCurrentEpisodeNo, @NonNull ViewPager2 vpVideoDetail) {
    this.rootView = rootView;
    this.clVideoDetailTopBar = clVideoDetailTopBar;
    this.detailListBottomPlaceholder = detailListBottomPlaceholder;
    this.ivBack = ivBack;
    this.ivMoreSettings = ivMoreSettings;
    this.layoutVideoDetail = layoutVideoDetail;
    this.layoutVideoDetailAdv = layoutVideoDetailAdv;
    this.layoutVideoDetailAdvClose = layoutVideoDetailAdvClose;
    this.tvCurrentEpisodeNo = tvCurrentEpisodeNo;
    this.vpVideoDetail = vpVideoDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsActivityVideoDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until something
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsActivityVideoDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for that parent's type.
    // Passing false stops the inflater from attaching, so it returns the inflated root that bind
    // needs.
    View root = inflater.inflate(R.layout.evs_activity_video_detail_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or addView
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsActivityVideoDetailListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The labeled block lets each failed lookup jump past the return to the error path, with id
    // still holding the ID that was just searched for.
    missingId: {
      id = R.id.cl_video_detail_top_bar;
      ConstraintLayout clVideoDetailTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clVideoDetailTopBar == null) {
        break missingId;
      }

      id = R.id.detailListBottomPlaceholder;
      FrameLayout detailListBottomPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (detailListBottomPlaceholder == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_more_settings;
      ImageView ivMoreSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreSettings == null) {
        break missingId;
      }

      id = R.id.layoutVideoDetail;
      ViewPage2Nested layoutVideoDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoDetail == null) {
        break missingId;
      }

      id = R.id.layoutVideoDetailAdv;
      FrameLayout layoutVideoDetailAdv = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoDetailAdv == null) {
        break missingId;
      }

      id = R.id.layoutVideoDetailAdvClose;
      ImageView layoutVideoDetailAdvClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoDetailAdvClose == null) {
        break missingId;
      }

      id = R.id.tv_current_episode_no;
      TextView tvCurrentEpisodeNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentEpisodeNo == null) {
        break missingId;
      }

      id = R.id.vpVideoDetail;
      ViewPager2 vpVideoDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpVideoDetail == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new EvsActivityVideoDetailListBinding((ConstraintLayout) rootView,
          clVideoDetailTopBar, detailListBottomPlaceholder, ivBack, ivMoreSettings,
          layoutVideoDetail, layoutVideoDetailAdv, layoutVideoDetailAdvClose, tvCurrentEpisodeNo,
          vpVideoDetail);
    }
    // Example: if iv_back is absent, the first two checks pass and id is left at R.id.iv_back, so
    // the message ends with that entry's resource name in package:id/iv_back form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
