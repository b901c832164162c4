/*
 * Holds typed references to the image and three text views of one video search result item. A
 * caller gets a holder either from inflate, which inflates the layout and passes the root to bind,
 * or from bind on an existing root. bind builds the holder only when all four children are found
 * under a ConstraintLayout root; otherwise it throws, naming the first missing id.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;
import com.ex.videosdk.ui.view.BCAlbumImageView;

public final class EvsItemVideoSearchVideoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BCAlbumImageView ivVideoImage;

  @NonNull
  public final TextView tvVideoDesc;

  @NonNull
  public final TextView tvVideoLabel;

  @NonNull
  public final TextView tvVideoTitle;

  private EvsItemVideoSearchVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BCAlbumImageView ivVideoImage, @NonNull TextView tvVideoDesc,
      @NonNull TextView tvVideoLabel, @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.ivVideoImage = ivVideoImage;
    this.tvVideoDesc = tvVideoDesc;
    this.tvVideoLabel = tvVideoLabel;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsItemVideoSearchVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsItemVideoSearchVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_item_video_search_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsItemVideoSearchVideoListBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the message. With ivVideoImage and tvVideoDesc present but
    // tvVideoLabel absent, id is R.id.tvVideoLabel on leaving the block and tvVideoTitle is not
    // searched.
    missingId: {
      id = R.id.ivVideoImage;
      // The generic lookup is cast to BCAlbumImageView on assignment, so a view with this id but
      // of another class throws ClassCastException instead of reaching the missing id message.
      BCAlbumImageView ivVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoImage == null) {
        break missingId;
      }

      id = R.id.tvVideoDesc;
      TextView tvVideoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDesc == null) {
        break missingId;
      }

      id = R.id.tvVideoLabel;
      TextView tvVideoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLabel == null) {
        break missingId;
      }

      id = R.id.tvVideoTitle;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      return new EvsItemVideoSearchVideoListBinding((ConstraintLayout) rootView, ivVideoImage,
          tvVideoDesc, tvVideoLabel, tvVideoTitle);
    }
    // Only reached through a break, so id always names a child that was searched for and not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
