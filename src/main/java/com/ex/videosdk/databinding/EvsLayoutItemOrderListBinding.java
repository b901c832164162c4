/*
 * Binds the evs_layout_item_order_list layout, a ConstraintLayout holding six text views and a
 * divider, to typed final fields so order-list code can set text without its own lookups. inflate
 * builds the tree and passes it to bind, which resolves all seven children in a fixed order and
 * calls the private constructor only after each one is found, so every field of a returned binding
 * is non-null. A missing child ends in a NullPointerException that names its resource.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsLayoutItemOrderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvOrderExpireDate;

  @NonNull
  public final TextView tvOrderGoodsName;

  @NonNull
  public final TextView tvOrderPayDate;

  @NonNull
  public final TextView tvOrderPrice;

  @NonNull
  public final TextView tvOrderSn;

  @NonNull
  public final TextView tvOrderStatus;

  /**
   * Typed as a plain View, so bind accepts a view of any class under this id and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View vOrderDivider;

  private EvsLayoutItemOrderListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvOrderExpireDate, @NonNull TextView tvOrderGoodsName,
      @NonNull TextView tvOrderPayDate, @NonNull TextView tvOrderPrice,
      @NonNull TextView tvOrderSn, @NonNull TextView tvOrderStatus, @NonNull View vOrderDivider) {
    this.rootView = rootView;
    this.tvOrderExpireDate = tvOrderExpireDate;
    this.tvOrderGoodsName = tvOrderGoodsName;
    this.tvOrderPayDate = tvOrderPayDate;
    this.tvOrderPrice = tvOrderPrice;
    this.tvOrderSn = tvOrderSn;
    this.tvOrderStatus = tvOrderStatus;
    this.vOrderDivider = vOrderDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutItemOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent with attachToParent false lets the inflater build the root's layout params
   * from the parent without adding it. A true flag with a null parent fails at addView.
   */
  @NonNull
  public static EvsLayoutItemOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_layout_item_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutItemOrderListBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in declaration order and stop at the first null. If both tvOrderPrice
    // and tvOrderSn are absent, id still holds tvOrderPrice when the block exits, so only that
    // name reaches the message.
    missingId: {
      id = R.id.tvOrderExpireDate;
      TextView tvOrderExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderExpireDate == null) {
        break missingId;
      }

      id = R.id.tvOrderGoodsName;
      TextView tvOrderGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderGoodsName == null) {
        break missingId;
      }

      id = R.id.tvOrderPayDate;
      TextView tvOrderPayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPayDate == null) {
        break missingId;
      }

      id = R.id.tvOrderPrice;
      TextView tvOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPrice == null) {
        break missingId;
      }

      id = R.id.tvOrderSn;
      TextView tvOrderSn = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderSn == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.vOrderDivider;
      View vOrderDivider = ViewBindings.findChildViewById(rootView, id);
      if (vOrderDivider == null) {
        break missingId;
      }

      // Any root that is not a ConstraintLayout throws ClassCastException here.
      return new EvsLayoutItemOrderListBinding((ConstraintLayout) rootView, tvOrderExpireDate,
          tvOrderGoodsName, tvOrderPayDate, tvOrderPrice, tvOrderSn, tvOrderStatus, vOrderDivider);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
