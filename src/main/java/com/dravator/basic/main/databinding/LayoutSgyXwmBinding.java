package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravator.basic.main.R;
import com.dravator.carousel.CarouselView3;

/**
 * Binds layout_sgy_xwm: the news section of the SGY home page: headlines, description, channels and "more".
 */
public final class LayoutSgyXwmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clXwmRoot;

  @NonNull
  public final LinearLayout llVf;

  @NonNull
  public final CarouselView3 rvBanner;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMore;

  private LayoutSgyXwmBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clXwmRoot, @NonNull LinearLayout llVf, @NonNull CarouselView3 rvBanner, @NonNull RecyclerView rvList, @NonNull TextView tvContent, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.clXwmRoot = clXwmRoot;
    this.llVf = llVf;
    this.rvBanner = rvBanner;
    this.rvList = rvList;
    this.tvContent = tvContent;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSgyXwmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSgyXwmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_sgy_xwm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view that the layout lacks. */
  @NonNull
  public static LayoutSgyXwmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout clXwmRoot = (ConstraintLayout) rootView;

      id = R.id.ll_vf;
      LinearLayout llVf = ViewBindings.findChildViewById(rootView, id);
      if (llVf == null) {
        break missingId;
      }

      id = R.id.rv_banner;
      CarouselView3 rvBanner = ViewBindings.findChildViewById(rootView, id);
      if (rvBanner == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      return new LayoutSgyXwmBinding((ConstraintLayout) rootView, clXwmRoot, llVf, rvBanner, rvList, tvContent, tvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
