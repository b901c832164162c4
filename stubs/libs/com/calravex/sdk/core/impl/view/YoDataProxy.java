/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk.core.impl.view;

import com.calravex.sdk.core.video.YoMediaPlayer;

/**
 * The data of one ad as its view reads it: style, material (1 picture, 2 video), pictures, the
 * video's player and times (ms; the skip delay in s).
 */
public class YoDataProxy {
  public int adStyle;
  public int adSubStyle;
  public int materialType = 1;
  public int adNativeStyle;
  public String imageUrl;
  public String productIconUrl;
  public int playDuration;
  public long skipDealy;
  public YoMediaPlayer mediaPlayer;

  public int getAdStyle() {
    return adStyle;
  }

  public int getAdSubStyle() {
    return adSubStyle;
  }

  public int getMaterialType() {
    return materialType;
  }

  public int getAdNativeStyle() {
    return adNativeStyle;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getProductIconUrl() {
    return productIconUrl;
  }

  public int getPlayDuration() {
    return playDuration;
  }

  public long getSkipDealy() {
    return skipDealy;
  }

  public YoMediaPlayer getMediaPlayer() {
    return mediaPlayer;
  }
}
