/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk;

import android.app.Activity;
import android.view.View;

/** The view part of a shown ad, following its page's life. */
public interface AdUi {
  void onResume(Activity activity);

  void onViewShow(Activity activity);

  void onPause(Activity activity);

  void destroy();

  void onViewEvent(View view, int errorCode);
}
