package com.dravator.basic.dao.model.others.jsbridge;

/**
 * A picked video handed to a page: its data URI and its size in bytes.
 */
public class JsVideoFile {

    private final String videoData;
    private final long size;

    public JsVideoFile(String videoData, long size) {
        this.videoData = videoData;
        this.size = size;
    }
}
