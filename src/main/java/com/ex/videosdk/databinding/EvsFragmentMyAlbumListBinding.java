package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ex.videosdk.R;

/**
 * Binding for evs_fragment_my_album_list.
 */
public final class EvsFragmentMyAlbumListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final LinearLayout clMyListEditor;
  @NonNull
  public final TextView tvMyListEditorTitle;
  @NonNull
  public final TextView tvMyListEditorConfirm;
  @NonNull
  public final EvsLayoutBaseRecyclerviewBinding recBaseTvList;
  @NonNull
  public final LinearLayout bottomView;
  @NonNull
  public final LinearLayout checkboxSelectAll;
  @NonNull
  public final ImageView ivSelectAll;
  @NonNull
  public final TextView tvMyListSelectInfo;
  @NonNull
  public final TextView tvDelete;

  private EvsFragmentMyAlbumListBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout clMyListEditor, @NonNull TextView tvMyListEditorTitle, @NonNull TextView tvMyListEditorConfirm, @NonNull EvsLayoutBaseRecyclerviewBinding recBaseTvList, @NonNull LinearLayout bottomView, @NonNull LinearLayout checkboxSelectAll, @NonNull ImageView ivSelectAll, @NonNull TextView tvMyListSelectInfo, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.clMyListEditor = clMyListEditor;
    this.tvMyListEditorTitle = tvMyListEditorTitle;
    this.tvMyListEditorConfirm = tvMyListEditorConfirm;
    this.recBaseTvList = recBaseTvList;
    this.bottomView = bottomView;
    this.checkboxSelectAll = checkboxSelectAll;
    this.ivSelectAll = ivSelectAll;
    this.tvMyListSelectInfo = tvMyListSelectInfo;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentMyAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentMyAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_fragment_my_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentMyAlbumListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clMyListEditor;
      LinearLayout clMyListEditor = ViewBindings.findChildViewById(rootView, id);
      if (clMyListEditor == null) {
        break missingId;
      }
      id = R.id.tvMyListEditorTitle;
      TextView tvMyListEditorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyListEditorTitle == null) {
        break missingId;
      }
      id = R.id.tvMyListEditorConfirm;
      TextView tvMyListEditorConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvMyListEditorConfirm == null) {
        break missingId;
      }
      id = R.id.recBaseTvList;
      View recBaseTvList = ViewBindings.findChildViewById(rootView, id);
      if (recBaseTvList == null) {
        break missingId;
      }
      EvsLayoutBaseRecyclerviewBinding binding_recBaseTvList = EvsLayoutBaseRecyclerviewBinding.bind(recBaseTvList);
      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }
      id = R.id.checkboxSelectAll;
      LinearLayout checkboxSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSelectAll == null) {
        break missingId;
      }
      id = R.id.ivSelectAll;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }
      id = R.id.tvMyListSelectInfo;
      TextView tvMyListSelectInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMyListSelectInfo == null) {
        break missingId;
      }
      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }
      return new EvsFragmentMyAlbumListBinding((ConstraintLayout) rootView, clMyListEditor, tvMyListEditorTitle, tvMyListEditorConfirm, binding_recBaseTvList, bottomView, checkboxSelectAll, ivSelectAll, tvMyListSelectInfo, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
