/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk.core.video;

/** Resumes, pauses and ends an ad's player; a null player is passed over. */
public final class MediaHelper {
  private MediaHelper() {
  }

  public static void resumeMediaPlayer(YoMediaPlayer player) {
    if (player != null) {
      player.start();
    }
  }

  public static void pauseMediaPlayer(YoMediaPlayer player) {
    if (player != null) {
      player.pause();
    }
  }

  public static void destroyMediaPlayer(YoMediaPlayer player) {
    if (player != null) {
      player.release();
    }
  }
}
