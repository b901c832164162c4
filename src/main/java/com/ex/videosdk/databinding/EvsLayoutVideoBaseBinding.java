/*
 * Binds the evs_layout_video_base layout, a ConstraintLayout root that holds a cover and a pause
 * image, three FrameLayout containers, a progress-time text view, three registration-number text
 * views and a TXCloudVideoView. Each is exposed as a typed final field, so callers can reach them
 * without their own lookups. inflate builds the tree and passes it to bind, which looks up all ten
 * children in a fixed order. Only after every lookup succeeds does it call the private
 * constructor, so any returned binding has every field non-null. The first missing child ends in a
 * NullPointerException that names its resource.
 */
package com.ex.videosdk.databinding;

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

import com.ex.videosdk.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class EvsLayoutVideoBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPause;

  /**
   * The three FrameLayout fields only hold references to the containers; what is placed in them is
   * decided outside this class.
   */
  @NonNull
  public final FrameLayout layoutVideoBaseBottom;

  @NonNull
  public final FrameLayout layoutVideoBaseContent;

  @NonNull
  public final FrameLayout layoutVideoBaseTop;

  @NonNull
  public final TextView tvProgressTime;

  /**
   * The three registration-number text views are separate views under separate ids, and each must
   * exist for bind to succeed even if a caller shows only one of them.
   */
  @NonNull
  public final TextView tvWxRegistrationNumberBottom;

  @NonNull
  public final TextView tvWxRegistrationNumberMiddle;

  @NonNull
  public final TextView tvWxRegistrationNumberTop;

  /**
   * txCloudView is checked last, so a layout missing it fails only after all nine earlier views
   * were found.
   */
  @NonNull
  public final TXCloudVideoView txCloudView;

  private EvsLayoutVideoBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull ImageView ivPause,
      @NonNull FrameLayout layoutVideoBaseBottom, @NonNull FrameLayout layoutVideoBaseContent,
      @NonNull FrameLayout layoutVideoBaseTop, @NonNull TextView tvProgressTime,
      @NonNull TextView tvWxRegistrationNumberBottom,
      @NonNull TextView tvWxRegistrationNumberMiddle,
      @NonNull TextView tvWxRegistrationNumberTop, @NonNull TXCloudVideoView txCloudView) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivPause = ivPause;
    this.layoutVideoBaseBottom = layoutVideoBaseBottom;
    this.layoutVideoBaseContent = layoutVideoBaseContent;
    this.layoutVideoBaseTop = layoutVideoBaseTop;
    this.tvProgressTime = tvProgressTime;
    this.tvWxRegistrationNumberBottom = tvWxRegistrationNumberBottom;
    this.tvWxRegistrationNumberMiddle = tvWxRegistrationNumberMiddle;
    this.tvWxRegistrationNumberTop = tvWxRegistrationNumberTop;
    this.txCloudView = txCloudView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutVideoBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent with attachToParent false lets the inflater take the root's layout params
   * from the parent without adding it. A true flag with a null parent fails at addView.
   */
  @NonNull
  public static EvsLayoutVideoBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_layout_video_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutVideoBaseBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the ten lookups, so a break leaves it naming the view that failed.
    // For example, if every view through tvProgressTime exists but tvWxRegistrationNumberBottom
    // and txCloudView are both missing, the block exits at the seventh check. The message then
    // names tvWxRegistrationNumberBottom only, and the later ids are never searched.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivPause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.layoutVideoBaseBottom;
      FrameLayout layoutVideoBaseBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoBaseBottom == null) {
        break missingId;
      }

      id = R.id.layoutVideoBaseContent;
      FrameLayout layoutVideoBaseContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoBaseContent == null) {
        break missingId;
      }

      id = R.id.layoutVideoBaseTop;
      FrameLayout layoutVideoBaseTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoBaseTop == null) {
        break missingId;
      }

      id = R.id.tvProgressTime;
      TextView tvProgressTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTime == null) {
        break missingId;
      }

      id = R.id.tvWxRegistrationNumberBottom;
      TextView tvWxRegistrationNumberBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvWxRegistrationNumberBottom == null) {
        break missingId;
      }

      id = R.id.tvWxRegistrationNumberMiddle;
      TextView tvWxRegistrationNumberMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tvWxRegistrationNumberMiddle == null) {
        break missingId;
      }

      id = R.id.tvWxRegistrationNumberTop;
      TextView tvWxRegistrationNumberTop = ViewBindings.findChildViewById(rootView, id);
      if (tvWxRegistrationNumberTop == null) {
        break missingId;
      }

      id = R.id.txCloudView;
      TXCloudVideoView txCloudView = ViewBindings.findChildViewById(rootView, id);
      if (txCloudView == null) {
        break missingId;
      }

      // The root is cast, not searched, so a root that is not a ConstraintLayout throws
      // ClassCastException here even after all ten children were found.
      return new EvsLayoutVideoBaseBinding((ConstraintLayout) rootView, ivCover, ivPause,
          layoutVideoBaseBottom, layoutVideoBaseContent, layoutVideoBaseTop, tvProgressTime,
          tvWxRegistrationNumberBottom, tvWxRegistrationNumberMiddle, tvWxRegistrationNumberTop,
          txCloudView);
    }
    // getResourceName converts the failing numeric id into its readable resource name, which is
    // appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
