package com.dravator.basic.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravator.basic.news.R;
import com.dravator.carousel.CarouselView;

/**
 * The views of fragment_letters_detail.xml that the letters page uses, looked up once in bind.
 */
public final class FragmentLettersDetailBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivAutoPlay;

  @NonNull
  public final TextView tvTimeMd;

  @NonNull
  public final TextView tvTimeY;

  @NonNull
  public final CarouselView carouselView;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvNumAll;

  private FragmentLettersDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivMore, @NonNull ImageView ivGif, @NonNull ImageView ivBg, @NonNull ImageView ivAutoPlay, @NonNull TextView tvTimeMd, @NonNull TextView tvTimeY, @NonNull CarouselView carouselView, @NonNull TextView tvNum, @NonNull TextView tvNumAll) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.ivGif = ivGif;
    this.ivBg = ivBg;
    this.ivAutoPlay = ivAutoPlay;
    this.tvTimeMd = tvTimeMd;
    this.tvTimeY = tvTimeY;
    this.carouselView = carouselView;
    this.tvNum = tvNum;
    this.tvNumAll = tvNumAll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLettersDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLettersDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_letters_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLettersDetailBinding bind(@NonNull View rootView) {
    int id = R.id.iv_back;
    ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
    ImageView ivMore = ivBack == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.iv_more);
    ImageView ivGif = ivMore == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.iv_gif);
    ImageView ivBg = ivGif == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.iv_bg);
    ImageView ivAutoPlay = ivBg == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.iv_auto_play);
    TextView tvTimeMd = ivAutoPlay == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.tv_time_md);
    TextView tvTimeY = tvTimeMd == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.tv_time_y);
    CarouselView carouselView = tvTimeY == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.carousel_view);
    TextView tvNum = carouselView == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.tv_num);
    TextView tvNumAll = tvNum == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.tv_num_all);
    if (tvNumAll == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return new FragmentLettersDetailBinding((FrameLayout) rootView, ivBack, ivMore, ivGif, ivBg, ivAutoPlay, tvTimeMd, tvTimeY, carouselView, tvNum, tvNumAll);
  }
}
