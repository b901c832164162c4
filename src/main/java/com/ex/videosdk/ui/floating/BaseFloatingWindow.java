package com.ex.videosdk.ui.floating;

import android.view.View;

/**
 * A floating video window (in the app's window or a system overlay) as FloatingWindowManager hands
 * it out: the player view it holds, and its close and detail buttons.
 */
public interface BaseFloatingWindow {
    /** The player view the window holds, or null before one is set. */
    View getContentView();

    void setCloseButtonVisible(boolean visible);

    void setDetailButtonVisible(boolean visible);
}
