/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which is not rebuilt: only what the vendored AdvanceVideoUi hands it. */
package com.calravex.sdk;

import android.view.View;

import com.calravex.sdk.base.utils.ViewUtil;
import com.calravex.sdk.core.impl.view.YoDataProxy;

/**
 * The countdown of an advance picture ad: the timer's value (0, -1000, ...) is added to the
 * duration (ms), the seconds left are shown, and at 0 the timer stops and the count is hidden.
 */
public final class AdvanceCountdownCallback implements CountdownTimer.Callback {
  public final AdvanceVideoUi ui;
  public final YoDataProxy dataProxy;
  public final int duration;

  public AdvanceCountdownCallback(AdvanceVideoUi ui, YoDataProxy dataProxy, int duration) {
    this.ui = ui;
    this.dataProxy = dataProxy;
    this.duration = duration;
  }

  @Override
  public void onTick(long value) {
    long leftMs = duration + value;
    if (leftMs <= 0) {
      if (ui.timer != null) {
        ui.timer.cancel();
      }
      ViewUtil.hideView(ui.durationText);
      return;
    }
    if (ui.durationText != null) {
      ui.durationText.setText((leftMs / 1000) + "s");
      ui.durationText.setVisibility(View.VISIBLE);
    }
  }
}
