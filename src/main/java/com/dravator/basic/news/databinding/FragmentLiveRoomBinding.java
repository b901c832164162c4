package com.dravator.basic.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravator.basic.news.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The views of fragment_live_room.xml that the screen uses, looked up once in bind.
 */
public final class FragmentLiveRoomBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivShowMore;

  @NonNull
  public final ImageView ivChangeAse;

  @NonNull
  public final RecyclerView recyclerGrid;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentLiveRoomBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivShowMore, @NonNull ImageView ivChangeAse, @NonNull RecyclerView recyclerGrid, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivShowMore = ivShowMore;
    this.ivChangeAse = ivChangeAse;
    this.recyclerGrid = recyclerGrid;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_live_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveRoomBinding bind(@NonNull View rootView) {
    ImageView ivShowMore = ViewBindings.findChildViewById(rootView, R.id.iv_show_more);
    if (ivShowMore == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_show_more));
    }
    ImageView ivChangeAse = ViewBindings.findChildViewById(rootView, R.id.iv_change_ase);
    if (ivChangeAse == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_change_ase));
    }
    RecyclerView recyclerGrid = ViewBindings.findChildViewById(rootView, R.id.recycler_grid);
    if (recyclerGrid == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_grid));
    }
    SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
    if (refreshLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refreshLayout));
    }
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
    }
    return new FragmentLiveRoomBinding((LinearLayout) rootView, ivShowMore, ivChangeAse, recyclerGrid, refreshLayout, recyclerView);
  }
}
