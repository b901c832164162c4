package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravator.basic.main.R;

/**
 * Binds layout_sgy_politic: the political section of the SGY home page: its channels and the encyclopedia channels.
 */
public final class LayoutSgyPoliticBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEncyclopedia;

  @NonNull
  public final LinearLayout politicalRoot;

  @NonNull
  public final RecyclerView rvEncyclopediaList;

  @NonNull
  public final RecyclerView rvItemList;

  private LayoutSgyPoliticBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEncyclopedia, @NonNull LinearLayout politicalRoot, @NonNull RecyclerView rvEncyclopediaList, @NonNull RecyclerView rvItemList) {
    this.rootView = rootView;
    this.llEncyclopedia = llEncyclopedia;
    this.politicalRoot = politicalRoot;
    this.rvEncyclopediaList = rvEncyclopediaList;
    this.rvItemList = rvItemList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSgyPoliticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSgyPoliticBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_sgy_politic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view that the layout lacks. */
  @NonNull
  public static LayoutSgyPoliticBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_encyclopedia;
      LinearLayout llEncyclopedia = ViewBindings.findChildViewById(rootView, id);
      if (llEncyclopedia == null) {
        break missingId;
      }

      LinearLayout politicalRoot = (LinearLayout) rootView;

      id = R.id.rv_encyclopedia_list;
      RecyclerView rvEncyclopediaList = ViewBindings.findChildViewById(rootView, id);
      if (rvEncyclopediaList == null) {
        break missingId;
      }

      id = R.id.rv_item_list;
      RecyclerView rvItemList = ViewBindings.findChildViewById(rootView, id);
      if (rvItemList == null) {
        break missingId;
      }

      return new LayoutSgyPoliticBinding((LinearLayout) rootView, llEncyclopedia, politicalRoot, rvEncyclopediaList, rvItemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
