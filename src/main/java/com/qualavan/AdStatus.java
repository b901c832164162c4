package com.qualavan;

/** The states of an ad manager's ad. */
public final class AdStatus {
    public static final int AdStatusNone = 0;
    public static final int AdStatusLoading = 1;
    public static final int AdStatusReady = 2;
    public static final int AdStatusPlaying = 3;
    public static final int AdStatusClose = 4;
    public static final int AdStatusFail = 5;

    private AdStatus() {
    }
}
