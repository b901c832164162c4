/*
 * Binds the payment dialog layout to nine views: a loading frame, the goods RecyclerView, a close
 * icon, five text views and the payment box. inflate turns the layout resource into a tree and
 * passes it to bind. bind looks up each child by ID in a fixed order and throws
 * NullPointerException naming the first one absent. The payment box is the root itself, so
 * layoutPaymentBox and getRoot() return the same object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsDialogPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPaymentLoading;

  /**
   * Holds the same view as rootView. bind assigns it from the root rather than finding it by ID.
   */
  @NonNull
  public final ConstraintLayout layoutPaymentBox;

  @NonNull
  public final RecyclerView rvPaymentGoods;

  @NonNull
  public final TextView tvPaymentAgreementTip;

  @NonNull
  public final TextView tvPaymentConfirm;

  /**
   * Despite the tv prefix this is an ImageView. The lookup in bind is typed to match, so the
   * layout element must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView tvPaymentIvClose;

  @NonNull
  public final TextView tvPaymentLoadingText;

  @NonNull
  public final TextView tvPaymentTip;

  @NonNull
  public final TextView tvPaymentTitle;

  private EvsDialogPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flPaymentLoading, @NonNull ConstraintLayout layoutPaymentBox,
      @NonNull RecyclerView rvPaymentGoods, @NonNull TextView tvPaymentAgreementTip,
      @NonNull TextView tvPaymentConfirm, @NonNull ImageView tvPaymentIvClose,
      @NonNull TextView tvPaymentLoadingText, @NonNull TextView tvPaymentTip,
      @NonNull TextView tvPaymentTitle) {
    this.rootView = rootView;
    this.flPaymentLoading = flPaymentLoading;
    this.layoutPaymentBox = layoutPaymentBox;
    this.rvPaymentGoods = rvPaymentGoods;
    this.tvPaymentAgreementTip = tvPaymentAgreementTip;
    this.tvPaymentConfirm = tvPaymentConfirm;
    this.tvPaymentIvClose = tvPaymentIvClose;
    this.tvPaymentLoadingText = tvPaymentLoadingText;
    this.tvPaymentTip = tvPaymentTip;
    this.tvPaymentTitle = tvPaymentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsDialogPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsDialogPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout root rather than the parent that
    // attach-to-root inflation would return.
    View root = inflater.inflate(R.layout.evs_dialog_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsDialogPaymentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // Each lookup sets id first, so a null result breaks out with id naming the view that
      // failed.
      id = R.id.flPaymentLoading;
      FrameLayout flPaymentLoading = ViewBindings.findChildViewById(rootView, id);
      if (flPaymentLoading == null) {
        break missingId;
      }

      // No lookup and no id change here: the root is reused, so this step never triggers the error
      // path.
      ConstraintLayout layoutPaymentBox = (ConstraintLayout) rootView;

      id = R.id.rvPaymentGoods;
      RecyclerView rvPaymentGoods = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentGoods == null) {
        break missingId;
      }

      id = R.id.tvPaymentAgreementTip;
      TextView tvPaymentAgreementTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAgreementTip == null) {
        break missingId;
      }

      id = R.id.tvPaymentConfirm;
      TextView tvPaymentConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentConfirm == null) {
        break missingId;
      }

      id = R.id.tvPaymentIvClose;
      ImageView tvPaymentIvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentIvClose == null) {
        break missingId;
      }

      id = R.id.tvPaymentLoadingText;
      TextView tvPaymentLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentLoadingText == null) {
        break missingId;
      }

      id = R.id.tvPaymentTip;
      TextView tvPaymentTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTip == null) {
        break missingId;
      }

      id = R.id.tvPaymentTitle;
      TextView tvPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTitle == null) {
        break missingId;
      }

      // All eight lookups found their views. The root is passed twice, once as the root and once
      // as layoutPaymentBox.
      return new EvsDialogPaymentBinding((ConstraintLayout) rootView, flPaymentLoading,
          layoutPaymentBox, rvPaymentGoods, tvPaymentAgreementTip, tvPaymentConfirm,
          tvPaymentIvClose, tvPaymentLoadingText, tvPaymentTip, tvPaymentTitle);
    }
    // Example: with tvPaymentTip absent, the six checks before it pass and id is left at
    // R.id.tvPaymentTip, so its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
