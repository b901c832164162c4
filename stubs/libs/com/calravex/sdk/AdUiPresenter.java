/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk;

import android.view.View;

/** Presents an ad's view; its listener hears the view's events and registers the views that click. */
public class AdUiPresenter {

  public interface UiListener extends AdUiListener {
    void onEvent(int event, Object data);

    void registerClickView(View view, boolean isCreative, boolean isDefault);
  }
}
