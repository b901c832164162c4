/*
 * Binds the item_jiyun_subscribe_header layout, a RelativeLayout root with three required text
 * views. inflate creates the tree and passes it to bind, which looks up each id and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.dravator.basic.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.text.AdjustTextView;

/**
 * Built only through bind, so all three view fields are non-null once the object exists.
 */
public final class ItemJiyunSubscribeHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final AdjustTextView tvNote;

  @NonNull
  public final TextView tvTitle;

  private ItemJiyunSubscribeHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvAction, @NonNull AdjustTextView tvNote, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAction = tvAction;
    this.tvNote = tvNote;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJiyunSubscribeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJiyunSubscribeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the return value is this layout's root; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_jiyun_subscribe_header, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout; tv_action, tv_note and tv_title are checked in that order,
   * and the first one missing ends the lookup.
   */
  @NonNull
  public static ItemJiyunSubscribeHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_note;
      AdjustTextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemJiyunSubscribeHeaderBinding((RelativeLayout) rootView, tvAction, tvNote,
          tvTitle);
    }
    // Example: if tv_note is missing, id still holds its value, and the message ends with a name
    // of the form package:id/tv_note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
