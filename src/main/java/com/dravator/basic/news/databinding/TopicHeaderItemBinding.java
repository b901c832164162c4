/*
 * Binds the views of the topic_header_item layout to typed fields. bind resolves each required
 * child by id in order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing id. The inflate overloads inflate the layout,
 * optionally attach it to a parent, and then delegate to bind.
 */
package com.dravator.basic.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.core.widget.EndTextView;
import com.dravator.basic.core.widget.carousel.CommonCarouselView;
import com.dravator.basic.news.R;

public final class TopicHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonCarouselView banner;

  @NonNull
  public final EndTextView endTvDesc;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout llDesc;

  /**
   * Not looked up by id: bind stores the root view itself here, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout llHeaderView;

  @NonNull
  public final View viewDivider;

  private TopicHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonCarouselView banner, @NonNull EndTextView endTvDesc, @NonNull ImageView ivLine,
      @NonNull ImageView ivPic, @NonNull LinearLayout llDesc,
      @NonNull ConstraintLayout llHeaderView, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.banner = banner;
    this.endTvDesc = endTvDesc;
    this.ivLine = ivLine;
    this.ivPic = ivPic;
    this.llDesc = llDesc;
    this.llHeaderView = llHeaderView;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so the layout root is returned; parent only supplies
    // layout params unless attachToParent adds it explicitly.
    View root = inflater.inflate(R.layout.topic_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the missing view's id and skips the return.
    missingId: {
      id = R.id.banner;
      CommonCarouselView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.end_tv_desc;
      EndTextView endTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (endTvDesc == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ll_desc;
      LinearLayout llDesc = ViewBindings.findChildViewById(rootView, id);
      if (llDesc == null) {
        break missingId;
      }

      // The root cast sits between lookups, so with a non-ConstraintLayout root a missing banner,
      // end_tv_desc, iv_line, iv_pic or ll_desc is reported first. Otherwise a ClassCastException
      // is thrown here.
      ConstraintLayout llHeaderView = (ConstraintLayout) rootView;

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new TopicHeaderItemBinding((ConstraintLayout) rootView, banner, endTvDesc, ivLine, ivPic,
          llDesc, llHeaderView, viewDivider);
    }
    // Reached only after a failed lookup; the message carries the resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
