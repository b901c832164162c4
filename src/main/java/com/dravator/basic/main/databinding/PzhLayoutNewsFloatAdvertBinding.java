/*
 * Binds the pzh_layout_news_float_advert layout, whose root is a DragConstraintLayout holding a
 * CarouselView3 and a close image. Inflation and direct binding both go through bind, which takes
 * the root by cast and then resolves cv_pop and iv_news_close. The root is reachable both through
 * getRoot() and as clMidNews.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.DragConstraintLayout;
import com.dravator.carousel.CarouselView3;

public final class PzhLayoutNewsFloatAdvertBinding implements ViewBinding {
  @NonNull
  private final DragConstraintLayout rootView;

  @NonNull
  public final DragConstraintLayout clMidNews;

  @NonNull
  public final CarouselView3 cvPop;

  @NonNull
  public final ImageView ivNewsClose;

  private PzhLayoutNewsFloatAdvertBinding(@NonNull DragConstraintLayout rootView,
      @NonNull DragConstraintLayout clMidNews, @NonNull CarouselView3 cvPop,
      @NonNull ImageView ivNewsClose) {
    this.rootView = rootView;
    this.clMidNews = clMidNews;
    this.cvPop = cvPop;
    this.ivNewsClose = ivNewsClose;
  }

  @Override
  @NonNull
  public DragConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PzhLayoutNewsFloatAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PzhLayoutNewsFloatAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching only after inflation keeps root as the returned view. Parent, when given, just
    // supplies layout params, and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.pzh_layout_news_float_advert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PzhLayoutNewsFloatAdvertBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below, reporting its ID.
    int id;
    missingId: {
      // The cast runs before any ID lookup, so a root of another type throws ClassCastException
      // first. id is still unassigned at that point, which is fine because the exception path
      // below is reached only by break.
      DragConstraintLayout clMidNews = (DragConstraintLayout) rootView;

      id = R.id.cv_pop;
      CarouselView3 cvPop = ViewBindings.findChildViewById(rootView, id);
      if (cvPop == null) {
        break missingId;
      }

      // Reached only after cv_pop was found; a null result here leaves id as R.id.iv_news_close
      // for the message.
      id = R.id.iv_news_close;
      ImageView ivNewsClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsClose == null) {
        break missingId;
      }

      return new PzhLayoutNewsFloatAdvertBinding((DragConstraintLayout) rootView, clMidNews, cvPop,
          ivNewsClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
