/*
 * Binds a native item layout whose FrameLayout root holds three text views, three image views and
 * a FrameLayout container. inflate builds the view tree and passes its root to bind. bind resolves
 * the seven children one at a time in constructor-parameter order, stops at the first absent one
 * and reports its id. Otherwise it stores all seven as non-null public fields. Callers reach the
 * root through getRoot and the children through those fields.
 */
package com.dravator.basic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.core.R;

/**
 * A view binding for layout: <code>news_items_mix_native.xml</code>
 */
public final class NewsItemsMixNativeBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it with its FrameLayout type rather than as a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final TextView des;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivAdLogo;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final TextView title;

  /**
   * Parameter order matches bind's lookup order. Several parameters share a type, so swapping two
   * of them in the call would still compile but would bind the wrong views.
   */
  private NewsItemsMixNativeBinding(@NonNull FrameLayout rootView, @NonNull TextView btnAction,
      @NonNull TextView des, @NonNull ImageView image, @NonNull ImageView ivAdLogo,
      @NonNull ImageView ivClose, @NonNull FrameLayout mediaContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.des = des;
    this.image = image;
    this.ivAdLogo = ivAdLogo;
    this.ivClose = ivClose;
    this.mediaContainer = mediaContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemsMixNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemsMixNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach order as the other bindings: the parent shapes the layout params,
    // and the root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.news_items_mix_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemsMixNativeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run btn_action, des, image, iv_ad_logo, iv_close, media_container, title. A layout
      // missing both iv_close and title reports only iv_close.
      id = R.id.btn_action;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_ad_logo;
      ImageView ivAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAdLogo == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.media_container;
      // The lookup's generic result is cast to FrameLayout at this assignment. A view of another
      // class under media_container fails with a ClassCastException rather than the missing-view
      // error.
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, which is what makes the NonNull
      // field annotations hold.
      return new NewsItemsMixNativeBinding((FrameLayout) rootView, btnAction, des, image, ivAdLogo,
          ivClose, mediaContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
