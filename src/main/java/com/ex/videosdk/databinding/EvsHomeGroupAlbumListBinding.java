/*
 * Binds the evs_home_group_album_list layout, a ConstraintLayout root with a title container, a
 * RecyclerView and two TextViews, to final typed fields. Either inflate overload inflates the
 * layout and passes its root to bind. bind looks up the four views in a fixed order and builds the
 * binding only if all are present. Otherwise it throws a NullPointerException that names the first
 * id it failed to find.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsHomeGroupAlbumListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is separate from rootView, although both are ConstraintLayouts. It is found by id
   * beneath the root.
   */
  @NonNull
  public final ConstraintLayout clGroupTitle;

  /**
   * Only the view reference is held. Its adapter and layout manager are not set by this class.
   */
  @NonNull
  public final RecyclerView rvAlbumList;

  @NonNull
  public final TextView tvGroupMore;

  @NonNull
  public final TextView tvGroupTitle;

  private EvsHomeGroupAlbumListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGroupTitle, @NonNull RecyclerView rvAlbumList,
      @NonNull TextView tvGroupMore, @NonNull TextView tvGroupTitle) {
    this.rootView = rootView;
    this.clGroupTitle = clGroupTitle;
    this.rvAlbumList = rvAlbumList;
    this.tvGroupMore = tvGroupMore;
    this.tvGroupTitle = tvGroupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsHomeGroupAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsHomeGroupAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-based LayoutParams but leaves
    // it detached, so bind receives the layout root.
    View root = inflater.inflate(R.layout.evs_home_group_album_list, parent, false);
    // parent must be non-null in this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsHomeGroupAlbumListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The four lookups run in a fixed order: cl_group_title, rv_album_list, tv_group_more,
    // tv_group_title. For example, if rv_album_list and tv_group_title are both absent, id still
    // holds R.id.rv_album_list at the break and only that name appears in the message.
    missingId: {
      id = R.id.cl_group_title;
      ConstraintLayout clGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (clGroupTitle == null) {
        break missingId;
      }

      id = R.id.rv_album_list;
      RecyclerView rvAlbumList = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbumList == null) {
        break missingId;
      }

      id = R.id.tv_group_more;
      TextView tvGroupMore = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupMore == null) {
        break missingId;
      }

      id = R.id.tv_group_title;
      TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null. The cast requires the layout root to
      // be a ConstraintLayout.
      return new EvsHomeGroupAlbumListBinding((ConstraintLayout) rootView, clGroupTitle,
          rvAlbumList, tvGroupMore, tvGroupTitle);
    }
    // getResourceName turns the held int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
