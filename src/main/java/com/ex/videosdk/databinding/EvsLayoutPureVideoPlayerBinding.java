/*
 * Binds the evs_layout_pure_video_player layout: a ConstraintLayout root with a control container,
 * a pause ImageView, a SeekBar and a TXCloudVideoView, each exposed as a typed final field. Every
 * instance comes from bind, reached directly or through inflate, and bind returns a binding only
 * after all four children are found. Otherwise it throws with the missing child's resource name.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class EvsLayoutPureVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field is found by searching the root's descendants, so ivPause and progressBar may sit
   * inside clPlayControl rather than directly under the root; bind does not depend on how they are
   * nested.
   */
  @NonNull
  public final ConstraintLayout clPlayControl;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final TXCloudVideoView txCloudVideoView;

  private EvsLayoutPureVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPlayControl, @NonNull ImageView ivPause,
      @NonNull SeekBar progressBar, @NonNull TXCloudVideoView txCloudVideoView) {
    this.rootView = rootView;
    this.clPlayControl = clPlayControl;
    this.ivPause = ivPause;
    this.progressBar = progressBar;
    this.txCloudVideoView = txCloudVideoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutPureVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it without a
   * check.
   */
  @NonNull
  public static EvsLayoutPureVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_layout_pure_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutPureVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it names the missing view. With
    // clPlayControl and ivPause present but progressBar absent, the message names progressBar and
    // txCloudVideoView is never looked up.
    missingId: {
      id = R.id.clPlayControl;
      ConstraintLayout clPlayControl = ViewBindings.findChildViewById(rootView, id);
      if (clPlayControl == null) {
        break missingId;
      }

      id = R.id.ivPause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txCloudVideoView;
      TXCloudVideoView txCloudVideoView = ViewBindings.findChildViewById(rootView, id);
      if (txCloudVideoView == null) {
        break missingId;
      }

      // The root itself is cast, not searched, so it must be a ConstraintLayout or a
      // ClassCastException is thrown.
      return new EvsLayoutPureVideoPlayerBinding((ConstraintLayout) rootView, clPlayControl, ivPause,
          progressBar, txCloudVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
