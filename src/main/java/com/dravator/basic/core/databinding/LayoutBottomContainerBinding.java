/*
 * Holds typed references to the views of the layout_bottom_container bar: the collection, comment,
 * praise and share areas with their icons and count texts, a voice input icon and a comment row.
 * inflate builds the view tree and hands it to bind. bind resolves each child by id in a fixed
 * order and builds the binding only when every one is found. The root LinearLayout is exposed
 * twice, as getRoot and as llBottom. At the first absent id, the lookup stops and raises a
 * NullPointerException that names that resource.
 */
package com.dravator.basic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.core.R;

public final class LayoutBottomContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomCollection;

  @NonNull
  public final ConstraintLayout clBottomComment;

  @NonNull
  public final ConstraintLayout clBottomPraise;

  @NonNull
  public final ConstraintLayout clBottomShare;

  /**
   * The collection control is typed as an ImageButton, while the comment, praise and share icons
   * are plain ImageViews.
   */
  @NonNull
  public final ImageButton ivBottomCollection;

  @NonNull
  public final ImageView ivBottomComment;

  @NonNull
  public final ImageView ivBottomPraise;

  @NonNull
  public final ImageView ivBottomShare;

  @NonNull
  public final ImageView ivVoiceInput;

  /**
   * Points to the same object as rootView, because bind fills it from the root itself rather than
   * by a lookup.
   */
  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final TextView tvBottomComment;

  @NonNull
  public final TextView tvBottomCommentNum;

  @NonNull
  public final TextView tvBottomPraiseNum;

  @NonNull
  public final TextView tvBottomShareNum;

  private LayoutBottomContainerBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clBottomCollection, @NonNull ConstraintLayout clBottomComment,
      @NonNull ConstraintLayout clBottomPraise, @NonNull ConstraintLayout clBottomShare,
      @NonNull ImageButton ivBottomCollection, @NonNull ImageView ivBottomComment,
      @NonNull ImageView ivBottomPraise, @NonNull ImageView ivBottomShare,
      @NonNull ImageView ivVoiceInput, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llComment, @NonNull TextView tvBottomComment,
      @NonNull TextView tvBottomCommentNum, @NonNull TextView tvBottomPraiseNum,
      @NonNull TextView tvBottomShareNum) {
    this.rootView = rootView;
    this.clBottomCollection = clBottomCollection;
    this.clBottomComment = clBottomComment;
    this.clBottomPraise = clBottomPraise;
    this.clBottomShare = clBottomShare;
    this.ivBottomCollection = ivBottomCollection;
    this.ivBottomComment = ivBottomComment;
    this.ivBottomPraise = ivBottomPraise;
    this.ivBottomShare = ivBottomShare;
    this.ivVoiceInput = ivVoiceInput;
    this.llBottom = llBottom;
    this.llComment = llComment;
    this.tvBottomComment = tvBottomComment;
    this.tvBottomCommentNum = tvBottomCommentNum;
    this.tvBottomPraiseNum = tvBottomPraiseNum;
    this.tvBottomShareNum = tvBottomShareNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so when a search returns null the break leaves id
    // holding that view's id for the message below. If several views are absent, only the first
    // one in this order is reported.
    missingId: {
      id = R.id.cl_bottom_collection;
      ConstraintLayout clBottomCollection = ViewBindings.findChildViewById(rootView, id);
      if (clBottomCollection == null) {
        break missingId;
      }

      id = R.id.cl_bottom_comment;
      ConstraintLayout clBottomComment = ViewBindings.findChildViewById(rootView, id);
      if (clBottomComment == null) {
        break missingId;
      }

      id = R.id.cl_bottom_praise;
      ConstraintLayout clBottomPraise = ViewBindings.findChildViewById(rootView, id);
      if (clBottomPraise == null) {
        break missingId;
      }

      id = R.id.cl_bottom_share;
      ConstraintLayout clBottomShare = ViewBindings.findChildViewById(rootView, id);
      if (clBottomShare == null) {
        break missingId;
      }

      id = R.id.iv_bottom_collection;
      ImageButton ivBottomCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomCollection == null) {
        break missingId;
      }

      id = R.id.iv_bottom_comment;
      ImageView ivBottomComment = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomComment == null) {
        break missingId;
      }

      id = R.id.iv_bottom_praise;
      ImageView ivBottomPraise = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomPraise == null) {
        break missingId;
      }

      id = R.id.iv_bottom_share;
      ImageView ivBottomShare = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomShare == null) {
        break missingId;
      }

      id = R.id.iv_voice_input;
      ImageView ivVoiceInput = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceInput == null) {
        break missingId;
      }

      // llBottom needs no lookup and cannot be missing, because the root view is itself that
      // layout.
      LinearLayout llBottom = (LinearLayout) rootView;

      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.tv_bottom_comment;
      TextView tvBottomComment = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomComment == null) {
        break missingId;
      }

      id = R.id.tv_bottom_comment_num;
      TextView tvBottomCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomCommentNum == null) {
        break missingId;
      }

      id = R.id.tv_bottom_praise_num;
      TextView tvBottomPraiseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomPraiseNum == null) {
        break missingId;
      }

      id = R.id.tv_bottom_share_num;
      TextView tvBottomShareNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomShareNum == null) {
        break missingId;
      }

      return new LayoutBottomContainerBinding((LinearLayout) rootView, clBottomCollection,
          clBottomComment, clBottomPraise, clBottomShare, ivBottomCollection, ivBottomComment,
          ivBottomPraise, ivBottomShare, ivVoiceInput, llBottom, llComment, tvBottomComment,
          tvBottomCommentNum, tvBottomPraiseNum, tvBottomShareNum);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    // For example, a missing tv_bottom_share_num ends up named in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutBottomContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot fixed at false lets parent supply layout parameters without
    // adding the root. The addView below attaches it only on request, and bind runs on the root in
    // either case.
    View root = inflater.inflate(R.layout.layout_bottom_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
