/*
 * Gives typed access to the seven views of the item_collection_right layout under its
 * RelativeLayout root. Callers use inflate, which passes the new root to bind, or call bind
 * themselves on a root they inflated. bind checks each required view in field order. It returns a
 * fully filled binding or throws naming the first ID it could not find, so no field is ever left
 * null.
 */
package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.me.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

public final class ItemCollectionRightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final LinearLayout editLl;

  @NonNull
  public final FrameLayout flContainerImage;

  @NonNull
  public final RCImageView ivNewsPic;

  @NonNull
  public final TextView tvTag;

  /**
   * Only bind calls this, after every view has been found. Keep the argument order aligned with
   * that call, since neighbouring TextView parameters would accept each other's values.
   */
  private ItemCollectionRightBinding(@NonNull RelativeLayout rootView, @NonNull TextView contentTv,
      @NonNull TextView dateTv, @NonNull ImageView editIv, @NonNull LinearLayout editLl,
      @NonNull FrameLayout flContainerImage, @NonNull RCImageView ivNewsPic,
      @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.dateTv = dateTv;
    this.editIv = editIv;
    this.editLl = editLl;
    this.flContainerImage = flContainerImage;
    this.ivNewsPic = ivNewsPic;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so the root stays the returned view while still getting layout
   * params from parent. It is then added manually, which needs a non-null parent when
   * attachToParent is true.
   */
  @NonNull
  public static ItemCollectionRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_collection_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionRightBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Each lookup sets id first, so a break leaves the ID that failed. For example, with date_tv
    // missing, content_tv is found, the search stops at date_tv, and the views after it are never
    // searched.
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.edit_iv;
      ImageView editIv = ViewBindings.findChildViewById(rootView, id);
      if (editIv == null) {
        break missingId;
      }

      id = R.id.edit_ll;
      LinearLayout editLl = ViewBindings.findChildViewById(rootView, id);
      if (editLl == null) {
        break missingId;
      }

      id = R.id.fl_container_image;
      FrameLayout flContainerImage = ViewBindings.findChildViewById(rootView, id);
      if (flContainerImage == null) {
        break missingId;
      }

      id = R.id.iv_news_pic;
      // The inferred type is RCImageView, so a plain ImageView at iv_news_pic fails here with
      // ClassCastException rather than the missing-view error.
      RCImageView ivNewsPic = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsPic == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Reached only if all seven lookups succeeded. The root must be a RelativeLayout or the cast
      // throws.
      return new ItemCollectionRightBinding((RelativeLayout) rootView, contentTv, dateTv, editIv,
          editLl, flContainerImage, ivNewsPic, tvTag);
    }
    // The failing ID is turned into its resource name for the message. An ID these resources do
    // not know makes getResourceName throw first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
