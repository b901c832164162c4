/*
 * Inflates or binds the fullscreen short-video layout and keeps references to sixteen of its child
 * views in final fields, so callers reach them without repeated lookups. Both inflate overloads
 * end in bind, which looks up each required child by resource id and passes them, with the root
 * cast to FrameLayout, to the private constructor. bind either returns a complete binding or
 * throws, so no instance is ever built with a missing view.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.widget.IntegralRewardCountDownRing;
import com.dravator.basic.main.R;

public final class FragmentShortVideoFullscreenBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the view passed to bind, cast to FrameLayout, so the layout's
   * top element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyLayout emptyView;

  @NonNull
  public final FrameLayout flLogo;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView ivNavigation;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivSkipDouble;

  @NonNull
  public final LinearLayout llChildChannelNavigation;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final RecyclerView recyclerViewChildChannel;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final IntegralRewardCountDownRing rewardRing;

  @NonNull
  public final TextView tvNavigation;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View viewTopMask;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found; the fields are assigned once here and never change.
   */
  private FragmentShortVideoFullscreenBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyLayout emptyView, @NonNull FrameLayout flLogo, @NonNull FrameLayout flTop,
      @NonNull ImageView icBack, @NonNull ImageView ivNavigation, @NonNull ImageView ivShare,
      @NonNull ImageView ivSkipDouble, @NonNull LinearLayout llChildChannelNavigation,
      @NonNull MotionLayout motionLayout, @NonNull RecyclerView recyclerViewChildChannel,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull IntegralRewardCountDownRing rewardRing,
      @NonNull TextView tvNavigation, @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager,
      @NonNull View viewTopMask) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.flLogo = flLogo;
    this.flTop = flTop;
    this.icBack = icBack;
    this.ivNavigation = ivNavigation;
    this.ivShare = ivShare;
    this.ivSkipDouble = ivSkipDouble;
    this.llChildChannelNavigation = llChildChannelNavigation;
    this.motionLayout = motionLayout;
    this.recyclerViewChildChannel = recyclerViewChildChannel;
    this.refreshLayout = refreshLayout;
    this.rewardRing = rewardRing;
    this.tvNavigation = tvNavigation;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
    this.viewTopMask = viewTopMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller adds it somewhere later.
   */
  @NonNull
  public static FragmentShortVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // forced off and done by addView below, because an attaching inflate returns the parent
    // instead of the layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_short_video_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an already inflated hierarchy, for example one inflated elsewhere from the same
   * layout.
   */
  @NonNull
  public static FragmentShortVideoFullscreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, when a lookup returns null and the break leaves the
      // block, id still names the view that was not found; with both empty_view and fl_top
      // missing, the message names empty_view only.
      id = R.id.empty_view;
      // findChildViewById searches the root's descendants, not the root itself, and the result is
      // cast to the declared type on assignment, so a view with the right id but another class
      // fails with ClassCastException rather than reaching the missing-id path.
      EmptyLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fl_logo;
      FrameLayout flLogo = ViewBindings.findChildViewById(rootView, id);
      if (flLogo == null) {
        break missingId;
      }

      id = R.id.fl_top;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ivNavigation;
      ImageView ivNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigation == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_skip_double;
      ImageView ivSkipDouble = ViewBindings.findChildViewById(rootView, id);
      if (ivSkipDouble == null) {
        break missingId;
      }

      id = R.id.ll_child_channel_navigation;
      LinearLayout llChildChannelNavigation = ViewBindings.findChildViewById(rootView, id);
      if (llChildChannelNavigation == null) {
        break missingId;
      }

      id = R.id.motionLayout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view_child_channel;
      RecyclerView recyclerViewChildChannel = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewChildChannel == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.reward_ring;
      IntegralRewardCountDownRing rewardRing = ViewBindings.findChildViewById(rootView, id);
      if (rewardRing == null) {
        break missingId;
      }

      id = R.id.tvNavigation;
      TextView tvNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigation == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_top_mask;
      View viewTopMask = ViewBindings.findChildViewById(rootView, id);
      if (viewTopMask == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the root cast throws ClassCastException
      // if the layout's top view is not a FrameLayout.
      return new FragmentShortVideoFullscreenBinding((FrameLayout) rootView, emptyView, flLogo,
          flTop, icBack, ivNavigation, ivShare, ivSkipDouble, llChildChannelNavigation, motionLayout,
          recyclerViewChildChannel, refreshLayout, rewardRing, tvNavigation, tvTitle, viewPager,
          viewTopMask);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception text
    // shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
