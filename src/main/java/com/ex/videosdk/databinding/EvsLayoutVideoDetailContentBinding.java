/*
 * Wraps the video-detail content layout, a ConstraintLayout root holding a marquee title, an
 * expandable introduction, collect, like and share text views, a try-see tip, a LinearLayout and
 * two marquee views used as buttons. inflate builds the view tree and optionally adds it to a
 * parent, then passes it to bind. bind checks nine child ids in a fixed order and either builds a
 * binding holding all of them or throws on the first one absent. Callers reach the views through
 * the public final fields and reach the root through getRoot.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;
import com.ex.videosdk.ext.view.ExpandableTextView;
import com.ex.videosdk.ui.view.BCMarqueeTextView;

public final class EvsLayoutVideoDetailContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BCMarqueeTextView btnAuto;

  @NonNull
  public final BCMarqueeTextView btnToPayment;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final TextView tvTrySeeTip;

  @NonNull
  public final TextView tvVideoContentCollect;

  @NonNull
  public final ExpandableTextView tvVideoContentIntroduction;

  @NonNull
  public final TextView tvVideoContentLike;

  @NonNull
  public final TextView tvVideoContentShare;

  @NonNull
  public final BCMarqueeTextView tvVideoContentTitle;

  private EvsLayoutVideoDetailContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BCMarqueeTextView btnAuto, @NonNull BCMarqueeTextView btnToPayment,
      @NonNull ConstraintLayout layoutTop, @NonNull LinearLayout llButtons,
      @NonNull TextView tvTrySeeTip, @NonNull TextView tvVideoContentCollect,
      @NonNull ExpandableTextView tvVideoContentIntroduction, @NonNull TextView tvVideoContentLike,
      @NonNull TextView tvVideoContentShare, @NonNull BCMarqueeTextView tvVideoContentTitle) {
    this.rootView = rootView;
    this.btnAuto = btnAuto;
    this.btnToPayment = btnToPayment;
    this.layoutTop = layoutTop;
    this.llButtons = llButtons;
    this.tvTrySeeTip = tvTrySeeTip;
    this.tvVideoContentCollect = tvVideoContentCollect;
    this.tvVideoContentIntroduction = tvVideoContentIntroduction;
    this.tvVideoContentLike = tvVideoContentLike;
    this.tvVideoContentShare = tvVideoContentShare;
    this.tvVideoContentTitle = tvVideoContentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutVideoDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutVideoDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so addView below is the only attach step. A true attachToParent
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.evs_layout_video_detail_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutVideoDetailContentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order written, and the first null breaks out with id still set to
    // that view's id. For example, if btnAuto and btnToPayment are found but llButtons is not, id
    // equals R.id.llButtons at the break. The message then names llButtons, and the six lookups
    // after it never run.
    missingId: {
      id = R.id.btnAuto;
      BCMarqueeTextView btnAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnAuto == null) {
        break missingId;
      }

      id = R.id.btnToPayment;
      BCMarqueeTextView btnToPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnToPayment == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type fails here
      // with a ClassCastException once the two button lookups have succeeded.
      ConstraintLayout layoutTop = (ConstraintLayout) rootView;

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.tvTrySeeTip;
      TextView tvTrySeeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTrySeeTip == null) {
        break missingId;
      }

      id = R.id.tvVideoContentCollect;
      TextView tvVideoContentCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoContentCollect == null) {
        break missingId;
      }

      id = R.id.tvVideoContentIntroduction;
      ExpandableTextView tvVideoContentIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoContentIntroduction == null) {
        break missingId;
      }

      id = R.id.tvVideoContentLike;
      TextView tvVideoContentLike = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoContentLike == null) {
        break missingId;
      }

      id = R.id.tvVideoContentShare;
      TextView tvVideoContentShare = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoContentShare == null) {
        break missingId;
      }

      id = R.id.tvVideoContentTitle;
      BCMarqueeTextView tvVideoContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoContentTitle == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so getRoot returns the same object as
      // layoutTop.
      return new EvsLayoutVideoDetailContentBinding((ConstraintLayout) rootView, btnAuto,
          btnToPayment, layoutTop, llButtons, tvTrySeeTip, tvVideoContentCollect,
          tvVideoContentIntroduction, tvVideoContentLike, tvVideoContentShare, tvVideoContentTitle);
    }
    // getResourceName gives the full resource name of the id that failed, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
