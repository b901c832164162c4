/*
 * Binds the layout_nav_top_video layout, a LinearLayout root holding an image view and a second
 * LinearLayout, to typed fields. Both inflate methods hand the new tree to bind, which checks the
 * two child IDs in order and otherwise throws. The root is exposed both by getRoot() and as
 * llRootTopVideo.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.main.R;

public final class LayoutNavTopVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTopLeft;

  @NonNull
  public final LinearLayout llRootTopVideo;

  @NonNull
  public final LinearLayout llSearchVideo;

  private LayoutNavTopVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTopLeft,
      @NonNull LinearLayout llRootTopVideo, @NonNull LinearLayout llSearchVideo) {
    this.rootView = rootView;
    this.ivTopLeft = ivTopLeft;
    this.llRootTopVideo = llRootTopVideo;
    this.llSearchVideo = llSearchVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavTopVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavTopVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent here only informs the inflated root's layout params. The conditional addView performs
    // the attach, so a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.layout_nav_top_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavTopVideoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below, reporting its ID.
    int id;
    missingId: {
      id = R.id.iv_top_left;
      ImageView ivTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeft == null) {
        break missingId;
      }

      // The root is bound by cast because findChildViewById looks only among root's children. If
      // root is not a LinearLayout, this throws ClassCastException even though iv_top_left was
      // already found.
      LinearLayout llRootTopVideo = (LinearLayout) rootView;

      id = R.id.ll_search_video;
      LinearLayout llSearchVideo = ViewBindings.findChildViewById(rootView, id);
      if (llSearchVideo == null) {
        break missingId;
      }

      return new LayoutNavTopVideoBinding((LinearLayout) rootView, ivTopLeft, llRootTopVideo,
          llSearchVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
