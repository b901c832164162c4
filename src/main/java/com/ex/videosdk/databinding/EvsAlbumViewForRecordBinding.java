/*
 * Binds the evs_album_view_for_record layout to five typed children: two ImageViews, a
 * BCAlbumImageView and two TextViews. inflate creates the tree from the layout resource and
 * delegates to bind. bind checks every child in order and either returns a fully populated binding
 * or throws NullPointerException naming the first absent ID.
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

public final class EvsAlbumViewForRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is an ImageView, not a CompoundButton, so it has no checked state of its own.
   */
  @NonNull
  public final ImageView recordAlbumCheckBox;

  /**
   * The lookup in bind is cast to BCAlbumImageView, so the layout must place that class or a
   * subclass at record_album_image_view.
   */
  @NonNull
  public final BCAlbumImageView recordAlbumImageView;

  @NonNull
  public final ImageView recordAlbumPlay;

  @NonNull
  public final TextView recordAlbumRecord;

  @NonNull
  public final TextView recordAlbumTitle;

  private EvsAlbumViewForRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView recordAlbumCheckBox, @NonNull BCAlbumImageView recordAlbumImageView,
      @NonNull ImageView recordAlbumPlay, @NonNull TextView recordAlbumRecord,
      @NonNull TextView recordAlbumTitle) {
    this.rootView = rootView;
    this.recordAlbumCheckBox = recordAlbumCheckBox;
    this.recordAlbumImageView = recordAlbumImageView;
    this.recordAlbumPlay = recordAlbumPlay;
    this.recordAlbumRecord = recordAlbumRecord;
    this.recordAlbumTitle = recordAlbumTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsAlbumViewForRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsAlbumViewForRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_album_view_for_record, parent, false);
    // Attaching here, not through the inflater, means bind still gets the inflated root. Inflating
    // with attachToRoot true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsAlbumViewForRecordBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // Each lookup first stores its ID in id, so a break leaves id naming the view that failed.
      id = R.id.record_album_checkBox;
      ImageView recordAlbumCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (recordAlbumCheckBox == null) {
        break missingId;
      }

      id = R.id.record_album_image_view;
      BCAlbumImageView recordAlbumImageView = ViewBindings.findChildViewById(rootView, id);
      if (recordAlbumImageView == null) {
        break missingId;
      }

      id = R.id.record_album_play;
      ImageView recordAlbumPlay = ViewBindings.findChildViewById(rootView, id);
      if (recordAlbumPlay == null) {
        break missingId;
      }

      id = R.id.record_album_record;
      TextView recordAlbumRecord = ViewBindings.findChildViewById(rootView, id);
      if (recordAlbumRecord == null) {
        break missingId;
      }

      id = R.id.record_album_title;
      TextView recordAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordAlbumTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root cast fails if the layout's top
      // element is not a ConstraintLayout.
      return new EvsAlbumViewForRecordBinding((ConstraintLayout) rootView, recordAlbumCheckBox,
          recordAlbumImageView, recordAlbumPlay, recordAlbumRecord, recordAlbumTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
