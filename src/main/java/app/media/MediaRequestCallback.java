/*
 * Reports how a MediaTask request ended: message, numeric code and success flag.
 */
package app.media;

import player.MediaTask;

public interface MediaRequestCallback {
    void onRequest(MediaTask task, String message, int code, boolean success);
}
