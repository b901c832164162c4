/*
 * Holds typed references to the five child views of one album item layout. Both inflate methods
 * end in bind, which can also be called on a view that was inflated elsewhere. bind looks up every
 * required child by id and builds the holder only if all of them are found; otherwise it throws,
 * naming the first missing view. The root must be a ConstraintLayout.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;
import com.ex.videosdk.ui.view.BCAlbumImageView;

public final class EvsHomeGroupVerticalAlbumItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView verticalAlbumCategorys;

  @NonNull
  public final ImageView verticalAlbumCheckBox;

  @NonNull
  public final BCAlbumImageView verticalAlbumImageView;

  @NonNull
  public final TextView verticalAlbumTitle;

  @NonNull
  public final TextView verticalAlbumWatchEpisode;

  private EvsHomeGroupVerticalAlbumItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView verticalAlbumCategorys, @NonNull ImageView verticalAlbumCheckBox,
      @NonNull BCAlbumImageView verticalAlbumImageView, @NonNull TextView verticalAlbumTitle,
      @NonNull TextView verticalAlbumWatchEpisode) {
    this.rootView = rootView;
    this.verticalAlbumCategorys = verticalAlbumCategorys;
    this.verticalAlbumCheckBox = verticalAlbumCheckBox;
    this.verticalAlbumImageView = verticalAlbumImageView;
    this.verticalAlbumTitle = verticalAlbumTitle;
    this.verticalAlbumWatchEpisode = verticalAlbumWatchEpisode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsHomeGroupVerticalAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsHomeGroupVerticalAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it. Attaching is left to addView
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.evs_home_group_vertical_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsHomeGroupVerticalAlbumItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first child that
    // was not found, and the later lookups are skipped.
    missingId: {
      id = R.id.vertical_album_categorys;
      TextView verticalAlbumCategorys = ViewBindings.findChildViewById(rootView, id);
      if (verticalAlbumCategorys == null) {
        break missingId;
      }

      id = R.id.vertical_album_checkBox;
      ImageView verticalAlbumCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (verticalAlbumCheckBox == null) {
        break missingId;
      }

      id = R.id.vertical_album_image_view;
      BCAlbumImageView verticalAlbumImageView = ViewBindings.findChildViewById(rootView, id);
      if (verticalAlbumImageView == null) {
        break missingId;
      }

      id = R.id.vertical_album_title;
      TextView verticalAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (verticalAlbumTitle == null) {
        break missingId;
      }

      id = R.id.vertical_album_watch_episode;
      TextView verticalAlbumWatchEpisode = ViewBindings.findChildViewById(rootView, id);
      if (verticalAlbumWatchEpisode == null) {
        break missingId;
      }

      // Reached only when all five children exist; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new EvsHomeGroupVerticalAlbumItemBinding((ConstraintLayout) rootView,
          verticalAlbumCategorys, verticalAlbumCheckBox, verticalAlbumImageView, verticalAlbumTitle,
          verticalAlbumWatchEpisode);
    }
    // For example, if the title is missing after the first three lookups succeed, id is
    // R.id.vertical_album_title and the message ends with its full resource name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
