/*
 * Binds the evs_layout_error layout so callers can reach its image view, three text views and root
 * LinearLayout through typed final fields instead of repeated lookups. Both inflate overloads
 * build the view tree and pass it to bind, and bind is the only place the private constructor is
 * called. bind checks every required child first and stops at the first missing one with an
 * exception that names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsLayoutErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView errorImg;

  @NonNull
  public final TextView errorRetry;

  @NonNull
  public final TextView errorTip;

  @NonNull
  public final TextView errorTitle;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of searching for
   * a child, so getRoot and llError return one and the same view.
   */
  @NonNull
  public final LinearLayout llError;

  private EvsLayoutErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView errorImg,
      @NonNull TextView errorRetry, @NonNull TextView errorTip, @NonNull TextView errorTitle,
      @NonNull LinearLayout llError) {
    this.rootView = rootView;
    this.errorImg = errorImg;
    this.errorRetry = errorRetry;
    this.errorTip = errorTip;
    this.errorTitle = errorTitle;
    this.llError = llError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it directly. Passing
   * the parent with attach false lets the inflater derive the root's layout params from it while
   * this method decides whether to attach.
   */
  @NonNull
  public static EvsLayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that
    // failed; if error_img is found but error_retry is not, the block exits at the second check
    // and the message names error_retry without error_tip ever being searched.
    missingId: {
      id = R.id.error_img;
      ImageView errorImg = ViewBindings.findChildViewById(rootView, id);
      if (errorImg == null) {
        break missingId;
      }

      id = R.id.error_retry;
      TextView errorRetry = ViewBindings.findChildViewById(rootView, id);
      if (errorRetry == null) {
        break missingId;
      }

      id = R.id.error_tip;
      TextView errorTip = ViewBindings.findChildViewById(rootView, id);
      if (errorTip == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException before any binding
      // exists.
      LinearLayout llError = (LinearLayout) rootView;

      return new EvsLayoutErrorBinding((LinearLayout) rootView, errorImg, errorRetry, errorTip,
          errorTitle, llError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
