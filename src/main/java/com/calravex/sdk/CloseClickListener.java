/*
 * Click handler for a close button: it sends event 8 to the holder's UI listener, cast to
 * AdUiPresenter.UiListener, and then calls onClose on the view callback.
 */
package com.calravex.sdk;

import android.view.View;
import android.widget.FrameLayout;

/**
 * 关闭按钮点击监听器
 */
public final class CloseClickListener implements View.OnClickListener {
  public final AdUiHolder adHolder;
  public final AdViewCallback callback;
  public final FrameLayout container;

  public CloseClickListener(AdUiHolder adHolder, AdViewCallback callback, FrameLayout container) {
    this.adHolder = adHolder;
    this.callback = callback;
    this.container = container;
  }

  @Override
  public final void onClick(View v) {
    // Read at click time, so a listener set after construction is used. A null listener skips only
    // the event, not onClose.
    AdUiListener adWrapper = adHolder.listener;
    if (adWrapper != null) {
      ((AdUiPresenter.UiListener) adWrapper).onEvent(8, null);
    }
    if (callback != null) {
      callback.onClose();
    }
  }
}
