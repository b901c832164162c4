/*
 * Binds a card layout whose LinearLayout root contains a RecyclerView and a title text view. bind
 * needs only two lookups, because the third field, rlItemRoot, is the root itself. Otherwise
 * inflate and bind follow the usual find-or-throw path, reporting the first missing id.
 */
package com.dravator.basic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.core.R;

/**
 * A view binding for layout: <code>news_navigation_style_card.xml</code>
 */
public final class NewsNavigationStyleCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, so getRoot and this field refer to one view.
   */
  @NonNull
  public final LinearLayout rlItemRoot;

  @NonNull
  public final RecyclerView rvNavigation;

  @NonNull
  public final TextView tvTitle;

  private NewsNavigationStyleCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rlItemRoot, @NonNull RecyclerView rvNavigation,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rlItemRoot = rlItemRoot;
    this.rvNavigation = rvNavigation;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsNavigationStyleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsNavigationStyleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching, if asked for, is done separately.
    View root = inflater.inflate(R.layout.news_navigation_style_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsNavigationStyleCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast as-is rather than searched for, so no missing-id check applies to it. A
      // root that is not a LinearLayout throws ClassCastException here, before any child lookup.
      LinearLayout rlItemRoot = (LinearLayout) rootView;
      // If rv_navigation is absent, the reported name is rv_navigation, even when tv_title is
      // absent too.
      id = R.id.rv_navigation;
      RecyclerView rvNavigation = ViewBindings.findChildViewById(rootView, id);
      if (rvNavigation == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as rlItemRoot.
      return new NewsNavigationStyleCardBinding((LinearLayout) rootView, rlItemRoot, rvNavigation,
          tvTitle);
    }
    // Reached only through a break, so id holds whichever of the two ids came back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
