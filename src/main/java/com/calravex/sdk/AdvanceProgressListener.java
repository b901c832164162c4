/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which is not rebuilt: only what the vendored AdvanceVideoUi hands it. */
package com.calravex.sdk;

import android.view.View;

import com.calravex.sdk.core.impl.view.YoDataProxy;
import com.calravex.sdk.core.video.YoMediaPlayer;

/** Shows the seconds left of an advance ad's video while it plays. */
public final class AdvanceProgressListener implements YoMediaPlayer.ProgressListener {
  public final AdvanceVideoUi ui;
  public final YoDataProxy dataProxy;

  public AdvanceProgressListener(AdvanceVideoUi ui, YoDataProxy dataProxy) {
    this.ui = ui;
    this.dataProxy = dataProxy;
  }

  @Override
  public void onProgress(int positionMs, int durationMs) {
    if (ui.durationText == null || durationMs <= 0) {
      return;
    }
    int secondsLeft = Math.max(0, (durationMs - positionMs + 999) / 1000);
    ui.durationText.setText(secondsLeft + "s");
    ui.durationText.setVisibility(View.VISIBLE);
  }
}
