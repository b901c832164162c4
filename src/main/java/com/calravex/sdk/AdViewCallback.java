/*
 * Base callback for an ad view with empty event hooks and defaults of zero size, zero duration and
 * every flag false, so subclasses override only what they need.
 */
package com.calravex.sdk;

public abstract class AdViewCallback {

  public void onShow() {
  }

  public int getWidth() {
    return 0;
  }

  public int getHeight() {
    return 0;
  }

  public int getDuration() {
    return 0;
  }

  public boolean isMuted() {
    return false;
  }

  public boolean isFullScreen() {
    return false;
  }

  public boolean isAutoPlay() {
    return false;
  }

  public void onClose() {
  }

  public void onClick() {
  }

  public void onComplete() {
  }
}
