/*
 * Close handler that reports event 8 to the holder's UI listener, calls the view callback's
 * onClose, and then removes the view held in viewRef from the container.
 */
package com.calravex.sdk;

import android.view.View;
import android.widget.FrameLayout;

import com.calravex.sdk.base.utils.ViewUtil;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 关闭按钮点击监听器 - 关闭广告并从容器中移除视图
 */
public final class DismissClickListener implements View.OnClickListener {
  public final AdUiHolder adHolder;
  public final AdViewCallback callback;
  public final FrameLayout container;
  /**
   * Shared reference read on click, so the view to remove can be set after this listener is
   * created.
   */
  public final AtomicReference viewRef;

  public DismissClickListener(AdUiHolder adHolder, AdViewCallback callback,
      FrameLayout container, AtomicReference viewRef) {
    this.adHolder = adHolder;
    this.callback = callback;
    this.container = container;
    this.viewRef = viewRef;
  }

  @Override
  public final void onClick(View v) {
    AdUiListener adWrapper = adHolder.listener;
    if (adWrapper != null) {
      ((AdUiPresenter.UiListener) adWrapper).onEvent(8, null);
    }
    if (callback != null) {
      callback.onClose();
    }
    // Removal runs even when both the listener and the callback are null.
    ViewUtil.removeParent(container, (View) viewRef.get());
  }
}
