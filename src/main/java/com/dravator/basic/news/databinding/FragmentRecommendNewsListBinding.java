package com.dravator.basic.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.widget.recommend.RecommendSmartRefreshLayout;
import com.dravator.basic.news.R;

/**
 * The views of fragment_recommend_news_list.xml that the recommend channel uses, looked up once in
 * bind; baseRoot is the root itself.
 */
public final class FragmentRecommendNewsListBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout baseRoot;

  @NonNull
  public final RecommendSmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final EmptyLayout emptyView;

  private FragmentRecommendNewsListBinding(@NonNull RelativeLayout rootView, @NonNull RecommendSmartRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView nestedScrollView, @NonNull EmptyLayout emptyView) {
    this.rootView = rootView;
    this.baseRoot = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.nestedScrollView = nestedScrollView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendNewsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recommend_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendNewsListBinding bind(@NonNull View rootView) {
    RecommendSmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, R.id.nested_scroll_view);
    EmptyLayout emptyView = ViewBindings.findChildViewById(rootView, R.id.empty_view);
    if (refreshLayout == null || recyclerView == null || nestedScrollView == null || emptyView == null) {
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.fragment_recommend_news_list));
    }
    return new FragmentRecommendNewsListBinding((RelativeLayout) rootView, refreshLayout, recyclerView, nestedScrollView, emptyView);
  }
}
