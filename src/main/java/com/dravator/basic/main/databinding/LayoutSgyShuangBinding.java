package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravator.basic.main.R;
import com.dravator.carousel.ScrollableViewPager;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds layout_sgy_shuang: the "six" section of the SGY home page: head picture, tabs and pages.
 */
public final class LayoutSgyShuangBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSixTopImg;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final LinearLayout shuangRoot;

  @NonNull
  public final ScrollableViewPager viewPager;

  private LayoutSgyShuangBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSixTopImg, @NonNull MagicIndicator magicIndicator, @NonNull LinearLayout shuangRoot, @NonNull ScrollableViewPager viewPager) {
    this.rootView = rootView;
    this.ivSixTopImg = ivSixTopImg;
    this.magicIndicator = magicIndicator;
    this.shuangRoot = shuangRoot;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSgyShuangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSgyShuangBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_sgy_shuang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view that the layout lacks. */
  @NonNull
  public static LayoutSgyShuangBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_six_top_img;
      ImageView ivSixTopImg = ViewBindings.findChildViewById(rootView, id);
      if (ivSixTopImg == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      LinearLayout shuangRoot = (LinearLayout) rootView;

      id = R.id.view_pager;
      ScrollableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new LayoutSgyShuangBinding((LinearLayout) rootView, ivSixTopImg, magicIndicator, shuangRoot, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
