package com.yd.saas.base.innterNative;

/** The kind of native slot: an item in a feed, or a full-screen "draw" video in a vertical feed. */
public enum NativeType {
    Feed, Draw
}
