/*
 * Binds the evs_layout_search_empty layout, a LinearLayout root holding one text view, so callers
 * reach that view as a typed final field. inflate builds the tree and passes it to bind, which
 * throws a NullPointerException naming tv_search_empty_jump if that child is missing.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsLayoutSearchEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSearchEmptyJump;

  private EvsLayoutSearchEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSearchEmptyJump) {
    this.rootView = rootView;
    this.tvSearchEmptyJump = tvSearchEmptyJump;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutSearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent with a null parent fails at addView, so attaching needs a real
   * parent.
   */
  @NonNull
  public static EvsLayoutSearchEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_layout_search_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutSearchEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Note that the resource id is tv_search_empty_jump while the field is tvSearchEmptyJump; a
      // rename in the layout must be matched here.
      id = R.id.tv_search_empty_jump;
      TextView tvSearchEmptyJump = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmptyJump == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new EvsLayoutSearchEmptyBinding((LinearLayout) rootView, tvSearchEmptyJump);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
