/*
 * Binds a larger poster layout. Its FrameLayout root holds three ImageViews, an RCImageView, five
 * text views, a ConstraintLayout, a FrameLayout and a plain View. The itemRoot field is the root
 * itself rather than a looked-up child, so bind performs twelve lookups for thirteen public
 * fields. inflate creates the tree and calls bind. bind either hands every found view to the
 * private constructor or throws, naming the first id whose lookup failed.
 */
package com.dravator.basic.core.databinding;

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

import com.dravator.basic.core.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

/**
 * A view binding for layout: <code>pzh_bottom_poster_share_big.xml</code>
 */
public final class PzhBottomPosterShareBigBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView appImg;

  @NonNull
  public final ImageView erImg;

  /**
   * The same object as rootView; both getRoot and this field return the root FrameLayout.
   */
  @NonNull
  public final FrameLayout itemRoot;

  @NonNull
  public final ImageView ivBlurredBackground;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final RCImageView posterImg;

  @NonNull
  public final TextView posterTitle;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvPosterTimeDay;

  @NonNull
  public final TextView tvPosterTimeMonth;

  @NonNull
  public final TextView tvPosterTimeYear;

  /**
   * Typed as a FrameLayout here, so v_poster_bg must resolve to a FrameLayout in this layout.
   * PzhBottomPosterShare3Binding requires an ImageView under the same id.
   */
  @NonNull
  public final FrameLayout vPosterBg;

  @NonNull
  public final View viewBackground;

  /**
   * Parameter order mirrors bind's sequence, with itemRoot between erImg and ivBlurredBackground.
   * The three day, month and year TextViews sit next to each other, so a swap among them would
   * compile unnoticed.
   */
  private PzhBottomPosterShareBigBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView appImg, @NonNull ImageView erImg, @NonNull FrameLayout itemRoot,
      @NonNull ImageView ivBlurredBackground, @NonNull ConstraintLayout layoutBottom,
      @NonNull RCImageView posterImg, @NonNull TextView posterTitle, @NonNull TextView tvLine,
      @NonNull TextView tvPosterTimeDay, @NonNull TextView tvPosterTimeMonth,
      @NonNull TextView tvPosterTimeYear, @NonNull FrameLayout vPosterBg,
      @NonNull View viewBackground) {
    this.rootView = rootView;
    this.appImg = appImg;
    this.erImg = erImg;
    this.itemRoot = itemRoot;
    this.ivBlurredBackground = ivBlurredBackground;
    this.layoutBottom = layoutBottom;
    this.posterImg = posterImg;
    this.posterTitle = posterTitle;
    this.tvLine = tvLine;
    this.tvPosterTimeDay = tvPosterTimeDay;
    this.tvPosterTimeMonth = tvPosterTimeMonth;
    this.tvPosterTimeYear = tvPosterTimeYear;
    this.vPosterBg = vPosterBg;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PzhBottomPosterShareBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; layout_ attributes on the root then get no
    // parent to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PzhBottomPosterShareBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the poster root. That root is both what
    // bind casts and what becomes itemRoot.
    View root = inflater.inflate(R.layout.pzh_bottom_poster_share_big, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PzhBottomPosterShareBigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, with itemRoot slotted in between er_img and
      // iv_blurred_background. If app_img is missing, the error names app_img regardless of any
      // later gaps.
      id = R.id.app_img;
      ImageView appImg = ViewBindings.findChildViewById(rootView, id);
      if (appImg == null) {
        break missingId;
      }

      id = R.id.er_img;
      ImageView erImg = ViewBindings.findChildViewById(rootView, id);
      if (erImg == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup, so it is never reported missing. The cast runs
      // after two lookups, so a non-FrameLayout root fails with ClassCastException only once
      // app_img and er_img have been found.
      FrameLayout itemRoot = (FrameLayout) rootView;

      id = R.id.iv_blurred_background;
      ImageView ivBlurredBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurredBackground == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.poster_img;
      RCImageView posterImg = ViewBindings.findChildViewById(rootView, id);
      if (posterImg == null) {
        break missingId;
      }

      id = R.id.poster_title;
      TextView posterTitle = ViewBindings.findChildViewById(rootView, id);
      if (posterTitle == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_poster_time_day;
      TextView tvPosterTimeDay = ViewBindings.findChildViewById(rootView, id);
      if (tvPosterTimeDay == null) {
        break missingId;
      }

      id = R.id.tv_poster_time_month;
      TextView tvPosterTimeMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvPosterTimeMonth == null) {
        break missingId;
      }

      id = R.id.tv_poster_time_year;
      TextView tvPosterTimeYear = ViewBindings.findChildViewById(rootView, id);
      if (tvPosterTimeYear == null) {
        break missingId;
      }

      id = R.id.v_poster_bg;
      // The lookup result is cast to FrameLayout at this assignment.
      FrameLayout vPosterBg = ViewBindings.findChildViewById(rootView, id);
      if (vPosterBg == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already held as itemRoot.
      return new PzhBottomPosterShareBigBinding((FrameLayout) rootView, appImg, erImg, itemRoot,
          ivBlurredBackground, layoutBottom, posterImg, posterTitle, tvLine, tvPosterTimeDay,
          tvPosterTimeMonth, tvPosterTimeYear, vPosterBg, viewBackground);
    }
    // Reached only via break. id holds the id just looked up that came back null, so a missing
    // tv_poster_time_month leaves R.id.tv_poster_time_month here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
