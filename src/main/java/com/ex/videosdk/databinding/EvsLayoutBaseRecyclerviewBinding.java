package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ex.videosdk.R;
import com.ex.videosdk.refresh.SmartRefreshLayoutEx;

/**
 * Binding for evs_layout_base_recyclerview: a refresh layout (refresh_base, the id the refreshing
 * screens look up) around a list, in a frame that takes the id of the include.
 */
public final class EvsLayoutBaseRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final RecyclerView recBase;
  @NonNull
  public final SmartRefreshLayoutEx refreshBase;

  private EvsLayoutBaseRecyclerviewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recBase, @NonNull SmartRefreshLayoutEx refreshBase) {
    this.rootView = rootView;
    this.recBase = recBase;
    this.refreshBase = refreshBase;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutBaseRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutBaseRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_layout_base_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutBaseRecyclerviewBinding bind(@NonNull View rootView) {
    int id = R.id.recBase;
    RecyclerView recBase = ViewBindings.findChildViewById(rootView, id);
    if (recBase == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.refresh_base;
    SmartRefreshLayoutEx refreshBase = ViewBindings.findChildViewById(rootView, id);
    if (refreshBase == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new EvsLayoutBaseRecyclerviewBinding((FrameLayout) rootView, recBase, refreshBase);
  }
}
