/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which is not rebuilt: only what the vendored AdvanceVideoUi hands it. */
package com.calravex.sdk;

import com.calravex.sdk.base.utils.ViewUtil;
import com.calravex.sdk.core.impl.view.YoDataProxy;
import com.calravex.sdk.core.video.YoMediaPlayer;

/** The end of an advance ad's video: the time left is hidden. */
public final class AdvanceVideoListener implements YoMediaPlayer.VideoListener {
  public final AdvanceVideoUi ui;
  public final YoDataProxy dataProxy;

  public AdvanceVideoListener(AdvanceVideoUi ui, YoDataProxy dataProxy) {
    this.ui = ui;
    this.dataProxy = dataProxy;
  }

  @Override
  public void onVideoComplete() {
    ViewUtil.hideView(ui.durationText);
  }
}
