/*
 * Binds the evs_layout_search_history layout, a ConstraintLayout with a RecyclerView list, an
 * ImageView and a title text view, to typed final fields. inflate creates the tree and hands it to
 * bind, which searches for the three children in order and builds the binding only when all of
 * them exist. The first missing child ends in a NullPointerException naming its resource.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsLayoutSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvHistoryList;

  /**
   * Declared as an ImageView despite its prefix; bind casts the view found under this id to
   * ImageView, so a view of another class there throws ClassCastException.
   */
  @NonNull
  public final ImageView tvHistoryRecovery;

  @NonNull
  public final TextView tvHistoryTitle;

  private EvsLayoutSearchHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvHistoryList, @NonNull ImageView tvHistoryRecovery,
      @NonNull TextView tvHistoryTitle) {
    this.rootView = rootView;
    this.rvHistoryList = rvHistoryList;
    this.tvHistoryRecovery = tvHistoryRecovery;
    this.tvHistoryTitle = tvHistoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static EvsLayoutSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_layout_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutSearchHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which name is reported: if rvHistoryList is present but both
    // tvHistoryRecovery and tvHistoryTitle are missing, id holds tvHistoryRecovery at the break
    // and only that name appears in the message.
    missingId: {
      id = R.id.rvHistoryList;
      RecyclerView rvHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryList == null) {
        break missingId;
      }

      id = R.id.tvHistoryRecovery;
      ImageView tvHistoryRecovery = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryRecovery == null) {
        break missingId;
      }

      id = R.id.tvHistoryTitle;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws before the constructor runs.
      return new EvsLayoutSearchHistoryBinding((ConstraintLayout) rootView, rvHistoryList,
          tvHistoryRecovery, tvHistoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
