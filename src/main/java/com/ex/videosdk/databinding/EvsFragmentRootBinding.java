/*
 * Wraps R.layout.evs_fragment_root, a ConstraintLayout holding a BCRootTabBar and a FrameLayout.
 * inflate builds the layout and passes it to bind, which finds those two children by id and sets
 * the root view itself as the container field. The object keeps only these final references.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;
import com.ex.videosdk.ui.view.BCRootTabBar;

public final class EvsFragmentRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BCRootTabBar evsBottomTabView;

  @NonNull
  public final FrameLayout evsFragmentContainer;

  private EvsFragmentRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull BCRootTabBar evsBottomTabView,
      @NonNull FrameLayout evsFragmentContainer) {
    this.rootView = rootView;
    this.container = container;
    this.evsBottomTabView = evsBottomTabView;
    this.evsFragmentContainer = evsFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root; attaching with
    // attachToParent true is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.evs_fragment_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentRootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself, cast rather than looked up, so it can never be the missing view; a root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.evs_bottom_tab_view;
      BCRootTabBar evsBottomTabView = ViewBindings.findChildViewById(rootView, id);
      if (evsBottomTabView == null) {
        break missingId;
      }

      id = R.id.evs_fragment_container;
      FrameLayout evsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (evsFragmentContainer == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as container.
      return new EvsFragmentRootBinding((ConstraintLayout) rootView, container, evsBottomTabView,
          evsFragmentContainer);
    }
    // Only the two lookups can break here, so the message names either evs_bottom_tab_view or
    // evs_fragment_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
