package com.sollalin.entity;

/** What a splash or popup ad does when its video completes. The callers name it AdsTemplate$SplashBehavior. */
public enum AdsTemplate$SplashBehavior {
    CLOSE_NONE(0), PAUSE_COUNT_DOWN(1), COUNT_DOWN_CONTINUE(2);

    private final int value;

    AdsTemplate$SplashBehavior(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
