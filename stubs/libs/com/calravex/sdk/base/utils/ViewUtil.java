/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk.base.utils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** View helpers of the SDK. Margins and sizes are in dp; a size of 0 wraps the view. */
public final class ViewUtil {
  private ViewUtil() {
  }

  /** Takes the view out of the container when the container holds it. */
  public static void removeParent(ViewGroup container, View view) {
    if (container != null && view != null && view.getParent() == container) {
      container.removeView(view);
    }
  }

  public static void hideView(View view) {
    if (view != null) {
      view.setVisibility(View.GONE);
    }
  }

  /** Adds the view over the whole frame. */
  public static void addToFrameLayout(ViewGroup parent, View view) {
    if (parent == null || view == null) {
      return;
    }
    detach(view);
    parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public static void addToFrameLayoutTopRight(ViewGroup parent, View view, int marginTop, int marginRight) {
    addToFrameLayoutCustom(parent, view, 0, 0, Gravity.TOP | Gravity.END, marginTop, 0, 0, marginRight);
  }

  public static void addToFrameLayoutTopLeft(ViewGroup parent, View view, int marginTop, int marginLeft) {
    addToFrameLayoutCustom(parent, view, 0, 0, Gravity.TOP | Gravity.START, marginTop, marginLeft, 0, 0);
  }

  public static void addToFrameLayoutCustom(ViewGroup parent, View view, int width, int height, int gravity,
      int marginTop, int marginLeft, int marginBottom, int marginRight) {
    if (parent == null || view == null) {
      return;
    }
    detach(view);
    float density = parent.getResources().getDisplayMetrics().density;
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        width > 0 ? Math.round(width * density) : ViewGroup.LayoutParams.WRAP_CONTENT,
        height > 0 ? Math.round(height * density) : ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
    params.setMargins(Math.round(marginLeft * density), Math.round(marginTop * density),
        Math.round(marginRight * density), Math.round(marginBottom * density));
    parent.addView(view, params);
  }

  private static void detach(View view) {
    if (view.getParent() instanceof ViewGroup) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
  }
}
