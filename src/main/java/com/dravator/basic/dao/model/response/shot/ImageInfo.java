package com.dravator.basic.dao.model.response.shot;

import java.io.Serializable;

/**
 * One file of a shot or tip-off: its address (and a small version's), its size, and fileType 1 for a picture (else a video).
 */
public class ImageInfo implements Serializable {

    private String path;
    private String path_s;
    private int imgW;
    private int imgH;
    private int fileType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath_s() {
        return path_s;
    }

    public void setPath_s(String path_s) {
        this.path_s = path_s;
    }

    public int getImgW() {
        return imgW;
    }

    public void setImgW(int imgW) {
        this.imgW = imgW;
    }

    public int getImgH() {
        return imgH;
    }

    public void setImgH(int imgH) {
        this.imgH = imgH;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

}
