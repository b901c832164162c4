/*
 * Binds a layout whose FrameLayout root contains a ConstraintLayout and an included search bar.
 * bind finds both children and then binds the search bar view through
 * EvsItemVideoSearchBarBinding.bind, so a missing view inside the search bar also fails the whole
 * bind. The nested binding object is exposed as a field in place of the raw view.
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

public final class EvsItemSearchHeaderContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout headerContainer;

  /**
   * Wraps the included search bar view; its own fields reach the bar's input and icon views.
   */
  @NonNull
  public final EvsItemVideoSearchBarBinding headerSearchBar;

  private EvsItemSearchHeaderContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout headerContainer,
      @NonNull EvsItemVideoSearchBarBinding headerSearchBar) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.headerSearchBar = headerSearchBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsItemSearchHeaderContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsItemSearchHeaderContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_item_search_header_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsItemSearchHeaderContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerContainer;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.headerSearchBar;
      // Looked up as a plain View because only its id is checked here; its children are checked by
      // the nested bind below.
      View headerSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (headerSearchBar == null) {
        break missingId;
      }
      // This call throws its own NullPointerException if a search bar child is missing, and that
      // message names the inner id, not headerSearchBar.
      EvsItemVideoSearchBarBinding binding_headerSearchBar = EvsItemVideoSearchBarBinding.bind(headerSearchBar);

      return new EvsItemSearchHeaderContainerBinding((FrameLayout) rootView, headerContainer,
          binding_headerSearchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
