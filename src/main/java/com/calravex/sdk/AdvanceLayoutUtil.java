/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which is not rebuilt: only what the vendored AdvanceVideoUi hands it. */
package com.calravex.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.calravex.sdk.core.view.YoAdvanceLayout;
import com.elrinor.dynamic.sdk.R;

/** Finds the frame (yo_advance_layout) that an advance ad's picture or video goes in. */
public final class AdvanceLayoutUtil {
  private AdvanceLayoutUtil() {
  }

  public static YoAdvanceLayout findAdvanceLayout(Activity activity, ViewGroup parent) {
    if (activity == null || parent == null) {
      return null;
    }
    View view = parent.findViewById(R.id.yo_advance_layout);
    return view instanceof YoAdvanceLayout ? (YoAdvanceLayout) view : null;
  }
}
