/*
 * Binds the fast-go dialog layout. inflate builds the tree, and bind collects a switch, two titles
 * and a RecyclerView by ID, throwing on the first one that is absent. The settings box field is
 * not looked up: it is the root view itself, so layoutSettingBox and getRoot() return the same
 * object.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsDialogFastGoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A SwitchCompat from AppCompat. The view at floatingWindowSwitch must be that class or a
   * subclass, or the typed lookup throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat floatingWindowSwitch;

  @NonNull
  public final TextView floatingWindowTitle;

  @NonNull
  public final ConstraintLayout layoutSettingBox;

  @NonNull
  public final RecyclerView recDialogFastGo;

  @NonNull
  public final TextView tvSpeedTitle;

  private EvsDialogFastGoBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat floatingWindowSwitch, @NonNull TextView floatingWindowTitle,
      @NonNull ConstraintLayout layoutSettingBox, @NonNull RecyclerView recDialogFastGo,
      @NonNull TextView tvSpeedTitle) {
    this.rootView = rootView;
    this.floatingWindowSwitch = floatingWindowSwitch;
    this.floatingWindowTitle = floatingWindowTitle;
    this.layoutSettingBox = layoutSettingBox;
    this.recDialogFastGo = recDialogFastGo;
    this.tvSpeedTitle = tvSpeedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsDialogFastGoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsDialogFastGoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but does not attach, so it returns the
    // inflated root that bind expects.
    View root = inflater.inflate(R.layout.evs_dialog_fast_go, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsDialogFastGoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.floatingWindowSwitch;
      SwitchCompat floatingWindowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (floatingWindowSwitch == null) {
        break missingId;
      }

      id = R.id.floatingWindowTitle;
      TextView floatingWindowTitle = ViewBindings.findChildViewById(rootView, id);
      if (floatingWindowTitle == null) {
        break missingId;
      }

      // This view is taken from the root by cast, not looked up. The step cannot break out, so it
      // leaves id unchanged.
      ConstraintLayout layoutSettingBox = (ConstraintLayout) rootView;

      id = R.id.recDialogFastGo;
      RecyclerView recDialogFastGo = ViewBindings.findChildViewById(rootView, id);
      if (recDialogFastGo == null) {
        break missingId;
      }

      id = R.id.tvSpeedTitle;
      TextView tvSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedTitle == null) {
        break missingId;
      }

      return new EvsDialogFastGoBinding((ConstraintLayout) rootView, floatingWindowSwitch,
          floatingWindowTitle, layoutSettingBox, recDialogFastGo, tvSpeedTitle);
    }
    // Example: if recDialogFastGo is missing, id was set to R.id.recDialogFastGo just before the
    // failed lookup, so the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
