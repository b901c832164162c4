/*
 * Binds the activity_topic_b_detail layout, whose root is a FrameLayout, to eleven typed fields.
 * inflate builds the tree and then passes it to bind. bind finds each id under the root in turn
 * and builds the object only when every one resolves. If one does not, it throws a
 * NullPointerException with that id's resource name, and nothing is constructed.
 */
package com.dravator.basic.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.widget.EndTextView;
import com.dravator.basic.core.widget.carousel.CommonCarouselView;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;

/**
 * Instances come only from bind, so the final fields are set exactly once and are never null.
 */
public final class ActivityTopicBDetailBinding implements ViewBinding {
  /**
   * The same view that inflate created or that the caller passed to bind; getRoot returns it as a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CommonCarouselView carouselViewThemeDetail;

  @NonNull
  public final EmptyLayout emptyView;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final RCImageView ivTop;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final Toolbar tlFix;

  @NonNull
  public final EndTextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView vDivider;

  @NonNull
  public final View vTitleBarBg;

  private ActivityTopicBDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull CommonCarouselView carouselViewThemeDetail,
      @NonNull EmptyLayout emptyView, @NonNull FrameLayout flFragment, @NonNull RCImageView ivTop,
      @NonNull TitleBar titleBar, @NonNull Toolbar tlFix, @NonNull EndTextView tvContent,
      @NonNull TextView tvTitle, @NonNull ImageView vDivider, @NonNull View vTitleBarBg) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.carouselViewThemeDetail = carouselViewThemeDetail;
    this.emptyView = emptyView;
    this.flFragment = flFragment;
    this.ivTop = ivTop;
    this.titleBar = titleBar;
    this.tlFix = tlFix;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
    this.vTitleBarBg = vTitleBarBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument inflate with no parent and no attach, so the returned root has no
   * container and its layout params are not taken from one.
   */
  @NonNull
  public static ActivityTopicBDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicBDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the call returns the layout's own root; the
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_topic_b_detail, parent, false);
    // This addView needs a non-null parent; passing null with attachToParent true throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, as long as the root is a FrameLayout; another
   * root class causes a ClassCastException in the return statement.
   */
  @NonNull
  public static ActivityTopicBDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is set before its lookup, so a break carries the id of the view just tried.
      id = R.id.appbar_layout;
      // Searches only below rootView, and the typed local casts the result, so a view of another
      // class under this id throws a ClassCastException rather than being skipped.
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.carousel_view_theme_detail;
      CommonCarouselView carouselViewThemeDetail = ViewBindings.findChildViewById(rootView, id);
      if (carouselViewThemeDetail == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fl_fragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.iv_top;
      RCImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tl_fix;
      Toolbar tlFix = ViewBindings.findChildViewById(rootView, id);
      if (tlFix == null) {
        break missingId;
      }

      id = R.id.tv_content;
      EndTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_divider;
      ImageView vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.v_title_bar_bg;
      View vTitleBarBg = ViewBindings.findChildViewById(rootView, id);
      if (vTitleBarBg == null) {
        break missingId;
      }

      // The order of arguments must match the constructor; tvTitle and vDivider, for example,
      // follow tvContent exactly as the fields are declared.
      return new ActivityTopicBDetailBinding((FrameLayout) rootView, appbarLayout,
          carouselViewThemeDetail, emptyView, flFragment, ivTop, titleBar, tlFix, tvContent, tvTitle,
          vDivider, vTitleBarBg);
    }
    // getResourceName turns the int id back into a name of the form package:id/entry, which makes
    // the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
