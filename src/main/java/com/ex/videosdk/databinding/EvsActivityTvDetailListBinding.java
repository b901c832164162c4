package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ex.videosdk.R;
import com.ex.videosdk.ui.view.ToolBarEx;

/**
 * Binding for evs_activity_tv_detail_list: a frame with the tool bar and, under it, the list.
 */
public final class EvsActivityTvDetailListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final ToolBarEx toolbarTvDetail;
  @NonNull
  public final EvsLayoutBaseRecyclerviewBinding baseRecTvDetail;

  private EvsActivityTvDetailListBinding(@NonNull FrameLayout rootView, @NonNull ToolBarEx toolbarTvDetail, @NonNull EvsLayoutBaseRecyclerviewBinding baseRecTvDetail) {
    this.rootView = rootView;
    this.toolbarTvDetail = toolbarTvDetail;
    this.baseRecTvDetail = baseRecTvDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsActivityTvDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsActivityTvDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_activity_tv_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsActivityTvDetailListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbarTvDetail;
      ToolBarEx toolbarTvDetail = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvDetail == null) {
        break missingId;
      }
      id = R.id.baseRecTvDetail;
      View baseRecTvDetail = ViewBindings.findChildViewById(rootView, id);
      if (baseRecTvDetail == null) {
        break missingId;
      }
      EvsLayoutBaseRecyclerviewBinding binding_baseRecTvDetail = EvsLayoutBaseRecyclerviewBinding.bind(baseRecTvDetail);
      return new EvsActivityTvDetailListBinding((FrameLayout) rootView, toolbarTvDetail, binding_baseRecTvDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
