/*
 * Holds typed references for the collection screen layout, which has a title, edit and comment
 * controls, a MagicIndicator and a ViewPager. inflate builds the tree from
 * R.layout.activity_collection and passes the root to bind. bind resolves six children by ID and
 * hands them, with the root, to the private constructor. It either returns a complete object or
 * throws, naming the first ID it could not find.
 */
package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.me.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editTv;

  @NonNull
  public final ImageView leftBackIv;

  /**
   * Indicator view from the MagicIndicator library; this class only finds and stores it, and
   * nothing here links it to viewpager.
   */
  @NonNull
  public final MagicIndicator magicTitle;

  @NonNull
  public final ImageView rightComment;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewpager;

  private ActivityCollectionBinding(@NonNull LinearLayout rootView, @NonNull TextView editTv,
      @NonNull ImageView leftBackIv, @NonNull MagicIndicator magicTitle,
      @NonNull ImageView rightComment, @NonNull TextView tvTitle, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.editTv = editTv;
    this.leftBackIv = leftBackIv;
    this.magicTitle = magicTitle;
    this.rightComment = rightComment;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here; adding it is a separate step, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A failed lookup breaks out of this block past the return, so id names the view that was
    // missing.
    missingId: {
      id = R.id.edit_tv;
      TextView editTv = ViewBindings.findChildViewById(rootView, id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.left_back_iv;
      ImageView leftBackIv = ViewBindings.findChildViewById(rootView, id);
      if (leftBackIv == null) {
        break missingId;
      }

      id = R.id.magic_title;
      MagicIndicator magicTitle = ViewBindings.findChildViewById(rootView, id);
      if (magicTitle == null) {
        break missingId;
      }

      id = R.id.right_comment;
      ImageView rightComment = ViewBindings.findChildViewById(rootView, id);
      if (rightComment == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // All six views were found by this point; the cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityCollectionBinding((LinearLayout) rootView, editTv, leftBackIv, magicTitle,
          rightComment, tvTitle, viewpager);
    }
    // For example, if magic_title is missing, edit_tv and left_back_iv are found first, the break
    // leaves id at R.id.magic_title, and the thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
