package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ex.videosdk.R;

/**
 * Binding for evs_layout_item_item_tvlist.
 */
public final class EvsLayoutItemItemTvlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageView ivItemItemTvImg;
  @NonNull
  public final TextView tvItemItemTvTitle;
  @NonNull
  public final TextView tvItemItemTvNum;

  private EvsLayoutItemItemTvlistBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivItemItemTvImg, @NonNull TextView tvItemItemTvTitle, @NonNull TextView tvItemItemTvNum) {
    this.rootView = rootView;
    this.ivItemItemTvImg = ivItemItemTvImg;
    this.tvItemItemTvTitle = tvItemItemTvTitle;
    this.tvItemItemTvNum = tvItemItemTvNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutItemItemTvlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutItemItemTvlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_layout_item_item_tvlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutItemItemTvlistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivItemItemTvImg;
      ImageView ivItemItemTvImg = ViewBindings.findChildViewById(rootView, id);
      if (ivItemItemTvImg == null) {
        break missingId;
      }
      id = R.id.tvItemItemTvTitle;
      TextView tvItemItemTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemItemTvTitle == null) {
        break missingId;
      }
      id = R.id.tvItemItemTvNum;
      TextView tvItemItemTvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemItemTvNum == null) {
        break missingId;
      }
      return new EvsLayoutItemItemTvlistBinding((ConstraintLayout) rootView, ivItemItemTvImg, tvItemItemTvTitle, tvItemItemTvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
