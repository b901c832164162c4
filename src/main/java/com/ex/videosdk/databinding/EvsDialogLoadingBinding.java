/*
 * Binds the loading dialog layout, whose root is a LinearLayout, to its progress bar and message
 * text. inflate builds the tree, and bind returns the binding or throws for the first missing
 * child.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsDialogLoadingBinding implements ViewBinding {
  /**
   * A LinearLayout rather than a ConstraintLayout, so getRoot returns that type and bind casts to
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar bcLoadingProgress;

  @NonNull
  public final TextView bcLoadingText;

  private EvsDialogLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar bcLoadingProgress, @NonNull TextView bcLoadingText) {
    this.rootView = rootView;
    this.bcLoadingProgress = bcLoadingProgress;
    this.bcLoadingText = bcLoadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the returned view is the layout root
    // itself.
    View root = inflater.inflate(R.layout.evs_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsDialogLoadingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // Checked first, so if both children are absent the error names bc_loading_progress.
      id = R.id.bc_loading_progress;
      ProgressBar bcLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (bcLoadingProgress == null) {
        break missingId;
      }

      id = R.id.bc_loading_text;
      TextView bcLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (bcLoadingText == null) {
        break missingId;
      }

      return new EvsDialogLoadingBinding((LinearLayout) rootView, bcLoadingProgress, bcLoadingText);
    }
    // Reached only after a break. getResourceName turns the numeric id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
