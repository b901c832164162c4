package com.dravator.basic.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravator.basic.core.widget.carousel.ProgressRecyclerView;
import com.dravator.basic.news.R;
import com.dravator.carousel.CarouselView3;

/**
 * The views of fragment_xa_news_paper.xml that the e-paper page uses, looked up once in bind.
 */
public final class FragmentXaNewsPaperBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CarouselView3 rvBanner;

  @NonNull
  public final ProgressRecyclerView indicator;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LinearLayout clContent;

  @NonNull
  public final LinearLayout topView;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final RecyclerView rvFrontPage;

  private FragmentXaNewsPaperBinding(@NonNull LinearLayout rootView, @NonNull CarouselView3 rvBanner, @NonNull ProgressRecyclerView indicator, @NonNull ImageView ivImg, @NonNull LinearLayout clContent, @NonNull LinearLayout topView, @NonNull TextView tvMore, @NonNull RecyclerView rvFrontPage) {
    this.rootView = rootView;
    this.rvBanner = rvBanner;
    this.indicator = indicator;
    this.ivImg = ivImg;
    this.clContent = clContent;
    this.topView = topView;
    this.tvMore = tvMore;
    this.rvFrontPage = rvFrontPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentXaNewsPaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentXaNewsPaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_xa_news_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentXaNewsPaperBinding bind(@NonNull View rootView) {
    int id = R.id.rv_banner;
    CarouselView3 rvBanner = ViewBindings.findChildViewById(rootView, id);
    ProgressRecyclerView indicator = rvBanner == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.indicator);
    ImageView ivImg = indicator == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.iv_img);
    LinearLayout clContent = ivImg == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.cl_content);
    LinearLayout topView = clContent == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.top_view);
    TextView tvMore = topView == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.tv_more);
    RecyclerView rvFrontPage = tvMore == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.rv_front_page);
    if (rvFrontPage == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return new FragmentXaNewsPaperBinding((LinearLayout) rootView, rvBanner, indicator, ivImg, clContent, topView, tvMore, rvFrontPage);
  }
}
