package com.sollalin.entity;

/** The kind of material a template shows. The callers name it AdsTemplate$MaterialType. */
public enum AdsTemplate$MaterialType {
    IMAGE(1), VIDEO(2), IMAGE_AND_VIDEO(3);

    private final int value;

    AdsTemplate$MaterialType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
