/*
 * Holds typed references to the icon and the text view of one search history item. Both inflate
 * paths end in bind, which requires both children and a ConstraintLayout root and otherwise
 * throws, naming the missing id.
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

public final class EvsItemVideoSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHistoryBtn;

  @NonNull
  public final TextView tvHistoryData;

  private EvsItemVideoSearchHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHistoryBtn, @NonNull TextView tvHistoryData) {
    this.rootView = rootView;
    this.ivHistoryBtn = ivHistoryBtn;
    this.tvHistoryData = tvHistoryData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsItemVideoSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsItemVideoSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root layout params from it without attaching it.
    // Attachment happens only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.evs_item_video_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsItemVideoSearchHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups sit in a labelled block. If iv_history_btn is missing, the block is left at once
    // and tvHistoryData is never searched, so the message names only the first gap.
    missingId: {
      id = R.id.iv_history_btn;
      ImageView ivHistoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryBtn == null) {
        break missingId;
      }

      id = R.id.tvHistoryData;
      TextView tvHistoryData = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryData == null) {
        break missingId;
      }

      return new EvsItemVideoSearchHistoryBinding((ConstraintLayout) rootView, ivHistoryBtn,
          tvHistoryData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
