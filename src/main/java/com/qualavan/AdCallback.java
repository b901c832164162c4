package com.qualavan;

/** Told by a full-screen ad view when its ad is closed. */
public interface AdCallback {
    void onAdEvent();
}
