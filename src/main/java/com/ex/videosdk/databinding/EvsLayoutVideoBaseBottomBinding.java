/*
 * Wraps the video player's bottom-bar layout and exposes typed references to its progress seek
 * bar, its episode-selection button and its root LinearLayout. Both inflate overloads end in bind,
 * which looks up each child by id and throws if one is absent. A returned binding therefore always
 * holds every view.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;
import com.ex.videosdk.ui.view.CustomSeekBar;

public final class EvsLayoutVideoBaseBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomSeekBar bottomProgress;

  @NonNull
  public final AppCompatButton btnSelectEpisode;

  /**
   * Holds the same LinearLayout object as rootView, because bind casts the root into both fields.
   */
  @NonNull
  public final LinearLayout layoutBottom;

  private EvsLayoutVideoBaseBottomBinding(@NonNull LinearLayout rootView,
      @NonNull CustomSeekBar bottomProgress, @NonNull AppCompatButton btnSelectEpisode,
      @NonNull LinearLayout layoutBottom) {
    this.rootView = rootView;
    this.bottomProgress = bottomProgress;
    this.btnSelectEpisode = btnSelectEpisode;
    this.layoutBottom = layoutBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutVideoBaseBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutVideoBaseBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached here, so the parent only supplies layout parameters. Attaching is
    // done by addView below, which means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.evs_layout_video_base_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutVideoBaseBottomBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps out of this labeled block past the return. At that point id still
    // holds the id that failed, so the exception names the first missing view.
    missingId: {
      id = R.id.bottomProgress;
      CustomSeekBar bottomProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.btn_select_episode;
      AppCompatButton btnSelectEpisode = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectEpisode == null) {
        break missingId;
      }

      LinearLayout layoutBottom = (LinearLayout) rootView;

      return new EvsLayoutVideoBaseBottomBinding((LinearLayout) rootView, bottomProgress,
          btnSelectEpisode, layoutBottom);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
