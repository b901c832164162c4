/*
 * Wraps an inflated news_item_style_card_title view tree, a LinearLayout root holding label,
 * title, subscribe-logo and "more" views, in one object whose public final fields give typed
 * access to those views. Callers either inflate the layout through one of the two inflate
 * overloads or pass an already inflated view to bind, and both paths end in bind. bind looks up
 * each required child, then hands them all to the private constructor. The fields are set once
 * there, so a binding stays tied to the tree it was built from.
 */
package com.dravator.basic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.core.R;

public final class NewsItemStyleCardTitleBinding implements ViewBinding {
  /**
   * Same object as llHeader, because bind passes the root for both arguments; getRoot hands it
   * out.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLabel;

  @NonNull
  public final ImageView ivImageTitle;

  @NonNull
  public final ImageView ivSubscribeLogo;

  @NonNull
  public final FrameLayout layoutImageTitle;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final TextView recommendMore;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvTitle;

  private NewsItemStyleCardTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgLabel, @NonNull ImageView ivImageTitle,
      @NonNull ImageView ivSubscribeLogo, @NonNull FrameLayout layoutImageTitle,
      @NonNull LinearLayout llHeader, @NonNull TextView recommendMore, @NonNull TextView tvLabel,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgLabel = imgLabel;
    this.ivImageTitle = ivImageTitle;
    this.ivSubscribeLogo = ivSubscribeLogo;
    this.layoutImageTitle = layoutImageTitle;
    this.llHeader = llHeader;
    this.recommendMore = recommendMore;
    this.tvLabel = tvLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemStyleCardTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemStyleCardTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view; addView below attaches it, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.news_item_style_card_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemStyleCardTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first missing
    // view in this order; if img_label is found but iv_image_title is not, the error names
    // iv_image_title and the later ids are never checked.
    missingId: {
      id = R.id.img_label;
      ImageView imgLabel = ViewBindings.findChildViewById(rootView, id);
      if (imgLabel == null) {
        break missingId;
      }

      id = R.id.iv_image_title;
      ImageView ivImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivImageTitle == null) {
        break missingId;
      }

      id = R.id.iv_subscribe_logo;
      ImageView ivSubscribeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribeLogo == null) {
        break missingId;
      }

      id = R.id.layout_image_title;
      FrameLayout layoutImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageTitle == null) {
        break missingId;
      }

      // The header is the root itself, so no lookup is made; a root that is not a LinearLayout
      // fails this cast with a ClassCastException.
      LinearLayout llHeader = (LinearLayout) rootView;

      id = R.id.recommend_more;
      TextView recommendMore = ViewBindings.findChildViewById(rootView, id);
      if (recommendMore == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new NewsItemStyleCardTitleBinding((LinearLayout) rootView, imgLabel, ivImageTitle,
          ivSubscribeLogo, layoutImageTitle, llHeader, recommendMore, tvLabel, tvTitle);
    }
    // Maps the numeric id back to its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
