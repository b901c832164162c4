/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which is not rebuilt: only what the vendored AdvanceVideoUi hands it. */
package com.calravex.sdk;

import android.view.View;

/** The volume button of an advance ad's video: turns the sound off and on; the button is selected while muted. */
public final class VoiceClickListener implements View.OnClickListener {
  public final AdvanceVideoUi ui;

  public VoiceClickListener(AdvanceVideoUi ui) {
    this.ui = ui;
  }

  @Override
  public void onClick(View v) {
    if (ui.mediaPlayer == null) {
      return;
    }
    boolean muted = !ui.mediaPlayer.isMuted();
    ui.mediaPlayer.setMuted(muted);
    v.setSelected(muted);
  }
}
