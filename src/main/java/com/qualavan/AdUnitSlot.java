package com.qualavan;

import java.io.Serializable;

/**
 * The display settings of an ad unit's slot: the position code of the sound and skip block (width)
 * and whether a video starts with sound (status; 0 is muted).
 */
public class AdUnitSlot implements Serializable {
    private static final long serialVersionUID = 1L;

    private int width;
    private int status;

    public int getWidth() {
        return width;
    }

    public int getStatus() {
        return status;
    }
}
