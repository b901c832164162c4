package com.dravator.xinhuasdk.smartrefresh;

/**
 * Which ends of a refreshable list react to a pull: TOP refreshes, BOTTOM loads more, BOTH does
 * both, NONE neither.
 */
public enum RecyclerMode {
    NONE, TOP, BOTTOM, BOTH
}
