/*
 * Binds the layout_nav_top_channel_item layout to typed fields for its channel icon and channel
 * name. The inflate overloads create the views and delegate to bind, the single place where
 * children are resolved. A returned instance therefore always holds non-null child views, and a
 * failed lookup ends in a NullPointerException instead.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.main.R;

public final class LayoutNavTopChannelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChannelIcon;

  @NonNull
  public final TextView tvChannelName;

  private LayoutNavTopChannelItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChannelIcon, @NonNull TextView tvChannelName) {
    this.rootView = rootView;
    this.ivChannelIcon = ivChannelIcon;
    this.tvChannelName = tvChannelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavTopChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to build root's layout params from, so use
    // the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavTopChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_nav_top_channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavTopChannelItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below, reporting its ID.
    int id;
    missingId: {
      // findChildViewById searches only inside rootView's children, so if rootView is not a
      // ViewGroup this first lookup returns null and the error names iv_channel_icon.
      id = R.id.iv_channel_icon;
      ImageView ivChannelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelIcon == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; any other root type throws ClassCastException here,
      // after both IDs were found.
      return new LayoutNavTopChannelItemBinding((LinearLayout) rootView, ivChannelIcon,
          tvChannelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
