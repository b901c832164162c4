/* Stand-in for the Magic ad SDK's media player object (com.prirara.ad.sdk.engine.view), which no
 * registry serves. A player is a device: this one keeps the source, volume and state that scripts set
 * and read, and plays nothing. */
package com.prirara.ad.sdk.engine.view;

import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.Userdata;

public class PlayerControl extends Userdata {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_STOPPED = 3;
    public static final int STATUS_DESTROYED = 4;

    private String source;
    private int status = STATUS_IDLE;
    private float volume = 1f;

    public PlayerControl(Object view, ActionResult metatable) {
        super(view, metatable);
    }

    public void play(String source, String id, boolean loop) {
        this.source = source;
        status = STATUS_PLAYING;
    }

    public void stop() {
        status = STATUS_STOPPED;
    }

    public void pause() {
        if (status == STATUS_PLAYING) {
            status = STATUS_PAUSED;
        }
    }

    public void restart() {
        if (source != null && status != STATUS_DESTROYED) {
            status = STATUS_PLAYING;
        }
    }

    public void destroy() {
        status = STATUS_DESTROYED;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public int getStatus() {
        return status;
    }

    public String getSource() {
        return source;
    }

    /** Milliseconds; nothing plays, so 0. */
    public long getDuration() {
        return 0;
    }

    public long getPosition() {
        return 0;
    }
}
