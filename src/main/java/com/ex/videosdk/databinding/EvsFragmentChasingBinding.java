/*
 * Binds a fragment layout that holds a top bar, a back icon and an included layout, which is
 * wrapped by its own binding class. The inflate overloads pass the inflated root to bind. bind
 * finds the two plain views by ID, then locates the included view and binds it through
 * EvsLayoutBaseRecyclerviewBinding before building this instance. Callers reach the included
 * layout's views through that nested binding rather than through fields here.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsFragmentChasingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clChasingTopBar;

  @NonNull
  public final ImageView ivBack;

  /**
   * A nested binding, not a view: it wraps the included layout, and its own getRoot gives the
   * included view.
   */
  @NonNull
  public final EvsLayoutBaseRecyclerviewBinding recBaseChasing;

  private EvsFragmentChasingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChasingTopBar, @NonNull ImageView ivBack,
      @NonNull EvsLayoutBaseRecyclerviewBinding recBaseChasing) {
    this.rootView = rootView;
    this.clChasingTopBar = clChasingTopBar;
    this.ivBack = ivBack;
    this.recBaseChasing = recBaseChasing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentChasingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentChasingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when present, only supplies layout params; it is not attached here.
    View root = inflater.inflate(R.layout.evs_fragment_chasing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentChasingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_chasing_top_bar;
      ConstraintLayout clChasingTopBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clChasingTopBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recBaseChasing;
      // Found as a plain View, since it is handed to the nested binding class instead of being
      // cast here.
      View recBaseChasing = ViewBindings.findChildViewById(rootView, id);
      if (recBaseChasing == null) {
        break missingId;
      }
      // Runs outside the null checks of this block, so any exception thrown by the nested bind
      // propagates as-is instead of reaching the missing-ID message below.
      EvsLayoutBaseRecyclerviewBinding binding_recBaseChasing = EvsLayoutBaseRecyclerviewBinding.bind(recBaseChasing);

      // The nested binding, not the raw included view, is stored.
      return new EvsFragmentChasingBinding((ConstraintLayout) rootView, clChasingTopBar, ivBack,
          binding_recBaseChasing);
    }
    // Example: if iv_back is absent, id is R.id.iv_back when the block exits, and that name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
