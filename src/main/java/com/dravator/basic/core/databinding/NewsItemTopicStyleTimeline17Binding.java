/*
 * Binds a news_item_topic_style_timeline_17 view tree, rooted at a FrameLayout, to typed fields
 * for its CarouselView2, RCImageView background, tag and label images, header layout,
 * RCRelativeLayout container, and title and "more" texts. Either inflate overload creates the view
 * and passes it to bind, which finds all eight children in order and builds the instance through
 * the private constructor. None of the fields aliases the root, so every field except rootView
 * comes from a child lookup. A missing child ends the build with a NullPointerException naming it.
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
import com.dravator.carousel.CarouselView2;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;
import com.dravator.xinhuasdk.widget.rclayout.RCRelativeLayout;

public final class NewsItemTopicStyleTimeline17Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CarouselView2 clView;

  @NonNull
  public final RCImageView ivBg;

  @NonNull
  public final ImageView ivTag1;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final RCRelativeLayout rlContainer;

  /**
   * Holds an ImageView, matching the type bind asks for under tv_label, so text calls cannot be
   * made on it.
   */
  @NonNull
  public final ImageView tvLabel;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  private NewsItemTopicStyleTimeline17Binding(@NonNull FrameLayout rootView,
      @NonNull CarouselView2 clView, @NonNull RCImageView ivBg, @NonNull ImageView ivTag1,
      @NonNull LinearLayout llHeader, @NonNull RCRelativeLayout rlContainer,
      @NonNull ImageView tvLabel, @NonNull TextView tvMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clView = clView;
    this.ivBg = ivBg;
    this.ivTag1 = ivTag1;
    this.llHeader = llHeader;
    this.rlContainer = rlContainer;
    this.tvLabel = tvLabel;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemTopicStyleTimeline17Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the result is unattached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemTopicStyleTimeline17Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. addView does the attaching, so passing true with
    // a null parent is not allowed.
    View root = inflater.inflate(R.layout.news_item_topic_style_timeline_17, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemTopicStyleTimeline17Binding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before its search. A failed search breaks out with id still naming that
    // view, so only the first missing child in this order is reported. If clView and iv_bg are
    // found but iv_tag_1 is not, the message names iv_tag_1.
    missingId: {
      id = R.id.clView;
      CarouselView2 clView = ViewBindings.findChildViewById(rootView, id);
      if (clView == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      RCImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_tag_1;
      ImageView ivTag1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTag1 == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RCRelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tv_label;
      ImageView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException after all the
      // lookups have passed.
      return new NewsItemTopicStyleTimeline17Binding((FrameLayout) rootView, clView, ivBg, ivTag1,
          llHeader, rlContainer, tvLabel, tvMore, tvTitle);
    }
    // Converts the failing id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
