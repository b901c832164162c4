package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.dravator.basic.core.widget.carousel.CommonCarouselView;
import com.dravator.basic.main.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds activity_substation_detail2: the substation title bar, its carousel, channels and channel tabs, and the city panel.
 */
public final class ActivitySubstationDetail2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonCarouselView carouselView;

  @NonNull
  public final FrameLayout flSelectCityPanel;

  @NonNull
  public final FrameLayout flTitleBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSelectCity;

  @NonNull
  public final LinearLayout llCityContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewCity;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final MagicIndicator slidingTab;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  private ActivitySubstationDetail2Binding(@NonNull FrameLayout rootView, @NonNull CommonCarouselView carouselView, @NonNull FrameLayout flSelectCityPanel, @NonNull FrameLayout flTitleBar, @NonNull ImageView ivBack, @NonNull ImageView ivSelectCity, @NonNull LinearLayout llCityContent, @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewCity, @NonNull SmartRefreshLayout refreshLayout, @NonNull MagicIndicator slidingTab, @NonNull TextView tvTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.carouselView = carouselView;
    this.flSelectCityPanel = flSelectCityPanel;
    this.flTitleBar = flTitleBar;
    this.ivBack = ivBack;
    this.ivSelectCity = ivSelectCity;
    this.llCityContent = llCityContent;
    this.recyclerView = recyclerView;
    this.recyclerViewCity = recyclerViewCity;
    this.refreshLayout = refreshLayout;
    this.slidingTab = slidingTab;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubstationDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubstationDetail2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_substation_detail2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view that the layout lacks. */
  @NonNull
  public static ActivitySubstationDetail2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.carousel_view;
      CommonCarouselView carouselView = ViewBindings.findChildViewById(rootView, id);
      if (carouselView == null) {
        break missingId;
      }

      id = R.id.fl_select_city_panel;
      FrameLayout flSelectCityPanel = ViewBindings.findChildViewById(rootView, id);
      if (flSelectCityPanel == null) {
        break missingId;
      }

      id = R.id.fl_title_bar;
      FrameLayout flTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (flTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_select_city;
      ImageView ivSelectCity = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectCity == null) {
        break missingId;
      }

      id = R.id.ll_city_content;
      LinearLayout llCityContent = ViewBindings.findChildViewById(rootView, id);
      if (llCityContent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_city;
      RecyclerView recyclerViewCity = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCity == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sliding_tab;
      MagicIndicator slidingTab = ViewBindings.findChildViewById(rootView, id);
      if (slidingTab == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivitySubstationDetail2Binding((FrameLayout) rootView, carouselView, flSelectCityPanel, flTitleBar, ivBack, ivSelectCity, llCityContent, recyclerView, recyclerViewCity, refreshLayout, slidingTab, tvTitle, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
