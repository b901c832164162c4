package com.sollalin.entity;

/** Whether an ad reacts to shaking the device. The callers name it AdsTemplate$ShakeType. */
public enum AdsTemplate$ShakeType {
    NONE(0), SHAKE(1);

    private final int value;

    AdsTemplate$ShakeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
