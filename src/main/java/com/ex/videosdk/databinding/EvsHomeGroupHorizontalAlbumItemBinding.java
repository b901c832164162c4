/*
 * Binds the evs_home_group_horizontal_album_item layout, a ConstraintLayout root with one
 * BCAlbumImageView and two TextViews, to final typed fields. The inflate overloads inflate the
 * layout and hand its root to bind. bind finds the image view and then the two text views by id.
 * If any is absent, it stops at that view and throws a NullPointerException naming it.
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

public final class EvsHomeGroupHorizontalAlbumItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as BCAlbumImageView, so lookup fails with ClassCastException if the view with this id
   * has another class.
   */
  @NonNull
  public final BCAlbumImageView horizontalAlbumImageView;

  /**
   * The field name follows the resource id vertical_album_categorys as it stands, although this
   * binding is for the horizontal item layout.
   */
  @NonNull
  public final TextView verticalAlbumCategorys;

  @NonNull
  public final TextView verticalAlbumTitle;

  private EvsHomeGroupHorizontalAlbumItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BCAlbumImageView horizontalAlbumImageView,
      @NonNull TextView verticalAlbumCategorys, @NonNull TextView verticalAlbumTitle) {
    this.rootView = rootView;
    this.horizontalAlbumImageView = horizontalAlbumImageView;
    this.verticalAlbumCategorys = verticalAlbumCategorys;
    this.verticalAlbumTitle = verticalAlbumTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsHomeGroupHorizontalAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and gets no container-based LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsHomeGroupHorizontalAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_home_group_horizontal_album_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsHomeGroupHorizontalAlbumItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookup order is horizontal_album_image_view, vertical_album_categorys, vertical_album_title.
    // If only the title is missing, the first two succeed and id holds R.id.vertical_album_title
    // at the break.
    missingId: {
      id = R.id.horizontal_album_image_view;
      BCAlbumImageView horizontalAlbumImageView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalAlbumImageView == null) {
        break missingId;
      }

      id = R.id.vertical_album_categorys;
      TextView verticalAlbumCategorys = ViewBindings.findChildViewById(rootView, id);
      if (verticalAlbumCategorys == null) {
        break missingId;
      }

      id = R.id.vertical_album_title;
      TextView verticalAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (verticalAlbumTitle == null) {
        break missingId;
      }

      // Built only after all three lookups returned non-null. The root cast throws
      // ClassCastException unless the layout root is a ConstraintLayout.
      return new EvsHomeGroupHorizontalAlbumItemBinding((ConstraintLayout) rootView,
          horizontalAlbumImageView, verticalAlbumCategorys, verticalAlbumTitle);
    }
    // The held id is the one whose lookup failed, and its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
