package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravator.basic.core.widget.carousel.CommonCarouselView;
import com.dravator.basic.main.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds fragment_main_sgy: the SGY home page: search bar and weather over the scrolling sections (carousels, services, headlines, six, political, news, flash).
 */
public final class FragmentMainSgyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonCarouselView bottomCarousel;

  @NonNull
  public final ConstraintLayout clSearchBar;

  @NonNull
  public final LayoutSgyFlashBinding flashContainer;

  @NonNull
  public final CommonCarouselView headCarousel;

  @NonNull
  public final ImageView ivLifeCircle;

  @NonNull
  public final ImageView ivNewsMore;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivWeather;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llTopNews;

  @NonNull
  public final LinearLayout llWeather;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LayoutSgyPoliticBinding politicContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCommonService;

  @NonNull
  public final RecyclerView rvService;

  @NonNull
  public final LayoutSgyShuangBinding shuangContainer;

  @NonNull
  public final ViewFlipper topVf;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final View viewBg;

  @NonNull
  public final LayoutSgyXwmBinding xwmContainer;

  private FragmentMainSgyBinding(@NonNull FrameLayout rootView, @NonNull CommonCarouselView bottomCarousel, @NonNull ConstraintLayout clSearchBar, @NonNull LayoutSgyFlashBinding flashContainer, @NonNull CommonCarouselView headCarousel, @NonNull ImageView ivLifeCircle, @NonNull ImageView ivNewsMore, @NonNull ImageView ivSearch, @NonNull ImageView ivWeather, @NonNull LinearLayout llContainer, @NonNull LinearLayout llTopNews, @NonNull LinearLayout llWeather, @NonNull NestedScrollView nestedScrollView, @NonNull LayoutSgyPoliticBinding politicContainer, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvCommonService, @NonNull RecyclerView rvService, @NonNull LayoutSgyShuangBinding shuangContainer, @NonNull ViewFlipper topVf, @NonNull TextView tvSearch, @NonNull TextView tvTemperature, @NonNull View viewBg, @NonNull LayoutSgyXwmBinding xwmContainer) {
    this.rootView = rootView;
    this.bottomCarousel = bottomCarousel;
    this.clSearchBar = clSearchBar;
    this.flashContainer = flashContainer;
    this.headCarousel = headCarousel;
    this.ivLifeCircle = ivLifeCircle;
    this.ivNewsMore = ivNewsMore;
    this.ivSearch = ivSearch;
    this.ivWeather = ivWeather;
    this.llContainer = llContainer;
    this.llTopNews = llTopNews;
    this.llWeather = llWeather;
    this.nestedScrollView = nestedScrollView;
    this.politicContainer = politicContainer;
    this.refreshLayout = refreshLayout;
    this.rvCommonService = rvCommonService;
    this.rvService = rvService;
    this.shuangContainer = shuangContainer;
    this.topVf = topVf;
    this.tvSearch = tvSearch;
    this.tvTemperature = tvTemperature;
    this.viewBg = viewBg;
    this.xwmContainer = xwmContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainSgyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainSgyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_sgy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view that the layout lacks. */
  @NonNull
  public static FragmentMainSgyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_carousel;
      CommonCarouselView bottomCarousel = ViewBindings.findChildViewById(rootView, id);
      if (bottomCarousel == null) {
        break missingId;
      }

      id = R.id.cl_search_bar;
      ConstraintLayout clSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (clSearchBar == null) {
        break missingId;
      }

      id = R.id.flash_container;
      View flashContainerView = ViewBindings.findChildViewById(rootView, id);
      if (flashContainerView == null) {
        break missingId;
      }
      LayoutSgyFlashBinding flashContainer = LayoutSgyFlashBinding.bind(flashContainerView);

      id = R.id.head_carousel;
      CommonCarouselView headCarousel = ViewBindings.findChildViewById(rootView, id);
      if (headCarousel == null) {
        break missingId;
      }

      id = R.id.iv_life_circle;
      ImageView ivLifeCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivLifeCircle == null) {
        break missingId;
      }

      id = R.id.iv_news_more;
      ImageView ivNewsMore = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsMore == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_weather;
      ImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_top_news;
      LinearLayout llTopNews = ViewBindings.findChildViewById(rootView, id);
      if (llTopNews == null) {
        break missingId;
      }

      id = R.id.ll_weather;
      LinearLayout llWeather = ViewBindings.findChildViewById(rootView, id);
      if (llWeather == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.politic_container;
      View politicContainerView = ViewBindings.findChildViewById(rootView, id);
      if (politicContainerView == null) {
        break missingId;
      }
      LayoutSgyPoliticBinding politicContainer = LayoutSgyPoliticBinding.bind(politicContainerView);

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_common_service;
      RecyclerView rvCommonService = ViewBindings.findChildViewById(rootView, id);
      if (rvCommonService == null) {
        break missingId;
      }

      id = R.id.rv_service;
      RecyclerView rvService = ViewBindings.findChildViewById(rootView, id);
      if (rvService == null) {
        break missingId;
      }

      id = R.id.shuang_container;
      View shuangContainerView = ViewBindings.findChildViewById(rootView, id);
      if (shuangContainerView == null) {
        break missingId;
      }
      LayoutSgyShuangBinding shuangContainer = LayoutSgyShuangBinding.bind(shuangContainerView);

      id = R.id.top_vf;
      ViewFlipper topVf = ViewBindings.findChildViewById(rootView, id);
      if (topVf == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.xwm_container;
      View xwmContainerView = ViewBindings.findChildViewById(rootView, id);
      if (xwmContainerView == null) {
        break missingId;
      }
      LayoutSgyXwmBinding xwmContainer = LayoutSgyXwmBinding.bind(xwmContainerView);

      return new FragmentMainSgyBinding((FrameLayout) rootView, bottomCarousel, clSearchBar, flashContainer, headCarousel, ivLifeCircle, ivNewsMore, ivSearch, ivWeather, llContainer, llTopNews, llWeather, nestedScrollView, politicContainer, refreshLayout, rvCommonService, rvService, shuangContainer, topVf, tvSearch, tvTemperature, viewBg, xwmContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
