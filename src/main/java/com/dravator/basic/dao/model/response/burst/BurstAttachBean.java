package com.dravator.basic.dao.model.response.burst;

import java.io.Serializable;

/**
 * One file of a tip-off: type 1 a picture (else a video), its address (and a small version's) and size.
 */
public class BurstAttachBean implements Serializable {

    private int type;
    private String path;
    private String path_s;
    private int width;
    private int height;

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getPath_s() {
        return path_s;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

}
