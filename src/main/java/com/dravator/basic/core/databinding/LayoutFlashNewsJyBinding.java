/*
 * Binds the layout_flash_news_jy layout, a LinearLayout root that contains a ViewFlipper and an
 * RCImageView. bind finds those two children by id and reuses the root as llContainer. If either
 * child is absent, bind throws a NullPointerException naming the missing id. The inflate methods
 * inflate the layout, optionally add it to a parent, and then call bind.
 */
package com.dravator.basic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.core.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

public final class LayoutFlashNewsJyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewFlipper homepageNoticeVf;

  @NonNull
  public final RCImageView ivNewsPic;

  /**
   * Shares its object with rootView; it is not a separate child.
   */
  @NonNull
  public final LinearLayout llContainer;

  private LayoutFlashNewsJyBinding(@NonNull LinearLayout rootView,
      @NonNull ViewFlipper homepageNoticeVf, @NonNull RCImageView ivNewsPic,
      @NonNull LinearLayout llContainer) {
    this.rootView = rootView;
    this.homepageNoticeVf = homepageNoticeVf;
    this.ivNewsPic = ivNewsPic;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlashNewsJyBinding bind(@NonNull View rootView) {
    int id;
    // The ViewFlipper is looked up first, so if both children are missing its id is the one
    // reported.
    missingId: {
      id = R.id.homepage_notice_vf;
      ViewFlipper homepageNoticeVf = ViewBindings.findChildViewById(rootView, id);
      if (homepageNoticeVf == null) {
        break missingId;
      }

      id = R.id.iv_news_pic;
      RCImageView ivNewsPic = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsPic == null) {
        break missingId;
      }

      // Taken from the root, so it needs no lookup and no null check.
      LinearLayout llContainer = (LinearLayout) rootView;

      return new LayoutFlashNewsJyBinding((LinearLayout) rootView, homepageNoticeVf, ivNewsPic,
          llContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutFlashNewsJyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFlashNewsJyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_flash_news_jy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
