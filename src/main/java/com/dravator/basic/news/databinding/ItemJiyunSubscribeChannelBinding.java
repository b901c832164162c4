/*
 * Binds the item_jiyun_subscribe_channel layout, a FrameLayout root with five required child
 * views. inflate creates the view tree and hands it to bind. bind resolves the ids in order and
 * throws a NullPointerException naming the first one that is missing.
 */
package com.dravator.basic.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.text.AdjustTextView;

public final class ItemJiyunSubscribeChannelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Found by id under the root, so this is a descendant FrameLayout and not the root returned by
   * getRoot.
   */
  @NonNull
  public final FrameLayout llItem;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final AdjustTextView tvName;

  @NonNull
  public final AdjustTextView tvNameState;

  private ItemJiyunSubscribeChannelBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDelete, @NonNull FrameLayout llItem, @NonNull LinearLayout llName,
      @NonNull AdjustTextView tvName, @NonNull AdjustTextView tvNameState) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.llItem = llItem;
    this.llName = llName;
    this.tvName = tvName;
    this.tvNameState = tvNameState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the item root's layout params are not set from a container; the three-argument
   * form accepts the parent to use.
   */
  @NonNull
  public static ItemJiyunSubscribeChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJiyunSubscribeChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_jiyun_subscribe_channel, parent, false);
    // The parent must not be null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts rootView to FrameLayout only at the end, after all five lookups succeed.
   */
  @NonNull
  public static ItemJiyunSubscribeChannelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Assigning the id before each lookup keeps it available for the error message after a
      // break.
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_item;
      FrameLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AdjustTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_state;
      AdjustTextView tvNameState = ViewBindings.findChildViewById(rootView, id);
      if (tvNameState == null) {
        break missingId;
      }

      return new ItemJiyunSubscribeChannelBinding((FrameLayout) rootView, ivDelete, llItem, llName,
          tvName, tvNameState);
    }
    // getResourceName maps the int id to a name such as package:id/tv_name, which is added to the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
