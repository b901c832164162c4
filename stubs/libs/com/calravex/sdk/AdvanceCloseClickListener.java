/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk;

import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

/** The close button of an advance ad: tells the UI listener (event 8) and whether the close also counts as a click. */
public final class AdvanceCloseClickListener implements View.OnClickListener {
  public final AtomicBoolean shouldClick;
  public final AdUiListener listener;

  public AdvanceCloseClickListener(AtomicBoolean shouldClick, AdUiListener listener) {
    this.shouldClick = shouldClick;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    if (listener instanceof AdUiPresenter.UiListener) {
      ((AdUiPresenter.UiListener) listener).onEvent(8, shouldClick.get());
    }
  }
}
