/*
 * Wraps R.layout.evs_fragment_order_list, whose only required child is the view with id
 * recBaseOrderList. bind wraps that view in an EvsLayoutBaseRecyclerviewBinding and stores it
 * beside the ConstraintLayout root, and inflate creates the layout and forwards its root to bind.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsFragmentOrderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a view: the list's own children are reached through it.
   */
  @NonNull
  public final EvsLayoutBaseRecyclerviewBinding recBaseOrderList;

  private EvsFragmentOrderListBinding(@NonNull ConstraintLayout rootView,
      @NonNull EvsLayoutBaseRecyclerviewBinding recBaseOrderList) {
    this.rootView = rootView;
    this.recBaseOrderList = recBaseOrderList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout root; with attachToParent true the root
    // is added here, which needs a non-null parent.
    View root = inflater.inflate(R.layout.evs_fragment_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentOrderListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recBaseOrderList;
      // Found as a plain View because it is only passed on to the nested binding's bind.
      View recBaseOrderList = ViewBindings.findChildViewById(rootView, id);
      if (recBaseOrderList == null) {
        break missingId;
      }
      EvsLayoutBaseRecyclerviewBinding binding_recBaseOrderList = EvsLayoutBaseRecyclerviewBinding.bind(recBaseOrderList);

      return new EvsFragmentOrderListBinding((ConstraintLayout) rootView, binding_recBaseOrderList);
    }
    // Reached only when recBaseOrderList is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
