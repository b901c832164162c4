/*
 * Binds the layout_comment layout, whose LinearLayout root holds a LinearLayout container, an
 * LRecyclerView and three text views. bind resolves the children by id and returns a binding whose
 * rlCommentList is the root itself. A missing child stops the search and raises a
 * NullPointerException with its resource name. The inflate overloads inflate the layout and pass
 * the root to bind.
 */
package com.dravator.basic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dravator.basic.core.R;

public final class LayoutCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHotCommentContainer;

  /**
   * Typed as an LRecyclerView from the com.github.jdsjlzx.recyclerview package rather than as a
   * plain RecyclerView.
   */
  @NonNull
  public final LRecyclerView recyclerviewComment;

  /**
   * Same object as rootView: bind assigns the root here instead of searching for it.
   */
  @NonNull
  public final LinearLayout rlCommentList;

  @NonNull
  public final TextView tvCommentList;

  @NonNull
  public final TextView tvHotComment;

  @NonNull
  public final TextView tvNoComment;

  private LayoutCommentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHotCommentContainer, @NonNull LRecyclerView recyclerviewComment,
      @NonNull LinearLayout rlCommentList, @NonNull TextView tvCommentList,
      @NonNull TextView tvHotComment, @NonNull TextView tvNoComment) {
    this.rootView = rootView;
    this.llHotCommentContainer = llHotCommentContainer;
    this.recyclerviewComment = recyclerviewComment;
    this.rlCommentList = rlCommentList;
    this.tvCommentList = tvCommentList;
    this.tvHotComment = tvHotComment;
    this.tvNoComment = tvNoComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llHotCommentContainer;
      LinearLayout llHotCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHotCommentContainer == null) {
        break missingId;
      }

      id = R.id.recyclerview_comment;
      LRecyclerView recyclerviewComment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewComment == null) {
        break missingId;
      }

      // No null check is needed, because this view is the root that was passed in, not a child
      // found by id.
      LinearLayout rlCommentList = (LinearLayout) rootView;

      id = R.id.tv_comment_list;
      TextView tvCommentList = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentList == null) {
        break missingId;
      }

      id = R.id.tv_hot_comment;
      TextView tvHotComment = ViewBindings.findChildViewById(rootView, id);
      if (tvHotComment == null) {
        break missingId;
      }

      id = R.id.tv_no_comment;
      TextView tvNoComment = ViewBindings.findChildViewById(rootView, id);
      if (tvNoComment == null) {
        break missingId;
      }

      return new LayoutCommentBinding((LinearLayout) rootView, llHotCommentContainer,
          recyclerviewComment, rlCommentList, tvCommentList, tvHotComment, tvNoComment);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. When attachToParent is true it is added to parent
    // here, and bind receives it in both cases.
    View root = inflater.inflate(R.layout.layout_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
