/*
 * Binds a video search dialog layout made of an input row (back, search and clear icons, an edit
 * field and a search button) and three SmartRefreshLayoutEx containers alongside three
 * RecyclerView lists. The inflate overloads create the layout and hand its root to bind. bind
 * resolves each child by ID in declaration order and returns an instance only if every lookup
 * succeeds. The root view doubles as layoutVideoSearchBox, so that field and getRoot refer to the
 * same ConstraintLayout.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;
import com.ex.videosdk.refresh.SmartRefreshLayoutEx;

public final class EvsDialogVideoSearchBinding implements ViewBinding {
  /**
   * Same object as layoutVideoSearchBox; both come from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout clSearchBar;

  @NonNull
  public final ConstraintLayout clSearchBox;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final ImageView ivSearchCloseIcon;

  @NonNull
  public final ImageView ivSearchIcon;

  /**
   * Not looked up by ID: bind assigns the root itself here, so this field can never be the missing
   * view.
   */
  @NonNull
  public final ConstraintLayout layoutVideoSearchBox;

  @NonNull
  public final RecyclerView rvSearchEmptyList;

  @NonNull
  public final RecyclerView rvSearchTrendList;

  @NonNull
  public final RecyclerView rvSearchVideoList;

  @NonNull
  public final SmartRefreshLayoutEx searchEmptyTrendRefreshBase;

  @NonNull
  public final SmartRefreshLayoutEx searchRefreshBase;

  @NonNull
  public final SmartRefreshLayoutEx trendRefreshBase;

  @NonNull
  public final TextView tvSearchBtn;

  private EvsDialogVideoSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ConstraintLayout clSearchBar, @NonNull ConstraintLayout clSearchBox,
      @NonNull EditText etSearchInput, @NonNull ImageView ivSearchCloseIcon,
      @NonNull ImageView ivSearchIcon, @NonNull ConstraintLayout layoutVideoSearchBox,
      @NonNull RecyclerView rvSearchEmptyList, @NonNull RecyclerView rvSearchTrendList,
      @NonNull RecyclerView rvSearchVideoList,
      @NonNull SmartRefreshLayoutEx searchEmptyTrendRefreshBase,
      @NonNull SmartRefreshLayoutEx searchRefreshBase,
      @NonNull SmartRefreshLayoutEx trendRefreshBase, @NonNull TextView tvSearchBtn) {
    this.rootView = rootView;
    this.back = back;
    this.clSearchBar = clSearchBar;
    this.clSearchBox = clSearchBox;
    this.etSearchInput = etSearchInput;
    this.ivSearchCloseIcon = ivSearchCloseIcon;
    this.ivSearchIcon = ivSearchIcon;
    this.layoutVideoSearchBox = layoutVideoSearchBox;
    this.rvSearchEmptyList = rvSearchEmptyList;
    this.rvSearchTrendList = rvSearchTrendList;
    this.rvSearchVideoList = rvSearchVideoList;
    this.searchEmptyTrendRefreshBase = searchEmptyTrendRefreshBase;
    this.searchRefreshBase = searchRefreshBase;
    this.trendRefreshBase = trendRefreshBase;
    this.tvSearchBtn = tvSearchBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsDialogVideoSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached; the caller places getRoot into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsDialogVideoSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the returned view is the layout root; the optional attach
    // happens just below.
    View root = inflater.inflate(R.layout.evs_dialog_video_search, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsDialogVideoSearchBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path can report which ID failed.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.clSearchBar;
      ConstraintLayout clSearchBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSearchBar == null) {
        break missingId;
      }

      id = R.id.clSearchBox;
      ConstraintLayout clSearchBox = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSearchBox == null) {
        break missingId;
      }

      id = R.id.etSearchInput;
      EditText etSearchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.ivSearchCloseIcon;
      ImageView ivSearchCloseIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearchCloseIcon == null) {
        break missingId;
      }

      id = R.id.ivSearchIcon;
      ImageView ivSearchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      // No lookup and no null check. id still holds R.id.ivSearchIcon here, which is harmless
      // because the next lookup reassigns it before any later break.
      ConstraintLayout layoutVideoSearchBox = (ConstraintLayout) rootView;

      id = R.id.rvSearchEmptyList;
      RecyclerView rvSearchEmptyList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSearchEmptyList == null) {
        break missingId;
      }

      id = R.id.rvSearchTrendList;
      RecyclerView rvSearchTrendList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSearchTrendList == null) {
        break missingId;
      }

      id = R.id.rvSearchVideoList;
      RecyclerView rvSearchVideoList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSearchVideoList == null) {
        break missingId;
      }

      id = R.id.searchEmptyTrendRefreshBase;
      SmartRefreshLayoutEx searchEmptyTrendRefreshBase =
          (SmartRefreshLayoutEx) ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyTrendRefreshBase == null) {
        break missingId;
      }

      // The ID in the layout is search_refresh_base while the field is searchRefreshBase; the ID
      // name, not the field name, must match the layout.
      id = R.id.search_refresh_base;
      SmartRefreshLayoutEx searchRefreshBase =
          (SmartRefreshLayoutEx) ViewBindings.findChildViewById(rootView, id);
      if (searchRefreshBase == null) {
        break missingId;
      }

      id = R.id.trendRefreshBase;
      SmartRefreshLayoutEx trendRefreshBase =
          (SmartRefreshLayoutEx) ViewBindings.findChildViewById(rootView, id);
      if (trendRefreshBase == null) {
        break missingId;
      }

      id = R.id.tvSearchBtn;
      TextView tvSearchBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearchBtn == null) {
        break missingId;
      }

      // rootView is cast once more for the root field; it is the same view already stored as
      // layoutVideoSearchBox.
      return new EvsDialogVideoSearchBinding((ConstraintLayout) rootView, back, clSearchBar,
          clSearchBox, etSearchInput, ivSearchCloseIcon, ivSearchIcon, layoutVideoSearchBox,
          rvSearchEmptyList, rvSearchTrendList, rvSearchVideoList, searchEmptyTrendRefreshBase,
          searchRefreshBase, trendRefreshBase, tvSearchBtn);
    }
    // Example: if the first five lookups succeed but etSearchInput is absent, id is
    // R.id.etSearchInput and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
