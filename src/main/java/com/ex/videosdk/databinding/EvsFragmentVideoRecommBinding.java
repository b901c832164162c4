/*
 * Binds the evs_fragment_video_recomm layout, a FrameLayout root holding a RecommendVideoPlayer,
 * to a typed field. The inflate overloads inflate the layout and hand its root to bind, which
 * finds the player by id and builds the binding. If the player is absent, bind throws a
 * NullPointerException carrying its resource name.
 */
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

public final class EvsFragmentVideoRecommBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the binding's only child view. It is final and non-null once construction succeeds.
   */
  @NonNull
  public final RecommendVideoPlayer playerRecommend;

  private EvsFragmentVideoRecommBinding(@NonNull FrameLayout rootView,
      @NonNull RecommendVideoPlayer playerRecommend) {
    this.rootView = rootView;
    this.playerRecommend = playerRecommend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentVideoRecommBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentVideoRecommBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; it is attached below only on
    // request.
    View root = inflater.inflate(R.layout.evs_fragment_video_recomm, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentVideoRecommBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.playerRecommend;
      RecommendVideoPlayer playerRecommend = ViewBindings.findChildViewById(rootView, id);
      if (playerRecommend == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout and throws ClassCastException if it is not.
      return new EvsFragmentVideoRecommBinding((FrameLayout) rootView, playerRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
