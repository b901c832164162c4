/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk;

import android.view.View;

/** Shows the view when it runs. */
public final class ShowViewRunnable implements Runnable {
  public final View view;

  public ShowViewRunnable(View view) {
    this.view = view;
  }

  @Override
  public void run() {
    if (view != null) {
      view.setVisibility(View.VISIBLE);
    }
  }
}
