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
import com.ex.videosdk.ui.view.videoplayer.RecommendVideoPlayer;

/**
 * Single-view binding for R.layout.evs_fragment_video_recom.
 */
public final class EvsFragmentVideoRecomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecommendVideoPlayer playRecommend;

  private EvsFragmentVideoRecomBinding(@NonNull FrameLayout rootView,
      @NonNull RecommendVideoPlayer playRecommend) {
    this.rootView = rootView;
    this.playRecommend = playRecommend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentVideoRecomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentVideoRecomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_fragment_video_recom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentVideoRecomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.playRecommend;
      RecommendVideoPlayer playRecommend = ViewBindings.findChildViewById(rootView, id);
      if (playRecommend == null) {
        break missingId;
      }
      return new EvsFragmentVideoRecomBinding((FrameLayout) rootView, playRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
