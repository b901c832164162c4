/*
 * Wraps R.layout.evs_fragment_recommend_new, whose root is a FrameLayout rather than a
 * ConstraintLayout, so getRoot is typed FrameLayout. inflate builds the layout, and bind finds a
 * ConstraintLayout, an ImageView, a ViewPage2Nested, a SwipeRefreshLayout and a ViewPager2 by id.
 * It passes them to the private constructor, which stores them as final fields. The object keeps
 * only these references and adds no behaviour of its own.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ex.videosdk.R;
import com.ex.videosdk.ui.view.ViewPage2Nested;

public final class EvsFragmentRecommendNewBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, so bind casts the given view to that type, and a root of another
   * type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clRecommendTopBar;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as the app's own ViewPage2Nested class, so the view with this id must be an instance of
   * that class.
   */
  @NonNull
  public final ViewPage2Nested layoutRecommendVideo;

  /**
   * Found by its own id like every other field, so the binding does not rely on how the refresh
   * layout and pagers are nested.
   */
  @NonNull
  public final SwipeRefreshLayout refreshRecommend;

  @NonNull
  public final ViewPager2 vpRecommend;

  private EvsFragmentRecommendNewBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clRecommendTopBar, @NonNull ImageView ivBack,
      @NonNull ViewPage2Nested layoutRecommendVideo,
      @NonNull SwipeRefreshLayout refreshRecommend, @NonNull ViewPager2 vpRecommend) {
    this.rootView = rootView;
    this.clRecommendTopBar = clRecommendTopBar;
    this.ivBack = ivBack;
    this.layoutRecommendVideo = layoutRecommendVideo;
    this.refreshRecommend = refreshRecommend;
    this.vpRecommend = vpRecommend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentRecommendNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentRecommendNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so the inflater returns the layout root for bind; a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.evs_fragment_recommend_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentRecommendNewBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null leaves its id in id and breaks to the throw below.
    missingId: {
      id = R.id.cl_recommend_top_bar;
      ConstraintLayout clRecommendTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clRecommendTopBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutRecommendVideo;
      ViewPage2Nested layoutRecommendVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommendVideo == null) {
        break missingId;
      }

      id = R.id.refreshRecommend;
      SwipeRefreshLayout refreshRecommend = ViewBindings.findChildViewById(rootView, id);
      if (refreshRecommend == null) {
        break missingId;
      }

      id = R.id.vpRecommend;
      ViewPager2 vpRecommend = ViewBindings.findChildViewById(rootView, id);
      if (vpRecommend == null) {
        break missingId;
      }

      // Built only after all five lookups pass, so no field is ever null.
      return new EvsFragmentRecommendNewBinding((FrameLayout) rootView, clRecommendTopBar, ivBack,
          layoutRecommendVideo, refreshRecommend, vpRecommend);
    }
    // Example: if refreshRecommend is absent, the three earlier lookups pass, id is
    // R.id.refreshRecommend, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
