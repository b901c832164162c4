/*
 * Wraps an inflated select-episode dialog layout and exposes its fourteen child views as typed
 * final fields, plus the root. Callers either inflate the layout through one of the two inflate
 * overloads or pass an existing root to bind. Both paths end in bind, which looks up every child
 * by resource ID in a fixed order and builds the instance through the private constructor. Once
 * built, the object holds only final view references and no other state. A missing child ID stops
 * binding with an exception that names that ID.
 */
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsDialogSelectEpisodeBinding implements ViewBinding {
  /**
   * Root of the layout, taken from the view passed to bind and returned by getRoot; callers attach
   * this view, not any child, to a view tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnFavorite;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ConstraintLayout clIntroduction;

  @NonNull
  public final ConstraintLayout clSelectEpisode;

  /**
   * Typed as LinearLayout, and bind casts the found view to this type, so changing the view type
   * in the layout needs a matching change here or binding fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout clSwitch;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RecyclerView recDialogSelectEpisode;

  @NonNull
  public final RecyclerView recDialogSelectPageNum;

  @NonNull
  public final TextView tvAlbumStatus;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvIntroductionContent;

  @NonNull
  public final TextView tvSelectEpisode;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private EvsDialogSelectEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnFavorite, @NonNull ConstraintLayout clInfo,
      @NonNull ConstraintLayout clIntroduction, @NonNull ConstraintLayout clSelectEpisode,
      @NonNull LinearLayout clSwitch, @NonNull ImageView ivCover,
      @NonNull RecyclerView recDialogSelectEpisode, @NonNull RecyclerView recDialogSelectPageNum,
      @NonNull TextView tvAlbumStatus, @NonNull TextView tvIntroduction,
      @NonNull TextView tvIntroductionContent, @NonNull TextView tvSelectEpisode,
      @NonNull TextView tvTags, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.clInfo = clInfo;
    this.clIntroduction = clIntroduction;
    this.clSelectEpisode = clSelectEpisode;
    this.clSwitch = clSwitch;
    this.ivCover = ivCover;
    this.recDialogSelectEpisode = recDialogSelectEpisode;
    this.recDialogSelectPageNum = recDialogSelectPageNum;
    this.tvAlbumStatus = tvAlbumStatus;
    this.tvIntroduction = tvIntroduction;
    this.tvIntroductionContent = tvIntroductionContent;
    this.tvSelectEpisode = tvSelectEpisode;
    this.tvTags = tvTags;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsDialogSelectEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsDialogSelectEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when a parent is given. The parent is used only to build layout
    // params, attaching is done below, and so inflate returns the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.evs_dialog_select_episode, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsDialogSelectEpisodeBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so when the block is left early it names exactly the
    // view that was not found.
    int id;
    // Labeled block used as an early exit: any break skips the constructor call and falls through
    // to the error code after the block.
    missingId: {
      id = R.id.btnFavorite;
      TextView btnFavorite = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.cl_info;
      ConstraintLayout clInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.cl_introduction;
      ConstraintLayout clIntroduction = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clIntroduction == null) {
        break missingId;
      }

      id = R.id.cl_select_episode;
      ConstraintLayout clSelectEpisode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSelectEpisode == null) {
        break missingId;
      }

      id = R.id.cl_switch;
      LinearLayout clSwitch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSwitch == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.recDialogSelectEpisode;
      RecyclerView recDialogSelectEpisode = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recDialogSelectEpisode == null) {
        break missingId;
      }

      id = R.id.recDialogSelectPageNum;
      RecyclerView recDialogSelectPageNum = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recDialogSelectPageNum == null) {
        break missingId;
      }

      id = R.id.tv_album_status;
      TextView tvAlbumStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumStatus == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_introduction_content;
      TextView tvIntroductionContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIntroductionContent == null) {
        break missingId;
      }

      id = R.id.tv_select_episode;
      TextView tvSelectEpisode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectEpisode == null) {
        break missingId;
      }

      id = R.id.tv_tags;
      TextView tvTags = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new EvsDialogSelectEpisodeBinding((ConstraintLayout) rootView, btnFavorite, clInfo,
          clIntroduction, clSelectEpisode, clSwitch, ivCover, recDialogSelectEpisode,
          recDialogSelectPageNum, tvAlbumStatus, tvIntroduction, tvIntroductionContent,
          tvSelectEpisode, tvTags, tvTitle);
    }
    // Example: if btnFavorite is found but cl_info is not, id still holds R.id.cl_info, and
    // getResourceName turns it into the full package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
