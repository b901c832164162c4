/*
 * Binds the evs_layout_search_trend_title layout, a LinearLayout root holding one title text view,
 * and exposes that view as a typed final field. inflate builds the tree and defers to bind, which
 * throws a NullPointerException naming tvSearchTrendTitle when that child is absent.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsLayoutSearchTrendTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSearchTrendTitle;

  private EvsLayoutSearchTrendTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSearchTrendTitle) {
    this.rootView = rootView;
    this.tvSearchTrendTitle = tvSearchTrendTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutSearchTrendTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it without a check.
   */
  @NonNull
  public static EvsLayoutSearchTrendTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_layout_search_trend_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutSearchTrendTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvSearchTrendTitle;
      // The search covers the root's descendants, not the root itself, so the title view must be a
      // child somewhere below the LinearLayout.
      TextView tvSearchTrendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTrendTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new EvsLayoutSearchTrendTitleBinding((LinearLayout) rootView, tvSearchTrendTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
