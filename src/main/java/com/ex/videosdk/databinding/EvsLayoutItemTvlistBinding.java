package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ex.videosdk.R;

/**
 * Binding for evs_layout_item_tvlist.
 */
public final class EvsLayoutItemTvlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final TextView tvItemTvListTitle;
  @NonNull
  public final TextView tvItemTvListMore;
  @NonNull
  public final RecyclerView recItemTvList;

  private EvsLayoutItemTvlistBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvItemTvListTitle, @NonNull TextView tvItemTvListMore, @NonNull RecyclerView recItemTvList) {
    this.rootView = rootView;
    this.tvItemTvListTitle = tvItemTvListTitle;
    this.tvItemTvListMore = tvItemTvListMore;
    this.recItemTvList = recItemTvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutItemTvlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutItemTvlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_layout_item_tvlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutItemTvlistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvItemTvListTitle;
      TextView tvItemTvListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTvListTitle == null) {
        break missingId;
      }
      id = R.id.tvItemTvListMore;
      TextView tvItemTvListMore = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTvListMore == null) {
        break missingId;
      }
      id = R.id.recItemTvList;
      RecyclerView recItemTvList = ViewBindings.findChildViewById(rootView, id);
      if (recItemTvList == null) {
        break missingId;
      }
      return new EvsLayoutItemTvlistBinding((ConstraintLayout) rootView, tvItemTvListTitle, tvItemTvListMore, recItemTvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
