/*
 * Gives typed access to the icon and name views of the layout_nav_top_channel_item_2 layout. Both
 * inflate variants build the view tree and pass its root to bind. bind looks up each required
 * child by ID in a fixed order, then either wraps the root and children in a new instance or
 * throws, naming the first ID it could not find.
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

public final class LayoutNavTopChannelItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAiIcon;

  @NonNull
  public final TextView tvChannelName;

  private LayoutNavTopChannelItem2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAiIcon, @NonNull TextView tvChannelName) {
    this.rootView = rootView;
    this.ivAiIcon = ivAiIcon;
    this.tvChannelName = tvChannelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavTopChannelItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavTopChannelItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give root layout params that fit it. Attaching
    // is done separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_nav_top_channel_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavTopChannelItem2Binding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below, reporting its ID.
    int id;
    missingId: {
      id = R.id.iv_ai_icon;
      ImageView ivAiIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAiIcon == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      // If iv_ai_icon was found but this lookup fails, id still holds R.id.tv_channel_name when
      // the block is left, so that is the name reported.
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      return new LayoutNavTopChannelItem2Binding((LinearLayout) rootView, ivAiIcon, tvChannelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
