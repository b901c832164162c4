/*
 * Binds the home navigation header layout, whose LinearLayout root contains two RecyclerViews, a
 * Lottie animation view, a MagicIndicator2 and several containers. Inflation goes through bind,
 * which resolves eleven descendants by id, reuses the root itself for llRoot, and passes all
 * twelve views plus the root to the private constructor. Any missing descendant aborts with a
 * NullPointerException naming the first absent id in lookup order.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.MagicIndicator2;

public final class LayoutNavTopBinding implements ViewBinding {
  /**
   * Same object as llRoot; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final RecyclerView evenChannelRV;

  @NonNull
  public final FrameLayout flCustomContainer;

  @NonNull
  public final FrameLayout flCustomContainerNew;

  @NonNull
  public final ImageView ivAddChannel;

  @NonNull
  public final LinearLayout llDoubleChannel;

  @NonNull
  public final LinearLayout llHomeTop;

  /**
   * Holds the root view rather than a descendant, so changes made through llRoot and through
   * getRoot affect the same view.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llTabContent;

  @NonNull
  public final LottieAnimationView lottieHomeHeaderBg;

  @NonNull
  public final MagicIndicator2 magicIndicatorContent;

  @NonNull
  public final RecyclerView oddChannelRV;

  /**
   * Receives the root twice, as rootView and as llRoot; only bind can call this, and it passes the
   * same view for both.
   */
  private LayoutNavTopBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clRoot,
      @NonNull RecyclerView evenChannelRV, @NonNull FrameLayout flCustomContainer,
      @NonNull FrameLayout flCustomContainerNew, @NonNull ImageView ivAddChannel,
      @NonNull LinearLayout llDoubleChannel, @NonNull LinearLayout llHomeTop,
      @NonNull LinearLayout llRoot, @NonNull LinearLayout llTabContent,
      @NonNull LottieAnimationView lottieHomeHeaderBg,
      @NonNull MagicIndicator2 magicIndicatorContent, @NonNull RecyclerView oddChannelRV) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.evenChannelRV = evenChannelRV;
    this.flCustomContainer = flCustomContainer;
    this.flCustomContainerNew = flCustomContainerNew;
    this.ivAddChannel = ivAddChannel;
    this.llDoubleChannel = llDoubleChannel;
    this.llHomeTop = llHomeTop;
    this.llRoot = llRoot;
    this.llTabContent = llTabContent;
    this.lottieHomeHeaderBg = lottieHomeHeaderBg;
    this.magicIndicatorContent = magicIndicatorContent;
    this.oddChannelRV = oddChannelRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If the inflater attached, it would return the parent instead of the layout root, and bind
    // would search and cast the wrong view; attaching through addView keeps root as the layout's
    // own top view.
    View root = inflater.inflate(R.layout.layout_nav_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavTopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup so the shared throw below can report which one was
      // missing; the lookup order decides which id is named when several are absent.
      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.evenChannelRV;
      RecyclerView evenChannelRV = ViewBindings.findChildViewById(rootView, id);
      if (evenChannelRV == null) {
        break missingId;
      }

      id = R.id.flCustomContainer;
      FrameLayout flCustomContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCustomContainer == null) {
        break missingId;
      }

      id = R.id.flCustomContainerNew;
      FrameLayout flCustomContainerNew = ViewBindings.findChildViewById(rootView, id);
      if (flCustomContainerNew == null) {
        break missingId;
      }

      id = R.id.iv_add_channel;
      ImageView ivAddChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivAddChannel == null) {
        break missingId;
      }

      id = R.id.ll_double_channel;
      LinearLayout llDoubleChannel = ViewBindings.findChildViewById(rootView, id);
      if (llDoubleChannel == null) {
        break missingId;
      }

      id = R.id.ll_home_top;
      LinearLayout llHomeTop = ViewBindings.findChildViewById(rootView, id);
      if (llHomeTop == null) {
        break missingId;
      }

      // No lookup here: findChildViewById searches only below the root, so the root is taken
      // directly by casting, and this step can never break out of the block, though it throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_tab_content;
      LinearLayout llTabContent = ViewBindings.findChildViewById(rootView, id);
      if (llTabContent == null) {
        break missingId;
      }

      id = R.id.lottie_home_header_bg;
      LottieAnimationView lottieHomeHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (lottieHomeHeaderBg == null) {
        break missingId;
      }

      id = R.id.magic_indicator_content;
      // The assignment casts the found view to MagicIndicator2, so a view of another class under
      // this id throws ClassCastException instead of the missing-id error.
      MagicIndicator2 magicIndicatorContent = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicatorContent == null) {
        break missingId;
      }

      id = R.id.oddChannelRV;
      RecyclerView oddChannelRV = ViewBindings.findChildViewById(rootView, id);
      if (oddChannelRV == null) {
        break missingId;
      }

      return new LayoutNavTopBinding((LinearLayout) rootView, clRoot, evenChannelRV,
          flCustomContainer, flCustomContainerNew, ivAddChannel, llDoubleChannel, llHomeTop, llRoot,
          llTabContent, lottieHomeHeaderBg, magicIndicatorContent, oddChannelRV);
    }
    // Only reached through a break, so id is the first unresolved one; getResourceName expands it
    // to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
