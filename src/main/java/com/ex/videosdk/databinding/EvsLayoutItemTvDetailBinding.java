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
 * Binding for evs_layout_item_tv_detail.
 */
public final class EvsLayoutItemTvDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageView ivItemTvDetailImg;
  @NonNull
  public final TextView tvItemTvDetailTitle;
  @NonNull
  public final TextView tvItemTvDetailNum;
  @NonNull
  public final TextView tvItemTvDetailTag;
  @NonNull
  public final TextView tvItemTvDetailIntroduce;
  @NonNull
  public final TextView tvItemTvDetailWatched;
  @NonNull
  public final TextView tvItemTvDetailChasing;

  private EvsLayoutItemTvDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivItemTvDetailImg, @NonNull TextView tvItemTvDetailTitle, @NonNull TextView tvItemTvDetailNum, @NonNull TextView tvItemTvDetailTag, @NonNull TextView tvItemTvDetailIntroduce, @NonNull TextView tvItemTvDetailWatched, @NonNull TextView tvItemTvDetailChasing) {
    this.rootView = rootView;
    this.ivItemTvDetailImg = ivItemTvDetailImg;
    this.tvItemTvDetailTitle = tvItemTvDetailTitle;
    this.tvItemTvDetailNum = tvItemTvDetailNum;
    this.tvItemTvDetailTag = tvItemTvDetailTag;
    this.tvItemTvDetailIntroduce = tvItemTvDetailIntroduce;
    this.tvItemTvDetailWatched = tvItemTvDetailWatched;
    this.tvItemTvDetailChasing = tvItemTvDetailChasing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutItemTvDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutItemTvDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_layout_item_tv_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutItemTvDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivItemTvDetailImg;
      ImageView ivItemTvDetailImg = ViewBindings.findChildViewById(rootView, id);
      if (ivItemTvDetailImg == null) {
        break missingId;
      }
      id = R.id.tvItemTvDetailTitle;
      TextView tvItemTvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTvDetailTitle == null) {
        break missingId;
      }
      id = R.id.tvItemTvDetailNum;
      TextView tvItemTvDetailNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTvDetailNum == null) {
        break missingId;
      }
      id = R.id.tvItemTvDetailTag;
      TextView tvItemTvDetailTag = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTvDetailTag == null) {
        break missingId;
      }
      id = R.id.tvItemTvDetailIntroduce;
      TextView tvItemTvDetailIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTvDetailIntroduce == null) {
        break missingId;
      }
      id = R.id.tvItemTvDetailWatched;
      TextView tvItemTvDetailWatched = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTvDetailWatched == null) {
        break missingId;
      }
      id = R.id.tvItemTvDetailChasing;
      TextView tvItemTvDetailChasing = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTvDetailChasing == null) {
        break missingId;
      }
      return new EvsLayoutItemTvDetailBinding((ConstraintLayout) rootView, ivItemTvDetailImg, tvItemTvDetailTitle, tvItemTvDetailNum, tvItemTvDetailTag, tvItemTvDetailIntroduce, tvItemTvDetailWatched, tvItemTvDetailChasing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
