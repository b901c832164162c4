/*
 * Holds typed references to the views of an empty state layout under a NestedScrollView root: an
 * image, a LinearLayout and two text views. Callers inflate it or bind an existing view, then read
 * the fields. bind requires all four children and throws, naming the first absent one. getRoot
 * returns the scroll view itself, which is the view to add to a container.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsLayoutEmptyBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivCallBackEmptyImg;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final TextView tvCallBackEmptyTitle;

  @NonNull
  public final TextView tvCallBackEmptyTry;

  private EvsLayoutEmptyBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivCallBackEmptyImg, @NonNull LinearLayout llEmpty,
      @NonNull TextView tvCallBackEmptyTitle, @NonNull TextView tvCallBackEmptyTry) {
    this.rootView = rootView;
    this.ivCallBackEmptyImg = ivCallBackEmptyImg;
    this.llEmpty = llEmpty;
    this.tvCallBackEmptyTitle = tvCallBackEmptyTitle;
    this.tvCallBackEmptyTry = tvCallBackEmptyTry;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attach set to false builds the root's layout params from
    // parent without adding it; adding is left to the check below.
    View root = inflater.inflate(R.layout.evs_layout_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCallBackEmptyImg;
      ImageView ivCallBackEmptyImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCallBackEmptyImg == null) {
        break missingId;
      }

      // ll_empty is looked up from the root like the others, so the text and image views are found
      // whether or not they sit inside it.
      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.tvCallBackEmptyTitle;
      TextView tvCallBackEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCallBackEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tvCallBackEmptyTry;
      TextView tvCallBackEmptyTry = ViewBindings.findChildViewById(rootView, id);
      if (tvCallBackEmptyTry == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated or passed root is not a
      // NestedScrollView.
      return new EvsLayoutEmptyBinding((NestedScrollView) rootView, ivCallBackEmptyImg, llEmpty,
          tvCallBackEmptyTitle, tvCallBackEmptyTry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
