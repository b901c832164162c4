/*
 * Mutable pair of flags for the video detail screen, hidden and switching, each with its own mark,
 * clear and read methods. clearPayment resets both at once. The fields are public, so callers can
 * also write them directly, bypassing the methods.
 */
package com.ex.videosdk.ui.videodetail.coordinator;

public final class VideoDetailFlags {

    public boolean hidden;
    public boolean switching;

    public final void clearHidden() {
        this.hidden = false;
    }

    public final void clearSwitching() {
        this.switching = false;
    }

    /** The payment ended (paid or cancelled): both flags are cleared. */
    public final void clearPayment() {
        this.hidden = false;
        this.switching = false;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final boolean isSwitching() {
        return switching;
    }

    public final void markHidden() {
        this.hidden = true;
    }

    public final void markSwitching() {
        this.switching = true;
    }
}
