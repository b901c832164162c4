/*
 * Wraps R.layout.evs_fragment_new_home_sub: inflate creates it, and bind collects two plain Views,
 * an ImageView and one nested binding built from an included view. The nested field is an
 * EvsLayoutBaseRecyclerviewBinding rather than a view, so callers reach its children through that
 * object. getRoot returns the ConstraintLayout root that bind was given.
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

import com.ex.videosdk.R;

public final class EvsFragmentNewHomeSubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bannerBottomGradient;

  @NonNull
  public final ImageView ivBannerBg;

  /**
   * Holds the binding of the included layout, whose root is the view bind finds under id
   * R.id.recHomeListView.
   */
  @NonNull
  public final EvsLayoutBaseRecyclerviewBinding recHomeListView;

  @NonNull
  public final View subHomePlaceholderView;

  private EvsFragmentNewHomeSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bannerBottomGradient, @NonNull ImageView ivBannerBg,
      @NonNull EvsLayoutBaseRecyclerviewBinding recHomeListView,
      @NonNull View subHomePlaceholderView) {
    this.rootView = rootView;
    this.bannerBottomGradient = bannerBottomGradient;
    this.ivBannerBg = ivBannerBg;
    this.recHomeListView = recHomeListView;
    this.subHomePlaceholderView = subHomePlaceholderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentNewHomeSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentNewHomeSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root, not the parent, reaches bind; when
    // attachToParent is true, parent must be non-null for the manual addView.
    View root = inflater.inflate(R.layout.evs_fragment_new_home_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentNewHomeSubBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first one that returns null jumps to the throw with id
    // still set to the id it was looking for.
    missingId: {
      id = R.id.banner_bottom_gradient;
      View bannerBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bannerBottomGradient == null) {
        break missingId;
      }

      id = R.id.iv_banner_bg;
      ImageView ivBannerBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerBg == null) {
        break missingId;
      }

      id = R.id.recHomeListView;
      // Found as a plain View and handed to EvsLayoutBaseRecyclerviewBinding.bind right away, so
      // that nested bind runs before sub_home_placeholder_view is looked up, even if that lookup
      // later fails.
      View recHomeListView = ViewBindings.findChildViewById(rootView, id);
      if (recHomeListView == null) {
        break missingId;
      }
      EvsLayoutBaseRecyclerviewBinding binding_recHomeListView = EvsLayoutBaseRecyclerviewBinding.bind(recHomeListView);

      id = R.id.sub_home_placeholder_view;
      View subHomePlaceholderView = ViewBindings.findChildViewById(rootView, id);
      if (subHomePlaceholderView == null) {
        break missingId;
      }

      return new EvsFragmentNewHomeSubBinding((ConstraintLayout) rootView, bannerBottomGradient,
          ivBannerBg, binding_recHomeListView, subHomePlaceholderView);
    }
    // The message names the first absent view in the order banner_bottom_gradient, iv_banner_bg,
    // recHomeListView, sub_home_placeholder_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
